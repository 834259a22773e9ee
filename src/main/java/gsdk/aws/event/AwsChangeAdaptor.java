package gsdk.aws.event;

/**
 * A dummy class that allows all of the listener methods to be
 * set to no-ops.
 * 
 *
 */

public class AwsChangeAdaptor implements AwsChangeListener {
	/**
	 * Empty handlers, so a subclass need override only the changes it watches.
	 */
	public void moved(AwsEvent e) {}
	public void resized(AwsEvent e) {}
	public void iconised(AwsEvent e) {}
	public void valueChanged(AwsEvent e) { }
}
