package org.beltavex.soap.wsdl.java2wsdl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.wsdl.Definition;
import javax.wsdl.factory.WSDLFactory;

import org.beltavex.soap.util.i18n.Message;

/**
 * Writes the WSDL document of a Java class to a file. Arguments: the WSDL file, the class name,
 * the target namespace and the location URI of the service.
 */
public class Java2WSDL {

	public static void main(String[] args) {
		try {
			new Java2WSDL().run(args);
		} catch (Exception ex) {
			System.err.println(ex.getMessage());
			System.out.println(Message.getMessage("JAVA_TO_WSDL_USAGE"));
		}
	}

	public void run(String[] args) throws Exception {
		// Anything but exactly four arguments fails before the emitter runs, and main then prints
		// the usage text.
		if (null == args || 4 != args.length) {
			throw new IllegalArgumentException(Message.getMessage("JAVA_TO_WSDL_IllegalArgument"));
		}
		Emitter emitter = new Emitter();
		emitter.setStyle("rpc");
		emitter.setServiceClassName(args[1]);
		emitter.setTargetNamespace(args[2]);
		emitter.setLocationURI(args[3]);
		// The definition is built before the file is opened, so a failing emit leaves no empty
		// file behind.
		Definition definition = emitter.emit();

		File file = new File(args[0]);
		// A bare file name has no parent, so directories are made only when the path names some.
		if (null != file.getParentFile()) {
			file.getParentFile().mkdirs();
		}
		OutputStream out = new FileOutputStream(file);
		try {
			WSDLFactory.newInstance().newWSDLWriter().writeWSDL(definition, out);
		} finally {
			out.close();
		}
	}
}
