// Stand-in for React Native's bridge, which cannot run here.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule;

public class ReactApplicationContext extends ContextWrapper {
  private final DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter;

  /** The host gives the Android context and the JS side's event emitter. */
  public ReactApplicationContext(Context base, DeviceEventManagerModule.RCTDeviceEventEmitter eventEmitter) {
    super(base);
    this.eventEmitter = eventEmitter;
  }

  public <T> T getJSModule(Class<T> moduleInterface) {
    return moduleInterface.cast(eventEmitter);
  }
}
