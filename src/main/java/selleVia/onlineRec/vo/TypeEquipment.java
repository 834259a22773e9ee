/*
 * Stores an equipped flag as a boolean, false by default, and converts it to and from the two
 * words EQUIPPED and NON_EQUIPPED.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;

/**
 * used to know if the exercise gate are equipped
 * values: EQUIPPED or NON_EQUIPPED
 */


public class TypeEquipment implements Serializable {

  protected boolean param = false;

  public TypeEquipment(String p) {
    set(p);
  }

  public void set(String p) {
    if (p==null) return;
    // Matching is exact and case-sensitive, so any other string, such as "equipped", leaves the
    // flag unchanged.
    if (p.compareTo("EQUIPPED")==0) param=true;
    if (p.compareTo("NON_EQUIPPED")==0) param=false;
  }
  public void set(boolean p) {
    param=p;
  }

  public String get() {
    if (param==false) return "NON_EQUIPPED";
    return "EQUIPPED";
  }

  public void print() { GenericLogInfo.giveInstance().print(toString()); }

  public String toString() {
    return(get());
  }

}
