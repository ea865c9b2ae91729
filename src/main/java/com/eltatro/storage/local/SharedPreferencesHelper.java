/*
 * Copies an object's own declared fields to and from the preferences file named by prefsName,
 * using each field name as the key. putObject writes String, Boolean or boolean, Float or float,
 * int and long fields, and it commits synchronously. getObject reads the same types back and fills
 * absent keys with "", false, 0 or 0L. Fields of other types, including Integer and Long wrappers,
 * are skipped by both, and so are inherited fields.
 */
package com.eltatro.storage.local;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.Field;

public class SharedPreferencesHelper {

    /**
     * Public and mutable; putObject and getObject must see the same name for a read to find what
     * was written.
     */
    public static String prefsName = "MyPrefsFile";

    public static void putObject(Object object, Context context) throws IllegalArgumentException, IllegalAccessException {
        Class<?> c = object.getClass();
        Field[] objectFields = c.getDeclaredFields();
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        for (int i = 0; i < objectFields.length; i++) {
            objectFields[i].setAccessible(true);
            if (objectFields[i].getType() == String.class) {
                // Keys are bare field names, so two classes with a field of the same name share
                // one entry.
                editor.putString(objectFields[i].getName(), (String) objectFields[i].get(object));
            } else if (objectFields[i].getType() == Boolean.class || objectFields[i].getType() == boolean.class) {
                // A null Boolean or Float field fails here with a NullPointerException when it is
                // unboxed.
                editor.putBoolean(objectFields[i].getName(), (Boolean) objectFields[i].get(object));
            } else if (objectFields[i].getType() == Float.class || objectFields[i].getType() == float.class) {
                editor.putFloat(objectFields[i].getName(), (Float) objectFields[i].get(object));
            } else if (objectFields[i].getType() == int.class) {
                // int and long values go through toString and back, so 42 becomes "42" and then 42
                // again.
                editor.putInt(objectFields[i].getName(), Integer.parseInt(objectFields[i].get(object).toString()));
            } else if (objectFields[i].getType() == long.class) {
                editor.putLong(objectFields[i].getName(), Long.valueOf(objectFields[i].get(object).toString()));
            }
        }
        // commit writes to disk before returning.
        editor.commit();
    }


    public static void getObject(Object object, Context context) throws IllegalArgumentException, IllegalAccessException {
        Class<?> c = object.getClass();
        Field[] objectFields = c.getDeclaredFields();
        SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        for (int i = 0; i < objectFields.length; i++) {
            objectFields[i].setAccessible(true);
            String key = objectFields[i].getName();
            if (objectFields[i].getType() == String.class) {
                objectFields[i].set(object, settings.getString(key, ""));
            } else if (objectFields[i].getType() == Boolean.class || objectFields[i].getType() == boolean.class) {
                objectFields[i].set(object, settings.getBoolean(key, false));
            } else if (objectFields[i].getType() == Float.class || objectFields[i].getType() == float.class) {
                objectFields[i].set(object, settings.getFloat(key, 0f));
            } else if (objectFields[i].getType() == int.class) {
                objectFields[i].set(object, settings.getInt(key, 0));
            } else if (objectFields[i].getType() == long.class) {
                objectFields[i].set(object, settings.getLong(key, 0));
            }
        }
    }
}
