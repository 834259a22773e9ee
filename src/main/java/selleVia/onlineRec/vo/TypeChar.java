/*
 * Holds one character as a string, starting as a single space; set ignores any input whose length
 * is not exactly one.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;

/**
 * Single character value; values of any other length are ignored.
 */


public class TypeChar implements Serializable {

  protected String param = " ";

  public TypeChar(String p) {
    // Null is skipped here because set calls length() on it.
    if (p!=null) set(p);
  }

  public void set(String p) {
    if (p.length()==1) param=p;
  }

  public String get() {return param;}

  public void print() { GenericLogInfo.giveInstance().print(toString()); }

  public String toString() {
    String line=param;
    return(line);
  }

}
