/*
 * Connects the Validic mobile SDK to React Native JavaScript through methods that start and end a
 * user session, list supported Bluetooth peripherals, pair one, and choose which peripherals are
 * read passively. Outcomes that arrive later come back through three listener objects, which turn
 * SDK callbacks into maps and pass them to sendEvent as named device events. The constructor
 * initializes the SDK and registers the session and passive-read listeners once, while the pairing
 * listener is handed over on each pairPeripheral call. startAndroidBackgroundNotification creates
 * a notification channel and gives the passive manager a notification built on that channel.
 */
package com.valrotor.reactnativevalidicbluetooth;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.validic.common.ValidicLog;
import com.validic.mobile.NotificationParams;
import com.validic.mobile.Session;
import com.validic.mobile.SessionListener;
import com.validic.mobile.User;
import com.validic.mobile.ValidicMobile;
import com.validic.mobile.ble.BluetoothError;
import com.validic.mobile.ble.BluetoothPeripheral;
import com.validic.mobile.ble.BluetoothPeripheralController;
import com.validic.mobile.ble.BluetoothPeripheralControllerListener;
import com.validic.mobile.ble.PassiveBluetoothManager;
import com.validic.mobile.record.Biometrics;
import com.validic.mobile.record.Record;
import com.validic.mobile.record.Weight;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ValidicBluetoothModule extends ReactContextBaseJavaModule {

  /**
   * Kept so that sendEvent can reach the JS event emitter and the SDK and notification code can
   * get the application context.
   */
  private final ReactApplicationContext reactContext;

  /**
   * JS code has to subscribe with these exact strings, so renaming one stops its events from
   * reaching any existing listener on that side.
   */
  private static final String EVENT_RECORD_SUBMITTED = "ValidicOnRecordSubmitted";
  private static final String EVENT_RECORD_SUBMIT_FAIL = "ValidicOnRecordSubmitFailed";
  private static final String EVENT_BLUETOOTH_PERIPHERAL_DID_PAIR = "ValidicOnBluetoothPeripheralDidPair";
  private static final String EVENT_BLUETOOTH_PERIPHERAL_DID_NOT_PAIR = "ValidicOnBluetoothPeripheralDidNotPair";
  private static final String EVENT_BLUETOOTH_PASSIVE_DID_READ = "ValidicBluetoothOnPassiveDidRead";
  private static final String EVENT_BLUETOOTH_PASSIVE_DID_FAIL = "ValidicBluetoothOnPassiveDidFail";

  private static final String NOTIFICATION_CHANNEL_NAME = "Passive Bluetooth Channel";
  /**
   * A fixed ID, so that each launch finds the channel it registered before, with the user's
   * settings for it, instead of adding another.
   */
  private static final String NOTIFICATION_CHANNEL_ID = "passive_bluetooth_channel";
  private static final int NOTIFICATION_ID = 1;

  /**
   * Emits through the RCTDeviceEventEmitter JS module, so every JS listener registered for
   * eventName receives params; all the listener objects below report to JS only through this
   * method.
   */
  public void sendEvent(String eventName, WritableMap params) {
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
  }

  /**
   * Replaced by each call of initValidic; pairPeripheral uses whichever instance is current.
   */
  private BluetoothPeripheralController controller;

  public ValidicBluetoothModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;

    // initValidic runs first so the SDK singleton is initialized with the application context
    // before its Session and PassiveBluetoothManager singletons are given listeners.
    initValidic();
    // SESSION_LISTENER and PASSIVE_READ_LISTENER are field initializers, which Java runs after
    // super() and before this body, so they are already non-null here even though they are
    // declared further down.
    Session.getInstance().setSessionListener(SESSION_LISTENER);
    PassiveBluetoothManager.getInstance().setBluetoothListener(PASSIVE_READ_LISTENER);
  }

  /**
   * JS finds this module under the returned name, so changing it breaks every JS call site.
   */
  @Override
  public String getName() {
    return "ValidicBluetooth";
  }

  /**
   * Also exposed to JS, so it can run again after construction; each call repeats SDK
   * initialization, turns on debug-level SDK logging and creates a new controller.
   */
  @ReactMethod
  public void initValidic() {
    ValidicMobile.getInstance().initialize(reactContext.getApplicationContext());
    ValidicLog.globalLoggingEnabled(true);
    ValidicLog.setLogLevel(Log.DEBUG);
    this.controller = new BluetoothPeripheralController();

    Log.d("VALIDIC", "I did the Validic init!");
  }

  /**
   * The User constructor takes name, userId and orgToken in that order, which differs from this
   * method's parameter order. The promise resolves with null as soon as startSessionWithUser
   * returns, and record submissions are reported later through SESSION_LISTENER events.
   */
  @ReactMethod
  public void startSession(String userId, String name, String orgToken, Promise promise) {
    Log.d("VALIDIC", "Starting Validic session");
    User user = new User(name, userId, orgToken);
    Session.getInstance().startSessionWithUser(user);
    promise.resolve(null);
  }

  /**
   * Takes no promise, so JS gets neither a result nor an error. The channel is created before the
   * notification that names it is built.
   */
  @ReactMethod
  public void startAndroidBackgroundNotification() {
    Log.d("VALIDIC", "Starting Validic background notification");
    createNotificationChannel(this.reactContext.getApplicationContext());
    PassiveBluetoothManager.getInstance().setNotificationParams(getNotificationParams(this.reactContext.getApplicationContext()));
  }

  @ReactMethod
  public void endSession(Promise promise) {
    Log.d("VALIDIC", "Ending Validic session");
    Session.getInstance().endSession();
    promise.resolve(null);
  }

  /**
   * Activity is judged only by whether the session has a user: a non-null getUser resolves with a
   * map like {isActive: true}.
   */
  @ReactMethod
  public void isSessionActive(Promise promise) {
    boolean sessionActive = (Session.getInstance().getUser() != null);
    WritableMap result = Arguments.createMap();
    result.putBoolean("isActive", sessionActive);

    promise.resolve(result);
  }

  /**
   * Resolves with one map per supported peripheral, or with an empty array if there are none. Any
   * exception raised while reading the peripherals rejects the promise instead.
   */
  @ReactMethod
  public void getSupportedPeripherals(Promise promise) {
    Log.d("VALIDIC", "Getting supported peripherals");

    try {
      WritableArray result = Arguments.createArray();

      for (BluetoothPeripheral peripheral : BluetoothPeripheral.getSupportedPeripherals()) {
        WritableMap peripheralMap = new WritableNativeMap();
        peripheralMap.putInt("peripheralID", peripheral.getPeripheralID());
        peripheralMap.putString("name", peripheral.getName());
        peripheralMap.putString("imageURL", peripheral.getImageUrl());
        peripheralMap.putString("instructions", peripheral.getInstruction());
        peripheralMap.putString("readingInstructions", peripheral.getReadingInstruction());
        peripheralMap.putString("pairingInstructions", peripheral.getPairingInstruction());
        peripheralMap.putBoolean("requiresPairing", peripheral.requiresPairing());

        result.pushMap(peripheralMap);
      }

      promise.resolve(result);
    } catch (Exception e) {
      promise.reject("Error getting supported peripherals", e);
    }
  }

  @ReactMethod
  public void pairPeripheral(Integer peripheralID, Promise promise) {
    // The boxed Integer is looked up as it stands. An unknown ID rejects with the code "Unknown
    // peripheral ID" before the controller is used.
    BluetoothPeripheral peripheral = BluetoothPeripheral.getPeripheralForID(peripheralID);
    if (peripheral == null) {
      promise.reject("Unknown peripheral ID", new IllegalArgumentException("No supported peripheral has ID " + peripheralID));
      return;
    }
    // The promise resolves once pairing has started. The pairing outcome reaches JS only
    // through the DidPair and DidNotPair events.
    controller.pairPeripheral(peripheral, PAIRING_LISTENER);
    promise.resolve(null);
  }

  @ReactMethod
  public void startPassiveReading(ReadableArray peripheralIDs, Promise promise) {
    try {
      Log.d("VALIDIC", "Starting passive bluetooth reading for peripheral IDs");
      Log.d("VALIDIC", peripheralIDs.toString());

      // JS numbers arrive as Doubles
      ArrayList<Object> platformPeripheralIDs = peripheralIDs.toArrayList();
      // Arrays.copyOf into Double[] throws ArrayStoreException if any element is not a Double, for
      // example a string ID, and the catch below then rejects the promise.
      Double[] items = Arrays.copyOf(platformPeripheralIDs.toArray(), platformPeripheralIDs.size(), Double[].class);
      Set<BluetoothPeripheral> set = new HashSet<>();

      for (Double item : items) {
        // intValue truncates, so 12.0 and 12.7 both become peripheral 12.
        int peripheralID = item.intValue();
        BluetoothPeripheral peripheral = BluetoothPeripheral.getPeripheralForID(peripheralID);
        set.add(peripheral);
      }

      // The whole set is passed in one call, built from exactly the IDs in this request.
      PassiveBluetoothManager.getInstance().setPassivePeripherals(set);

      promise.resolve(null);
    } catch (Exception e) {
      promise.reject("Error starting passive reading", e);
    }
  }

  @ReactMethod
  public void stopPassiveReading(Promise promise) {
    Log.d("VALIDIC", "Stopping passive bluetooth reading");

    // null is passed here instead of a set of peripherals, and the promise resolves right after.
    PassiveBluetoothManager.getInstance().setPassivePeripherals(null);
    promise.resolve(null);
  }

////////////////// Native Event Responses ///////////////////////
  private final SessionListener SESSION_LISTENER = new SessionListener() {

    @Override
    public void didSubmitRecord(Record record) {
      // Record successfully submitted

      WritableMap params = Arguments.createMap();
      // Only the record's toString text is sent under "result", so JS gets no structured fields
      // from a submitted record.
      params.putString("result", record.toString());

      sendEvent(EVENT_RECORD_SUBMITTED, params);
    }

    @Override
    public void didFailToSubmitRecord(Record record, Error error) {
      // Failed to submit record

      WritableMap params = Arguments.createMap();
      // Both keys carry the same error.toString() text.
      params.putString("error", error.toString());
      params.putString("errorCode", error.toString());

      sendEvent(EVENT_RECORD_SUBMIT_FAIL, params);
    }

  };

  /**
   * Passed to controller.pairPeripheral on every pairing. Its events include the peripheralID so
   * JS can match an outcome to the pairPeripheral call that started it.
   */
  private final BluetoothPeripheralControllerListener PAIRING_LISTENER = new BluetoothPeripheralControllerListener() {
    @Override
    public void onPeripheralDiscovered(BluetoothPeripheralController instance, BluetoothPeripheral peripheral) {
      Log.d("VALIDIC", "Peripheral discovered");
    }

    @Override
    public boolean onSuccess(BluetoothPeripheralController instance, BluetoothPeripheral peripheral, List<Record> list) {
      Log.d("VALIDIC", "Successfully paired");

      // Only the peripheral ID reaches JS; the records list passed to onSuccess is not forwarded.
      WritableMap params = Arguments.createMap();
      params.putInt("peripheralID", peripheral.getPeripheralID());

      sendEvent(EVENT_BLUETOOTH_PERIPHERAL_DID_PAIR, params);
      return false;
    }

    @Override
    public void onFail(BluetoothPeripheralController instance, BluetoothPeripheral peripheral, BluetoothError error) {
      Log.d("VALIDIC", "Failed to pair");
      Log.d("VALIDIC", error.getMessage());

      WritableMap params = Arguments.createMap();
      // The failure payload has the shape {peripheralID, error, errorCode}, with the message under
      // error and the error's toString text under errorCode.
      params.putInt("peripheralID", peripheral.getPeripheralID());
      params.putString("error", error.getMessage());
      params.putString("errorCode", error.toString());

      sendEvent(EVENT_BLUETOOTH_PERIPHERAL_DID_NOT_PAIR, params);
    }
  };

  /**
   * Only onSuccess and onFail emit events. The scan start, scan stop and discovery callbacks only
   * write to the log.
   */
  private final PassiveBluetoothManager.BluetoothListener PASSIVE_READ_LISTENER = new PassiveBluetoothManager.BluetoothListener() {
    @Override
    public void onBackgroundScanStart(Set<BluetoothPeripheral> set) {
      Log.d("VALDIC", "On background scan start");
    }

    @Override
    public void onBackgroundScanStop() {
      Log.d("VALDIC", "On background scan stop");
    }

    @Override
    public void onPeripheralDiscovered(BluetoothPeripheral bluetoothPeripheral) {
      Log.d("VALDIC", "Peripheral discovered");
    }

    @Override
    public void onSuccess(BluetoothPeripheral peripheral, List<Record> list) {
      Log.d("VALDIC", "Passive read success");
      Log.d("VALDIC", list.toString());

      WritableArray records = Arguments.createArray();

      // Build the records part of the result
      for (Record record : list) {
        // Only Weight and Biometrics records are mapped and any other record type is skipped, so
        // the event can be sent with an empty data array.
        if (record instanceof Weight) {
          Weight weightRecord = (Weight) record;
          WritableMap weightMap = new WritableNativeMap();
          // The SDK's numeric values are converted with doubleValue because the bridge map stores
          // doubles.
          weightMap.putDouble("weight", weightRecord.getWeight().doubleValue());
          // No time zone is set, so the timestamp is formatted in the device's default zone, and
          // the record's own utcOffset string is sent alongside it.
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          weightMap.putString("timestamp", sdf.format(weightRecord.getTimestamp()));
          weightMap.putString("utcOffset", weightRecord.getUtcOffset());
          records.pushMap(weightMap);
        } else if (record instanceof Biometrics) {
          Biometrics biometricsRecord = (Biometrics) record;
          WritableMap biometricsMap = new WritableNativeMap();
          // A biometrics entry carries systolic and diastolic values in place of weight, with the
          // same timestamp and utcOffset keys as a weight entry.
          biometricsMap.putDouble("systolic", biometricsRecord.getSystolic().doubleValue());
          biometricsMap.putDouble("diastolic", biometricsRecord.getDiastolic().doubleValue());
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
          biometricsMap.putString("timestamp", sdf.format(biometricsRecord.getTimestamp()));
          biometricsMap.putString("utcOffset", biometricsRecord.getUtcOffset());
          records.pushMap(biometricsMap);
        }
      }

      // Build the entire passive read result
      WritableMap resultsMap = new WritableNativeMap();
      // The event has the shape {peripheralID, data: [entries]}, with one entry per mapped record
      // in list order.
      resultsMap.putInt("peripheralID", peripheral.getPeripheralID());
      resultsMap.putArray("data", records);

      sendEvent(EVENT_BLUETOOTH_PASSIVE_DID_READ, resultsMap);
    }

    @Override
    public void onFail(BluetoothPeripheral peripheral, BluetoothError error) {
      Log.d("VALDIC", "Passive read failed");
      WritableMap params = Arguments.createMap();
      // Uses the same payload shape as a pairing failure, so JS can handle both failures with one
      // parser.
      params.putInt("peripheralID", peripheral.getPeripheralID());
      params.putString("error", error.getMessage());
      params.putString("errorCode", error.toString());

      sendEvent(EVENT_BLUETOOTH_PASSIVE_DID_FAIL, params);
    }
  };

///////////////// Notification Setup ///////////////////////////////
  static void createNotificationChannel(Context context) {
    // Notification channels exist only from API 26 (O). On older devices this method does nothing,
    // and NotificationCompat ignores the channel ID there.
    if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
      NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

      // Re-creating a channel with an ID that already exists does not add a duplicate, so repeated
      // calls are harmless.
      NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
      notificationManager.createNotificationChannel(notificationChannel);
    }
  }

  /**
   * Pairs the fixed NOTIFICATION_ID with a scanning notification that is built again on every
   * call.
   */
  static NotificationParams getNotificationParams(Context context) {
    Notification notification = getScanningNotification(context);
    return new NotificationParams(NOTIFICATION_ID, notification);
  }

  /**
   * FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent with this request code before
   * creating a new one. FLAG_IMMUTABLE stops the receiver from changing the intent, and apps
   * targeting API 31 or higher must set a mutability flag.
   */
  static Notification getScanningNotification(Context context) {
    // Broadcast that tells the Validic service to stop scanning
    PendingIntent stopPendingIntent = PendingIntent.getBroadcast(
      context,
      201,
      new Intent("com.validic.mobile.ble.STOP_BLUETOOTH_SERVICE"),
      PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
    );

    Resources res = context.getResources();

    // R is not imported, so it resolves to this package's R class. The channel ID passed here and
    // again to setChannelId must match the one createNotificationChannel registers, or on API 26
    // and above the notification has no channel to post to.
    NotificationCompat.Builder notification = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
      .addAction(
        R.drawable.ic_clear_tintable,
        res.getString(R.string.bluetooth_stop_service),
        stopPendingIntent
      )
      .setContentTitle(res.getString(R.string.bluetooth_notification_title))
      .setContentText(res.getString(R.string.bluetooth_notification_text))
      .setChannelId(NOTIFICATION_CHANNEL_ID)
      .setSmallIcon(R.mipmap.ic_launcher);

    return notification.build();
  }
}
