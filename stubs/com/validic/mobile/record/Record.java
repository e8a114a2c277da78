// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.mobile.record;

import java.util.Date;

/** A reading taken by a device; Weight and Biometrics are the kinds with their own values. */
public class Record {
  private final Date timestamp;
  private final String utcOffset;

  public Record(Date timestamp, String utcOffset) {
    this.timestamp = timestamp;
    this.utcOffset = utcOffset;
  }

  public Date getTimestamp() {
    return timestamp;
  }

  public String getUtcOffset() {
    return utcOffset;
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "{" + values() + "timestamp=" + timestamp.getTime() + ", utcOffset=" + utcOffset + "}";
  }

  String values() {
    return "";
  }
}
