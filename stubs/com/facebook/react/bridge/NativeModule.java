// Stand-in for React Native's bridge, which cannot run here.
package com.facebook.react.bridge;

public interface NativeModule {
  /** The name JavaScript reaches the module by. */
  String getName();
}
