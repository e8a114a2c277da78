// Stand-in for the health devices themselves (no hardware here): the example and the tests switch a
// device of a catalogue peripheral on, with the records it will give or with a fault, and off.
package com.validic.mobile.ble;

import com.validic.mobile.record.Record;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class Devices {
  /** Per peripheral whose device is on: its records (a List) or its fault (a BluetoothError). */
  private static final Map<BluetoothPeripheral, Object> READINGS = new HashMap<>();

  public static void switchOn(BluetoothPeripheral peripheral, Record... records) {
    READINGS.put(peripheral, Arrays.asList(records));
    PassiveBluetoothManager.getInstance().deviceSwitchedOn(peripheral);
  }

  public static void switchOn(BluetoothPeripheral peripheral, BluetoothError fault) {
    READINGS.put(peripheral, fault);
    PassiveBluetoothManager.getInstance().deviceSwitchedOn(peripheral);
  }

  public static void switchOff(BluetoothPeripheral peripheral) {
    READINGS.remove(peripheral);
  }

  static Object reading(BluetoothPeripheral peripheral) {
    return READINGS.get(peripheral);
  }
}
