// Stand-in for kobjects' org.kobjects.base64.Base64 (not served by any registry): a Base64 codec.
package org.kobjects.base64;

public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /** Characters outside the Base64 alphabet (line breaks, spaces) are skipped. */
    public static byte[] decode(String s) {
        return java.util.Base64.getMimeDecoder().decode(s);
    }
}
