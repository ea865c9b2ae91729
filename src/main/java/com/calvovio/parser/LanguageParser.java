/*
 * Declares an empty parser class with no fields or methods.
 */
package com.calvovio.parser;

public class LanguageParser {
}
