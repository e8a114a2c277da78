// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.common;

/** Keeps the SDK's logging switch and level. */
public class ValidicLog {
  static boolean enabled;
  static int level;

  public static void globalLoggingEnabled(boolean enabled) {
    ValidicLog.enabled = enabled;
  }

  public static void setLogLevel(int level) {
    ValidicLog.level = level;
  }
}
