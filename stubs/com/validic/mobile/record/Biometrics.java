// Stand-in for the health-device SDK, which cannot be had here.
package com.validic.mobile.record;

import java.math.BigDecimal;
import java.util.Date;

public class Biometrics extends Record {
  private final BigDecimal systolic;
  private final BigDecimal diastolic;

  public Biometrics(BigDecimal systolic, BigDecimal diastolic, Date timestamp, String utcOffset) {
    super(timestamp, utcOffset);
    this.systolic = systolic;
    this.diastolic = diastolic;
  }

  public BigDecimal getSystolic() {
    return systolic;
  }

  public BigDecimal getDiastolic() {
    return diastolic;
  }

  @Override
  String values() {
    return "systolic=" + systolic + ", diastolic=" + diastolic + ", ";
  }
}
