/*
 * Turns maps, collections and plain values into JSON text. The constructor copies a map's entries
 * with string keys, toString writes them as one object, and valueToString picks each value's form,
 * recursing into nested maps and collections. quote escapes strings and is also used by JSONWriter
 * for keys.
 */
package com.eltatro.data.parser.json;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An unordered set of name/value pairs that writes itself as JSON text.
 */
public class JSONObject {

    /**
     * Insertion-ordered, so toString writes the keys in the order the source map handed them over.
     */
    private final Map<String, Object> map = new LinkedHashMap<String, Object>();

    public JSONObject(Map<?, ?> source) {
        if (source != null) {
            for (Map.Entry<?, ?> e : source.entrySet()) {
                // Entries with a null key are dropped; other keys go through String.valueOf, so
                // keys 1 and "1" collide and the later value replaces the earlier one at the
                // earlier one's position.
                if (e.getKey() != null) {
                    map.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        boolean first = true;
        for (Map.Entry<String, Object> e : map.entrySet()) {
            // A separator goes before every entry but the first, so an empty map gives {}.
            if (!first) {
                sb.append(',');
            }
            first = false;
            sb.append(quote(e.getKey())).append(':').append(valueToString(e.getValue()));
        }
        return sb.append('}').toString();
    }

    static String valueToString(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof JSONString) {
            return ((JSONString) value).toJSONString();
        }
        if (value instanceof Number) {
            // NaN and infinities have no JSON form and become null; any other number keeps its own
            // toString, so Integer 5 gives 5 and Double 2.5 gives 2.5.
            double d = ((Number) value).doubleValue();
            return (Double.isNaN(d) || Double.isInfinite(d)) ? "null" : value.toString();
        }
        if (value instanceof Boolean || value instanceof JSONObject) {
            return value.toString();
        }
        if (value instanceof Map) {
            return new JSONObject((Map<?, ?>) value).toString();
        }
        if (value instanceof Collection) {
            StringBuilder sb = new StringBuilder("[");
            boolean first = true;
            for (Object o : (Collection<?>) value) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                sb.append(valueToString(o));
            }
            return sb.append(']').toString();
        }
        // Any other object is written as its toString inside quotes.
        return quote(value.toString());
    }

    /**
     * s must not be null; the result always carries surrounding quotes, so an empty string gives a
     * pair of quotes.
     */
    public static String quote(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 2).append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    // Other control characters below space become a backslash-u escape with four
                    // lower-case hex digits, so char 31 is written as backslash-u001f.
                    if (c < ' ') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.append('"').toString();
    }
}
