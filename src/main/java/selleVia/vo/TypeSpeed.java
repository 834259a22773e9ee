package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * TypeSpeed.java
 * The type is not restricted.
 */

public class TypeSpeed implements Serializable {

  protected BigDecimal param = null;
  private DecimalFormat twoDPFormatter = new DecimalFormat("0.00");

  public TypeSpeed() {}
  public TypeSpeed(String val) {
      set(val);
  }

  public void set(BigDecimal val) { 
    this.param = val;
  }

  public void set(float val) {
    // NaN and infinite floats throw and are reported without changing the value; other floats keep
    // their exact binary value, so 0.1f is not stored as 0.1.
    try {
      set(new BigDecimal(val));
    } catch(Exception e) {
      ReportGW.error(this, "Exception setting value from "+val, e);
    }
  }

  public void set(String val) {
    try {
      set(new BigDecimal(val));
    } catch(Exception e) {
      ReportGW.error(this, "Exception setting value from "+val, e);
    }
  }

  public float getValue() {
    // Unset reads as -1 here, not NaN as in TypeFloat.
    return (this.param==null)?-1:this.param.floatValue();
  }

  public String get() {
    return toString();
  }

  public void print() {
    ReportGW.message(this, toString());
  }

  public String toString() {
    // Two decimal places are always shown, so 250 prints as 250.00.
    return (this.param==null)?null:twoDPFormatter.format(this.param.doubleValue());
  }

}
