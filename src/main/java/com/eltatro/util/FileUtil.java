/*
 * Reads a whole file into a byte array sized by its length, looping because one read may return
 * fewer bytes, and closing the stream in finally.
 */
package com.eltatro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static byte[] getFileAsBytes(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        } finally {
            in.close();
        }
    }
}
