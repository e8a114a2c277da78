// Stand-in for React Native's bridge, which cannot run here.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

/** A JS object: holds its values in the order they were put and prints them readably. */
public abstract class WritableMap {
  private final Map<String, Object> values = new LinkedHashMap<>();

  public void putString(String key, String value) {
    values.put(key, value);
  }

  public void putInt(String key, int value) {
    values.put(key, value);
  }

  public void putBoolean(String key, boolean value) {
    values.put(key, value);
  }

  public void putDouble(String key, double value) {
    values.put(key, value);
  }

  public void putArray(String key, ReadableArray value) {
    values.put(key, value);
  }

  @Override
  public String toString() {
    return values.toString();
  }
}
