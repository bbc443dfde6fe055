/* Template: the build fills the @...@ values from pom.xml into target/generated-sources/buildconfig. */
package com.jalberix.wialon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "@APPLICATION_ID@";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "@FLAVOR@";
  public static final int VERSION_CODE = @VERSION_CODE@;
  public static final String VERSION_NAME = "@VERSION_NAME@";
  public static final String VIDEO_API_URL = "@VIDEO_API_URL@";
  public static final String NAVIGATION_MENU_SETTINGS = "@NAVIGATION_MENU_SETTINGS@";
  public static final String CUSTOM_MENU_ITEM = null;
}
