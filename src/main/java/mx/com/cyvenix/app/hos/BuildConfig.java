package mx.com.cyvenix.app.hos;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "mx.com.cyvenix.app.hos";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4958;
  public static final String VERSION_NAME = "11.43.96";
}
