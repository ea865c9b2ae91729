package com.eltatro.data.parser.json;

/**
 * Implemented by classes that produce their own JSON serialization.
 */
public interface JSONString {
	/**
	 * The toJSONString method allows a class to produce its own JSON
	 * serialization.
	 * 
	 * @return A JSON text.
	 */
	String toJSONString();
}
