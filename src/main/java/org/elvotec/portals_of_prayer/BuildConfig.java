package org.elvotec.portals_of_prayer;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "org.elvotec.portals_of_prayer";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 67;
  public static final String VERSION_NAME = "2.3.2";
  public static final boolean ANALYTICS_ENABLED = true;
  public static final String SERVER_HOST = "https://server.example";
}
