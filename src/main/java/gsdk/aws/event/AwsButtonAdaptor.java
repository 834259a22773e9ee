package gsdk.aws.event;

/**
 * This class allows an AwsButtonListener to have a no-op set
 * up as its default handler so only those methods which need
 * to be defined have any code attached.
 * 
 *
 */

public class AwsButtonAdaptor implements AwsButtonListener {
	/**
	 * All nine handlers are empty, so subclasses override only the button phases they use.
	 */
	public void button1Pressed(AwsEvent e) {}
	public void button1PressedAndHeld(AwsEvent e) {}
	public void button1Released(AwsEvent e) {}
	public void button2Pressed(AwsEvent e) {}
	public void button2PressedAndHeld(AwsEvent e) {}
	public void button2Released(AwsEvent e) {}
	public void button3Pressed(AwsEvent e) {}
	public void button3PressedAndHeld(AwsEvent e) {}
	public void button3Released(AwsEvent e) {}
}
