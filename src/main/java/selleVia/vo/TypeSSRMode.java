package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;

/**
 * TypeSSRMode.java
 * An unrestricted value describing the 1 or 2 digit octal Mode A/C/S LOP pre-assigned to this aircraft.
 * Mode A/C/S LOP codes are normally written as 1 or 2 digit octal value and the LOP shall be written as 2 consecutive digits. If the LOP is written as single digit there shall be a leading zero in front of it.
 */

public class TypeSSRMode implements Serializable {

  protected String param;

  public TypeSSRMode() {}
  public TypeSSRMode(String val) {
      set(val);
  }

  public void set(String val) { 
    // Null is ignored. The text is kept as given, so a single-digit value must already carry its
    // leading zero, such as 05.
    if (val!=null) {
      this.param = val;
    }
  }

  public String get() {
    return param;
  }

  public void print() {
    ReportGW.message(this, toString());
  }

  public String toString() {
    return param;
  }

}
