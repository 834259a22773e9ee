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
		// The integer part must lie in 0..20, so 20.9 passes. A rejected value is logged and the
		// old one kept.
		if ((p.intValue()>=0)&&(p.intValue()<=20)) {
			param = p;
		} else {
			ReportGW.error(this,"Parameter out of range: "+ p.intValue());
		}
	}
	
	public void set(float p) {
		// The float's exact binary value is kept, so 0.1f becomes 0.100000001490116119384765625.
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
