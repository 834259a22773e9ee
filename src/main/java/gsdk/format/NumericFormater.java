/*
 * Formats integers as decimal text. toString(int, int) right-aligns the text to a width and reads
 * the Padding and Truncate settings at call time, so the Set methods take effect on the next call.
 */
package gsdk.format;

public class NumericFormater {
	
	public static final int
		LEFT = 0,
		CENTRED = 1,
		RIGHT = 2;
	
	int DefaultWidth;
	int DefaultDecimals;
	double DefaultDecimalShift;
	boolean Truncate = false;
	char Padding;
	int Justification;
	
	public NumericFormater() {
		DefaultWidth = 0;
		DefaultDecimals = 3;
		SetDecimalShift();
		Padding = ' ';
		Justification = LEFT;
	}

	private void SetDecimalShift() {
		DefaultDecimalShift = 1.0;
		for (int Shift = 0; Shift < DefaultDecimals; Shift++) {
			DefaultDecimalShift *= 10.0;
		}
	}
	void SetTruncated(boolean Truncate) {
		this.Truncate = Truncate;
	}
	void SetPadding(char c) {
		Padding = c;
	}
	void SetJustification(int Justification) {
		this.Justification = Justification;
	}
	void SetDefaultWidth(int w) {
		DefaultWidth = w;
	}
	 void SetDefaultDecimals(int d) {
		DefaultDecimals = d;
		SetDecimalShift();
	}
	public String toString(int n) {
		String sinit;
		sinit = Integer.toString(n);

		return sinit;
	}

	/**
	 * Shorter text gets Padding characters on its left. Longer text is kept whole unless Truncate
	 * is set, in which case only the first w characters remain: 12345 with w=3 gives "123".
	 */
	public String toString(int n, int w) {
		String sinit;
		sinit = Integer.toString(n);

		if (sinit.length() > w) {
			if (Truncate) {
				sinit = sinit.substring(0, w);
			}
			return sinit;
		}
		StringBuffer StrBuff = new StringBuffer(w);
		for (int p = 0; p < w - sinit.length(); p++) {
			StrBuff.append(Padding);
		}
		StrBuff.append(sinit);
		return new String(StrBuff);
	}
}
