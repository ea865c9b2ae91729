package com.calvovio.engine;

/**
 * Define an action to perform in the application.
 * 
 * 
 */
public class ActionCondition {
	
	/**
	 * String constant Show.
	 */
	public static final String SHOW = "Show";
	
	/**
	 * String constant Hide.
	 */
	public static final String HIDE = "Hide";
	
	/**
	 * String constant Disable.
	 */
	public static final String DISABLE = "Disable";
	
	/**
	 * String constant Change Values.
	 */
	public static final String CHANGE_VALUES = "Change Values";
	
	/**
	 * String constant Change Colour.
	 */
	public static final String CHANGE_COLOUR = "Change Colour";
}
