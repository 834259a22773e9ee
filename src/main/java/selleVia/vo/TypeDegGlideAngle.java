package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;
import java.math.BigDecimal;

public class TypeDegGlideAngle implements Serializable {
	
	protected BigDecimal param=null;

	public TypeDegGlideAngle() {
	}
	
	public TypeDegGlideAngle(String p) {
		set(p);
	}
	
	public void set(BigDecimal p) {
		// The full value must lie in 0..20, fractions included. A rejected value is logged and the
		// old one kept.
		if ((p.compareTo(BigDecimal.ZERO)>=0)&&(p.compareTo(new BigDecimal(20))<=0)) {
			param = p;
		} else {
			ReportGW.error(this,"Parameter out of range: "+ p.intValue());
		}
	}
	
	public void set(float p) {
		// The float is converted through its shortest decimal string, so 0.1f becomes 0.1. A
		// whole value keeps no fraction, so 3f becomes 3.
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
		// -1 marks unset, below the accepted range.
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
