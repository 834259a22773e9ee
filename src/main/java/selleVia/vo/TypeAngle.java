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
		// The range is checked on the integer part, so 360.7 passes because intValue gives 360. An
		// out-of-range value is logged and the old value kept.
		if ((p.intValue()>=0)&&(p.intValue()<=360)) {
			param = p;
		} else {
			ReportGW.error(this,"Parameter out of range: "+ p.intValue());
		}
	}
	
	/**
	 * new BigDecimal(float) keeps the exact binary value, so 0.1f is stored as
	 * 0.100000001490116119384765625.
	 */
	public void set(float p) {
		try {
			set(new BigDecimal(p));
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
