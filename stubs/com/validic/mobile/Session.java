// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.mobile;

import com.validic.mobile.record.Record;

/** Holds the user from startSessionWithUser until endSession; records are submitted for that user. */
public class Session {
  private static final Session INSTANCE = new Session();
  private User user;
  private SessionListener listener;

  public static Session getInstance() {
    return INSTANCE;
  }

  public void startSessionWithUser(User user) {
    this.user = user;
  }

  public void endSession() {
    user = null;
  }

  public User getUser() {
    return user;
  }

  public void setSessionListener(SessionListener listener) {
    this.listener = listener;
  }

  /** Stand-in for the upload to the maker's cloud: it takes the record only for a session's user. */
  public void submitRecord(Record record) {
    if (user == null) {
      listener.didFailToSubmitRecord(record, new Error("No session: records are submitted only for a session's user"));
    } else {
      listener.didSubmitRecord(record);
    }
  }
}
