/*
 * Builds and processes XML Encryption elements for a SOAP security header. On sending, toElement
 * produces either an EncryptedKey that carries the data key wrapped with the key-encryption key or
 * a bare ReferenceList when the data key is shared by name; encrypt then replaces each listed part
 * with EncryptedData and adds a DataReference for it to that list. On receiving, the Element
 * constructor picks the mode from the element name, and decrypt unwraps the data key if needed and
 * decrypts every locally referenced EncryptedData. The element field, mode flag, part list and
 * keys are shared across these calls, so toElement must run before encrypt.
 */
package org.beltavex.soap.soapsec;

import java.security.Key;
import java.util.List;
import java.util.Vector;

import javax.crypto.KeyGenerator;
import javax.xml.namespace.QName;

import org.beltavex.soap.server.secmanager.CredManager;
import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.util.UUID;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.xdsec.core.enc.EncryptedData;
import org.beltavex.xdsec.core.enc.EncryptedKey;
import org.beltavex.xdsec.extension.algorithm.BlockEncryptionAlgImpl;
import org.beltavex.xdsec.extension.algorithm.BlockEncryptionAlgorithm;
import org.beltavex.xdsec.syntax.enc.XCipherData;
import org.beltavex.xdsec.syntax.enc.XEncryptedData;
import org.beltavex.xdsec.syntax.enc.XEncryptedKey;
import org.beltavex.xdsec.syntax.enc.XReferenceList;
import org.beltavex.xdsec.syntax.keyinfo.XKeyInfo;
import org.beltavex.xdsec.util.Constant;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;


public class Encryption extends SOAPSecurityElement{

    /**
     * Parts to encrypt as QNames; the default constructor starts with the body, and decrypt
     * appends each part it finds.
     */
    private List vEncParts = new Vector();

    /**
     * True encrypts only an element's content, false the whole element; decrypt overwrites it from
     * each EncryptedData's Type.
     */
    private boolean bEncElemContent = true;

    /**
     * True wraps the data key in an EncryptedKey; false emits a ReferenceList, and the data key
     * must be known to the receiver.
     */
    private boolean bEncKey = true;

    private String sEncKeyAlg = Constants.ALG_RSAOAEP_URI;
    private Key kEncKeyKey = null;
    private Key kDecKeyKey = null;

    /**
     * A data key is generated from this algorithm in toElement when none was set.
     */
    private String sEncDataAlg = Constant.ALG_DES_URI;
    private Key kEncDataKey = null;
    private Key kDecDataKey = null;

    /**
     * In EncryptedKey mode it goes into the EncryptedKey; in ReferenceList mode into each
     * EncryptedData's KeyInfo.
     */
    private String sKeyName = null;

    /**
     * Searched by encrypt for parts absent from the document; set only by toElement(doc,
     * eSecurity).
     */
    private Element mSecurity = null;


    public Encryption(){
	    this.namespaceURI = "http://www.w3.org/2001/04/xmlenc#";
	    this.prefix = "xenc";
	    this.localName = "EncryptedKey";
	    this.vEncParts.add(Constants.PARTINFO_BODY);
    }
    
    
    /**
     * The token argument is not used.
     */
    public Encryption(SecurityToken token){
    	this();
    }


    public Encryption(Element eEncryption) throws SOAPException{
		super(eEncryption);
		// A ReferenceList name selects shared-key mode, EncryptedKey selects wrapped-key mode, and
		// any other name throws a client fault.
		if("ReferenceList".equals(this.localName))
			this.bEncKey = false;
		else if("EncryptedKey".equals(this.localName))
			this.bEncKey = true;
		else
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "\u4e0d\u662f\u5408\u6cd5\u7684\u52a0\u5bc6\u5143\u7d20");
    }


    public void addEncPart(QName partInfo){
    	// Duplicates are ignored, so each part is encrypted once per call to encrypt.
    	if(this.vEncParts.contains(partInfo)) return;	
    	this.vEncParts.add(partInfo);
    }
    
    
    public QName[] getEncParts(){
    	QName[] pis = new QName[ this.vEncParts.size() ];
    	this.vEncParts.toArray(pis);
    	return pis;
    }
    
    
    public boolean isEncryptingPart(QName part){
    	for(int i=0; i<this.vEncParts.size(); i++){
    		if(this.vEncParts.get(i).equals(part)) return true;
    	}
    	return false;
    }
    
    /**
     * Returns the given QName when it was in the list, otherwise null.
     */
    public QName removeEncPart(QName partInfo){
    	boolean removed = this.vEncParts.remove(partInfo);
    	return removed ? partInfo : null;
    }
    
    
    public boolean isEncElemContent() {
		return bEncElemContent;
	}


	public void setEncElemContent(boolean mEncElemContent) {
		this.bEncElemContent = mEncElemContent;
	}


	public boolean isEncKey() {
		return bEncKey;
	}


	public void setEncKey(boolean mEncKey) {
		this.bEncKey = mEncKey;
	}


	public String getEncKeyAlg() {
		return sEncKeyAlg;
	}


	public void setEncKeyAlg(String mEncKeyAlg) {
		this.sEncKeyAlg = mEncKeyAlg;
	}


	public Key getEncKeyKey() {
		return kEncKeyKey;
	}


	public void setEncKeyKey(Key mEncKeyKey) {
		this.kEncKeyKey = mEncKeyKey;
	}


	public Key getDecKeyKey() {
		return kDecKeyKey;
	}


	public void setDecKeyKey(Key mDecyKeyKey) {
		this.kDecKeyKey = mDecyKeyKey;
	}


	public String getEncDataAlg() {
		return sEncDataAlg;
	}


	public void setEncDataAlg(String mEncDataAlg) {
		this.sEncDataAlg = mEncDataAlg;
	}

	public Key getEncDataKey() {
		return kEncDataKey;
	}

	public void setEncDataKey(Key mEncDataKey) {
		this.kEncDataKey = mEncDataKey;
	}


	public Key getDecDataKey() {
		return kDecDataKey;
	}


	public void setDecDataKey(Key mDecDataKey) {
		this.kDecDataKey = mDecDataKey;
	}


	public String getKeyName() {
		return sKeyName;
	}


	public void setKeyName(String mKeyName) {
		this.sKeyName = mKeyName;
	}


    /**
     * Rebuilds the element on each call and replaces the field. In EncryptedKey mode, the method,
     * optional key name and an empty ReferenceList are passed with the data key and key-encryption
     * key to EncryptedKey.encrypt; failures become client faults.
     */
    public Element toElement(Document doc) throws SOAPException {
	    if(null == kEncDataKey)
    		kEncDataKey = createEncDataKey(sEncDataAlg);

        if(bEncKey){
    	    localName = "EncryptedKey";
    	    XEncryptedKey xEncKey = new XEncryptedKey();
    	    xEncKey.setEncryptionMethod(this.sEncKeyAlg);
    	    if(null != this.sKeyName)
    	        xEncKey.addKeyName(this.sKeyName);
    	    XCipherData xcip = new XCipherData();
    	    xEncKey.setCipherData(xcip);
    	    xEncKey.setCipherValue("");
			
    	    XReferenceList xRefList = new XReferenceList();
    	    // Left empty here; encrypt adds one DataReference per part.
    	    xEncKey.setReferenceList(xRefList);
    		element = xEncKey.toElement(doc);
    		// the data key itself is encrypted with the key-encryption key
    		try{
    			EncryptedKey oEncKey = new EncryptedKey();
    			oEncKey.setEncKey(element);
    			oEncKey.encrypt(this.kEncDataKey, this.kEncKeyKey);
    		}catch(Exception ex){
			    throw new SOAPException(Constants.FAULT_CODE_CLIENT, "\u5bf9\u6570\u636e\u52a0\u5bc6\u5bc6\u94a5\u8fdb\u884c\u52a0\u5bc6\u65f6\u9519\u8bef", ex);
    		}
		}
        else{
    		localName = "ReferenceList";
    		XReferenceList xRef = new XReferenceList();
		    element = xRef.toElement(doc);
		    // DataReference elements are created later with the "xenc" prefix, so the standalone
		    // list declares it.
		    element.setAttribute(Constants.NS_PRE_XMLNS + ':' + "xenc", "http://www.w3.org/2001/04/xmlenc#");
		}
    		
		return element;
	}


	/**
	 * Records the security header so encrypt can find parts placed in it.
	 */
	public Element toElement(Document doc, Element eSecurity) throws SOAPException{
		mSecurity = eSecurity;
		return this.toElement(doc);
	}


	/**
	 * In EncryptedKey mode the list is the first ReferenceList child, otherwise the element
	 * itself. For each part, an EncryptedData with a fresh UUID Id is linked by a DataReference
	 * such as "#abc", then the part is encrypted with the data key; any exception is wrapped in a
	 * client fault.
	 */
	public void encrypt() throws SOAPException{
	    Element eReferenceList = null;
		if (bEncKey) {
			List ReferenceLists = XMLUtils.getChildElementsByNS(element, Constant.NS_XMLENC_NAME, Constant.ENC_REFERENCELIST_TAG);
			eReferenceList = (Element)((Vector)ReferenceLists).firstElement();
		} else {
		    eReferenceList = element;
		}

        try{
    		for(int i=0; i< this.vEncParts.size(); i++){
    		    QName partInfo = (QName)vEncParts.get(i); 
    		    Document doc = element.getOwnerDocument();
    		    // look for the part in the document first, then in the security header
    		    NodeList nlParts = doc.getElementsByTagNameNS( partInfo.getNamespaceURI(), partInfo.getLocalPart() );
    		    if(nlParts == null || nlParts.getLength() <= 0){
    				nlParts = mSecurity.getElementsByTagNameNS( partInfo.getNamespaceURI(), partInfo.getLocalPart() );
    		    }
    		    if(null == nlParts || 0 >= nlParts.getLength() )
    		    	throw new SOAPException(Constants.FAULT_CODE_CLIENT, 
    		    			"\u5f85\u52a0\u5bc6\u5143\u7d20" + partInfo.getNamespaceURI() + ':' + partInfo.getLocalPart() + "\u4e0d\u5b58\u5728");
    		    // Only the first match is encrypted; a second element with the same name stays in
    		    // clear.
    		    Element ePart = (Element)nlParts.item(0);
    		    

    		    XEncryptedData xEncData = new XEncryptedData();
    		    xEncData.setEncryptionMethod(sEncDataAlg);
    		    if((! bEncKey) && null != sKeyName){
    		        XKeyInfo xKeyInfo = new XKeyInfo();
    		        xKeyInfo.addKeyName(sKeyName);
    		        xEncData.setKeyInfo(xKeyInfo);
    		    }
    		    XCipherData xcip = new XCipherData();
    		    xEncData.setCipherData(xcip);
    		    xEncData.setCipherValue("");
    		    Element eEncData = xEncData.toElement(doc);
    		    String partId = UUID.generate().toString();
    		    eEncData.setAttribute("Id", partId);

    		    String sTagName = "xenc:" + Constant.ENC_DATAREFERENCE_TAG;
    			Element eDataRef = doc.createElementNS(Constant.NS_XMLENC_NAME, sTagName);
    		    eDataRef.setAttribute(Constant.ATT_URI, "#"+partId );
    		    eReferenceList.appendChild(eDataRef);
    		    
                EncryptedData oEncData = new EncryptedData();
                oEncData.setEncData(eEncData);
                oEncData.encrypt(ePart, kEncDataKey, bEncElemContent, true);
    		}
    	}catch(Exception ex ){
		    throw new SOAPException(Constants.FAULT_CODE_CLIENT, "\u52a0\u5bc6\u6570\u636e\u9519\u8bef", ex);
    	}
    }


    /**
     * In EncryptedKey mode decKey is the key-decryption key used to unwrap the data key bytes;
     * otherwise it is the data key itself. A null argument keeps the key already set. Errors name
     * the Id of the failing reference.
     */
    public void decrypt(Key decKey) throws SOAPException{        
        Element eReferenceList = null;
        byte [] dataKeyBytes = null;
        if (this.bEncKey) {
    		List ReferenceLists = XMLUtils.getChildElementsByNS(element, Constant.NS_XMLENC_NAME, Constant.ENC_REFERENCELIST_TAG);
    		eReferenceList = (Element)((Vector)ReferenceLists).firstElement();
    		

    		if(null != decKey)
        		this.kDecKeyKey = decKey;
    		
    		try{
    			EncryptedKey oEncKey = new EncryptedKey();
    			oEncKey.setEncKey(this.element);
    			byte [] decdatakey = oEncKey.decrypt(kDecKeyKey, ""); 
    			dataKeyBytes = decdatakey;
    			this.sEncKeyAlg = oEncKey.getEncAlgName();
    		}catch(Exception ex){
    			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "\u89e3\u5bc6\u52a0\u5bc6\u5bc6\u94a5\u65f6\u51fa\u9519", ex);
    		}
		} else{
		    eReferenceList = element;
    		if(null != decKey)
        		this.kDecDataKey = decKey;
		}
		
        if(null != eReferenceList){
            Document doc = eReferenceList.getOwnerDocument();
            
        	List eReferences = XMLUtils.getChildElementsByNS(eReferenceList, Constant.NS_XMLENC_NAME, Constant.ENC_DATAREFERENCE_TAG);
    
        	String id = null;
    		try{
    			for(int i=0; i< eReferences.size(); i++){
    				Element eReference = (Element)eReferences.get(i);
    				String uri = eReference.getAttribute(Constant.ATT_URI);
    				// only local references are resolved
    				if(uri.charAt(0) != '#') continue;
    				id = uri.substring(1);
    				Element eEncData = XMLUtils.getElementById(doc, id);
    				// For content encryption the EncryptedData sits inside the part, so the
    				// parent's name is recorded; otherwise the EncryptedData's own name is.
    				if( Constant.ENC_TYPE_CONTENT.equals( eEncData.getAttribute(Constant.ATT_TYPE)) ){
    				    this.bEncElemContent = true;
    				    Element parent = (Element)eEncData.getParentNode();
    				    vEncParts.add( new QName(parent.getNamespaceURI(), parent.getLocalName()) );
    				}
    				else{
    				    this.bEncElemContent = false;
    				    vEncParts.add( new QName(eEncData.getNamespaceURI(), eEncData.getLocalName()) );
    				}
    				
    				EncryptedData oEncData = new EncryptedData();
    				oEncData.setEncData(eEncData);
    				if(null != dataKeyBytes)
    					this.kDecDataKey = CredManager.getKey(dataKeyBytes, getDataKeyAlgName(eEncData));
    				oEncData.decrypt(kDecDataKey, "", true);
    				this.sEncDataAlg = oEncData.getEncAlgName();	
    			}
    		}catch(Exception ex){
    		    throw new SOAPException(Constants.FAULT_CODE_CLIENT, "\u89e3\u5bc6\u6570\u636e\u65f6\u9519\u8bef"+"\uff0cId = "+id,ex);
    		}
        }

    }


    /**
     * Takes the Algorithm attribute of the first EncryptionMethod, maps it to a JCE id and strips
     * mode and padding, e.g. "DES/CBC/PKCS5Padding" gives "DES".
     */
    private static String getDataKeyAlgName(Element eEncData) throws Exception {
    	NodeList nlMethods = eEncData.getElementsByTagNameNS(Constant.NS_XMLENC_NAME, "EncryptionMethod");
    	BlockEncryptionAlgorithm alg = new BlockEncryptionAlgImpl();
    	alg.setURI(((Element)nlMethods.item(0)).getAttribute("Algorithm"));
    	String sAlgName = alg.getAlgId();
    	int index = sAlgName.indexOf("/");
    	if(0 < index) sAlgName = sAlgName.substring(0,index);
    	return sAlgName;
    }


    /**
     * Uses the provider reported for the algorithm and the generator's default key size; any
     * failure becomes a client fault.
     */
    private static Key createEncDataKey(String keyAlgURI) throws SOAPException {
	    try{
    		BlockEncryptionAlgorithm alg = new BlockEncryptionAlgImpl();
    		alg.setURI(keyAlgURI);
    		String sProvider = alg.getProvider();
    		String sAlgName = alg.getAlgId();
    		// strip mode and padding, e.g. "DESede/CBC/..." -> "DESede"
    		int index = sAlgName.indexOf("/");
    		if(0 < index) sAlgName = sAlgName.substring(0,index);
    		KeyGenerator keyg = KeyGenerator.getInstance( sAlgName, sProvider);
    		Key encDataKey = keyg.generateKey();
    		return encDataKey;
	    }catch(Exception ex){
			throw new SOAPException(Constants.FAULT_CODE_CLIENT, "\u751f\u6210\u6570\u636e\u52a0\u5bc6\u5bc6\u94a5\u9519\u8bef", ex);
	    }
	}
	
	
    /**
     * True only for a ReferenceList or EncryptedKey in the xenc namespace, the two forms the
     * Element constructor accepts; null gives false.
     */
    public static boolean isEncryption( Element element ){
        if(null == element) return false;
	    if("http://www.w3.org/2001/04/xmlenc#".equals( element.getNamespaceURI() ) &&
	            "ReferenceList".equals( element.getLocalName() ) ){
	        return true;
		}
		else if("http://www.w3.org/2001/04/xmlenc#".equals( element.getNamespaceURI() ) &&
		        "EncryptedKey".equals( element.getLocalName() ) ){
		    return true;
		}
		return false;
    }
}
