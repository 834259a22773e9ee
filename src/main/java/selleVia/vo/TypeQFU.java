/*
 * Holds an optional whole number from 0 to 35 as a BigInteger, converting long and string input
 * and passing it to the range check. Rejected or unparsable input is reported through ReportGW and
 * the earlier value is kept.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;
import java.math.BigInteger;
import java.text.DecimalFormat;

/**
 * TypeQFU.java
 * This type is restricted to values 0 to 35 inclusive.
 */

public class TypeQFU implements Serializable {

  protected BigInteger param = null;
  /**
   * The pattern "#00" pads output to at least two digits, so 7 prints as "07" and 35 as "35".
   */
  DecimalFormat nnFormatter = new DecimalFormat("#00");

  public TypeQFU() {}
  public TypeQFU(String val) {
      set(val);
  }

  public void set(BigInteger val) { 
    if ((val.intValue() < 0) || (val.intValue() > 35)) {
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
    // -1 marks the unset state; toString returns null in that case instead.
    return (this.param==null)?-1:this.param.longValue();
  }

  public String get() {
    return toString();
  }

  public void print() {
    ReportGW.message(this, toString());
  }

  public String toString() {
    return (this.param==null)?null:nnFormatter.format(this.param.intValue());
  }

}
