/*
 * Holds free text. Null input to set or the constructor is ignored, so get and toString return
 * null only until the first non-null value is stored.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;

/**
 * TypeString.java
 * An unrestricted string value.
 */

public class TypeString implements Serializable {

  protected String param;

  public TypeString() {}

  public TypeString(String val) {
      set(val);
  }

  public void set(String val) { 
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
