package gsdk.aws.event;

/**
 * This class should be extended by a class which does not
 * want to implement all of the methods of the AwsMotionListener. 
 * This class provides empty implementations
 * of all of the methods.
 * 
 *
 */
public class AwsMotionAdaptor implements AwsMotionListener {
	/**
	 * Empty handlers, so a subclass need override only the motions it watches.
	 */
	public void entered(AwsEvent e) {}
	public void exited(AwsEvent e) {}
	public void moved(AwsEvent e) {}
	public void dragged(AwsEvent e) {}
}
