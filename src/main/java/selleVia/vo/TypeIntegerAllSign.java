/*
 * Holds an optional signed whole number of any size as a BigInteger, filled from a BigInteger, a
 * long or a decimal string. If the string setter cannot parse its input, the exception is caught
 * and reported through ReportGW and the earlier value is kept.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * TypeIntegerAllSign.java
 * The type is not restricted.
 */

public class TypeIntegerAllSign implements Serializable {

  protected BigInteger param = null;

  public TypeIntegerAllSign() {}
  public TypeIntegerAllSign(String val) {
      set(val);
  }

  /**
   * Passing null clears the value, so getValue returns 0 and toString returns null again.
   */
  public void set(BigInteger val) { 
    this.param = val;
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
    // An unset value reads as 0, the same as a stored zero; toString tells the two apart by
    // returning null.
    return (this.param==null)?0:this.param.longValue();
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
