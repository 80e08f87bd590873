package org.beltavex.soap.soapsec;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;

/**
 * Key stores for the tests, made with keytool in a temporary directory (nothing is committed).
 */
public class TestKeys {
	/**
	 * The same password protects both the store and every key in it.
	 */
	public static final String PASSWORD = "changeit";

	/**
	 * A JKS store with one RSA key pair and self-signed certificate per alias, subject
	 * "CN=alias, O=beltavex".
	 */
	public static File createKeyStore(File dir, String name, String[] aliases) throws Exception {
		File store = new File(dir, name);
		// Uses the keytool of the running Java, not whatever is on PATH.
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		for (int i = 0; i < aliases.length; i++) {
			// Each call adds one alias to the same file; keytool creates the store on the first
			// call.
			run(new String[] {keytool, "-genkeypair", "-alias", aliases[i], "-keyalg", "RSA", "-keysize", "2048",
				"-dname", "CN=" + aliases[i] + ", O=beltavex", "-validity", "2", "-storetype", "JKS",
				"-keystore", store.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD});
		}
		return store;
	}

	/** A JKS store holding only the certificate of the alias, as a trust store. */
	public static File exportTrustStore(File keyStore, String alias, File dir, String name) throws Exception {
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		File cer = new File(dir, alias + ".cer");
		File trust = new File(dir, name);
		run(new String[] {keytool, "-exportcert", "-alias", alias, "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-file", cer.getPath()});
		// -noprompt keeps keytool from asking whether to trust the certificate, which would block
		// the process.
		run(new String[] {keytool, "-importcert", "-noprompt", "-alias", alias, "-file", cer.getPath(), "-storetype", "JKS",
			"-keystore", trust.getPath(), "-storepass", PASSWORD});
		return trust;
	}

	public static KeyStore load(File store) throws Exception {
		KeyStore ks = KeyStore.getInstance("JKS");
		FileInputStream in = new FileInputStream(store);
		try {
			ks.load(in, PASSWORD.toCharArray());
		} finally {
			in.close();
		}
		return ks;
	}

	private static void run(String[] cmd) throws Exception {
		// Output is merged and drained before waitFor, so keytool cannot block on a full pipe.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		byte[] buf = new byte[4096];
		while (p.getInputStream().read(buf) >= 0) {
		}
		if (p.waitFor() != 0) {
			// Only the subcommand is named, not the arguments that hold the password.
			throw new IllegalStateException("keytool failed: " + cmd[1]);
		}
	}
}
