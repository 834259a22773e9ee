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
    // NaN and infinite floats throw and are reported without changing the value; other floats go
    // through their shortest decimal string, so 0.1f is stored as 0.1; whole values as before.
    try {
      set(val == (long) val ? new BigDecimal(val) : new BigDecimal(Float.toString(val)));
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
