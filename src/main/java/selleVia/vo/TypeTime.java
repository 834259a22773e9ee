/*
 * Holds a time as free text with no format check; set accepts null as well, so calling it with
 * null clears the stored value.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;

/**
 * TypeTime.java
 * An unrestricted string value.
 */

public class TypeTime implements Serializable {

  protected String data;

  public TypeTime() {}
  public TypeTime(String val) {
      set(val);
  }


  public void set(String val) {
    data = val;
  }

  public String get() {
    return data;
  }

  public void print() {
    ReportGW.message(this, toString());
  }

  public String toString() {
    return data;
  }
}
