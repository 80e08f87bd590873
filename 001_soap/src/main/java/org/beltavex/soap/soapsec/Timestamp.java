/*
 * Models the wsu:Timestamp header block, which holds optional Created and Expires dates. The
 * no-arg constructor sets the element's name and namespace and gives it a fresh "Id-" identifier,
 * and the long constructor also sets both dates. The Element constructor parses the dates from
 * wsu:Created and wsu:Expires children. toElement writes the dates back as children of the element
 * built by the superclass, and isExpired compares Expires against the current time.
 */
package org.beltavex.soap.soapsec;

import java.util.Date;
import java.util.Vector;

import org.beltavex.soap.util.TimeUtil;
import org.beltavex.soap.util.UUID;
import org.beltavex.soap.util.XMLUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class Timestamp extends SOAPSecurityElement {
	private Date Created = null;

	private Date Expires = null;

	public Timestamp() {
		super();
		this.prefix = "wsu";
		this.namespaceURI = "http://schemas.xmlsoap.org/ws/2002/07/utility";
		this.localName = "Timestamp";
        //添加wsuid
		this.wsuId = "Id-" + UUID.generate().toString();
	}
	
	/**
	 * expirePeriod is in milliseconds added to the creation time, e.g. 300000 gives an Expires
	 * five minutes after Created.
	 */
	public Timestamp(long expirePeriod){
		this();
		
		Created = new Date();
		Expires = new Date(Created.getTime() + expirePeriod);
	}

	/**
	 * A missing Created or Expires child leaves that date null; a child whose text TimeUtil cannot
	 * parse raises a client fault.
	 */
	public Timestamp(Element elmTimestamp) throws SOAPException {
		super(elmTimestamp);

		String sCreated = null;
		
		//从timestamp中获取属性
		Vector Createds = XMLUtils.getChildElementsByNS(elmTimestamp, "http://schemas.xmlsoap.org/ws/2002/07/utility", "Created");
		if (!Createds.isEmpty()) {
			Element elmCreated = (Element) Createds.firstElement();
			sCreated = XMLUtils.getTextValueOfElement(elmCreated);
			Created = TimeUtil.parseTimeStamp(sCreated);
			if (Created == null) {
				throw new SOAPException(Constants.FAULT_CODE_CLIENT, "时间戳格式错误");
			}
		}

		String sExpires = null;
		// This local Vector shadows the Expires field, hence the explicit this.Expires below.
		Vector Expires = XMLUtils.getChildElementsByNS(elmTimestamp, "http://schemas.xmlsoap.org/ws/2002/07/utility", "Expires");
		if (!Expires.isEmpty()) {
			Element elmExpires = (Element) Expires.firstElement();
			sExpires = XMLUtils.getTextValueOfElement(elmExpires);
			this.Expires = TimeUtil.parseTimeStamp(sExpires);
			if (this.Expires == null) {
				throw new SOAPException(Constants.FAULT_CODE_CLIENT, "时间戳格式错误");
			}
		}
	}

	/**
	 * Created is appended before Expires, and the built element is kept in the element field.
	 */
	public Element toElement(Document doc) throws SOAPException {
		Element elmTimestamp = super.toElement(doc);

		if (Created != null) {
			Element elmCreated = doc.createElementNS("http://schemas.xmlsoap.org/ws/2002/07/utility", "wsu:Created");
			Text txtCreated = doc.createTextNode(TimeUtil.getTimeStamp(Created));
			elmCreated.appendChild(txtCreated);
			elmTimestamp.appendChild(elmCreated);
		}

		if (Expires != null) {
			Element elmExpires = doc.createElementNS("http://schemas.xmlsoap.org/ws/2002/07/utility", "wsu:Expires");
			Text txtExpires = doc.createTextNode(TimeUtil.getTimeStamp(Expires));
			elmExpires.appendChild(txtExpires);
			elmTimestamp.appendChild(elmExpires);
		}
		
		this.element = elmTimestamp;

		return elmTimestamp;
	}

	/**
	 * A timestamp without Expires never expires; otherwise it counts as expired only once Expires
	 * is strictly before the current time.
	 */
	public boolean isExpired() {
		if (Expires != null) {
			return Expires.before(new Date());
		} else {
			return false;
		}
	}

	public Date getCreated() {
		return Created;
	}

	public void setCreated(Date createdTime) {
		this.Created = createdTime;
	}

	public Date getExpires() {
		return Expires;
	}

	public void setExpires(Date expiresTime) {
		this.Expires = expiresTime;
	}
}
