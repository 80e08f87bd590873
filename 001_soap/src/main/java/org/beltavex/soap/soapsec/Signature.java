/*
 * Represents an XML digital signature in a SOAP security header, either built for signing or read
 * back from an existing Signature element. A list of QNames names the parts to sign. toElement
 * finds each part, gives it a wsu:Id if it lacks one, and adds a Reference with a SHA-256 digest
 * and a canonicalization transform. It also adds a KeyInfo pointing at the security token and
 * keeps the result in the inherited element field. sign and verify both throw when that field is
 * null, so toElement (or parsing) must come first.
 */
package org.beltavex.soap.soapsec;

import java.security.Key;
import java.util.Vector;

import javax.xml.namespace.QName;

import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.soapsec.securitytoken.SecurityTokenReference;
import org.beltavex.soap.soapsec.securitytoken.SecurityTokenReferenceKeyType;
import org.beltavex.soap.soapsec.securitytoken.keyprocessor.SecurityTokenKeyProcessor;
import org.beltavex.soap.soapsec.securitytoken.keyprocessor.SecurityTokenReferenceKeyProcessor;
import org.beltavex.soap.util.UUID;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.xdsec.core.com.Validity;
import org.beltavex.xdsec.syntax.dsig.XReference;
import org.beltavex.xdsec.syntax.dsig.XSignature;
import org.beltavex.xdsec.syntax.dsig.XTransform;
import org.beltavex.xdsec.syntax.keyinfo.XKeyInfo;
import org.beltavex.xdsec.util.Constant;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Signature extends SOAPSecurityElement {
	/**
	 * Each entry is a QName (namespace plus local part); toElement creates one Reference per
	 * entry, in list order.
	 */
	private Vector vSignParts = new Vector();// QName{NS,localPart}
	/**
	 * The token constructor replaces this default with the token's own algorithm, and the parsing
	 * constructor replaces it with the SignedInfo's Algorithm attribute.
	 */
	private String signatureMethod = Constants.ALG_RSAWITHSHA256_URI;
	private SecurityToken securityToken = null;

	/**
	 * When set, sign asks it for the key instead of the token, and verify wraps it in the
	 * reference key processor.
	 */
	private SecurityTokenKeyProcessor securityTokenKeyProcessor = null;

	public Signature(){
		this.namespaceURI = "http://www.w3.org/2000/09/xmldsig#";
		this.localName = "Signature";
		this.prefix = "ds";
		// Only the no-arg and token constructors preset Body and Timestamp; the parsing
		// constructor does not call this().
		vSignParts.add(Constants.PARTINFO_BODY); // sign body by default
		vSignParts.add(Constants.PARTINFO_TIMESTAMP); // sign timestamp by default
	}
	
	public Signature(SecurityToken securityToken){
		this();

		this.securityToken = securityToken;
		// The token must be non-null here, since its algorithm is read at once.
		signatureMethod = securityToken.getSignAlgorithm();
	}
	/**
	 * 从Signature元素解析Signature的信息，注意如果再要签名的话，此签名必须要生成Signature元素
	 * 
	 * @param eSignature
	 * @throws SOAPException
	 */
	public Signature(Element eSignature) throws SOAPException {
		// The list starts empty here and is filled only from the References found below.
		super(eSignature);
		
		//取得SignatureMethod
		Vector SignInfos = XMLUtils.getChildElementsByNS(eSignature, Constant.NS_XMLDSIG_NAME, Constant.TAG_SIGNEDINFO_NAME);
		// Vector.firstElement throws NoSuchElementException when SignedInfo is absent, so a
		// malformed element fails here rather than with a SOAPException.
		Element eSignInfo = (Element) SignInfos.firstElement();
		
		Vector SignMethods = XMLUtils.getChildElementsByNS(eSignInfo, Constant.NS_XMLDSIG_NAME, Constant.TAG_SIGNATUREMETHOD_NAME);
		Element eSignMethod = (Element) SignMethods.firstElement();
		// DOM getAttribute yields an empty string, not null, when Algorithm is missing.
		signatureMethod = eSignMethod.getAttribute(Constant.ATT_ALGORITHM);

		//取得ReferenceSet，形成vSignParts；只处理文档内引用
		Vector References = XMLUtils.getChildElementsByNS(eSignInfo, Constant.NS_XMLDSIG_NAME, Constant.TAG_REFERENCE_NAME);
		for (int i = 0; i < References.size(); i++) {
			Element eReference = (Element) References.get(i);
			String uri = eReference.getAttribute(Constant.ATT_URI);
			// References whose URI does not start with "#", including empty ones, are skipped and
			// never enter the sign-part list.
			if (uri.startsWith("#")) {
				Element ePart = XMLUtils.getElementById(eSignature.getOwnerDocument(), uri.substring(1));
				if (ePart == null) {
					throw new SOAPException(Constants.FAULT_CODE_CLIENT, "签字引用的元素" + uri + "不存在");
				}
				QName part = new QName(ePart.getNamespaceURI(), ePart.getLocalName());
				// Body and Timestamp must each be the only element of that name in the document,
				// and that single match must be the referenced element. Name-based lookups such as
				// toElement's item(0) then land on the signed element.
				if (Constants.PARTINFO_BODY.equals(part) || Constants.PARTINFO_TIMESTAMP.equals(part)) {
					//Body和Timestamp必须是文档中唯一的同名元素，且就是签字引用的元素
					NodeList nlParts = eSignature.getOwnerDocument().getElementsByTagNameNS(part.getNamespaceURI(), part.getLocalPart());
					if (nlParts == null || nlParts.getLength() != 1 || nlParts.item(0) != ePart) {
						throw new SOAPException(Constants.FAULT_CODE_CLIENT, "签字引用的元素" + part.getNamespaceURI() + ":" + part.getLocalPart() + "不唯一");
					}
				}
				// Unlike addSignPart, duplicates are not filtered here, so two References to
				// elements with the same name add the QName twice.
				vSignParts.add(part);
			}
		}
	}

	public String getSignatureMethod() {
		return signatureMethod;
	}

	public void setSignatureMethod(String signatureMethod) {
		this.signatureMethod = signatureMethod;
	}

	public SecurityToken getSecurityToken() {
		return securityToken;
	}

	public void setSecurityToken(SecurityToken securityToken) {
		this.securityToken = securityToken;
	}

	public void addSignPart(QName partInfo) {
		// QName.equals compares namespace and local part and ignores the prefix, so "ds:Foo" and
		// "x:Foo" in the same namespace count as one part.
		if (!vSignParts.contains(partInfo)) {
			vSignParts.add(partInfo);
		}
	}

	public QName[] getSignParts() {
		QName[] pis = new QName[vSignParts.size()];
		vSignParts.toArray(pis);
		return pis;
	}

	/**
	 * Uses the same QName equality as addSignPart and removeSignPart.
	 */
	public boolean isSigningPart(QName part) {
		for (int i = 0; i < vSignParts.size(); i++) {
			if (vSignParts.get(i).equals(part)) {
				return true;
			}
		}
		return false;
	}

	public QName removeSignPart(QName partInfo) {
		// Vector.remove drops only the first matching entry; the argument is returned on success
		// and null when nothing matched.
		return vSignParts.remove(partInfo) ? partInfo : null;
	}

	public SecurityTokenKeyProcessor getSecurityTokenKeyProcessor() {
		return securityTokenKeyProcessor;
	}

	public void setSecurityTokenKeyProcessor(SecurityTokenKeyProcessor securityTokenProcessor) {
		this.securityTokenKeyProcessor = securityTokenProcessor;
	}

	/*
	 * 描述: 创建签字元素，并为每个待签元素在Signature的<SignedInfo>中添加<Reference>
	 */
	public Element toElement(Document doc) throws SOAPException {
        //获得xsig签名对象，并设置签名方法
		XSignature xsig = new XSignature(doc);
		xsig.setSignatureMethod(signatureMethod);
        
		//设置Reference中<URI>的内容
		for (int i = 0; i < vSignParts.size(); i++) {
			QName partInfo = (QName) vSignParts.get(i);

			//根据命名空间和localName得到要签名的元素
			NodeList nlParts = doc.getElementsByTagNameNS(partInfo.getNamespaceURI(), partInfo.getLocalPart());
			// An absent part fails the whole build; when several elements share the name, only the
			// first in document order is signed.
			if (nlParts == null || nlParts.getLength() <= 0) {
				throw new SOAPException(Constants.FAULT_CODE_CLIENT, "待签字元素" + partInfo.getNamespaceURI() + ":" + partInfo.getLocalPart() + "不存在");
			}
			Element ePart = (Element) nlParts.item(0);

			//元素存在，取得ID
			String partId = XMLUtils.getElementWSUId(ePart);
			
			// The generated id is written into the document, so toElement changes the signed
			// elements, and a later call reuses that id.
			if (partId == null) {
				//如果ID不存在，则用UUID 生成
				partId = UUID.generate().toString();
				String wsuIdTagName = "wsu:Id";
				
				//设置元素wsuid属性为generate产生的
				ePart.setAttributeNS(Constants.NS_URI_WSU, wsuIdTagName, partId);
			}
			
			//要生成的签名元素的Reference中的<URI>中标记要签的元素
			XReference xref = xsig.createReference();
			
			// For example, an id of "abc" gives the Reference URI "#abc", which the verifier
			// resolves within the same document.
			xref.setURI("#"+partId);
			xref.setDigestMethod(Constants.ALG_SHA256_URI);
			//生成Reference中的<Transform>的内容，设置规范化方法
			XTransform xtrans = xref.createTransform();
			xtrans.setURI(Constant.ALG_CANONICALIZATION_URI);
			xref.addTransform(xtrans);
			xsig.addReference(xref);
		}
        
        //设置此signature的<KeyInfo>的内容
		XKeyInfo xkeyinfo = xsig.createKeyInfo();
		
		// 公钥信息
		SecurityTokenReference tokenReference = new SecurityTokenReference();
		// KeyInfo carries a SecurityTokenReference to the token rather than the key itself.
		tokenReference.addReference(securityToken);
		xkeyinfo.addAnyKey(new SecurityTokenReferenceKeyType(tokenReference));
		
		xsig.addKeyInfo(xkeyinfo);
		
		// The element is kept for sign, which needs it already placed in the document so the "#id"
		// URIs resolve.
		element = xsig.toElement();
		return element;
	}

	/*
	 * 描述: 创建签字元素Signature，并为每个待签元素在Signature的<SignedInfo>中添加<Reference>；文档中找不到的待签元素再到eSecurity中查找
	 */
	public Element toElement(Document doc, Element eSecurity) throws SOAPException {
		XSignature xsig = new XSignature(doc);
		xsig.setSignatureMethod(signatureMethod);

		for (int i = 0; i < vSignParts.size(); i++) {
			//要签的元素
			QName partInfo = (QName) vSignParts.get(i);

			//根据元素的localName和Ns查找元素
			NodeList nlParts = doc.getElementsByTagNameNS(partInfo.getNamespaceURI(), partInfo.getLocalPart());
			if (nlParts == null || nlParts.getLength() <= 0) {
				// Same steps as toElement(doc), except that a part not found anywhere in the
				// document is looked for under eSecurity before failing.
				nlParts = eSecurity.getElementsByTagNameNS(partInfo.getNamespaceURI(), partInfo.getLocalPart());
			}
			
			if (nlParts == null || nlParts.getLength() <= 0) {
				throw new SOAPException(Constants.FAULT_CODE_CLIENT, "待签字元素" + partInfo.getNamespaceURI() + ":" + partInfo.getLocalPart() + "不存在");
			}
			Element ePart = (Element) nlParts.item(0);

			// As in the one-argument form, a missing wsu:Id is generated and written onto the
			// element.
			String partId = XMLUtils.getElementWSUId(ePart);
			if (partId == null) {
				partId = UUID.generate().toString();
				String wsuIdTagName = "wsu:Id";
				
				//设置元素wsuid属性为generate产生的
				ePart.setAttributeNS(Constants.NS_URI_WSU, wsuIdTagName, partId);
			}
			
			//要生成的签名元素的Reference中的<URI>中标记要签的元素
			XReference xref = xsig.createReference();
			xref.setURI("#"+partId);
			xref.setDigestMethod(Constants.ALG_SHA256_URI);
			//生成Reference中的<Transform>的内容，设置规范化方法
			XTransform xtrans = xref.createTransform();
			xtrans.setURI(Constant.ALG_CANONICALIZATION_URI);
			xref.addTransform(xtrans);
			xsig.addReference(xref);
		}

		//设置此signature的<KeyInfo>的内容
		XKeyInfo xkeyinfo = xsig.createKeyInfo();

		// 公钥信息
		SecurityTokenReference tokenReference = new SecurityTokenReference();
		tokenReference.addReference(securityToken);
		xkeyinfo.addAnyKey(new SecurityTokenReferenceKeyType(tokenReference));
		
		xsig.addKeyInfo(xkeyinfo);
		
		element = xsig.toElement();
		return element;
	}

	public void sign() throws SOAPException {
		if (element == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "没有生成Signature元素，请先调用toElement方法，将生成的<Signature>元素放入文档的适当位置后再调用本方法");
		}

		org.beltavex.xdsec.core.dsig.Signature sig = new org.beltavex.xdsec.core.dsig.Signature();

		try {
			Key signKey = null;
			// The processor takes priority; the token's own getSignKey is used only when none is
			// set.
			if (securityTokenKeyProcessor != null) {
				signKey = (Key) securityTokenKeyProcessor.getKey(securityToken, 1);
			} else {
				signKey = securityToken.getSignKey();
			}
			//对签名元素生成签名值
			sig.sign(element, "", signKey, securityToken.getSignKeyName());
		} catch (Exception ex) {
			// Any failure, including a processor result that is not a java.security.Key, surfaces
			// as a client fault that wraps the cause.
			ex.printStackTrace();
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "签字失败", ex);
		}
	}

	public boolean verify(Key verifyKey) throws SOAPException {
		if (element == null) {
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "没有签字元素");
		}

		org.beltavex.xdsec.core.dsig.Signature sig = new org.beltavex.xdsec.core.dsig.Signature();
		// The processor lets the verifier resolve the token reference in KeyInfo; it is built even
		// when securityTokenKeyProcessor is null.
		SecurityTokenReferenceKeyProcessor keyp = new SecurityTokenReferenceKeyProcessor(securityTokenKeyProcessor);
		sig.addKeyProcessor(keyp);

		try {
			//根据公钥数据验证签名
			Validity vad = sig.verify(element, "", verifyKey);
			// After verification, securityToken is replaced by the token the processor resolved,
			// so getSecurityToken then reports the signer's token.
			securityToken = keyp.getSecurityToken();
			// A signature that fails to check yields false; exceptions are kept for processing
			// errors.
			return vad.getValidity();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "验证错误", ex);
		}
	}

	/**
	 * 判断元素是否是<Signature>
	 * 
	 * @param element
	 * @return
	 */
	public static boolean isSignature(Element element) {
		if (element == null) {
			return false;
		} else {
			// Matching uses namespace and local name only, so any prefix is accepted.
			return "http://www.w3.org/2000/09/xmldsig#".equals(element.getNamespaceURI()) && "Signature".equals(element.getLocalName());
		}
	}
}
