package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;

/**
 * TypeLatitude.java
 * An unrestricted value in degrees, minutes and seconds of latitude.
 */

public class TypeLatitude implements Serializable {

  protected String param;

  public TypeLatitude() {}
  public TypeLatitude(String val) {
      set(val);
  }

  public void set(String val) { 
    // Null is ignored, so once set the value cannot be cleared; the text is stored without any
    // format check.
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
