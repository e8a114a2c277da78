// Stand-in for React Native's bridge, which cannot run here.
package com.facebook.react.bridge;

/** The JS side's promise for one call; the host implements it. */
public interface Promise {
  void resolve(Object value);

  void reject(String code, Throwable throwable);
}
