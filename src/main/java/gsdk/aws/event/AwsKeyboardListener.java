package gsdk.aws.event;

/**
 * Keyboard listener class. The act of releasing the key is much more
 * likely to be helpful in determining user intent than the press.
 * 
 *
 */
public interface AwsKeyboardListener extends AwsListener {
	/**
	 * Release is the phase most suited to judging user intent.
	 */
	public void keyPressed(AwsEvent e);
	public void keyReleased(AwsEvent e);
	public void keyAction(AwsEvent e);
}
