// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.mobile.ble;

import java.util.Arrays;
import java.util.List;

/** A kind of device the SDK supports; the catalogue below is made up. */
public class BluetoothPeripheral {
  private static final List<BluetoothPeripheral> SUPPORTED = Arrays.asList(
      new BluetoothPeripheral(1, "Example Scale", "Step on the scale.", "Stand still until it shows your weight.", "None needed.", false),
      new BluetoothPeripheral(2, "Example Blood Pressure Monitor", "Put the cuff on.", "Press start and keep still.", "Hold the Bluetooth button.", true),
      new BluetoothPeripheral(3, "Example Thermometer", "Put it under your tongue.", "Wait for the beep.", "Hold the button until P shows.", true));

  private final int peripheralID;
  private final String name;
  private final String instruction;
  private final String readingInstruction;
  private final String pairingInstruction;
  private final boolean requiresPairing;

  private BluetoothPeripheral(int peripheralID, String name, String instruction, String readingInstruction, String pairingInstruction, boolean requiresPairing) {
    this.peripheralID = peripheralID;
    this.name = name;
    this.instruction = instruction;
    this.readingInstruction = readingInstruction;
    this.pairingInstruction = pairingInstruction;
    this.requiresPairing = requiresPairing;
  }

  public static List<BluetoothPeripheral> getSupportedPeripherals() {
    return SUPPORTED;
  }

  /** The supported peripheral with this ID, or null. */
  public static BluetoothPeripheral getPeripheralForID(int peripheralID) {
    for (BluetoothPeripheral peripheral : SUPPORTED) {
      if (peripheral.peripheralID == peripheralID) {
        return peripheral;
      }
    }
    return null;
  }

  public int getPeripheralID() {
    return peripheralID;
  }

  public String getName() {
    return name;
  }

  public String getImageUrl() {
    return "https://example.com/peripherals/" + peripheralID + ".png";
  }

  public String getInstruction() {
    return instruction;
  }

  public String getReadingInstruction() {
    return readingInstruction;
  }

  public String getPairingInstruction() {
    return pairingInstruction;
  }

  public boolean requiresPairing() {
    return requiresPairing;
  }
}
