/*
 * Emits JSON straight to a Writer. mode and a stack of open containers decide which calls are
 * legal, and comma records whether a separator is due. For example
 * object().key("a").value(1).key("b").array().value(true).endArray().endObject() writes
 * {"a":1,"b":[true]}. Any out-of-order call or write failure throws IllegalStateException.
 */
package com.eltatro.data.parser.json;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;

/**
 * Writes JSON text to a Writer step by step. mode is 'i' before anything is written, 'o' inside an
 * object waiting for a key, 'k' after a key, 'a' inside an array and 'd' once the outermost value is
 * closed.
 */
public class JSONWriter {

    protected char mode;
    protected Writer writer;

    private boolean comma;
    private final ArrayList<Character> stack = new ArrayList<Character>();

    public JSONWriter(Writer w) {
        this.mode = 'i';
        this.writer = w;
    }

    private JSONWriter append(String s) {
        if (mode == 'o' || mode == 'd') {
            throw new IllegalStateException("Value out of sequence.");
        }
        try {
            // Only arrays get the comma here; inside objects key() writes it, so a value after a
            // key is never preceded by one.
            if (comma && mode == 'a') {
                writer.write(',');
            }
            writer.write(s);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // A value after a key sends the object back to waiting for a key; a single top-level value
        // finishes the document.
        if (mode == 'k') {
            mode = 'o';
        }
        if (mode == 'i') {
            mode = 'd';
        }
        comma = true;
        return this;
    }

    private JSONWriter open(char m, String c) {
        if (mode == 'o' || mode == 'd') {
            throw new IllegalStateException("Misplaced " + (m == 'a' ? "array." : "object."));
        }
        // append runs before the push so the opening bracket gets the array comma and moves the
        // parent's mode on from 'k' or 'i'.
        append(c);
        stack.add(m);
        mode = m;
        comma = false;
        return this;
    }

    private JSONWriter close(char m, char c) {
        if (mode != m || stack.isEmpty()) {
            throw new IllegalStateException(m == 'a' ? "Misplaced endArray." : "Misplaced endObject.");
        }
        stack.remove(stack.size() - 1);
        try {
            writer.write(c);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Falls back to the enclosing container's mode, or 'd' when the outermost one closes;
        // comma is set so a following sibling is separated.
        mode = stack.isEmpty() ? 'd' : stack.get(stack.size() - 1);
        comma = true;
        return this;
    }

    public JSONWriter array() {
        return open('a', "[");
    }

    public JSONWriter endArray() {
        return close('a', ']');
    }

    public JSONWriter object() {
        return open('o', "{");
    }

    public JSONWriter endObject() {
        return close('o', '}');
    }

    public JSONWriter key(String s) {
        if (s == null || mode != 'o') {
            throw new IllegalStateException("Misplaced key.");
        }
        try {
            if (comma) {
                writer.write(',');
            }
            writer.write(JSONObject.quote(s));
            writer.write(':');
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        comma = false;
        mode = 'k';
        return this;
    }

    public JSONWriter value(Object o) {
        return append(JSONObject.valueToString(o));
    }
}
