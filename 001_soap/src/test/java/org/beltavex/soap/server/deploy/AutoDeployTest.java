/*
 * Tests automatic deployment by placing archives in, and removing them from, a temporary deploy
 * directory that DeployManager polls every 100 ms. writeArchive builds a .wsar holding only a
 * service descriptor. waitFor polls a condition until the deployer has acted. The test covers a
 * good archive being deployed and extracted, an archive whose descriptor names a different service
 * being moved to deploy_failed, undeployment when the archive is deleted, and an upper-case
 * extension. The listener collects service names from deploy and undeploy events for comparison.
 */
package org.beltavex.soap.server.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.beltavex.soap.server.config.ConfigManager;
import org.beltavex.soap.util.XMLUtils;
import org.beltavex.soap.wsdd.Deployment;
import org.beltavex.soap.wsdd.Transport;
import org.beltavex.soap.wsdd.Transports;
import org.junit.Test;
import org.w3c.dom.Document;

public class AutoDeployTest {
	/**
	 * Vectors are synchronized, because events are added while the deployer is running and the
	 * test thread reads these lists.
	 */
	private final List deployed = new Vector();
	private final List undeployed = new Vector();

	private final DeployEventListener listener = new DeployEventListener() {
		public void onDeploy(DeployInfo info) {
			deployed.add(info.getServiceName());
		}

		public void onUndeploy(DeployInfo info) {
			undeployed.add(info.getServiceName());
		}
	};

	/** Writes a .wsar holding only META-INF/service.xml for the named service. */
	private static void writeArchive(File file, String serviceName) throws Exception {
		Deployment d = new Deployment();
		d.setServiceName(serviceName);
		d.setWSDLLocation(serviceName + ".wsdl");
		Transport t = new Transport();
		t.setType("http");
		t.addParameter("URLPattern", "/" + serviceName);
		Transports ts = new Transports();
		ts.addTransport(t);
		d.setTransports(ts);
		Document doc = XMLUtils.createDocument();
		doc.appendChild(d.toElement(doc));
		ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
		// The directory entry is written before the file inside it.
		zos.putNextEntry(new ZipEntry("META-INF/"));
		zos.putNextEntry(new ZipEntry("META-INF/service.xml"));
		zos.write(XMLUtils.nodeToPrettyString(doc).getBytes("UTF-8"));
		zos.close();
	}

	private static void waitFor(String what, Condition c) throws Exception {
		// Polls up to 100 times at 100 ms each, about ten seconds, then asserts once more, so a
		// condition that turns true late still passes.
		for (int i = 0; i < 100 && !c.holds(); i++) {
			Thread.sleep(100);
		}
		assertTrue(what, c.holds());
	}

	private interface Condition {
		boolean holds();
	}

	@Test
	public void deployRefuseAndUndeployThroughTheDeployDirectory() throws Exception {
		// The temporary file is deleted so that its unique name can be reused as the root
		// directory.
		File root = File.createTempFile("autodeploy", "");
		root.delete();
		final File deployDir = new File(root, "deploy");
		final File workDir = new File(root, "work");
		deployDir.mkdirs();
		workDir.mkdirs();
		// Clears the configuration so that no values loaded by an earlier test remain in the
		// singleton.
		ConfigManager.getInstance().clear();
		// Directories and the 100 ms interval are set through the static setters before the
		// instance is fetched and started.
		DeployManager.setDeployDir(deployDir.getPath());
		DeployManager.setWorkingDir(workDir.getPath());
		DeployManager.setCheckInterval(100);
		final DeployManager dm = DeployManager.getInstance();
		dm.addDeployEventListener(listener);
		dm.startAutoDeploy();
		try {
			// The archive is written under another name and then renamed, so the poller never sees
			// a half-written .wsar.
			File tmp = new File(root, "Echo.tmp");
			writeArchive(tmp, "Echo");
			assertTrue(tmp.renameTo(new File(deployDir, "Echo.wsar")));
			waitFor("deployed", new Condition() {
				public boolean holds() {
					return dm.isServiceDeployed("Echo");
				}
			});
			// Deployment extracts the archive into the working directory, under a directory named
			// after the archive.
			assertTrue(new File(workDir, "Echo.wsar/META-INF/service.xml").isFile());
			assertEquals("[Echo]", deployed.toString());
			assertEquals("Echo.wsar", dm.getWSDDDeployment("Echo").getName());

			// an archive whose service.xml names another service is moved aside
			tmp = new File(root, "Other.tmp");
			writeArchive(tmp, "Echo2");
			assertTrue(tmp.renameTo(new File(deployDir, "Other.wsar")));
			final File failedDir = new File(deployDir, "deploy_failed");
			waitFor("moved to deploy_failed", new Condition() {
				public boolean holds() {
					String[] names = failedDir.list();
					// list returns null until deploy_failed exists; the file moved there keeps the
					// Other. prefix.
					return null != names && 1 == names.length && names[0].startsWith("Other.");
				}
			});
			assertFalse(new File(deployDir, "Other.wsar").exists());
			assertFalse(new File(workDir, "Other.wsar").exists());
			assertFalse(dm.isServiceDeployed("Other"));

			// Deleting the archive has to trigger undeployment and remove the extracted working
			// copy.
			assertTrue(new File(deployDir, "Echo.wsar").delete());
			waitFor("undeployed", new Condition() {
				public boolean holds() {
					return !dm.isServiceDeployed("Echo");
				}
			});
			assertEquals("[Echo]", undeployed.toString());
			assertFalse(new File(workDir, "Echo.wsar").exists());

			// an upper-case extension passes the filter, and the deploy manager refuses it
			tmp = new File(root, "Loud.tmp");
			writeArchive(tmp, "Loud");
			assertTrue(tmp.renameTo(new File(deployDir, "Loud.WSAR")));
			waitFor("Loud.WSAR moved to deploy_failed", new Condition() {
				public boolean holds() {
					// Two files in deploy_failed means Loud.WSAR joined the earlier refused
					// archive.
					return !new File(deployDir, "Loud.WSAR").exists() && 2 == failedDir.list().length;
				}
			});
		} finally {
			// Stops the poller and detaches the listener, so the singleton keeps neither after
			// this test.
			dm.stopAutoDeploy();
			dm.removeDeployEventListener(listener);
		}
	}
}
