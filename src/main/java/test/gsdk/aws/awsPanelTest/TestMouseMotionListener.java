/*
 * Echoes the pointer's moves and drags as text in the label of the button passed in.
 */
package test.gsdk.aws.awsPanelTest;

import gsdk.aws.AwsButton;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

public
class
TestMouseMotionListener extends MouseMotionAdapter
{
	private AwsButton button;

	public
	TestMouseMotionListener (AwsButton button)
	{
		super();
		this.button = button;
	}

    @Override
	public
	void
	mouseMoved (MouseEvent mouseEvent)
	{
		// Coordinates are relative to the event's source component, giving for example "Mouse
		// Moved to <10,20>.".
		button.setLabel ("Mouse Moved to <" + mouseEvent.getX() + "," + mouseEvent.getY() + ">.");
	}

    @Override
	public
	void
	mouseDragged (MouseEvent mouseEvent)
	{
		// Drags get their own wording, so a drag and a plain move to the same point produce
		// different labels.
		button.setLabel ("Mouse Dragged to <" + mouseEvent.getX() + "," + mouseEvent.getY() + ">.");
	}
}
