package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Numeric measure of the angle (in degrees), beetween an horizontal plane and the trajectory of an aircraft.
Range: 0 .. 20.
 */


public class TypeDegGlideAngle implements Serializable {

  protected BigDecimal param = new BigDecimal(0.0);

  public TypeDegGlideAngle(String p) {
    if (p!=null) set(p);
  }

  public void set(BigDecimal p) {
    if (p.compareTo(BigDecimal.ZERO) >= 0 && p.compareTo(new BigDecimal(20)) <= 0)  param=p;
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
