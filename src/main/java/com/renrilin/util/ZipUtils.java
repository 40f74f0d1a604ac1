/*
 * Writes the given files into one zip archive, copying each through a shared buffer. Both the
 * entry streams and the archive stream are closed in finally blocks, so a read failure still
 * closes the archive.
 */
package com.renrilin.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs files into one zip archive.
 */
public class ZipUtils {

    public static final String ZIP_FILE_SUFFIX = ".zip";
    private static final int BUFFER_SIZE = 8192;

    /**
     * Each file is stored under its own name at the archive's root; missing files and folders
     * are skipped.
     */
    public static void zip(List<File> files, File zipFile) throws IOException {
        // Creates zipFile or truncates it if it exists.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            // One buffer serves every file.
            byte[] buffer = new byte[BUFFER_SIZE];
            for (File file : files) {
                // null entries and paths that are not regular files are skipped without error.
                if (file == null || !file.isFile()) {
                    continue;
                }
                // Only the base name is used, so two files of the same name from different folders
                // clash; ZipOutputStream rejects the second entry with a ZipException.
                out.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new BufferedInputStream(new FileInputStream(file));
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } finally {
                    // Each source file is closed before its entry ends, even when a read fails.
                    in.close();
                }
                out.closeEntry();
            }
        } finally {
            // Closing writes the archive's central directory; an archive that is never closed
            // cannot be read.
            out.close();
        }
    }
}
