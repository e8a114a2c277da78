// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.mobile;

import com.validic.mobile.record.Record;

/** Hears how each record submitted through the session fared. */
public interface SessionListener {
  void didSubmitRecord(Record record);

  void didFailToSubmitRecord(Record record, Error error);
}
