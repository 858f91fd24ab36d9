/**
 * Automatically generated file. DO NOT MODIFY
 */
package cn.pritanor.android.action;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "cn.pritanor.android.action";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 180;
  public static final String VERSION_NAME = "2.8.42";
}
