/*
 * Wraps one whole-number angle that starts unset, takes it as a BigInteger, long or string, and
 * keeps a value only if its int value lies in 0..360.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;
import java.math.BigInteger;

public class TypeAngleInt implements Serializable {
	
	protected BigInteger param=null;

	public TypeAngleInt() {
	}
	
	public TypeAngleInt(String p) {
		set(p);
	}
	
	public void set(BigInteger p) {
		// For example, 400 fails this check; the error is logged and the previous value is kept.
		if ((p.intValue()>=0)&&(p.intValue()<=360)) {
			param = p;
		} else {
			ReportGW.error(this,"Parameter out of range: "+ p.intValue());
		}
	}
	
	public void set(long p) {
		try {
			set(BigInteger.valueOf(p));
		} catch (Exception e) {
			ReportGW.error(this,"Exception setting value from "+ p,e);
		}
	}
	
	public void set(String p) {
		// A string that is not a whole number, such as "12.5", makes the BigInteger constructor
		// throw; the exception is logged here.
		try {
			set(new BigInteger(p));
		} catch (Exception e) {
			ReportGW.error(this,"Exception setting value from "+ p,e);
		}
	}
	
	public long getValue() {
		// -1 signals that no value has been accepted yet.
		return (param==null ? -1L : param.longValue());
	}
	
	public String get() {
		return toString();
	}
	
	public void print() {
		ReportGW.message(this,toString());
	}
	
	public String toString() {
		// Returns null while unset.
		return (param==null ? null : param.toString());
	}

}
