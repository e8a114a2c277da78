// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.mobile;

import android.app.Notification;

/** The notification shown under its id while passive scanning runs. */
public class NotificationParams {
  private final int id;
  private final Notification notification;

  public NotificationParams(int id, Notification notification) {
    this.id = id;
    this.notification = notification;
  }

  public int getId() {
    return id;
  }

  public Notification getNotification() {
    return notification;
  }
}
