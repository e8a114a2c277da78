// Stand-in for React Native's bridge, which cannot run here.
package com.facebook.react.bridge;

public class WritableNativeMap extends WritableMap {
}
