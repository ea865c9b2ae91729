/*
 * Table holds one table's schema and turns it into SQL text: create and drop statements,
 * add-column statements and the full column list. The primary key is kept apart from the fields
 * and always comes first. Fields typed "multilanguage" become one column per language, named
 * field_language, with languages read from the SQLiteDatabaseHelper singleton.
 */
package com.eltatro.storage.database.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Table {
	private String name;
	private String primaryKey;
	/**
	 * Compared with the upgrade range in onUpgrade; the default 1 never falls inside a range that
	 * starts at 1 or later.
	 */
	private int newInVersion = 1;
	private List<Field> fields = new ArrayList<Field>();
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrimaryKey() {
		return primaryKey;
	}
	public void setPrimaryKey(String primaryKey) {
		this.primaryKey = primaryKey;
	}
	
	public int getNewInVersion() {
		return newInVersion;
	}
	public void setNewInVersion(int newInVersion) {
		this.newInVersion = newInVersion;
	}
	public List<Field> getFields() {
		return fields;
	}
	public void setFields(List<Field> fields) {
		this.fields = fields;
	}
	public String getSQLDeleteTable() {
		return "drop table if exists " + name;
	}
	public String getSQLCreateTable() {
		return getSQLCreateTable(false);
	}
	/**
	 * Example: a multilanguage field desc with languages [en, es] adds columns [desc_en] and
	 * [desc_es], each with the field's type, not null flag and default.
	 */
	public String getSQLCreateTable(boolean primaryKeyIsString) {
		String out = "create table if not exists " + name + " (" + primaryKey + (primaryKeyIsString?" text primary key not null":" integer primary key");
		Field f;
		List<String> langs;
		int c = fields.size();
		String s;
		for (int i = 0; i < c; i++) {
			f = fields.get(i);
			if (f.getType().equals("multilanguage")) {
				langs = SQLiteDatabaseHelper.getInstance().getLanguages();
				for (int j = 0; j < langs.size(); j++) {
					out += ", [" + f.getName() + "_" + langs.get(j) + "]";
					out += " " + f.getSQLType();
					if (f.isObligatory()) {
						out += " not null";
					}
					if(f.getTextDefault() != null){
						s = f.getTextDefault();
						out += " DEFAULT '" + s + "'";
					}
				}
			} else {
				out += ", [" + f.getName() + "]";
				out += " " + f.getSQLType();
				if (f.isObligatory()) {
					out += " not null";
				}
				if(f.getTextDefault() != null){
					s = f.getTextDefault();
					out += " DEFAULT '" + s + "'";
				}
			}
		}
		out += ");";
		
		return out;
	}
	/**
	 * Returns null for a null field, which onUpgrade skips. A multilanguage field yields one ALTER
	 * statement per language, each ending in ";", joined into one string; a plain field yields a
	 * single statement without ";".
	 */
	public String getSQLAddField(Field field) {
		String s = null;
		if (field != null) {
			s = "";
			if (field.getType().equals("multilanguage")) {
				List<String> langs = SQLiteDatabaseHelper.getInstance().getLanguages();
				for (int j = 0; j < langs.size(); j++) {
					s += "ALTER TABLE " + name + " ADD ";
					s += "[" + field.getName() + "_" + langs.get(j) + "] ";
					s += field.getSQLAddField() + ";";
				}
			} else {
				s += "ALTER TABLE " + name + " ADD ";
				s += "[" + field.getName() + "] ";
				s += field.getSQLAddField();
				
			}
		}

		return s;
	}
	/**
	 * The key column is not in fields, so looking it up returns null.
	 */
	public Field getField(String name) {
		Field f;
		int c = fields.size();
		for (int i = 0; i < c; i ++) {
			f = fields.get(i);
			if (f.getName().equals(name)) {
				return f;
			}
		}
		return null;
	}
	public Boolean setField(Field f) {
		return fields.add(f);
	}
	/**
	 * Key first, then each column in create order, multilanguage fields expanded by language.
	 */
	public String[] getFieldsToArray() {
		int c = fields.size();
		ArrayList<String> aux = new ArrayList<String>();
		aux.add(primaryKey);
		for (int i = 0; i < c; i ++) {
			if (fields.get(i).getType().equals("multilanguage")) {
				List<String> langs = SQLiteDatabaseHelper.getInstance().getLanguages();
				for(int j = 0; j < langs.size(); j++) {
					aux.add(fields.get(i).getName() + "_" + langs.get(j));
				}
			} else {
				aux.add(fields.get(i).getName());
			}
		}
		String[] out = new String[aux.size()];
		for (int i = 0; i < aux.size();i++) {
			out[i] = aux.get(i);
		}
		return out;
	}
	
}
