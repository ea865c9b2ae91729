/*
 * Kinds of sync run, as plain constants with no fields.
 */
package com.calvovio.sync.models;

public enum SyncType {
    Background,Dummy,Login,Normal,Investigative,Logout,Upload,StoppingImpersonation
}
