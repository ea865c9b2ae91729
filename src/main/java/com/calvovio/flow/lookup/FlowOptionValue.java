/*
 * Holds four string constants, Disable, Hide, Flag and None, used as option values.
 */
package com.calvovio.flow.lookup;

public class FlowOptionValue
{
    public final static String DISABLE = "Disable";
    public final static String HIDE = "Hide";
    public final static String FLAG = "Flag";
    public final static String NONE = "None";
}
