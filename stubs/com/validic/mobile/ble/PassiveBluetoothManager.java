// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.mobile.ble;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.validic.mobile.NotificationParams;
import com.validic.mobile.Session;
import com.validic.mobile.ValidicMobile;
import com.validic.mobile.record.Record;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Scans in the background for devices of the passive peripherals and reads each one that is on. */
public class PassiveBluetoothManager {
  public interface BluetoothListener {
    void onBackgroundScanStart(Set<BluetoothPeripheral> peripherals);

    void onBackgroundScanStop();

    void onPeripheralDiscovered(BluetoothPeripheral peripheral);

    void onSuccess(BluetoothPeripheral peripheral, List<Record> records);

    void onFail(BluetoothPeripheral peripheral, BluetoothError error);
  }

  private static final PassiveBluetoothManager INSTANCE = new PassiveBluetoothManager();
  private static final String ACTION_STOP = "com.validic.mobile.ble.STOP_BLUETOOTH_SERVICE";

  private final BroadcastReceiver stopReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      setPassivePeripherals(null);
    }
  };
  private BluetoothListener listener;
  private NotificationParams notificationParams;
  private Set<BluetoothPeripheral> passivePeripherals = new HashSet<>();
  /** The context the stop receiver is registered on while scanning runs, else null. */
  private Context scanningContext;

  public static PassiveBluetoothManager getInstance() {
    return INSTANCE;
  }

  public void setBluetoothListener(BluetoothListener listener) {
    this.listener = listener;
  }

  public void setNotificationParams(NotificationParams notificationParams) {
    this.notificationParams = notificationParams;
  }

  /** Replaces the passive set: a non-empty set starts scanning for it, null or empty stops scanning. */
  public void setPassivePeripherals(Set<BluetoothPeripheral> peripherals) {
    passivePeripherals = peripherals == null ? new HashSet<>() : new HashSet<>(peripherals);
    if (passivePeripherals.isEmpty()) {
      stopScanning();
      return;
    }
    if (scanningContext == null) {
      startScanning();
    }
    listener.onBackgroundScanStart(passivePeripherals);
    for (BluetoothPeripheral peripheral : passivePeripherals) {
      deviceSwitchedOn(peripheral);
    }
  }

  private void startScanning() {
    scanningContext = ValidicMobile.getInstance().getContext();
    IntentFilter filter = new IntentFilter(ACTION_STOP);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      scanningContext.registerReceiver(stopReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      scanningContext.registerReceiver(stopReceiver, filter);
    }
    if (notificationParams != null) {
      notificationManager().notify(notificationParams.getId(), notificationParams.getNotification());
    }
  }

  private void stopScanning() {
    if (scanningContext != null) {
      scanningContext.unregisterReceiver(stopReceiver);
      if (notificationParams != null) {
        notificationManager().cancel(notificationParams.getId());
      }
      scanningContext = null;
    }
    listener.onBackgroundScanStop();
  }

  private NotificationManager notificationManager() {
    return (NotificationManager) scanningContext.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  /** Reads a device that is on when its peripheral is in the passive set, and submits its records. */
  @SuppressWarnings("unchecked")
  void deviceSwitchedOn(BluetoothPeripheral peripheral) {
    Object reading = Devices.reading(peripheral);
    if (reading == null || !passivePeripherals.contains(peripheral)) {
      return;
    }
    listener.onPeripheralDiscovered(peripheral);
    if (reading instanceof BluetoothError) {
      listener.onFail(peripheral, (BluetoothError) reading);
      return;
    }
    List<Record> records = (List<Record>) reading;
    listener.onSuccess(peripheral, records);
    for (Record record : records) {
      Session.getInstance().submitRecord(record);
    }
  }
}
