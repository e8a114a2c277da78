package com.valrotor.nudge;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.healthliteracypartners.tapwellnesscoaching";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 4410;
  public static final String VERSION_NAME = "1.1.0";
}
