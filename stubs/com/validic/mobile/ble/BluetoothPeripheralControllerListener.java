// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.mobile.ble;

import com.validic.mobile.record.Record;

import java.util.List;

public interface BluetoothPeripheralControllerListener {
  void onPeripheralDiscovered(BluetoothPeripheralController instance, BluetoothPeripheral peripheral);

  boolean onSuccess(BluetoothPeripheralController instance, BluetoothPeripheral peripheral, List<Record> records);

  void onFail(BluetoothPeripheralController instance, BluetoothPeripheral peripheral, BluetoothError error);
}
