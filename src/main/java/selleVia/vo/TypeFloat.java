package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * TypeFloat.java
 * The type is not restricted.
 */

public class TypeFloat implements Serializable {

  protected BigDecimal param = null;
  private DecimalFormat twoDPFormatter = new DecimalFormat("0.00");

  public TypeFloat() {}
  public TypeFloat(String val) {
      set(val);
  }

  public void set(BigDecimal val) { 
    this.param = val;
  }

  public void set(float val) {
    // NaN and infinite floats cannot become a BigDecimal; the exception is reported and the value
    // stays unchanged. Other floats go through their shortest decimal string, so 0.1f is stored as
    // 0.1; whole values as before.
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
    // Unset reads as NaN.
    return (this.param==null)?Float.NaN:this.param.floatValue();
  }

  public String get() {
    return toString();
  }

  public void print() {
    ReportGW.message(this, toString());
  }

  public String toString() {
    // Two decimal places are always shown, so 2.5 prints as 2.50; unset prints as null.
    return (this.param==null)?null:twoDPFormatter.format(this.param.doubleValue());
  }

}
