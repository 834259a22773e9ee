/*
 * Shows mouse press and release events by rewriting the label of the button it was given.
 */
package test.gsdk.aws.awsPanelTest;

import gsdk.aws.AwsButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class TestMouseListener extends MouseAdapter
{
	private AwsButton button;

	public
	TestMouseListener (AwsButton button)
	{
		super();
		this.button = button;
	}

    @Override
	public
	void
	mousePressed (MouseEvent mouseEvent)
	{
		// The AWT button number goes into the label, so a left press reads "Button 1 pressed.".
		button.setLabel ("Button " + mouseEvent.getButton() + " pressed.");
	}


    @Override
	public
	void
	mouseReleased (MouseEvent mouseEvent)
	{
		button.setLabel ("Button " + mouseEvent.getButton() + " released.");
	}
}
