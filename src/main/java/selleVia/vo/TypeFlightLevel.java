/*
 * Holds an optional whole number that must lie from 0 to 999. Long and string input is turned into
 * a BigInteger and passed to the range-checked setter. Rejected or unparsable input is reported
 * through ReportGW and leaves the earlier value in place. An unset value reads as -1 from getValue
 * and null from get and toString.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * TypeFlightLevel.java
 * This type is restricted to the values 0 to 999 inclusive.
 */

public class TypeFlightLevel implements Serializable {

  protected BigInteger param = null;

  public TypeFlightLevel() {}
  public TypeFlightLevel(String val) {
      set(val);
  }

  public void set(BigInteger val) { 
    // For example, 1000 fails the upper check and is reported, while 0 and 999 are stored.
    if ((val.intValue() < 0) || (val.intValue() > 999)) {
      ReportGW.error(this, "Parameter out of range: " + val.intValue());
    } else {
        this.param = val;
    }
  }

  public void set(long val) {
    try {
      set(BigInteger.valueOf(val));
    } catch(Exception e) {
      ReportGW.error(this, "Exception setting value from "+val, e);
    }
  }

  public void set(String val) {
    // A string such as "abc" throws NumberFormatException here, which is caught and reported.
    try {
      set(new BigInteger(val));
    } catch(Exception e) {
      ReportGW.error(this, "Exception setting value from "+val, e);
    }
  }

  public long getValue() {
    return (this.param==null)?-1:this.param.longValue();
  }

  public String get() {
    return toString();
  }

  public void print() {
    ReportGW.message(this, toString());
  }

  public String toString() {
    return (this.param==null)?null:this.param.toString();
  }

}
