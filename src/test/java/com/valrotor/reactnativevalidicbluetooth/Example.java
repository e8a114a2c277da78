package com.valrotor.reactnativevalidicbluetooth;

import android.app.Notification;
import android.app.NotificationManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.validic.mobile.ble.BluetoothError;
import com.validic.mobile.ble.BluetoothPeripheral;
import com.validic.mobile.ble.Devices;
import com.validic.mobile.record.Biometrics;
import com.validic.mobile.record.Weight;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Plays React Native's part: creates the module through its package with a JS side that prints
 * each event, calls each method JS can call and prints each promise result. Run it with
 * {@code mvn test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
  @Test
  public void run() {
    ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication(),
        (name, data) -> System.out.println("event " + name + " " + data));
    ValidicBluetoothModule module = (ValidicBluetoothModule) new ValidicBluetoothPackage().createNativeModules(context).get(0);
    Promise promise = new Promise() {
      @Override
      public void resolve(Object value) {
        System.out.println("resolved " + value);
      }

      @Override
      public void reject(String code, Throwable throwable) {
        System.out.println("rejected " + code + ": " + throwable);
      }
    };
    NotificationManager notifications = context.getSystemService(NotificationManager.class);

    module.initValidic();
    module.startSession("user-1", "Ada", "org-token", promise);
    module.isSessionActive(promise);
    module.getSupportedPeripherals(promise);

    // A blood-pressure monitor is on and pairs; no thermometer answers.
    Devices.switchOn(BluetoothPeripheral.getPeripheralForID(2), new Biometrics(new BigDecimal(120), new BigDecimal(80), new Date(), "+00:00"));
    module.pairPeripheral(2, promise);
    module.pairPeripheral(3, promise);

    // The monitor and the scale read when scanning starts; the thermometer comes on during it and fails.
    module.startAndroidBackgroundNotification();
    Devices.switchOn(BluetoothPeripheral.getPeripheralForID(1), new Weight(new BigDecimal("80.5"), new Date(), "+00:00"));
    module.startPassiveReading(Arguments.fromList(List.of(1.0, 2.0, 3.0)), promise);
    Devices.switchOn(BluetoothPeripheral.getPeripheralForID(3), new BluetoothError("Probe not ready"));
    Notification shown = notifications.getActiveNotifications()[0].getNotification();
    System.out.println("notification: " + shown.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
        + shown.extras.getCharSequence(Notification.EXTRA_TEXT) + " [" + shown.actions[0].title + "]");

    module.stopPassiveReading(promise);
    System.out.println("notifications after stop: " + notifications.getActiveNotifications().length);
    module.endSession(promise);
  }
}
