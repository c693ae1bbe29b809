package com.ml.yunmonitord;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.enz.weilixin";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zWeilixin";
  public static final int VERSION_CODE = 10081;
  public static final String VERSION_NAME = "1.0.81";
  public static final String BUILD_COUNTRY = "CHINA";
}
