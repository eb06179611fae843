/*
 * Extracts a zip into a folder and checks each entry's resolved path against the canonical root.
 */
package com.solrenix.sdk.common.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class ZipUtils {
    private ZipUtils() {
    }

    /**
     * Extracts every entry of the zip under outDir, keeping the entries' paths.
     */
    public static void unzipFolder(String zipPath, String outDir) throws Exception {
        // Canonical form resolves "." and ".." and links, so the prefix check compares real paths.
        File root = new File(outDir).getCanonicalFile();
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(root, entry.getName()).getCanonicalFile();
                // An entry such as "../a.txt" resolves outside root and stops the extraction with
                // an IOException; files already written stay on disk.
                if (!target.getPath().startsWith(root.getPath())) {
                    throw new IOException("zip entry outside the target: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Creates the folders of entries that have no directory entry of their own; an
                // existing file here is overwritten.
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
