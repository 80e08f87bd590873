package test.encoding;

import java.io.ByteArrayOutputStream;

import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPMessage;
import javax.xml.soap.SOAPPart;

import org.beltavex.soap.util.SOAPUtils;

/**
 * WriteSOAPElement
 *  
 * <p> 
 *  将SOAPElement转化为String的工具类
 *<br> 
 */
public class WriteSOAPElement
{
	/**
	 * 功能描述 : 将SOAPElement转化为String
	 * 
	 * @param soapElement 传入参数 - SOAPElement
	 * @return 返回值 - String型字符串，出错时为null
	 */
	public static String elementToString(SOAPElement soapElement)
	{	
		// Every checked failure becomes a null return, so callers must handle null.
		try
        {
            // The shared factory instance is reused rather than creating a new one for each call.
            MessageFactory messageFactory = SOAPUtils.MESSAGEFACTORY_INSTANCE;
       SOAPMessage sm1 = messageFactory.createMessage();
		SOAPPart sp = sm1.getSOAPPart();
		SOAPEnvelope se = sp.getEnvelope();
		SOAPBody body = se.getBody();
		// 根据参数以添加子单元  
       
			body.addChildElement(soapElement);	
	
		// 保存此 SOAPMessage 对象的更改   
		sm1.saveChanges();
	
		// 写出 SOAPMessage 到 ByteArrayOutputStream 对象中   
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// saveChanges runs before writeTo so the written bytes include the newly added child.
		sm1.writeTo(bos);
	
		// 将 ByteArrayOutputStream 对象 转化为 byte数组   
		byte[] result = bos.toByteArray();
	
		// 将 byte数组 转化为 String 字符串并返回 
	  return  new String(result);
        }   
        catch (Exception ex)   
        {
            // printElement will print the text "null" in this case.
            return null;
        } 
		     
	}

    public static void printElement(SOAPElement soapElement)
    {
        System.out.println(elementToString(soapElement));
    }
}
