package com.eltatro.storage.database.sqlite;

/**
 * One column of a Table. The type is one of the FieldType tags; getSQLType gives the column type
 * used in create and alter statements.
 */
public class Field {
	private String name;
	private String type = FieldType.TEXT;
	/**
	 * Text length; 0 means no limit (plain text column).
	 */
	private int size = 0;
	private boolean obligatory = false;
	private String textDefault = null;
	/**
	 * Defaults to 1 like Table, so a field counts as new only when upgrading from version 0.
	 */
	private int newInVersion = 1;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public boolean isObligatory() {
		return obligatory;
	}
	public String getTextDefault() {
		return textDefault;
	}
	public int getNewInVersion() {
		return newInVersion;
	}
	public String getSQLType() {
		if (FieldType.INTEGER.equals(type) || FieldType.FOREIGN_KEY.equals(type)) {
			return "integer";
		}
		if (FieldType.BLOB.equals(type)) {
			return "BLOB";
		}
		return size > 0 ? "varchar(" + size + ")" : "text";
	}
	/**
	 * The column definition after "ALTER TABLE t ADD [name] ", the same as in the create statement.
	 */
	public String getSQLAddField() {
		String out = getSQLType();
		if (obligatory) {
			out += " not null";
		}
		if (textDefault != null) {
			out += " DEFAULT '" + textDefault + "'";
		}
		return out;
	}
}
