package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;

/**
 * TypeTimePrecise.java
 * An unrestricted string value which more precisely represents the time of the plot than the TIME string.
 */

public class TypeTimePrecise implements Serializable {

  protected String data;

  public TypeTimePrecise() {}
  public TypeTimePrecise(String val) {
      set(val);
  }


  public void set(String val) {
    // Unlike most other string types, null is stored here and clears the value; the text is not
    // checked.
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
