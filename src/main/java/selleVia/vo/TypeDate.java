/*
 * Wraps a date held as plain text, stored and returned exactly as given with no format check.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;

public class TypeDate implements Serializable {
	
	protected String data;

	public TypeDate() {
	}
	
	public TypeDate(String p) {
		set(p);
	}
	
	public void set(String p) {
		data = p;
	}
	
	public String get() {
		return data;
	}
	
	public void print() {
		ReportGW.message(this,toString());
	}
	
	public String toString() {
		// Returns null if set was never called.
		return data;
	}

}
