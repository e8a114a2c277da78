/*
 * Drives the ValidicBluetooth module the way the React Native host would. Before each test the
 * module is built through its package, with an emitter that records every event as "name data" in
 * events and a promise that records each resolved value, or "rejected: code", in results. The
 * tests call the module's JS methods, switch devices on and off through Devices, and compare the
 * recorded strings. Session, PassiveBluetoothManager and Devices keep their state in static
 * instances, so the @After step stops scanning, ends the session and switches every device off
 * before the next test.
 */
package com.valrotor.reactnativevalidicbluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Looper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableArray;
import com.validic.mobile.ValidicMobile;
import com.validic.mobile.ble.BluetoothError;
import com.validic.mobile.ble.BluetoothPeripheral;
import com.validic.mobile.ble.Devices;
import com.validic.mobile.record.Biometrics;
import com.validic.mobile.record.Record;
import com.validic.mobile.record.Weight;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ValidicBluetoothModuleTest {
  /**
   * getPeripheralForID gives the catalogue's scale, blood-pressure monitor and thermometer for IDs
   * 1 to 3, and null for any other ID, such as the 9 used in the pairing test.
   */
  private static final BluetoothPeripheral SCALE = BluetoothPeripheral.getPeripheralForID(1);
  private static final BluetoothPeripheral MONITOR = BluetoothPeripheral.getPeripheralForID(2);
  private static final BluetoothPeripheral THERMOMETER = BluetoothPeripheral.getPeripheralForID(3);
  private static final String DID_READ = "ValidicBluetoothOnPassiveDidRead";
  /**
   * Its timestamp is Date(0), so Record.toString prints timestamp=0 in the expected
   * submitted-record event.
   */
  private static final Weight WEIGHT = new Weight(new BigDecimal("80.5"), new Date(0), "+00:00");

  /**
   * Each entry is the event name, a space, then the data's toString; events(name) splits them
   * apart again.
   */
  private final List<String> events = new ArrayList<>();
  private final List<Object> results = new ArrayList<>();
  /**
   * One promise serves every call, so results shows the order of all resolutions, with null for
   * calls that resolve nothing.
   */
  private final Promise promise = new Promise() {
    @Override
    public void resolve(Object value) {
      results.add(value);
    }

    @Override
    public void reject(String code, Throwable throwable) {
      results.add("rejected: " + code);
    }
  };
  private ReactApplicationContext context;
  private ValidicBluetoothModule module;

  @Before
  public void createModuleThroughPackage() {
    // The lambda is the JS event emitter; getJSModule hands this same object back to the module.
    context = new ReactApplicationContext(RuntimeEnvironment.getApplication(), (name, data) -> events.add(name + " " + data));
    module = (ValidicBluetoothModule) new ValidicBluetoothPackage().createNativeModules(context).get(0);
  }

  @After
  public void stopEverything() {
    // These calls add to results after the assertions have run, so they cannot change what a test
    // checks.
    module.stopPassiveReading(promise);
    module.endSession(promise);
    // Devices keeps a static map, so a device left on here would be read when the next test starts
    // passive reading.
    Devices.switchOff(SCALE);
    Devices.switchOff(MONITOR);
    Devices.switchOff(THERMOMETER);
  }

  /** The data of each event with this name, in the order they came. */
  private List<String> events(String name) {
    // The match needs the trailing space, so a name does not also match a longer name that starts
    // with it. For example, "X {a=1}" with name "X" gives "{a=1}".
    return events.stream().filter(e -> e.startsWith(name + " ")).map(e -> e.substring(name.length() + 1)).collect(Collectors.toList());
  }

  @Test
  public void packageRegistersOneModuleThatAnswersJs() {
    List<NativeModule> modules = new ValidicBluetoothPackage().createNativeModules(context);

    assertEquals(1, modules.size());
    assertEquals("ValidicBluetooth", modules.get(0).getName());
    // No initValidic call is made here, so the test expects creating the module to give the
    // application context to ValidicMobile.
    assertSame(RuntimeEnvironment.getApplication(), ValidicMobile.getInstance().getContext());
    ((ValidicBluetoothModule) modules.get(0)).isSessionActive(promise);
    // This is false because no session was started, and @After ends any session left by an earlier
    // test.
    assertEquals("[{isActive=false}]", results.toString());
  }

  @Test
  public void sessionIsActiveExactlyWhileStarted() {
    module.startSession("user-1", "Ada", "org-token", promise);
    module.isSessionActive(promise);
    module.endSession(promise);
    module.isSessionActive(promise);

    // startSession and endSession each resolve null, which is why the results alternate.
    assertEquals("[null, {isActive=true}, null, {isActive=false}]", results.toString());
  }

  @Test
  public void supportedPeripheralsGiveOneMapEach() {
    module.getSupportedPeripherals(promise);

    // The first result is a ReadableArray of maps, and toArrayList copies its values.
    List<Object> peripherals = ((ReadableArray) results.get(0)).toArrayList();
    assertEquals(BluetoothPeripheral.getSupportedPeripherals().size(), peripherals.size());
    // WritableMap keeps keys in insertion order, so the expected text also fixes the order in
    // which the module puts them. The imageURL comes from getImageUrl for ID 1.
    assertEquals("{peripheralID=1, name=Example Scale, imageURL=https://example.com/peripherals/1.png, instructions=Step on the scale., "
        + "readingInstructions=Stand still until it shows your weight., pairingInstructions=None needed., requiresPairing=false}",
        peripherals.get(0).toString());
  }

  @Test
  public void pairingReportsWhetherADeviceAnswered() {
    // When switchOn is given no records it stores an empty list, so pairing calls
    // onPeripheralDiscovered and then onSuccess.
    Devices.switchOn(MONITOR);
    module.pairPeripheral(2, promise);
    // switchOff removes the map entry, so the next pairing fails with "No device answered".
    Devices.switchOff(MONITOR);
    module.pairPeripheral(2, promise);
    // ID 9 is not in the catalogue, so the promise is rejected and no event is emitted.
    module.pairPeripheral(9, promise);

    assertEquals(List.of("ValidicOnBluetoothPeripheralDidPair {peripheralID=2}",
        "ValidicOnBluetoothPeripheralDidNotPair {peripheralID=2, error=No device answered, errorCode=com.validic.mobile.ble.BluetoothError: No device answered}"),
        events);
    // Both pairings resolve null whether or not a device answered. A failure is reported only
    // through the DidNotPair event.
    assertEquals("[null, null, rejected: Unknown peripheral ID]", results.toString());
  }

  @Test
  public void passiveReadingSendsReadingsAndFaultsUntilStopped() throws Exception {
    // This is parsed in the default time zone. The expected event repeats this text, so the test
    // expects the module to format timestamps back with the same pattern and zone.
    Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2026-12-18 08:30:00");
    // Nothing is read yet because the passive set is empty. The expected data lists only the
    // weight, so the plain Record is expected to be left out.
    Devices.switchOn(SCALE, new Weight(new BigDecimal("80.5"), time, "+01:00"), new Record(time, "+01:00"));

    // JS numbers arrive as doubles. Starting reads the scale that is already on, while the monitor
    // and thermometer are not on yet.
    module.startPassiveReading(Arguments.fromList(List.of(1.0, 2.0, 3.0)), promise);
    // A device switched on while its peripheral is in the passive set is read at once. The
    // expected event shows systolic 120 as 120.0.
    Devices.switchOn(MONITOR, new Biometrics(new BigDecimal(120), new BigDecimal(80), time, "+01:00"));
    Devices.switchOn(THERMOMETER, new BluetoothError("Probe not ready"));
    module.stopPassiveReading(promise);
    // After the stop the passive set is empty, so this switch-on produces no event.
    Devices.switchOn(SCALE);

    assertEquals(List.of("{peripheralID=1, data=[{weight=80.5, timestamp=2026-12-18 08:30:00, utcOffset=+01:00}]}",
        "{peripheralID=2, data=[{systolic=120.0, diastolic=80.0, timestamp=2026-12-18 08:30:00, utcOffset=+01:00}]}"),
        events(DID_READ));
    assertEquals(List.of("{peripheralID=3, error=Probe not ready, errorCode=com.validic.mobile.ble.BluetoothError: Probe not ready}"),
        events("ValidicBluetoothOnPassiveDidFail"));
    assertEquals("[null, null]", results.toString());
  }

  @Test
  public void passiveSetTakesWholeNumbersOnceAndReplacesTheLastSet() {
    Devices.switchOn(SCALE);

    // Only one read event is expected, so the test expects 1.9 to count as peripheral 1, and the
    // set to hold it once alongside 1.0.
    module.startPassiveReading(Arguments.fromList(List.of(1.9, 1.0)), promise);
    // A string element makes the call reject with "Error starting passive reading".
    module.startPassiveReading(Arguments.fromList(List.of("1")), promise);
    // This replaces the set with the monitor alone, so switching the scale on afterwards gives no
    // event.
    module.startPassiveReading(Arguments.fromList(List.of(2.0)), promise);
    Devices.switchOn(SCALE);

    assertEquals(List.of("{peripheralID=1, data=[]}"), events(DID_READ));
    assertEquals("[null, rejected: Error starting passive reading, null]", results.toString());
  }

  @Test
  public void recordsReadAreSubmittedOnlyWithinASession() {
    // Submission succeeds only while Session holds a user.
    module.startSession("user-1", "Ada", "org-token", promise);
    Devices.switchOn(SCALE, WEIGHT);
    module.startPassiveReading(Arguments.fromList(List.of(1.0)), promise);
    // Scanning keeps running after endSession. Switching the scale on reads it again, and its
    // record then fails to submit because there is no user.
    module.endSession(promise);
    Devices.switchOn(SCALE, WEIGHT);

    assertEquals(List.of("{result=Weight{weight=80.5, timestamp=0, utcOffset=+00:00}}"), events("ValidicOnRecordSubmitted"));
    String why = "java.lang.Error: No session: records are submitted only for a session's user";
    // Both error and errorCode are expected to be the Error's toString, which is its class name
    // and then its message.
    assertEquals(List.of("{error=" + why + ", errorCode=" + why + "}"), events("ValidicOnRecordSubmitFailed"));
  }

  @Test
  public void notificationShowsWhileScanningAndItsStopActionEndsScanning() throws Exception {
    NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    // The channel is created here, but the notification is posted only when scanning starts, under
    // id 1.
    module.startAndroidBackgroundNotification();
    NotificationChannel channel = manager.getNotificationChannels().get(0);
    assertEquals("Passive Bluetooth Channel", channel.getName());
    assertNull(shadowOf(manager).getNotification(1));

    module.startPassiveReading(Arguments.fromList(List.of(1.0)), promise);
    Notification shown = shadowOf(manager).getNotification(1);
    assertEquals(channel.getId(), shown.getChannelId());
    assertEquals("Looking for your devices", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    assertEquals("Readings from your Bluetooth devices are taken in the background.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    assertEquals("Stop", shown.actions[0].title.toString());
    // The shadow reports whether the PendingIntent was made with FLAG_IMMUTABLE.
    assertTrue(shadowOf(shown.actions[0].actionIntent).isImmutable());

    // The test expects this action to send the stop broadcast. The receiver runs only once the
    // main looper is idled; it empties the passive set, which cancels the notification.
    shown.actions[0].actionIntent.send();
    shadowOf(Looper.getMainLooper()).idle();
    Devices.switchOn(SCALE);

    assertNull(shadowOf(manager).getNotification(1));
    assertEquals(List.of(), events(DID_READ));
  }
}
