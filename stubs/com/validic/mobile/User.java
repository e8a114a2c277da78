// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.mobile;

public class User {
  private final String name;
  private final String userId;
  private final String orgToken;

  public User(String name, String userId, String orgToken) {
    this.name = name;
    this.userId = userId;
    this.orgToken = orgToken;
  }
}
