package org.beltavex.soap.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: copying streams, unpacking a zip (wsar) stream, deleting a directory tree.
 */
public class FileUtil {
    private FileUtil() {
    }

    /**
     * Copies a stream to another.
     *
     * @param closeIn close the input when done
     * @param closeOut close the output when done
     */
    public static void copy(InputStream in, OutputStream out, boolean closeIn, boolean closeOut)
        throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Flushed even when out stays open, so the caller sees every byte.
            out.flush();
        } finally {
            if (closeIn) {
                in.close();
            }
            if (closeOut) {
                out.close();
            }
        }
    }

    /**
     * Unpacks a zip stream into a directory, which is made if missing. The stream is read to its
     * end but not closed.
     */
    public static void inflate(InputStream in, String dirName) throws IOException {
        File dir = new File(dirName);
        // The canonical path resolves ".." and symbolic links, so the check below compares real
        // locations.
        String dirPath = dir.getCanonicalPath();
        ZipInputStream zis = new ZipInputStream(in);
        ZipEntry entry;
        while ((entry = zis.getNextEntry()) != null) {
            File file = new File(dir, entry.getName());
            String filePath = file.getCanonicalPath();
            // Each entry must resolve inside dir: "../x" is rejected with an IOException, and the
            // separator keeps "/tmp/abc" from accepting a sibling "/tmp/abcd". Entries unpacked
            // before a rejected one stay on disk.
            if (!filePath.equals(dirPath) && !filePath.startsWith(dirPath + File.separator)) {
                throw new IOException("Entry outside target directory: " + entry.getName());
            }
            if (entry.isDirectory()) {
                file.mkdirs();
            } else {
                // Parents are made because a file entry may come before its directory entry, or
                // have none.
                file.getParentFile().mkdirs();
                // The input stays open, since closing it would end the zip stream; each output
                // file is closed.
                copy(zis, new FileOutputStream(file), false, true);
            }
            zis.closeEntry();
        }
    }

    /**
     * Deletes a file, or a directory with all it holds.
     */
    public static void deleteRecursive(File file) throws IOException {
        // Null for a plain file, which then goes straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (int i = 0; i < children.length; i++) {
                deleteRecursive(children[i]);
            }
        }
        // A file already gone counts as deleted; only one that still exists raises the error.
        if (!file.delete() && file.exists()) {
            throw new IOException("Cannot delete " + file.getPath());
        }
    }
}
