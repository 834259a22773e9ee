package gsdk.aws.event;

/**
 * An adaptor class assists in setting up an AwsDragDropListener to
 * implement only those methods which are required.
 * 
 *
 */

public class AwsDragDropAdaptor implements AwsDragDropListener {
	/**
	 * Empty handlers so only the needed drag phases get code.
	 */
	public void pickup(AwsEvent e) {}
	public void drag(AwsEvent e) {}
	public void drop() {}
}
