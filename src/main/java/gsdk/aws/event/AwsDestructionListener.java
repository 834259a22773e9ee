package gsdk.aws.event;

import gsdk.aws.widget.AwsWidget;

/**
 * Interface definition for widgets that die to notify other objects
 * that they can remove their references. The method is invoked as
 * a side-effect of a widget destroy method.
 * 
 *
 */

public interface AwsDestructionListener extends AwsListener {
	
	/**
	 * Notification sent to the listener
	 * 
	 * @param w - AwsWidget which has given up the ghost
	 */
	public void notifyDestruction(AwsWidget w);
}
