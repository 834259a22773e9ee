package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * TypeGlideAngle.java
 * This type is restricted to the values 0 to 59 inclusive.
 */

public class TypeGlideAngle implements Serializable {

  protected BigDecimal param = null;

  public TypeGlideAngle() {}
  public TypeGlideAngle(String val) {
      set(val);
  }

  public void set(BigDecimal val) { 
    // The upper check uses the integer part only, so 59.9 is accepted and 60 is rejected. Rejected
    // values are reported and the previous value is kept.
    if ((val.signum() < 0) || (val.intValue() > 59)) {
      ReportGW.error(this, "Parameter out of range: " + val.intValue());
    } else {
        this.param = val;
    }
  }

  public void set(float val) {
    // NaN and infinite floats throw here and are reported without changing the value. Other floats
    // go through their shortest decimal string, so 2.1f is stored as 2.1; whole values as before.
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
    // Unset reads as -1.
    return (this.param==null)?-1:this.param.floatValue();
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
