package org.beltavex.soap.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class loaders of deployed services. Java2WSAR packs a service's classes under classes/ and
 * its jars under lib/; a service's working path holds the unpacked archive.
 */
public class ClassLoaderUtils {
    public ClassLoaderUtils() {
    }

    /**
     * @param workingPath the directory of the unpacked archive
     * @param parent the parent loader
     * @return a loader over workingPath/classes/ and the jars in workingPath/lib/ (by name)
     */
    public static ClassLoader getWebServiceClassLoader(String workingPath, ClassLoader parent) {
        List urls = new ArrayList();
        try {
            // File.toURI ends an existing directory with "/", which URLClassLoader needs to search
            // it as a directory rather than a jar.
            urls.add(new File(workingPath, "classes").toURI().toURL());
            // Null when lib/ is missing or not a directory; then only classes/ is searched.
            File[] jars = new File(workingPath, "lib").listFiles();
            if (jars != null) {
                // listFiles gives no fixed order; sorting makes the first of duplicate classes
                // come from the same jar every time.
                Arrays.sort(jars);
                for (int i = 0; i < jars.length; i++) {
                    // The suffix check ignores case, so "X.JAR" counts.
                    if (jars[i].isFile() && jars[i].getName().toLowerCase().endsWith(".jar")) {
                        urls.add(jars[i].toURI().toURL());
                    }
                }
            }
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(workingPath);
        }
        return new URLClassLoader((URL[]) urls.toArray(new URL[urls.size()]), parent);
    }
}
