package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Numeric measure of an integer angle in degrees (trigonometric form). (i.e. measure of a direction).
Range: 0 .. 360.
 */


public class TypeAngleInt implements Serializable {

  protected BigInteger param = new BigInteger("0");

  public TypeAngleInt(String p) {
    if (p!=null) set(p);
  }

  public void set(BigInteger p) {
    // Values outside 0..360 are ignored and the previous value is kept; p must not be null.
    if (p.intValue() >= 0 && p.intValue() <=360)  param=p;
  }

  public void set(String p) {
    BigInteger tmp = null;
    // Text that is not an integer, such as "12.5", is also ignored.
    try {tmp = new BigInteger(p);} catch (Exception e){return;}
	  set(tmp);
  }

  public String get() {return param.toString();}

  public void print() { GenericLogInfo.giveInstance().print(toString()); }

  public String toString() {
    String line=param.toString();
    return(line);
  }

}
