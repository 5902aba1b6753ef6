package com.datastax.studio.util;

/**
 * The version of this server: the Implementation-Version of its jar's manifest, null when it
 * runs from classes.
 */
public final class StudioVersionUtil {
  private StudioVersionUtil() {
  }

  public static String getStudioVersion() {
    return StudioVersionUtil.class.getPackage().getImplementationVersion();
  }
}
