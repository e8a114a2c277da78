// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.mobile.record;

import java.math.BigDecimal;
import java.util.Date;

public class Weight extends Record {
  private final BigDecimal weight;

  public Weight(BigDecimal weight, Date timestamp, String utcOffset) {
    super(timestamp, utcOffset);
    this.weight = weight;
  }

  public BigDecimal getWeight() {
    return weight;
  }

  @Override
  String values() {
    return "weight=" + weight + ", ";
  }
}
