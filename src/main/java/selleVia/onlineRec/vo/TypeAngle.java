package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Numeric measure of an angle in degrees (trigonometric form). (i.e. measure of a direction).
Range: 0 .. 360.
 */


public class TypeAngle implements Serializable {

  protected BigDecimal param = new BigDecimal(0.0);

  public TypeAngle(String p) {
    if (p!=null) set(p);
  }

  public void set(BigDecimal p) {
    // The bounds apply to the full value, fractions included; input that is out of range or
    // unparsable keeps the previous value.
    if (p.compareTo(BigDecimal.ZERO) >= 0 && p.compareTo(new BigDecimal(360)) <= 0)  param=p;
  }

  public void set(String p) {
    BigDecimal tmp = null;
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
