/*
 * Pads strings, and doubles rendered as text, with spaces up to a minimum width, placing the text
 * on the left, right or centre. A double is first formatted by the DecimalFormat built from the
 * optional pattern, or from the locale default when there is none, and then goes through the same
 * string methods. The one-argument forms use the width fixed at construction, which is 10 unless
 * given.
 */
package gsdk.format;

import java.text.DecimalFormat;

public class StringFormat {
	
	/**
	 * A null input is replaced by this text before padding, so every method returns a non-null
	 * string.
	 */
	private static final String NULL_STRING = "null";
	
	private int width;
	private DecimalFormat decimalFormat;
	
	public StringFormat() {
		this(null, 10);
	}
	
	public StringFormat(String format) {
		this(format, 10);
	}
	
	public StringFormat(int width) {
		this(null, width);
	}
	
	public StringFormat(String format, int width) {
		if (format != null) {
			// DecimalFormat throws IllegalArgumentException if the pattern is malformed.
			decimalFormat = new DecimalFormat(format);
		} else {
			decimalFormat = new DecimalFormat();
		}
		this.width = width;
	}
	
	// string formatting
	
	public String leftJustify(String s) {
		return leftJustify(s, width);
	}
	
	public String rightJustify(String s) {
		return rightJustify(s, width);
	}
	
	public String centreJustify(String s) {
		if (s == null) {
			s = NULL_STRING;
		}
		return centreJustify(s, width);
	}
	
	public String leftJustify(String s, int width) {
		if (s == null) {
			s = NULL_STRING;
		}
		// Text at or beyond the width comes back unchanged and is never cut; a width of zero or
		// less returns the input as it is.
		if (s.length() >= width) {
			return s;
		}
		StringBuffer buffer = new StringBuffer(width);
		buffer.append(s);
		for (int c = s.length(); c < width; c++) {
			buffer.append(' ');
		}
		return buffer.toString();
	}
	
	public String rightJustify(String s, int width) {
		if (s == null) {
			s = NULL_STRING;
		}
		if (s.length() >= width) {
			return s;
		}
		StringBuffer buffer = new StringBuffer(width);
		for (int c = s.length(); c < width; c++) {
			buffer.append(' ');
		}
		buffer.append(s);
		return buffer.toString();
	}
	
	public String centreJustify(String s, int width) {
		if (s == null) {
			s = NULL_STRING;
		}
		if (s.length() >= width) {
			return s;
		}
		StringBuffer buffer = new StringBuffer(width);
		// When the spare space is odd, the extra space goes on the right: "ab" at width 5 has 3
		// spare, giving one space before and two after.
		int spaceWidth = width - s.length();
		int halfWidth = spaceWidth / 2;
		for (int c = 0; c < halfWidth; c++) {
			buffer.append(' ');
		}
		buffer.append(s);
		for (int c = 0; c < spaceWidth - halfWidth; c++) {
			buffer.append(' ');
		}
		return buffer.toString();
	}
	
	// double formatting
	
	public String leftJustify(double d) {
		return leftJustify(d, width);
	}
	
	public String rightJustify(double d) {
		return rightJustify(d, width);
	}
	
	public String centreJustify(double d) {
		return centreJustify(d, width);
	}
	
	public String leftJustify(double d, int width) {
		return leftJustify(decimalFormat.format(d), width);
	}
	
	public String rightJustify(double d, int width) {
		return rightJustify(decimalFormat.format(d), width);
	}
	
	public String centreJustify(double d, int width) {
		return centreJustify(decimalFormat.format(d), width);
	}

}
