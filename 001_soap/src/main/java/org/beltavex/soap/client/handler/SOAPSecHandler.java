package org.beltavex.soap.client.handler;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.Key;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.rpc.JAXRPCException;
import javax.xml.rpc.handler.GenericHandler;
import javax.xml.rpc.handler.HandlerInfo;
import javax.xml.rpc.handler.MessageContext;
import javax.xml.rpc.handler.soap.SOAPMessageContext;
import javax.xml.soap.SOAPMessage;
import javax.xml.transform.dom.DOMSource;

import org.beltavex.soap.message.SOAPPartImpl;
import org.beltavex.soap.soapsec.Constants;
import org.beltavex.soap.soapsec.Encryption;
import org.beltavex.soap.soapsec.SOAPSecurity;
import org.beltavex.soap.soapsec.Signature;
import org.beltavex.soap.soapsec.Timestamp;
import org.beltavex.soap.soapsec.securitytoken.SecurityToken;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;
import org.w3c.dom.Document;

/**
 * The client side of SOAP message security, a JAX-RPC handler configured by its HandlerInfo:
 * <ul>
 * <li>"org.beltavex.soap.soapsec.SOAPSecurity": a SOAPSecurity holding the security tokens to send
 * and the Encryptions to apply;</li>
 * <li>"SignRequest" (Boolean): apply the SOAPSecurity's Signatures or, if it has none, sign body and
 * timestamp with the first security token (its sign key or, if it has none, "PrivateKey");</li>
 * <li>"EncryptRequest" (Boolean): apply the SOAPSecurity's Encryptions (none are applied
 * otherwise);</li>
 * <li>"SignFirst" (Boolean, default true): sign before encrypting;</li>
 * <li>"TimeToLive" (Long, milliseconds, default 300000): lifetime of the request timestamp;</li>
 * <li>"DecryptKey" (Key, default "PrivateKey"): decrypts an encrypted response.</li>
 * </ul>
 * A response carrying a security header is checked (timestamp, signature) and decrypted; a
 * response that fails is refused with a JAXRPCException.
 */
public class SOAPSecHandler extends GenericHandler {
	private static Log log = LogFactory.getLog(SOAPSecHandler.class.getName());

	private Map config = new HashMap();

	public void init(HandlerInfo info) {
		if (info != null && info.getHandlerConfig() != null) {
			// Without a HandlerInfo or handler config the empty map stays, so every option takes
			// its default.
			config = info.getHandlerConfig();
		}
	}

	public QName[] getHeaders() {
		return new QName[] {new QName(Constants.NS_URI_WSSE, "Security")};
	}

	public boolean handleRequest(MessageContext context) {
		SOAPSecurity template = (SOAPSecurity) config.get(SOAPSecurity.class.getName());
		// Each request gets its own SOAPSecurity, filled from the configured one, so this
		// request's timestamp is never added to the configured object.
		SOAPSecurity soapsec = new SOAPSecurity();
		Object ttl = config.get("TimeToLive");
		// TimeToLive may be any Number. 300000 ms is five minutes.
		soapsec.setTimestamp(new Timestamp(ttl == null ? 300000L : ((Number) ttl).longValue()));
		SecurityToken[] tokens = template == null ? new SecurityToken[0] : template.getSecurityTokens();
		for (int i = 0; i < tokens.length; i++) {
			soapsec.addSecurityToken(tokens[i]);
		}
		// Anything but Boolean.FALSE, including no entry at all, means sign first.
		boolean signFirst = !Boolean.FALSE.equals(config.get("SignFirst"));
		if (!signFirst) {
			// Adding the encryptions before the signatures is how SignFirst=false puts encryption
			// first.
			addEncryptions(soapsec, template);
		}
		Signature[] sigs = template == null ? new Signature[0] : template.getSignatures();
		if (Boolean.TRUE.equals(config.get("SignRequest")) && sigs.length > 0) {
			for (int i = 0; i < sigs.length; i++) {
				soapsec.addSignature(sigs[i]);
			}
		} else if (Boolean.TRUE.equals(config.get("SignRequest"))) {
			// Signing without configured signatures needs a security token to sign with.
			if (tokens.length == 0) {
				throw new JAXRPCException(Message.getMessage("soapsecNoSignToken"));
			}
			if (tokens[0].getSignKey() == null) {
				// A token with no sign key of its own signs with the configured PrivateKey.
				tokens[0].setSignKey((Key) config.get("PrivateKey"));
			}
			soapsec.addSignature(new Signature(tokens[0]));
		}
		if (signFirst) {
			addEncryptions(soapsec, template);
		}
		try {
			SOAPMessage message = ((SOAPMessageContext) context).getMessage();
			// The message is serialized, parsed into a DOM, secured in that DOM, then set back as
			// the SOAP part.
			Document doc = toDocument(message);
			soapsec.getSoapSecMessage(doc);
			fromDocument(message, doc);
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			// Any failure here refuses the request instead of sending it unsecured.
			throw new JAXRPCException(ex.getMessage(), ex);
		}
		return true;
	}

	private void addEncryptions(SOAPSecurity soapsec, SOAPSecurity template) {
		if (template != null && Boolean.TRUE.equals(config.get("EncryptRequest"))) {
			Encryption[] encs = template.getEncryptions();
			for (int i = 0; i < encs.length; i++) {
				soapsec.addEncryption(encs[i]);
			}
		}
	}

	public boolean handleResponse(MessageContext context) {
		try {
			SOAPMessage message = ((SOAPMessageContext) context).getMessage();
			Document doc = toDocument(message);
			// A response with no SOAP Header at all is passed through without any check.
			if (XMLUtils.getChildElementsByNS(doc.getDocumentElement(), Constants.NS_URI_SOAP_ENV, "Header").isEmpty()) {
				return true;
			}
			SOAPSecurity soapsec = new SOAPSecurity();
			Key decKey = (Key) config.get("DecryptKey");
			// With no DecryptKey configured, PrivateKey decrypts.
			soapsec.setDecKey(decKey != null ? decKey : (Key) config.get("PrivateKey"));
			soapsec.getSoapMessage(doc);
			fromDocument(message, doc);
			// The processed SOAPSecurity is stored on the context under its class name for whoever
			// reads the context afterwards.
			context.setProperty(SOAPSecurity.class.getName(), soapsec);
		} catch (Exception ex) {
			log.error(ex.getMessage(), ex);
			throw new JAXRPCException(ex.getMessage(), ex);
		}
		return true;
	}

	private static Document toDocument(SOAPMessage message) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A SOAPPartImpl is written straight out as UTF-8; any other SOAP part goes through
		// writeTo.
		if (message.getSOAPPart() instanceof SOAPPartImpl) {
			((SOAPPartImpl) message.getSOAPPart()).write(out, "UTF-8", true, false);
		} else {
			message.writeTo(out);
		}
		return XMLUtils.getDOMBuilder().parse(new ByteArrayInputStream(out.toByteArray()));
	}

	private static void fromDocument(SOAPMessage message, Document doc) throws Exception {
		message.getSOAPPart().setContent(new DOMSource(doc));
		// saveChanges makes the message use its new content.
		message.saveChanges();
	}
}
