/*
 * Truncates values to multiples of an increment; headings are first wrapped modulo 360.
 */
package torretec.utilities;

public class Snap {

	private Snap() { }
	
	public static int snapValue(int value, int inc)	{ return (value/inc) * inc; }

	public static int snapHeadingValue(int value, int inc)	{ return ((value%360)/inc) * inc; }
	
}
