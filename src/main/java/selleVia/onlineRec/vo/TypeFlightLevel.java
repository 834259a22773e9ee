/*
 * Wraps a whole-number flight level kept within 0 to 999, starting at 0; text is parsed as an
 * integer, and input that is out of range or unparsable keeps the previous value.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Numeric measure of the altitude of a flight area above a reference plane.
Range: 0 .. 999.
 */


public class TypeFlightLevel implements Serializable {

  protected BigInteger param = new BigInteger("0");

  public TypeFlightLevel(String p) {
    if (p!=null) set(p);
  }

  public void set(BigInteger p) {
    if (p.intValue() >= 0 && p.intValue() <=999)  param=p;
  }

  public void set(String p) {
    BigInteger tmp = null;
    // A parse failure returns early, so set(BigInteger) is never reached with null from here.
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
