/*
 * Wraps an equipped flag that accepts several spellings and always prints in one canonical form,
 * with an extra flag telling whether a value has been set.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.io.Serializable;

public class TypeEquipment implements Serializable {
	
	protected boolean param;
	private boolean paramSet = false;

	public TypeEquipment() {
	}
	
	public TypeEquipment(String p) {
		set(p);
	}
	
	public void set(String p) {
		if (p!=null) {
			// "EQUIPPED" must match case exactly, while TRUE and YES match in any case; "yes" is
			// therefore printed back as "EQUIPPED".
			if (((p.equals("EQUIPPED"))||(p.equalsIgnoreCase("TRUE")))||(p.equalsIgnoreCase("YES"))) {
				param = true;
				paramSet = true;
			} else if (((p.equals("NON_EQUIPPED"))||(p.equalsIgnoreCase("FALSE")))||(p.equalsIgnoreCase("NO"))) {
				param = false;
				paramSet = true;
			} else {
				ReportGW.error(this,"Invalid value: "+ p);
				// An unrecognised word logs an error and clears param, but does not set paramSet.
				param = false;
			}
		}
	}
	
	public void set(boolean p) {
		param = p;
		paramSet = true;
	}
	
	public String get() {
		return toString();
	}
	
	public void print() {
		ReportGW.message(this,toString());
	}
	
	public String toString() {
		// Prints "" while unset.
		if (paramSet) return param ? "EQUIPPED" : "NON_EQUIPPED";
		return "";
	}

}
