package gsdk.aws.slider;

import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsListener;

/**
 * specifies methods that must be implemented by for an object to move a range
 * slider.
 * 
 * @see AwsLimitButton
 * @see AwsRangeButton
 * @see AwsRangeSlider
 */
public interface AwsRangeListener extends AwsListener {

	/**
	 * called when the range is changed by moving the upper or lower
	 * limit of the range.
	 * 
	 * @param evt the range changed event
	 */
	void rangeChanged(AwsEvent evt);

	/**
	 * called when the range is shifted.  the buttons will be moved up/down or
	 * left/right without changing their respective upper and lower values.
	 * 
	 * @param evt the range shifted event
	 */
	void rangeShifted(AwsEvent evt);

	/**
	 * called when the upper limit button is being dragged. 
	 * @param evt the upper value changing event
	 */
	void upperValueChanging(AwsEvent evt);

	/**
	 * called when the lower limit button is being dragged.
	 * @param evt the lower value changing event
	 */
	void lowerValueChanging(AwsEvent evt);

	/**
	 * called while the range is changing.
	 * @param evt the range changing event
	 */
	void rangeChanging(AwsEvent evt);

	/**
	 * called when the range button is being dragged but not released.
	 * @param evt the range shifting event
	 */
	void rangeShifting(AwsEvent evt);

}
