package com.eltatro.data.parser.json;

import java.io.StringWriter;

/**
 * A JSONStringer instance provides a <code>toString</code> method for
 * "stringify"ing JSON texts.
 */
public class JSONStringer extends JSONWriter {

	/**
	 * Make a fresh JSONStringer backed by a string buffer.
	 */
	public JSONStringer() {
		// A StringWriter lets toString() read the whole text back from memory.
		super(new StringWriter());
	}

	/**
	 * Return the written JSON text when the writer is in mode 'd', otherwise
	 * <code>null</code>.
	 * 
	 * @return The JSON text.
	 */
	public String toString() {
		return this.mode == 'd' ? this.writer.toString() : null;
	}
}
