package com.calvovio;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.calvovio";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "playstore";
  public static final int VERSION_CODE = 1810152316;
  public static final String VERSION_NAME = "3.0.28";
  public static final String ENVIRONMENT = "prod_env";
  public static final int MIXPANEL_ENABLED = 1;
}
