// Stand-in for React Native's bridge, which cannot run here.
package com.facebook.react.bridge;

public class WritableArray extends ReadableArray {
  public void pushMap(WritableMap map) {
    values.add(map);
  }
}
