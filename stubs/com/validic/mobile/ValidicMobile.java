// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.mobile;

import android.content.Context;

public class ValidicMobile {
  private static final ValidicMobile INSTANCE = new ValidicMobile();
  private Context context;

  public static ValidicMobile getInstance() {
    return INSTANCE;
  }

  /** Keeps the application context for the rest of the SDK. */
  public void initialize(Context context) {
    this.context = context;
  }

  public Context getContext() {
    return context;
  }
}
