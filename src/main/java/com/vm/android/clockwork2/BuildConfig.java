package com.vm.android.clockwork2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.vm.android.clockwork2.lite";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "goldLite";
  public static final int VERSION_CODE = 201;
  public static final String VERSION_NAME = "2.01";
  // Fields from product flavor: gold
  public static final String FLAVOR_color = "gold";
  // Fields from product flavor: lite
  public static final String FLAVOR_features = "lite";
}
