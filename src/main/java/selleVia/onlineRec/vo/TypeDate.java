package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;

/**
 * A combination of year, month and day in a given format.
 * format YYYY/MM/DD
 */


public class TypeDate implements Serializable {

  protected String format="YYYY/MM/DD";
  protected String data="null";

  public TypeDate(String p) {set(p);}

  /**
   * The value is stored unchecked: format is not applied, and a null argument makes get and
   * toString return null.
   */
  public void set(String p) {data=p;}

  public String get() {return data;}

  public void print() { GenericLogInfo.giveInstance().print(toString()); }

  public String toString() {
    String line=data;
    return(line);
  }

}
