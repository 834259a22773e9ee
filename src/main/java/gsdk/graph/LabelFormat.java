package gsdk.graph;

/**
 * A LabelFormat instance is designed to provide a formatted label 
 * string from a double
 */
public interface LabelFormat{
	/**
	 * A function that Returns a format string given a double
	 * @param value - the value to be formatted
	 * @return a suitable formatted string
	 */
	public String Format(double value);
}
