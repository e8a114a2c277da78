// Stand-in for React Native's bridge, which cannot run here.
package com.facebook.react.bridge;

import java.util.ArrayList;

/** A JS array: holds its values and prints them readably. */
public class ReadableArray {
  final ArrayList<Object> values = new ArrayList<>();

  public ArrayList<Object> toArrayList() {
    return new ArrayList<>(values);
  }

  @Override
  public String toString() {
    return values.toString();
  }
}
