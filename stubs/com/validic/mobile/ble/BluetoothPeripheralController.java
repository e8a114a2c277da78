// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.mobile.ble;

import com.validic.mobile.record.Record;

import java.util.List;

public class BluetoothPeripheralController {
  /** Pairs with a device of this peripheral that is on; with none on, the pairing fails. */
  @SuppressWarnings("unchecked")
  public void pairPeripheral(BluetoothPeripheral peripheral, BluetoothPeripheralControllerListener listener) {
    Object reading = Devices.reading(peripheral);
    if (reading == null) {
      listener.onFail(this, peripheral, new BluetoothError("No device answered"));
      return;
    }
    listener.onPeripheralDiscovered(this, peripheral);
    if (reading instanceof BluetoothError) {
      listener.onFail(this, peripheral, (BluetoothError) reading);
    } else {
      listener.onSuccess(this, peripheral, (List<Record>) reading);
    }
  }
}
