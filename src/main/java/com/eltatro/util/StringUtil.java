package com.eltatro.util;

public class StringUtil {

    public static boolean isNullorEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }

    /**
     * Also treats the text "null" (as serialized from a missing value) as empty.
     */
    public static boolean isNullorEmptyString(String value) {
        return isNullorEmpty(value) || value.trim().equalsIgnoreCase("null");
    }

    /**
     * "STORE audit" gives "Store Audit": each word upper-cases its first letter and lower-cases the rest.
     */
    public static String toTitleCase(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        boolean startOfWord = true;
        for (char c : value.toCharArray()) {
            if (Character.isWhitespace(c)) {
                startOfWord = true;
                sb.append(c);
            } else if (startOfWord) {
                sb.append(Character.toUpperCase(c));
                startOfWord = false;
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
