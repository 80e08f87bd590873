/*
 * Converts a source test document, in which each assertion is a DIV holding an H3 name, a text DIV
 * and message DIVs with PRE content, into a compatibility file of testcase elements. main runs
 * transformWithJava, which reads srcFileName and builds a new document with a compatibility root
 * and a testcases list. It fills one testcase per assertion through addTestcaseInfo and writes the
 * result to dstFileName. changeMessage12To11, together with changeElementTo11, rebuilds a SOAP
 * envelope string node by node, moving env-prefixed names into the SOAP 1.1 envelope namespace
 * under the SOAP-ENV prefix. transformTestcasesForACT reads dstFileName again, parses each message
 * as SOAP and writes the document to actFileName.
 */
package test.compatibility;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPHeader;
import javax.xml.soap.SOAPMessage;

import org.beltavex.soap.message.Constants;
import org.beltavex.soap.util.SOAPUtils;
import org.beltavex.soap.util.XMLUtils;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class TransformXML {

	/**
	 * 需转换的原始XSLT文件名
	 */
	String srcFileName = "testdata/compatibility/soap1.2 test.xml";
	String xslFileName = "testdata/compatibility/soap1.2 test.xsl.xml";
	/**
	 * dstFileName is the output of transformWithJava and the input of transformTestcasesForACT, so
	 * the former must run first.
	 */
	String dstFileName = "testdata/compatibility/soap compatibility test.xml";
	String axisFileName = "testdata/compatibility/axis soap compatibility test.xml";
	String actFileName = "testdata/compatibility/act soap compatibility test.xml";

	/**
	 * Adds a name, a description and one message element per map entry; each message carries its
	 * sender key, version 1.2 and its text as CDATA. The newline-and-tab text nodes only produce
	 * indentation. The map is the HashMap built in transformWithJava, so message order follows
	 * hash order rather than source order.
	 */
	private void addTestcaseInfo(Node testcase, String nameValue, String descriptionValue, Map messages){
		// New nodes must be created by the document that will hold them, otherwise DOM rejects the
		// insertion.
		Document document = testcase.getOwnerDocument();

		//添加测试用例名称
		testcase.appendChild(document.createTextNode("\n			"));
		Node nameNode = document.createElement("name");
		testcase.appendChild(nameNode);
		Node nameValueNode = document.createTextNode(nameValue);
		nameNode.appendChild(nameValueNode);
		
		//添加测试用例描述
		testcase.appendChild(document.createTextNode("\n			"));
		Node descriptionNode = document.createElement("description");
		testcase.appendChild(descriptionNode);
		Node descriptionValueNode = document.createTextNode(descriptionValue);
		descriptionNode.appendChild(descriptionValueNode);
		
		//添加测试用例消息
		Iterator iterator = messages.entrySet().iterator();
		while (iterator.hasNext()){
			Map.Entry entry = (Map.Entry)iterator.next();
			testcase.appendChild(document.createTextNode("\n			"));
			Element messageElement = document.createElement("message");
			messageElement.setAttribute("sender", (String)entry.getKey());
			messageElement.setAttribute("version", "1.2");
			testcase.appendChild(messageElement);
			Node messageValueNode = document.createCDATASection((String)entry.getValue());
			messageElement.appendChild(messageValueNode);
		}
		testcase.appendChild(document.createTextNode("\n		"));
	}

	/**
	 * Copies the children of srcNode under dstNode recursively. Env-prefixed elements and
	 * attributes are mapped to SOAP-ENV names in the SOAP 1.1 envelope namespace, other prefixed
	 * names keep their namespace, and any attribute whose local name is role is dropped.
	 */
	private static void changeElementTo11(Element srcNode, Element dstNode){
		NodeList nodeList = srcNode.getChildNodes();
		for (int i=0; i<nodeList.getLength(); ++i){
			Node aNode = nodeList.item(i);
			Document document = dstNode.getOwnerDocument();
			// Only element, text and CDATA children are copied; comments, processing instructions
			// and other node types match no case and are left out.
			switch (aNode.getNodeType()){
				case Node.ELEMENT_NODE:{
					//分析元素名称
					Element subNode = null;
					String prefix = aNode.getPrefix();
					if (prefix != null && !prefix.equals("")){
						if (prefix.equals("env"))
							subNode = document.createElementNS(
									"http://schemas.xmlsoap.org/soap/envelope/", 
									"SOAP-ENV:"+aNode.getLocalName());
						else
							subNode = document.createElementNS(
									aNode.getNamespaceURI(), 
									aNode.getNodeName());													
					}else{
						// An unprefixed element is recreated by its local name alone, without a
						// namespace URI.
						subNode = document.createElement(aNode.getLocalName());						
					}

					dstNode.appendChild(subNode);

					//添加属性
					NamedNodeMap attributes = aNode.getAttributes();
					for (int j=0; j<attributes.getLength(); ++j){
						Node attrNode = attributes.item(j);
						// Attributes named role are dropped from every copied element.
						if (!attrNode.getLocalName().equals("role")){
							if (null != attrNode.getPrefix() 
									&& attrNode.getPrefix().equals("env"))
								subNode.setAttributeNS(
										"http://schemas.xmlsoap.org/soap/envelope/",
										"SOAP-ENV:" + attrNode.getLocalName(), 
										attrNode.getNodeValue());
							else
								subNode.setAttributeNS(
										attrNode.getNamespaceURI(),
										attrNode.getNodeName(),
										attrNode.getNodeValue());
						}
					}

					//转换子节点
					changeElementTo11((Element)aNode, subNode);
					break;
				}
				
				case Node.TEXT_NODE:{
					if (((Text)aNode).getData().trim().equals(""))
						//忽略空白首尾的空字符串节点(这些节点是由格式化产生的，而不是原XML文件的一部分)
						break;
					
					//把文本信息复制到新节点中并插入dstNode
					Node subNode = document.createTextNode(
							XMLUtils.pack(((Text)aNode).getData().trim()));
					// Text is trimmed before XMLUtils.pack, so leading and trailing spaces of
					// non-blank content are removed as well.
					dstNode.appendChild(subNode);
					break;
				}
				
				case Node.CDATA_SECTION_NODE:{
					if (((Text)aNode).getData().trim().equals(""))
						//忽略空白首尾的空字符串节点(这些节点是由格式化产生的，而不是原XML文件的一部分)
						break;

					//把文本信息复制到新节点中并插入dstNode
					Node subNode = document.createCDATASection(
							XMLUtils.pack(((Text)aNode).getData().trim()));
					dstNode.appendChild(subNode);
					break;
				}
			}		
		}
	}

	/**
	 * Parses the message string, creates an empty document and builds a SOAP-ENV Envelope root in
	 * the SOAP 1.1 namespace. It copies the source root's attributes under the same rules as
	 * changeElementTo11, converts the rest with changeElementTo11 and returns the packed text.
	 */
	private static String changeMessage12To11(String messageValue){
		//创建Document对象
		Document srcDocument = XMLUtils.stringToDocument(messageValue, true);
		Document dstDocument = null;
		try{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder builder = factory.newDocumentBuilder();
			dstDocument = builder.newDocument();
		}catch(ParserConfigurationException e){
			System.out.println(e.getMessage());
		}
		
		Element srcEnvelope = srcDocument.getDocumentElement();
		Element dstEnvelope = dstDocument.createElementNS(
				"http://schemas.xmlsoap.org/soap/envelope/",
				"SOAP-ENV:" + "Envelope");

		//添加属性
		NamedNodeMap attributes = srcEnvelope.getAttributes();
		for (int j=0; j<attributes.getLength(); ++j){
			Node attrNode = attributes.item(j);
			if (!attrNode.getLocalName().equals("role")){
				// The xmlns:env declaration is not copied but replaced by one binding SOAP-ENV to
				// the 1.1 envelope namespace, which the renamed elements and attributes rely on.
				if (attrNode.getNodeName().equals("xmlns:env"))
					dstEnvelope.setAttributeNS(
							Constants.XMLNS_URI, 
							Constants.NS_PREFIX + ":" + "SOAP-ENV",
							"http://schemas.xmlsoap.org/soap/envelope/");
				else if (null != attrNode.getPrefix() 
						&& attrNode.getPrefix().equals("env"))
					dstEnvelope.setAttributeNS(
							"http://schemas.xmlsoap.org/soap/envelope/",
							"SOAP-ENV:" + attrNode.getLocalName(), 
							attrNode.getNodeValue());
				else
					dstEnvelope.setAttributeNS(
							attrNode.getNamespaceURI(),
							attrNode.getNodeName(),
							attrNode.getNodeValue());
			}
		}
		
		changeElementTo11(srcEnvelope, dstEnvelope);
		dstDocument.appendChild(dstEnvelope);
		return XMLUtils.nodeToPackedString(dstDocument);
	}
	
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		TransformXML transformXML = new TransformXML();
		transformXML.transformWithJava();
	}

	/**
	 * Loads dstFileName, parses every message text of every testcase as a SOAP message and
	 * inspects the first child element of its header, then writes the document to actFileName.
	 */
	private void transformTestcasesForACT(){
		Document document = CompatibilityUtils.buildDocument(dstFileName);
		try{
			String xPath = "/compatibility/testcases/testcase";
			NodeList testcaseList = XPathAPI.selectNodeList(document, xPath);
			System.out.println("testcase count:" + testcaseList.getLength());

			//取出每个测试用例，并创建对应的测试节点
			for (int i=0, m=testcaseList.getLength(); i<m; ++i){
				Node testcase = testcaseList.item(i);
				
				//获取测试用例名称
				xPath = "name/text()";
				Node nameNode = XPathAPI.selectSingleNode(testcase, xPath);
				String nameValue = ((Text)nameNode).getData();
				System.out.println(nameValue + ": ");
				
				//获取测试用例消息
				xPath = "message/text()";
				NodeList nodeList = XPathAPI.selectNodeList(testcase, xPath);
				for(int j=0, n=nodeList.getLength(); j<n; ++j){
					Node messageNode = nodeList.item(j);
					String messageValue = ((Text)messageNode).getData();
					
					SOAPMessage message = SOAPUtils.stringToSOAPMessage(messageValue);
					SOAPHeader soapHeader = message.getSOAPHeader();
					Iterator childElements = soapHeader.getChildElements();
					// next() throws when the header has no child element. Because the catch sits
					// outside both loops, such a message ends processing of all remaining cases,
					// yet the file is still written.
					SOAPElement element = (SOAPElement)childElements.next();
					if (element.getElementName().getLocalName().equals("echoOK")){
						
					}
					message.getSOAPBody();
				}
				
			}			
		}catch(Exception e){
			System.out.println(e.getMessage());
		}
		CompatibilityUtils.writeXMLFile(document, actFileName);
	}
	
	/**
	 * Builds the compatibility document: a compatibility root holding a testcases element, with
	 * whitespace text nodes between elements so the written file is indented.
	 */
	private void transformWithJava(){
		//读取原始XML文件
		Document srcDocument = CompatibilityUtils.buildDocument(srcFileName);

		//创建新Document
		Document dstDocument = CompatibilityUtils.createEmptyDocument();
		
		//添加compatibility节点
		Element rootElement = dstDocument.createElement("compatibility");
		dstDocument.appendChild(rootElement);
		rootElement.appendChild(dstDocument.createTextNode("\n	"));
		
		//添加testcases节点
		Element testcasesElement = dstDocument.createElement("testcases");
		rootElement.appendChild(testcasesElement);
		rootElement.appendChild(dstDocument.createTextNode("\n"));
		
		try{
			//取出每个测试用例，并创建对应的测试节点
			String xPath = "/test/DIV[@class='assertion']";
			// Every DIV with class assertion directly under the test root becomes one test case.
			NodeList testcaseList = XPathAPI.selectNodeList(srcDocument, xPath);
			System.out.println("testcase count:" + testcaseList.getLength());
			for (int i=0, m=testcaseList.getLength(); i<m; ++i){
				Node srcTestcase = testcaseList.item(i);
				
				//获取测试用例名称
				xPath = "H3/text()";
				Node node = XPathAPI.selectSingleNode(srcTestcase, xPath);
				String nameValue = ((Text)node).getData();
				System.out.println(nameValue);
				
				//获取测试用例描述
				xPath = "DIV[@class='text']/text()";
				node = XPathAPI.selectSingleNode(srcTestcase, xPath);
				// The description, like each message text below, is normalised with
				// CompatibilityUtils.packString before it is stored.
				String descriptionValue = CompatibilityUtils.packString(((Text)node).getData());
				
				//获取测试用例消息，按发送方保存
				xPath = "DIV[@class='message']";
				NodeList nodeList = XPathAPI.selectNodeList(srcTestcase, xPath);
				Map messages = new HashMap(); 
				for(int j=0, n=nodeList.getLength(); j<n; ++j){
					Node srcMessageNode = nodeList.item(j);
					// The sender is the last character of the trimmed text of the nearest P before
					// the message DIV; a paragraph ending in A yields key A.
					xPath = "preceding-sibling::P[1]/text()";
					node = XPathAPI.selectSingleNode(srcMessageNode, xPath);
					String s = ((Text)node).getData().trim();
					String sender = s.substring(s.length()-1);
					xPath = "PRE/text()";
					node = XPathAPI.selectSingleNode(srcMessageNode, xPath);
					String messageValue = CompatibilityUtils.packString(
							((Text)node).getData());
					// Messages with the same sender overwrite each other in the map, so only the
					// last one per sender is kept.
					messages.put(sender, messageValue);
				}
				
				//添加dstTestcase节点
				testcasesElement.appendChild(dstDocument.createTextNode("\n		"));
				Node dstTestcase = dstDocument.createElement("testcase");
				testcasesElement.appendChild(dstTestcase);
				addTestcaseInfo(dstTestcase, nameValue, descriptionValue,messages);
			}
			testcasesElement.appendChild(dstDocument.createTextNode("\n	"));
		}catch(Exception e){
			// An exception in any assertion, such as a missing H3 or PRE text, stops the loop, but
			// the partly built document is still written below.
			System.out.println(e.getMessage());
		}
		//Java转换
		CompatibilityUtils.writeXMLFile(dstDocument, dstFileName);
	}
	
}
