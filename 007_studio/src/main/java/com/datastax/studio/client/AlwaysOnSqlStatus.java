/*
 * Maps the integer status codes 0 to 4 to named constants and back, through a lookup table filled
 * once when the class loads.
 */
package com.datastax.studio.client;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum AlwaysOnSqlStatus {
  UNAVAILABLE(0),
  RUNNING(1),
  STOPPED_AUTO_RESTART(2),
  STOPPED_MANUAL_RESTART(3),
  STARTING(4),
  ;

  private final int status;

  AlwaysOnSqlStatus(int status) {
    this.status = status;
  }

  public int status() {
    return status;
  }

  public static AlwaysOnSqlStatus fromStatus(final int status) {
    // Returns null for any code with no constant, for example 5 or -1.
    return statusMap.get(status);
  }

  private static Map<Integer, AlwaysOnSqlStatus> statusMap = new HashMap<>();

  static {
    // Enum constants are created before this block runs, so the constructor cannot use statusMap.
    EnumSet.allOf(AlwaysOnSqlStatus.class).forEach(o -> statusMap.put(o.status(), o));
  }

  @Override
  public String toString() {
    return name().toLowerCase();
  }
}
