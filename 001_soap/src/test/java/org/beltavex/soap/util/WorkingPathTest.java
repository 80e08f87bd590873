/*
 * Builds a service archive in memory, with a classes tree, a nested jar under lib and
 * META-INF/service.xml. It unpacks the archive with FileUtil.inflate into a temporary directory
 * and reads it back through the class loader that ClassLoaderUtils makes for that directory. The
 * loader must reach resources in both the classes tree and the jar, and must find engine classes
 * through the parent it is given. A second test cuts the zip in half and expects inflate to fail
 * with IOException; both tests remove their directory with FileUtil.deleteRecursive.
 */
package org.beltavex.soap.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

/**
 * A service archive as Java2WSAR packs it is unpacked into a working path, loaded from there,
 * and deleted.
 */
public class WorkingPathTest {
    @Test
    public void inflatesLoadsAndDeletes() throws Exception {
        File work = Files.createTempDirectory("wsar").toFile();
        File service = new File(work, "calc.wsar");
        FileUtil.inflate(new ByteArrayInputStream(wsar()), service.getPath());

        assertEquals("svc", read(new File(service, "META-INF/service.xml").toURI().toURL()));
        URLClassLoader loader = (URLClassLoader) ClassLoaderUtils.getWebServiceClassLoader(service.getPath(),
            getClass().getClassLoader());
        // The loader has two URLs, matching the two places the resources below are found: the
        // classes tree and lib/x.jar.
        assertEquals(2, loader.getURLs().length);
        assertEquals("class", read(loader.getResource("a/b/C.txt")));
        assertEquals("jar", read(loader.getResource("in/jar.txt")));
        // the engine's classes are reached through the parent
        assertNotNull(loader.loadClass(FileUtil.class.getName()));
        // Closing the loader lets go of the opened jar before the tree is deleted.
        loader.close();

        FileUtil.deleteRecursive(work);
        assertFalse(work.exists());
    }

    @Test(expected = IOException.class)
    public void inflateFailsOnBrokenZip() throws Exception {
        byte[] zip = wsar();
        File work = Files.createTempDirectory("wsar").toFile();
        try {
            // Only the first half of the bytes is offered, so the stream ends inside the archive.
            FileUtil.inflate(new ByteArrayInputStream(zip, 0, zip.length / 2), work.getPath());
        } finally {
            FileUtil.deleteRecursive(work);
        }
    }

    private static byte[] wsar() throws IOException {
        ByteArrayOutputStream jar = new ByteArrayOutputStream();
        ZipOutputStream jos = new ZipOutputStream(jar);
        put(jos, "in/jar.txt", "jar");
        jos.close();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zos = new ZipOutputStream(out);
        zos.putNextEntry(new ZipEntry("classes/"));
        zos.putNextEntry(new ZipEntry("classes/a/"));
        zos.putNextEntry(new ZipEntry("classes/a/b/"));
        put(zos, "classes/a/b/C.txt", "class");
        zos.putNextEntry(new ZipEntry("lib/"));
        zos.putNextEntry(new ZipEntry("lib/x.jar"));
        FileUtil.copy(new ByteArrayInputStream(jar.toByteArray()), zos, true, false);
        zos.putNextEntry(new ZipEntry("META-INF/"));
        put(zos, "META-INF/service.xml", "svc");
        // Closing writes the zip's central directory; until then the bytes are not a complete
        // archive.
        zos.close();
        return out.toByteArray();
    }

    private static void put(ZipOutputStream zos, String name, String text) throws IOException {
        zos.putNextEntry(new ZipEntry(name));
        zos.write(text.getBytes("UTF-8"));
    }

    private static String read(URL url) throws IOException {
        InputStream in = url.openStream();
        try {
            // The \A delimiter makes the whole stream a single token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } finally {
            in.close();
        }
    }
}
