package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;

/**
 * TypeYesNo.java
 * The value is stored as a boolean but can be set using keywords.
 * This may be set to EQUIPPED, TRUE, YES, DISPLAY_NEEDED for YES and NON_EQUIPPED, FALSE, NO, and DISPLAY_NOT_NEEDED for NO.
 * Until a value has been set, it is written out as an empty string.
 */

public class TypeYesNo implements Serializable {

  protected boolean param;
  private boolean paramSet = false;

  public TypeYesNo() {}
  public TypeYesNo(String val) {
      set(val);
  }

  public void set(String val) {
      if (val != null) {
          // EQUIPPED and NON_EQUIPPED must match case exactly; the other keywords match in any
          // case. Null is ignored and changes nothing.
          if ((val.equals("EQUIPPED")) ||
                  (val.equalsIgnoreCase("TRUE")) ||
                  (val.equalsIgnoreCase("YES")) ||
                  (val.equalsIgnoreCase("DISPLAY_NEEDED"))) {
              this.param = true;
              this.paramSet = true;
          } else if ((val.equals("NON_EQUIPPED")) ||
                  (val.equalsIgnoreCase("FALSE")) ||
                  (val.equalsIgnoreCase("NO")) ||
                  (val.equalsIgnoreCase("DISPLAY_NOT_NEEDED"))) {
              this.param = false;
              this.paramSet = true;
          } else {
              // An unknown word is reported and sets NO without marking the value as set, so it
              // prints empty if never set and NO if it was.
              ReportGW.error(this, "Invalid value: " + val);
              this.param = false;
          }
      }
  }

  public void set(boolean val) { 
    this.param = val;
    this.paramSet = true;
  }

  public String get() {
    return toString();
  }

  public void print() {
    ReportGW.message(this, toString());
  }

  public String toString() {
    // Unset prints as an empty string, not null as the numeric types do.
    return (this.paramSet)?(this.param?"YES":"NO"):"";
  }

}
