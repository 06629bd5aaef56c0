/*
 * Drains an InputStream into memory in 4096-byte chunks and decodes the bytes as UTF-8.
 */
package com.torritro.bwp.service.startflow.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 流读取工具
 */
public class IOUtils {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String toString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // Decoding runs once over the whole byte array, so a multi-byte character split across
            // two reads is still decoded correctly.
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
