package gsdk.aws.event;

/**
 * Keyboard adaptor class with empty implementations of
 * the AwsKeyboardListener methods.
 * 
 *
 */
public class AwsKeyboardAdaptor implements AwsKeyboardListener {
	/**
	 * Empty handlers so a subclass overrides only the key phases it needs.
	 */
	public void keyPressed(AwsEvent e) {}
	public void keyReleased(AwsEvent e) {}
	public void keyAction(AwsEvent e) {}
	
}
