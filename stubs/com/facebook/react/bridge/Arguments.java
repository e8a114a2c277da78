// Stand-in for React Native's bridge, which cannot run here.
package com.facebook.react.bridge;

import java.util.List;

public class Arguments {
  public static WritableMap createMap() {
    return new WritableNativeMap();
  }

  public static WritableArray createArray() {
    return new WritableArray();
  }

  /** A JS array holding these values, as the host passes it to a method. */
  public static WritableArray fromList(List<?> values) {
    WritableArray array = new WritableArray();
    array.values.addAll(values);
    return array;
  }
}
