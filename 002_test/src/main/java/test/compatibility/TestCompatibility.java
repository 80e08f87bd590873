/*
 * Runs every test case of an XML compatibility file against a live SOAP endpoint and stores each
 * reply back into that document. testCompatibility parses the file named by testFileName and
 * selects the testcase elements by XPath. For each case whose name does not start with Test:TH, it
 * posts the sender A, version 1.1 message through excuteConnection, which gets a POST connection
 * from createConnection. The reply goes as CDATA into a message element with sender act, and after
 * the loop the whole document is written to resultFileName.
 */
package test.compatibility;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.soap.SOAPMessage;
import javax.xml.transform.TransformerException;

import junit.framework.TestCase;

import org.beltavex.soap.util.SOAPUtils;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public class TestCompatibility extends TestCase {

	/**
	 * 测试原始输入文件名
	 */
	static String axisFileName = "testdata/compatibility/axis soap compatibility test.xml";
	static String actFileName = "testdata/compatibility/act soap compatibility test.xml";
	private String testFileName = actFileName;
	
	/**
	 * 带测试结果的输出文件名
	 */
	static String axisResultFileName = "testdata/compatibility/axis soap compatibility test result.xml";
	static String actResultFileName = "testdata/compatibility/act soap compatibility test result.xml";
	private String resultFileName;
	
	/**
	 * 服务入口点URI
	 */
	static String axisEndpoint = "http://localhost:8080/axis/services/Echo";
	static String actsoapEndpoint = "http://localhost:8080/ACTSoap/Echo";
	private String endpoint;	
	
	/**
	 * 构造函数
	 */
	public TestCompatibility(){
		// Pairs the act result file and act endpoint with the act input file chosen in
		// testFileName, so input, service and output all refer to the same target.
		resultFileName = actResultFileName;
		endpoint=actsoapEndpoint;
	}
	
	/**
	 * 创建一个HTTP联接
	 * @return
	 */
	private HttpURLConnection createConnection(String endpoint) {
		// Any failure while opening or configuring the connection is printed, and null is returned
		// instead of an exception.
		HttpURLConnection connection = null;
		try {
			URL actsoapURL = new URL(
					endpoint);
			connection = (HttpURLConnection) actsoapURL.openConnection();
			connection.setAllowUserInteraction(true);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			// A SOAP 1.1 request travels as an HTTP POST with a text/xml body; setDoOutput above
			// is what allows that body to be written.
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml");
			return connection;
		} catch (Exception ex) {
			System.out.println(ex.getMessage());
		}
		return null;
	}
	
	/**
	 * 执行HTTP联接，发送HTTP请求内容，返回HTTP响应内容
	 * @param requestText
	 * @param endpoint
	 * @return
	 */
	private String excuteConnection(String requestText, String endpoint){
		// Any exception, including a null connection from createConnection or a rejected status,
		// is printed and the method returns null.
		String responseString = null;
		try {
			HttpURLConnection connection = createConnection(endpoint);

		    OutputStream requestStream = connection.getOutputStream();
		    // getBytes uses the platform default charset, so non-ASCII request text is encoded
		    // according to the machine running the test.
		    requestStream.write(requestText.getBytes());
		    requestStream.flush();
		    requestStream.close();
	
		    connection.connect();
		    
		    InputStream responseStream = null;
		    int statusCode = connection.getResponseCode();
		    // Status codes are split three ways. Below 200, or 300 to 499, counts as failure. 500
		    // and above is read from the error stream because SOAP faults arrive with a 500
		    // status. 2xx comes from the normal input stream. For example, 404 throws, while 500
		    // returns the fault envelope.
		    if (statusCode < 200 
		    		|| (statusCode >= 300 && statusCode < 500)) {
		    	throw new Exception("http error!");
		    } else if (statusCode >= 500){
		    	responseStream = connection.getErrorStream();
		    } else {
		    	responseStream = connection.getInputStream();
		    }
	
		    responseString = CompatibilityUtils.getStringFromStream(responseStream);			
		} catch (Exception ex) {
			System.out.println(ex.getMessage());			
		}
		
		return responseString;
	}
	
	/* (non Javadoc)
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
	}

	/* (non Javadoc)
	 * @see TestCase#tearDown()
	 */
	protected void tearDown() throws Exception {
		super.tearDown();
	}

	public void testCompatibility(){
		Document document=null;
		String xpath = null;
		NodeList testcaseList = null;

		//创建Document对象
		try{
			document = CompatibilityUtils.buildDocument(testFileName);
			
			//获取所有测试用例
			xpath = "/compatibility/testcases/testcase";
			testcaseList = XPathAPI.selectNodeList(document, xpath);
			System.out.println("testcase count:"+testcaseList.getLength());
		}catch(TransformerException e){
			System.out.println(e.getMessage());
		}

		//依次执行测试用例
		for(int i=0; i<testcaseList.getLength(); ++i){
			Node testcase = testcaseList.item(i);
			Node node=null;
			try{
				//获取测试用例名称
				xpath = "name/text()";
				node = XPathAPI.selectSingleNode(testcase, xpath);
				String testcaseName = ((Text)node).getData();
				// Cases named with the Test:TH prefix are skipped and keep whatever content their
				// result node already had.
				if (!testcaseName.startsWith("Test:TH")){

					//获取测试用例请求内容
					System.out.println(testcaseName);
					String requestText = "";
					// Only the version 1.1 message from sender A is sent; when it is missing, an
					// empty string is posted.
					xpath = "message[@sender='A' and @version='1.1']/text()";
					node = XPathAPI.selectSingleNode(testcase, xpath);
					if (node != null && node instanceof Text)
						requestText = ((Text)node).getData();
					System.out.println("    request : " + requestText);
					
					//检查请求内容格式
					String exceptionText = "";
					SOAPMessage requestMessage = null;
					// Parsing and reading the body only probe whether the text is valid SOAP; a
					// failure is kept in exceptionText and the request is sent either way.
					try{
						requestMessage = SOAPUtils.stringToSOAPMessage(requestText);
						requestMessage.getSOAPBody(); 
					}catch (Exception ex){
						exceptionText = ex.getMessage();
					}
					
					//发送请求，获得返回内容
					String responseText = excuteConnection(requestText, endpoint);
					System.out.println("    response: " + responseText);
									

					//获取测试用例预期返回值
					String expectedResponseText = "";
					// The expected sender C reply is only printed next to the actual one; no
					// assertion compares them.
					xpath = "message[@sender='C']/text()";
					node = XPathAPI.selectSingleNode(testcase, xpath);
					if (node != null && node instanceof Text)
						expectedResponseText = ((Text)node).getData();
					System.out.println("    expected: " + expectedResponseText);
					
					xpath = "message[@sender='act']";
					Node resultNode = XPathAPI.selectSingleNode(testcase, xpath);
					// An existing act result is emptied rather than duplicated, so repeated runs
					// leave one result per case. Removal always takes item 0 because the child
					// list is live and shrinks after each removal.
					if (null != resultNode){
						//清空原有内容
						while (resultNode.getChildNodes().getLength() > 0)
							resultNode.removeChild(resultNode.getChildNodes().item(0));						
					} else {
						//添加“结果”节点
						testcase.appendChild(document.createTextNode("	"));
						// A new result element is framed by whitespace text nodes so the written
						// file keeps the input's indentation.
						resultNode = document.createElement("message");
						((Element) resultNode).setAttribute("sender", "act");
						testcase.appendChild(resultNode);
						testcase.appendChild(document.createTextNode("\n		"));
					}
					
					//设置结果节点
					CDATASection cdata = document.createCDATASection(responseText);
					// CDATA keeps the raw XML reply readable in the output instead of escaping its
					// markup.
					resultNode.appendChild(cdata);					
				}					
			}catch(Exception ex){
				// A failing case is printed and the loop moves on to the next one.
				System.out.println(ex.getMessage());
			}
		}
		
		//将结果输出到Document中
		CompatibilityUtils.writeXMLFile(document, resultFileName);
	}
}
