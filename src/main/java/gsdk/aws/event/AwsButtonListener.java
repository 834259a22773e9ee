/*
 * Callbacks for each of three mouse buttons, each split into pressed, pressed-and-held and
 * released; AwsButtonAdaptor supplies empty versions of all nine.
 */
package gsdk.aws.event;

/**
 * This interface defines the listeners for widget buttons.
 * 
 */

public interface AwsButtonListener extends AwsListener {
	public void button1Pressed(AwsEvent e);
	public void button1PressedAndHeld(AwsEvent e);
	public void button1Released(AwsEvent e);
	public void button2Pressed(AwsEvent e);
	public void button2PressedAndHeld(AwsEvent e);
	public void button2Released(AwsEvent e);
	public void button3Pressed(AwsEvent e);
	public void button3PressedAndHeld(AwsEvent e);
	public void button3Released(AwsEvent e);
}
