/*
 * String constants for field kinds, each a distinct value. BLOB is the only upper-case one; the
 * rest are lower case, some hyphenated.
 */
package com.eltatro.storage.database.sqlite;

public class FieldType {
	public static final String TEXT = "text";
	public static final String INTEGER = "integer";
	public static final String FOREIGN_KEY = "foreign-key";
	public static final String BLOB = "BLOB";
	public static final String MULTILANGUAGE = "multilanguage";
	public static final String DRAWABLE_IDENTIFIER = "drawable-identifier";
	public static final String STRING_IDENTIFIER = "string-identifier";
}
