/*
 * Rule type names; queryT compares a rule's type with USER_ALIAS.
 */
package com.calvovio.engine;

public class RuleType {
    public static final String USER_ALIAS = "User Alias";
    public static final String CONTAINERS = "Containers";
}
