package com.calvovio.engine;

/**
 * Collection of String constants for rule conditions.
 * 
 * 
 *
 */
public class Condition {
	
	/**
	 * String constant Show Where.
	 */
	public static final String SHOW_WHERE = "Show Where";
	
	/**
	 * String constant Hide Where.
	 */
	public static final String HIDE_WHERE = "Hide Where";
	
	/**
	 * String constant Use Value.
	 */
	public static final String USE_VALUE = "Use Value";
	
	/**
	 * String constant Has No Value.
	 */
	public static final String HAS_NO_VALUE = "Has No Value";
	
	/**
	 * String constant Has Value.
	 */
	public static final String HAS_VALUE = "Has Value";
		
	/**
	 * String constant Equals.
	 */
	public static final String EQUALS = "Equals";

	/**
	 * String constant Contains.
	 */
	public static final String CONTAINS = "Contains";
		
	/**
	 * String constant Not Equals.
	 */
	public static final String NOT_EQUALS = "Not Equals";
	
}
