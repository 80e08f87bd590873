/*
 * Tests the singleton ConfigManager, which reads and writes the file named by a system property.
 * One test loads the shipped configuration, sets values, saves them to a temporary file, clears
 * the singleton and reloads it. The other test checks that broken files are refused. After each
 * test, restore puts the property back and clears the singleton, so later tests start from a clean
 * state.
 */
package org.beltavex.soap.server.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileWriter;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

public class ConfigManagerTest {
	/**
	 * JUnit creates a new instance for every test, so this captures the property before that test
	 * changes it.
	 */
	private String oldProperty = System.getProperty(ConfigManager.CONFIG_FILE_PROPERTY);

	@After
	public void restore() {
		if (null == oldProperty) {
			System.clearProperty(ConfigManager.CONFIG_FILE_PROPERTY);
		} else {
			System.setProperty(ConfigManager.CONFIG_FILE_PROPERTY, oldProperty);
		}
		ConfigManager.getInstance().clear();
	}

	/** The shipped configuration loads, is changed, saved and loaded again. */
	@Test
	public void setSaveLoadRoundTrip() throws Exception {
		File file = File.createTempFile("engine", ".config");
		file.deleteOnExit();
		ConfigManager cm = ConfigManager.getInstance();
		// The path is relative to the working directory; it points at the shipped configuration
		// with the java provider and http transport.
		System.setProperty(ConfigManager.CONFIG_FILE_PROPERTY, "ACTSoap/conf/SoapEngine.config");
		cm.load();
		assertEquals("org.beltavex.soap.server.provider.JavaProvider", cm.getProviderFactory().get("java"));
		assertEquals("org.beltavex.soap.server.transport.http.HTTPTransport", cm.getTransportFactory().get("http"));

		// The property is switched after load, and the reload below finds the saved values, so
		// save writes to whatever file the property names at that moment.
		System.setProperty(ConfigManager.CONFIG_FILE_PROPERTY, file.getPath());
		cm.setEngineName("engine1");
		cm.setEngineDescription("an engine");
		cm.setMaxProcessors(7);
		cm.setDeployPath("d1");
		cm.setWorkingPath("w1");
		cm.setDeployerUpdateInterval(1234);
		HashMap handlers = new HashMap();
		handlers.put("log", "demo.LogHandler");
		cm.setHandlerFactory(handlers);
		cm.save();

		cm.clear();
		// After clear, getInstance holds no loaded values; the null engine name proves the reload
		// really comes from the file.
		cm = ConfigManager.getInstance();
		assertEquals(null, cm.getEngineName());
		cm.load();
		assertEquals(file.getPath(), cm.getConfigFileName());
		assertEquals("engine1", cm.getEngineName());
		assertEquals("an engine", cm.getEngineDescription());
		assertEquals(7, cm.getMaxProcessors());
		assertEquals("d1", cm.getDeployPath());
		assertEquals("w1", cm.getWorkingPath());
		assertEquals(1234, cm.getDeployerUpdateInterval());
		assertEquals(handlers, cm.getHandlerFactory());
		// Only handlers were set, yet the provider and RBAC factories loaded earlier survive, so
		// save writes every loaded map.
		assertEquals("org.beltavex.soap.server.provider.JavaProvider", cm.getProviderFactory().get("java"));
		assertEquals("org.beltavex.soap.server.rbac.RBAC", cm.getRBACFactory().get("RBAC"));
	}

	/** A missing file, a wrong number and a bad value are refused with ConfigException. */
	@Test
	public void loadRefusesBadFiles() throws Exception {
		File file = File.createTempFile("engine", ".config");
		file.deleteOnExit();
		// The four cases are a file that does not exist, a non-numeric MaxProcessors, a blank
		// DeployPath and a wrong root element.
		String[] bad = {null, "<SOAPEngine><MaxProcessors>many</MaxProcessors></SOAPEngine>",
				"<SOAPEngine><DeployPath> </DeployPath></SOAPEngine>", "<Engine/>"};
		for (int i = 0; i < bad.length; i++) {
			String name = file.getPath();
			if (null == bad[i]) {
				// nanoTime makes a name that does not exist yet in the temp directory.
				name = new File(file.getParentFile(), "missing" + System.nanoTime()).getPath();
			} else {
				// The same temporary file is overwritten for each bad text.
				FileWriter w = new FileWriter(file);
				w.write(bad[i]);
				w.close();
			}
			System.setProperty(ConfigManager.CONFIG_FILE_PROPERTY, name);
			try {
				ConfigManager.getInstance().load();
				fail("loaded " + bad[i]);
			} catch (ConfigException expected) {
			}
		}
	}
}
