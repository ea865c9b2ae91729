/*
 * Holds the custom permission names declared for the com.calvovio package as string constants.
 */
package com.calvovio;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.calvovio.permission.C2D_MESSAGE";
    public static final String MAPS_RECEIVE = "com.calvovio.permission.MAPS_RECEIVE";
  }
}
