/*
 * Wraps a decimal number parsed from text with BigDecimal, with no range limit, starting at zero;
 * unparsable text leaves the value unchanged.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Decimal number.
 */


public class TypeFloat implements Serializable {

  protected BigDecimal param = new BigDecimal(0.0);

  public TypeFloat(String p) {
    if (p!=null) set(p);
  }

  public void set(BigDecimal p) {
      param=p;
  }

  public void set(String p) {
    BigDecimal tmp = null;
    // BigDecimal keeps the written scale, so "1.50" is stored and printed as 1.50, not 1.5.
    try {tmp = new BigDecimal(p);} catch (Exception e){return;}
	  set(tmp);
  }

  public String get() {return param.toString();}

  public void print() { GenericLogInfo.giveInstance().print(toString()); }

  public String toString() {
    String line=param.toString();
    return(line);
  }

}
