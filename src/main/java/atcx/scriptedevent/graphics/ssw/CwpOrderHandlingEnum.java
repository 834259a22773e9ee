/*
 * Defines a fixed set of three named choices for how an order created at the CWP is handled, in
 * the style of a type-safe enum. Each constant takes the next sequential index and adds itself to
 * a shared list, which getEnumForString searches by display text.
 */
package atcx.scriptedevent.graphics.ssw;

import java.util.ArrayList;

public final class CwpOrderHandlingEnum {

	private String kindString;
	private int kindIndex;
	private static int currentKindIndex = 0;
	/**
	 * Declared before the constants so the list already exists when their constructors add to it;
	 * placed below them, the constructors would fail on a null list.
	 */
	private static ArrayList values = new ArrayList();

	public final static CwpOrderHandlingEnum SEND = new CwpOrderHandlingEnum("SEND & DON'T RECORD");
	public final static CwpOrderHandlingEnum SEND_RECORD = new CwpOrderHandlingEnum("SEND & RECORD");
	public final static CwpOrderHandlingEnum EDIT = new CwpOrderHandlingEnum("EDIT MANUALLY");

	public CwpOrderHandlingEnum(String str) {
		kindString = str;
		// Indices follow the order of construction, so SEND is 0, SEND_RECORD 1 and EDIT 2.
		kindIndex = currentKindIndex++;
		values.add(this);
	}

	public int toIndex() {
		return kindIndex;
	}

	public String toString() {
		return kindString;
	}

	/**
	 * Matches display text without regard to case, so "send & record" gives SEND_RECORD; returns
	 * null when nothing matches.
	 */
	public static CwpOrderHandlingEnum getEnumForString(String s) {
		for (int i = 0; i < values.size(); i++) {
			if (((CwpOrderHandlingEnum) values.get(i)).kindString.equalsIgnoreCase(s))
				return (CwpOrderHandlingEnum) values.get(i);
		}
		return null;
	}
	
	/**
	 * Two instances are equal when their indices match; the text is not compared.
	 */
	public boolean equals(Object o) {
		if(o instanceof CwpOrderHandlingEnum && ((CwpOrderHandlingEnum)o).kindIndex == kindIndex)
			return true;
					
					return false;		
	}
}
