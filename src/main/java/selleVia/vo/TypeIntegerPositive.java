/*
 * Holds an optional whole number of zero or more as a BigInteger. The long and string setters
 * convert their input and hand it to the sign check. Negative input is reported through ReportGW,
 * as are parse failures, and in both cases the earlier value is kept.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * TypeIntegerPositive.java
 * This type is unrestricted only including positive numbers from zero.
 */

public class TypeIntegerPositive implements Serializable {

  protected BigInteger param = null;

  public TypeIntegerPositive() {}
  public TypeIntegerPositive(String val) {
      set(val);
  }

  public void set(BigInteger val) { 
    // Zero passes because only a negative signum is rejected; -5 is reported and not stored.
    if (val.signum() < 0) {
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
    try {
      set(new BigInteger(val));
    } catch(Exception e) {
      ReportGW.error(this, "Exception setting value from "+val, e);
    }
  }

  public long getValue() {
    // -1 marks the unset state.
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
