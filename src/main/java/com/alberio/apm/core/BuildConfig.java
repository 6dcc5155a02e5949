package com.alberio.apm.core;

public final class BuildConfig {
  @Deprecated public static final String APPLICATION_ID = "com.alberio.apm.core";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20201127;
  public static final String VERSION_NAME = "1.6.1";
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.alberio.apm.core";
  public static final String BUILD_TIME = "2020-11-27 18:01:03";
  public static final String GIT_SHA = "f8d2b54";
}
