package gsdk.aws.event;

/**
 * This interface should be implemented by all classes wishing to
 * watch for motion events.
 * 
 *
 */

public interface AwsMotionListener extends AwsListener {
	/**
	 * Moves with a button down arrive through dragged, and other moves through moved.
	 */
	public void entered(AwsEvent e);
	public void exited(AwsEvent e);
	public void moved(AwsEvent e);
	public void dragged(AwsEvent e);
}
