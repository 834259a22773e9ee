package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;

/**
 * TypeSSRCode.java
 * An unrestricted value describing the 4 digit octal Mode A/C code pre-assigned to this aircraft.
 * Mode A/C codes are normally written as 4 digit octal values and the ERS SSR Code shall be written as 4 consecutive digits.
 */

public class TypeSSRCode implements Serializable {

  protected String param;

  public TypeSSRCode() {}
  public TypeSSRCode(String val) {
      set(val);
  }

  public void set(String val) { 
    // Null is ignored. The text is kept as given: four octal digits are not checked, and a shorter
    // code is not padded.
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
