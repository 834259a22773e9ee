package gsdk.aws;

import gsdk.aws.widget.AwsWidget;

import java.awt.Point;

/**
 * Callbacks an AwsLink makes while it is drawn out by the mouse and when the mouse is released.
 */
public interface AwsLinkConfigurer {

	/**
	 * This is called right away from AwsLink.setConfigurer().
	 */
	public void startAction(AwsLink link);
	
	/**
	 * Called by link after mouse has been released to end it
	 * if the configurer wants to customise anything about the endWindow.
	 */
	public void endAction(AwsLink link);
	
	/**
	 * @return whether the starting point for this link is valid
	 */
	public boolean isValidStartWindow(AwsWidget window, Point xyPoint);
	
	
	/**
	 * Called when the end point is moved, allowing the configuror to
	 * update the link in whatever way is desired.
	 */
	public void endPointMoved(Point xyPoint);
	
	/**
	 * @return whether the ending point for this link is valid
	 */
	public boolean isValidEndWindow(AwsWidget window, Point xyPoint);
}
