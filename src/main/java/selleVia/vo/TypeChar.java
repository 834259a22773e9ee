/*
 * Wraps one character plus a flag recording whether it has been set, so an unset value prints as
 * an empty string.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;

public class TypeChar implements Serializable {
	
	protected char param;
	/**
	 * Kept separately because every char value, '\0' included, can be a real value.
	 */
	private boolean paramSet = false;

	public TypeChar() {
	}
	
	public TypeChar(String p) {
		if (p!=null)
			set(p);
	}
	
	public void set(char p) {
		param = p;
		paramSet = true;
	}
	
	public void set(String p) {
		// Only a string of exactly one character is taken; for example, "AB" is logged and the old
		// value stays.
		if (p.length()==1) {
			param = p.charAt(0);
			paramSet = true;
		} else {
			ReportGW.error(this,"String length out of range: "+ p);
		}
	}
	
	public String get() {
		return toString();
	}
	
	public void print() {
		ReportGW.message(this,toString());
	}
	
	public String toString() {
		// Returns "" rather than null while unset.
		if (paramSet) return String.valueOf(param);
		return "";
	}

}
