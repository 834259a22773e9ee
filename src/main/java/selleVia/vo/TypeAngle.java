package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;
import java.math.BigDecimal;

public class TypeAngle implements Serializable {
	
	protected BigDecimal param=null;

	public TypeAngle() {
	}
	
	public TypeAngle(String p) {
		set(p);
	}
	
	public void set(BigDecimal p) {
		// The range is checked on the full value, fractions included. An
		// out-of-range value is logged and the old value kept.
		if ((p.compareTo(BigDecimal.ZERO)>=0)&&(p.compareTo(new BigDecimal(360))<=0)) {
			param = p;
		} else {
			ReportGW.error(this,"Parameter out of range: "+ p.intValue());
		}
	}
	
	/**
	 * The float is converted through its shortest decimal string, so 0.1f is
	 * stored as 0.1. A whole value keeps no fraction, so 270f is stored as 270.
	 */
	public void set(float p) {
		try {
			set(p == (long) p ? new BigDecimal(p) : new BigDecimal(Float.toString(p)));
		} catch (Exception e) {
			ReportGW.error(this,"Exception setting value from "+ p,e);
		}
	}
	
	public void set(String p) {
		try {
			set(new BigDecimal(p));
		} catch (Exception e) {
			ReportGW.error(this,"Exception setting value from "+ p,e);
		}
	}
	
	public float getValue() {
		// -1 marks unset, outside the 0..360 range.
		return (param==null ? -1.f : param.floatValue());
	}
	
	public String get() {
		return toString();
	}
	
	public void print() {
		ReportGW.message(this,toString());
	}
	
	public String toString() {
		return (param==null ? null : param.toString());
	}

}
