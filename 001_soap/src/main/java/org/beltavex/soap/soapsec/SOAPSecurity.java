/*
 * Adds WS-Security headers (2002/07 namespaces) to outgoing SOAP documents and checks or removes
 * their effects on incoming ones. On the sending side, getSoapSecMessage finds Envelope, Body and
 * Header, creating the Header if it is absent, appends the timestamp and security elements, then
 * signs or encrypts each Signature or Encryption child in list order. On the receiving side,
 * getSoapMessage rebuilds the timestamp and security fields from the header, rejects an expired
 * timestamp, and verifies or decrypts the children from last to first. The String overloads wrap
 * the Document versions with parsing and serialization. The token, signature and encryption
 * accessors all work on the shared security field, which a receive replaces.
 */
package org.beltavex.soap.soapsec;

import java.io.IOException;
import java.io.StringReader;
import java.security.Key;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.soapsec.securitytoken.keyprocessor.DefaultSecurityKeyProcessor;
import org.beltavex.soap.soapsec.securitytoken.keyprocessor.SecurityTokenKeyProcessor;
import org.beltavex.soap.util.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * 
 * SOAP Message Security 主类 <code>SOAPSecurity</code>
 * <p>
 * 使用者：
 *                    1、调用本类的构造方法生成本类类的一个对象
 * 				    2、调用本类的方法设置解密私钥，见下面方法中的解密密钥设置
 *                    3、调用本类的方法添加不可为否认证书，见下面方法中的不可为否认证书添加
 *                    4、调用本类的getSoapMessage方法解析SOAPSec消息
 * </p>
 * 
 * 
 */
public class SOAPSecurity {
	
	/**
	 * Default sending timestamp: the no-arg Timestamp has no Created or Expires, so until
	 * setTimestamp is called only a bare Timestamp element with its id goes into the header.
	 */
	private Timestamp timestamp = new Timestamp();
	
	/**
	 * Holds the tokens, signatures and encryptions added by the caller; getSoapMessage overwrites
	 * it with one parsed from the incoming header, so items added before a receive are lost.
	 */
	private Security security = new Security();
	
	//解密密钥
	private Key kDecKey = null;
	
	/**
	 * Handed to each incoming Signature before it is verified, so a processor passed to
	 * setSecurityTokenKeyProcessor changes how verification is done.
	 */
	private SecurityTokenKeyProcessor securityTokenKeyProcessor = new DefaultSecurityKeyProcessor();
	
	/**
	 * 向SOAP消息体body中内容添加SOAP-SEC的数字签名、时间戳、加密
	 * 
	 * @param soapMessage
	 *            标准SOAP Message
	 * @return DOM document
	 * @throws SOAPException
	 */
	public Document getSoapSecMessage(Document soapMessage) throws SOAPException {
        //取得Envelope
		Vector Envelopes = XMLUtils.getChildElementsByNS(soapMessage, "http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
		// Only a null result is rejected here; the first element found is taken as the Envelope.
		if (Envelopes == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "原文档不是一个有效的SOAP报文：缺少<Envelope>元素");
		}
		Element eEnvelope = (Element) Envelopes.firstElement();
		//取得Body
		Vector Bodys = XMLUtils.getChildElementsByNS(eEnvelope, "http://schemas.xmlsoap.org/soap/envelope/", "Body");
		
		if (Bodys == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "原文档不是一个有效的SOAP报文：缺少<Body>元素");
		}
		Element eBody = (Element) Bodys.firstElement();
		//取得Envelope的Headers
		Vector Headers = XMLUtils.getChildElementsByNS(eEnvelope, "http://schemas.xmlsoap.org/soap/envelope/", "Header");
        //如果Header不存在则构建一个
		if (Headers == null  ||  Headers.isEmpty()) {
			// The new Header reuses the Envelope's prefix, e.g. an Envelope "soap:Envelope" gives
			// "soap:Header".
			String soapPrefix = eEnvelope.getPrefix();
			Element eHeader = soapMessage.createElementNS("http://schemas.xmlsoap.org/soap/envelope/", soapPrefix+":"+"Header");
			//header放在body前
			eEnvelope.insertBefore(eHeader, eBody);
			// The found list may be empty rather than null, so a new Vector is made only in the
			// null case.
			if(Headers==null){
				Headers = new Vector();
			}
			Headers.addElement(eHeader);
		}
		Element eHeader = (Element) Headers.firstElement();

		//设置SOAP-SEC命名空间为wsu和wsse
		eEnvelope.setAttribute("xmlns:wsu", "http://schemas.xmlsoap.org/ws/2002/07/utility");
		eEnvelope.setAttribute("xmlns:wsse", "http://schemas.xmlsoap.org/ws/2002/07/secext");
		
		if (timestamp!=null) {
			//构成Timestamp
			Element eTimestamp = timestamp.toElement(soapMessage);
			//放入header
			eHeader.appendChild(eTimestamp);
		}
		//构成Security
		Element eSecurity = security.toElement(soapMessage);
		// The Security element must already be in the header before signing or encrypting, because
		// those steps run on the live document.
		eHeader.appendChild(eSecurity);

		Vector vChildren = security.children;
		// Children are processed in list order; getSoapMessage walks them in reverse, so the last
		// step applied here is the first one undone there.
		for(int m = 0; m < vChildren.size(); m++){
			Object o = vChildren.get(m);
			if(o instanceof Signature)
				((Signature)o).sign();
			if(o instanceof Encryption)
				((Encryption)o).encrypt();
		}
		
		return soapMessage;
	}

	/**
	 * 向SOAP消息体body中内容添加SOAP-SEC的数字签名、时间戳、加密
	 * 
	 * @param soapMessage
	 *            标准SOAP Message
	 * @return 处理后的报文字符串
	 * @throws SOAPException
	 */
	public String getSoapSecMessage(String soapMessage) throws SOAPException {
		try {
			// Parsing errors become SOAPExceptions: read and SAX failures as client faults, parser
			// setup failures as server faults.
			InputSource is = new InputSource( new StringReader(soapMessage) );
			Document doc = XMLUtils.getDOMBuilder().parse(is);
			doc = getSoapSecMessage(doc);
			return XMLUtils.nodeToString(doc);
		} catch (IOException ex) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "读取原始报文错误", ex);
		} catch (SAXException ex) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "解析原始报文错误", ex);
		} catch (ParserConfigurationException ex) {
			throw new SOAPException(Constants.FAULT_CODE_SERVER, "解析器错误", ex);
		}
	}

	/**
	 * 解析收到的SOAP报文，解密，验证签名
	 * 
	 * @param soapSecMessage
	 * @return
	 * @throws SOAPException
	 */
	public Document getSoapMessage(Document soapSecMessage) throws SOAPException {
		//取得Envelope
		Vector Envelopes = XMLUtils.getChildElementsByNS(soapSecMessage, "http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
		if (Envelopes == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "原文档不是一个有效的SOAP报文：缺少<Envelope>元素");
		}
		Element eEnvelope = (Element) Envelopes.firstElement();

		//取得Header
		Vector Headers = XMLUtils.getChildElementsByNS(eEnvelope, "http://schemas.xmlsoap.org/soap/envelope/", "Header");
		
		// With no Header there is nothing to check, and the timestamp and security fields keep
		// their current values.
		if (Headers == null  ||  Headers.isEmpty()) {
			return soapSecMessage;
		}
		Element eHeader = (Element) Headers.firstElement();
		
		//取得Timetamp
		Vector Timestamps = XMLUtils.getChildElementsByNS(eHeader, "http://schemas.xmlsoap.org/ws/2002/07/utility", "Timestamp");
		
		Element eTimestamp = Timestamps.isEmpty() ? null : (Element) Timestamps.firstElement();
		if (eTimestamp != null) {
			// Replaces the instance's timestamp, or sets it to null when the header has none; a
			// later getSoapSecMessage on the same instance then sends that state.
			timestamp = new Timestamp(eTimestamp);
			if (timestamp.isExpired()) {
				throw new SOAPException(Constants.FAULT_CODE_CLIENT, "时间戳已过期");
			}
		} else {
			timestamp = null;
		}

		//取得Security
		Vector Securitys = XMLUtils.getChildElementsByNS(eHeader, "http://schemas.xmlsoap.org/ws/2002/07/secext", "Security");
		
		Element eSecurity = Securitys.isEmpty() ? null : (Element) Securitys.firstElement();
		if (eSecurity == null) {
			//没有数字签名，加密时直接返回,等待对XML文档进行解析
			return soapSecMessage;
		} else {
			// Replaces everything previously added through addSignature, addEncryption or
			// addSecurityToken.
			security = new Security(eSecurity);
		}
		
		int childrenCount = security.children.size();
		// Walks the children backwards, e.g. with three children the order is index 2, then 1,
		// then 0.
		for(int i = childrenCount - 1; i >= 0; i--){
			Object o = security.children.get(i);
			if(o instanceof Signature){
				Signature sig = (Signature)o;
				sig.setSecurityTokenKeyProcessor(securityTokenKeyProcessor);
				//验证签名
				if (!sig.verify(null)) {
					throw new SOAPException(Constants.FAULT_CODE_CLIENT, "签字验证失败");
				}
			}
			
			if(o instanceof Encryption){
				Encryption enc = (Encryption)o;
				enc.decrypt(this.kDecKey); //使用本节点私钥解密
				
				XMLUtils.getChildElementsByNS(soapSecMessage, "http://schemas.xmlsoap.org/soap/envelope/", "Envelope");
				XMLUtils.getChildElementsByNS(eEnvelope, "http://schemas.xmlsoap.org/soap/envelope/", "Header");
				XMLUtils.getChildElementsByNS(eHeader, "http://schemas.xmlsoap.org/ws/2002/07/utility", "Timestamp");
				// After decryption the Security element is read again from the header and parsed
				// into a new Security object.
				Vector SecurityElements2 = XMLUtils.getChildElementsByNS(eHeader, "http://schemas.xmlsoap.org/ws/2002/07/secext", "Security");
				
				Element elSecurity = (Element) SecurityElements2.firstElement();
				Security newSecurity = new Security(elSecurity);
				// Entries above i have already been handled, so for each such index the freshly
				// parsed child is swapped for the existing object; e.g. with three children and i
				// = 1, only index 2 is carried over, while indices 0 and 1 come from the new
				// parse.
				for(int j = i + 1; j < childrenCount; j++){
					newSecurity.children.remove(j);
					newSecurity.children.add(j, security.children.get(j));
				}
				security = newSecurity;
			}
		}
		return soapSecMessage;
	}

	/**
	 * 解析收到的SOAP-SEC报文，解密，验证签名
	 * 
	 * @param soapsecMessage
	 * @return
	 * @throws SOAPException
	 */
	public String getSoapMessage(String soapsecMessage) throws SOAPException {
		try {
			InputSource is = new InputSource( new StringReader(soapsecMessage) );
			Document doc = XMLUtils.getDOMBuilder().parse(is);
			doc = getSoapMessage(doc);
			return XMLUtils.nodeToString(doc);
		} catch (IOException ex) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "读取原始报文错误", ex);
		} catch (SAXException ex) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "解析原始报文错误", ex);
		} catch (ParserConfigurationException ex) {
			throw new SOAPException(Constants.FAULT_CODE_SERVER, "解析器错误", ex);
		}
	}

	//添加不可否认认证证书
	public void addSecurityToken(SecurityToken securityToken){
		security.add(securityToken);
	}
	
	public SecurityToken removeSecurityToken(SecurityToken securityToken){
		return security.remove(securityToken);
	}
	
	public SecurityToken[] getSecurityTokens(){
		return security.getSecurityTokens();
	}
	
	public void addSignature(Signature signature){
		security.add(signature);
	}
	
	public Signature removeSignature(Signature signature){
		return security.remove(signature);
	}
	
	public Signature[] getSignatures(){
		return security.getSignatures();
	}
	
	public void addEncryption(Encryption encryption){
		security.add(encryption);
	}
	
	public Encryption removeEncryption(Encryption encryption){
		return security.remove(encryption);
	}
	
	public Encryption[] getEncryptions(){
		return security.getEncryptions();
	}

	/**
	 * 获取Timestamp
	 * 
	 * @return
	 */
	public Timestamp getTimestamp() {
		return timestamp;
	}

	/**
	 * 设置Timestamp
	 * 
	 * @param timestamp
	 */
	public void setTimestamp(Timestamp timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 设置解密密钥
	 * 
	 * @param kDecKey
	 */
	public void setDecKey(Key kDecKey) {
		this.kDecKey = kDecKey;
	}

	/**
	 * 获取解密密钥
	 * 
	 * @return
	 */
	public Key getDecKey() {
		return this.kDecKey;
	}

	public SecurityTokenKeyProcessor getSecurityTokenKeyProcessor() {
		return securityTokenKeyProcessor;
	}

	public void setSecurityTokenKeyProcessor(SecurityTokenKeyProcessor securityTokenProcessor) {
		this.securityTokenKeyProcessor = securityTokenProcessor;
	}
}
