package gsdk.aws.slider;

import gsdk.aws.event.AwsEvent;

/**
 * this class has empty implementations of the methods in the
 * AwsRangeListener interface
 */
public class AwsRangeAdaptor implements AwsRangeListener {

	/**
	 * Every method here does nothing, so a subclass overrides only the callbacks it needs.
	 */
	public void rangeChanged(AwsEvent e) {
	}

	public void rangeShifted(AwsEvent e) {
	}

	public void upperValueChanging(AwsEvent e) {
	}

	public void lowerValueChanging(AwsEvent e) {
	}

	public void rangeChanging(AwsEvent e) {
	}

	public void rangeShifting(AwsEvent e) {
	}

}
