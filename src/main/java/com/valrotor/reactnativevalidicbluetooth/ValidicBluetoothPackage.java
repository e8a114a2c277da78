package com.valrotor.reactnativevalidicbluetooth;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

/** The class an app adds to its React Native package list: it creates the ValidicBluetooth module. */
public class ValidicBluetoothPackage implements ReactPackage {
  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    return Collections.singletonList(new ValidicBluetoothModule(reactContext));
  }
}
