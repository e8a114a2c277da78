// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.mobile.ble;

/** Why a device gave no reading; its text form names the class before the message. */
public class BluetoothError extends Exception {
  public BluetoothError(String message) {
    super(message);
  }
}
