package com.datastax.studio.util;

/**
 * The user whose data the current request works on. The server has no logins: every request works
 * on the data of the one local user.
 */
public final class SessionContextProvider {
  private static final String DEFAULT_USER = "default";

  private SessionContextProvider() {
  }

  public static String getCurrentUser() {
    return DEFAULT_USER;
  }
}
