/*
 * Turns a button into a one-line editable text field whose cursor does the text editing. Validate
 * creates the cursor and attaches a keyboard handler and a button listener. Key presses become
 * cursor moves, inserts or deletions, and pressing button 1 asks the display for keyboard focus.
 * The cursor exists only after validate, so setLabel guards against it being null, and drawing it
 * needs focus.
 */
package gsdk.aws;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsKeyboardAdaptor;
import gsdk.aws.text.AwsTextCursor;
import gsdk.aws.widget.AwsWindow;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.KeyEvent;

//=============================================================================
public class AwsTextField extends AwsButton
{
	/**
	 * Stays null until validate runs; editing, drawing and the reset check in setLabel all go
	 * through it.
	 */
	public	AwsTextCursor	cursor;
//=============================================================================
//	Handles editing keys and printable characters.
//-----------------------------------------------------------------------------
private class TextHandler extends AwsKeyboardAdaptor
{
	@Override
    public void keyPressed(AwsEvent e)
	{
		int keyCode = e.getKeyCode();

		switch (keyCode)
		{
		case KeyEvent.VK_LEFT:
		case KeyEvent.VK_KP_LEFT:
			cursor.moveLeft();
			break;

		case KeyEvent.VK_RIGHT:
		case KeyEvent.VK_KP_RIGHT:
			cursor.moveRight();
			break;

		case KeyEvent.VK_ENTER:
			// Enter ends editing by clearing the focused widget, and the update request redraws
			// the field, which drops the cursor because drawComponent draws it only while focused.
			getWidgetManager().setFocusedWidget(null);
			requestUpdate();
			break;

		case KeyEvent.VK_BACK_SPACE:
			backspaceDelete();
			break;

		case KeyEvent.VK_DELETE:
			delete();
			break;

		default:
			// Only codes 32 to 127 reach the cursor, and the character inserted comes from getKey
			// rather than from the code; the arrow, Enter, backspace and delete codes are caught
			// by the cases above first.
			if (keyCode>31 && keyCode<128)
				insertCharacter(e.getKey());
			break;
		}
	}
}
//=============================================================================
//	Takes keyboard focus when the field is pressed.
//-----------------------------------------------------------------------------
private class FocusListener extends AwsButtonAdaptor
{
	@Override
    public void button1Pressed(AwsEvent e)
	{
		// The cast assumes the display is an AWT Component; requesting focus in its window lets
		// later key events reach this widget.
		setPressedIn(true);
		((Component)getDisplay()).requestFocusInWindow();
	}
}
//=============================================================================
//	Create a text field.
//-----------------------------------------------------------------------------
public AwsTextField()
{
	setTextJustification(5);
	initialise();
}
//=============================================================================
//	Create a text field in a parent window.
//-----------------------------------------------------------------------------
public AwsTextField(AwsWindow Parent, String Name)
{
	super(Parent, Name);
	setTextJustification(5);
	initialise();
}
//=============================================================================
//	Apply the UI's text field background.
//-----------------------------------------------------------------------------
private void initialise()
{
	AwsUI ui = AwsDefaults.getUI();
	// The active colour, not the plain background, takes the UI's text field background.
	setActiveColour(ui.getTextFieldBackground());
}
//=============================================================================
//	Set the text, resetting the cursor if it is past the new end.
//-----------------------------------------------------------------------------
@Override
public void setLabel(String Text)
{
	if (cursor!=null)
	{
		// Keeps the cursor inside the new text: a cursor at 8 with new text "abc" (length 3) is
		// reset. A null Text throws here once a cursor exists.
		if (cursor.getPosition()>Text.length())
			cursor.resetPosition();
	}
	super.setLabel(Text);
}
//=============================================================================
//	Create the cursor and attach the listeners.
//-----------------------------------------------------------------------------
@Override
public void validate()
{
	super.validate();
	cursor = new AwsTextCursor(this);
	addKeyboardListener(new TextHandler());
	addButtonListener(new FocusListener());
}
//=============================================================================
//	Draw the field and, when focused, the cursor.
//-----------------------------------------------------------------------------
@Override
public void drawComponent(Graphics g)
{
	super.drawComponent(g);

	// Draw a cursor if we are focused.
	if (isFocused() && isSensitive())
	{
		// Clips to the field's window rectangle so the cursor cannot draw outside the field, then
		// restores the old clip so later drawing is unaffected.
		Shape clip = g.getClip();
		int width = getWidth();
		int height = getHeight();
		int absX = getWindowX();
		int absY = getWindowY();
		Rectangle r = new Rectangle(absX, absY, width, height);
		g.setClip(r);
		cursor.draw(g);
		g.setClip(clip);
	}
}
//=============================================================================
//	Insert a character at the cursor.
//-----------------------------------------------------------------------------
protected void insertCharacter(char c)
{
	// These protected edit methods hand the work to the cursor, so a subclass can override them to
	// filter or check input.
	cursor.insertCharacter(c);
}
//=============================================================================
//	Delete the character before the cursor.
//-----------------------------------------------------------------------------
protected void backspaceDelete()
{
	cursor.backspaceDelete();
}
//=============================================================================
//	Delete the character at the cursor.
//-----------------------------------------------------------------------------
protected void delete()
{
	cursor.delete();
}
}
