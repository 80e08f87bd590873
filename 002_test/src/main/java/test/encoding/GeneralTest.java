/*
 * Prints the text Message.getMessage returns for key CONTACT with arguments a and b; any exception
 * is printed as a stack trace instead of being thrown.
 */
package test.encoding;

import org.beltavex.soap.util.i18n.Message;
import org.beltavex.soap.util.logging.Log;
import org.beltavex.soap.util.logging.LogFactory;

public class GeneralTest {
	private static Log log = LogFactory.getLog(GeneralTest.class.getName());

	public static void main(String[] args) {
		try {
			System.out.println(Message.getMessage("CONTACT", "a", "b"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
