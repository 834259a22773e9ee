package gsdk.aws.event;

/**
 * Interface definition for classes that listen for 
 * changes to windows: moving or resizing.
 * 
 *
 */

public interface AwsChangeListener extends AwsListener {
	/**
	 * AwsChangeListenerList calls these methods, each with its own type code.
	 */
	public void moved(AwsEvent e);
	public void resized(AwsEvent e);
	public void iconised(AwsEvent e);
	public void valueChanged(AwsEvent e);
}
