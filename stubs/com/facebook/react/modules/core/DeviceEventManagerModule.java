// Stand-in for React Native's bridge, which cannot run here.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
  /** The JS side's emitter: JS listeners subscribe by event name. */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
