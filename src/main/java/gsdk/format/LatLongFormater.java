/*
 * Converts angles in radians to and from fixed-layout degree, minute and second text, for example
 * π/4 as latitude gives " 45:00:00.0N". toString splits the angle into degrees, minutes, seconds
 * and tenths of a second and adds a hemisphere letter. toLatitude and toLongitude read the same
 * fields back by fixed character positions and negate the angle for 'S' or 'W' at index 11.
 */
package gsdk.format;

/**
 * The LatLongFormater class offers formatting to and from string representation
 * of latitude and longitude angles
 */
public class LatLongFormater
{
	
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

	public LatLongFormater() {
		DefaultWidth = 0;
		DefaultDecimals = 3;
		SetDecimalShift();
		Padding = ' ';
		Justification = LEFT;
	}
	
	/**
	 * DefaultDecimalShift is 10 to the power DefaultDecimals, so 3 decimals give 1000.0;
	 * SetDefaultDecimals reruns this so the two stay in step.
	 */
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
	public String toString(double Angle, boolean Latitude) {
		boolean Negative = false;
		if (Angle < 0.0) {
			Negative = true;
			Angle = -Angle;
		}
		// The sign was removed above, so this is a non-negative count of tenths of an arc second,
		// at 36000 per degree. The cast truncates it; π/4 gives 1,620,000, which splits into 45
		// degrees and no minutes, seconds or tenths.
		int IntAngle = (int) ((Angle * 180.0 * 36000.0 + 0.5) / Math.PI);

		int Degrees = IntAngle / 36000;
		IntAngle -= Degrees * 36000;
		String DegStr = Pad(Degrees, 3);

		int Minutes = IntAngle / 600;
		IntAngle -= Minutes * 600;
		String MinStr = Pad(Minutes, 2, '0');

		int Seconds = IntAngle / 10;
		IntAngle -= Seconds * 10;
		String SecStr = Pad(Seconds, 2, '0');

		int Tenths = IntAngle;

		char Dir;
		if (Latitude) {
			Dir = Negative ? 'S' : 'N';
		} else {
			Dir = Negative ? 'W' : 'E';
		}
		// Tenths is a single digit from 0 to 9. When degrees fit in three characters the result is
		// 12 characters long, and toRadians depends on that layout.
		return new String(DegStr + ":" + MinStr + ":" + SecStr + "." + Tenths + Dir);
	}
	public double toLatitude(String LatStr) {
		// Index 11 holds the hemisphere letter written by toString; any letter other than 'S'
		// leaves the angle positive.
		char DirCh = LatStr.charAt(11);
		double Angle = toRadians(LatStr);

		if (DirCh == 'S'){
			Angle = - Angle;
		}
		return Angle;
	}
	public double toLongitude(String LongStr) {
		char DirCh = LongStr.charAt(11);
		double Angle = toRadians(LongStr);

		if (DirCh == 'W') {
			Angle = - Angle;
		}
		return Angle;
	}
	private double toRadians(String AngleStr) {
		// Columns 0–2 hold space-padded degrees, so the spaces are stripped before parsing.
		// Columns 4–5 hold minutes and columns 7–10 hold seconds with tenths, such as "15.2".
		double Degs = Integer.parseInt(Strip(AngleStr.substring(0, 3)));
		double Mins = Integer.parseInt(AngleStr.substring(4, 6));
		double Secs = Double.valueOf(AngleStr.substring(7, 11));

		return (Degs + Mins / 60.0 + Secs / 3600.0) * Math.PI / 180.0;
	}
	private String Strip(String s) {
		// StartPos starts at the length, so an all-space field yields an empty string.
		int StartPos = s.length();
		for (int i = 0; i < s.length(); i++) {
			if (s.charAt(i) != ' ') {
				StartPos = i;
				break;
			}
		}
		return s.substring(StartPos);
	}

	private String Pad(int n, int w) {
		return Pad(n, w, ' ');
	}
	/**
	 * Left-fills to width w with c; a number already w or more digits long is returned whole and
	 * never cut.
	 */
	private String Pad(int n, int w, char c) {
		StringBuffer sb = new StringBuffer(w);
		String s = Integer.toString(n);
		if (s.length() >= w) return s;
		for (int i = 0; i < w - s.length(); i++) {
			sb.append(c);
		}
		sb.append(s);
		return new String(sb);
	}
}
