/*
 * Drives a manual check of AwsMotionListener on a draggable button. initialTest fills the message
 * strings, registers MotionListener and shows the button. Each motion callback goes through
 * updateText to rewrite outputWindow. The shared inside flag is set on entry and cleared on exit,
 * and it decides whether the entered message comes before the current one.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionListener;
import gsdk.aws.widget.AwsGenericButton;

import test.gsdk.Test;

/**************************************************************/
/** AwsMotionListenerTest.java                                */
/**                                                           */
/** This test class covers the following classes:             */
/**   - AwsMotionListener.java                                */
/**                                                           */
/**************************************************************/

public class AwsMotionListenerTest extends Test
{
  private String                      entered, exited, moved, dragged, instr;
  private boolean                     inside;

	private class MotionListener implements AwsMotionListener
	{
		public void entered (AwsEvent e)
		{
		  // Entry only records state. The entered message appears on the next move or drag, added
		  // by updateText.
		  inside = true;
		}

		public void exited (AwsEvent e)
		{
		  inside = false;
		  updateText(exited);
		}

		public void moved (AwsEvent e)
		{
		  updateText(moved);
		}

		public void dragged (AwsEvent e)
		{
		  updateText(dragged);
		}
	} /** end MotionListener */

	/**
	 * Resets the text to instr on each call, so only the latest event shows. For example, a move
	 * while inside gives instr, then the entered line, then the moved line. An exit gives instr
	 * and then only the exited line, because inside was cleared before the call.
	 */
	private void updateText (String s)
	{
		outputWindow.setText(instr);
		if (inside) {
			outputWindow.appendText(entered +"\n");
			outputWindow.appendText(s);
		} else {
			outputWindow.appendText(s);
		}
	} /** end updateText */

	public AwsMotionListenerTest(String testName)
	{
		super(testName);
	}

	private void initialTest (AwsGenericButton b)
	{ // start initialTest
		AwsGenericButton button=b;

		button.setDraggable(button);

		// These strings must be set before the listener is registered, since updateText reads them
		// on every event.
		instr = "Ensure the correct state is displayed below:\n\n";
	  entered = "The pointer has entered the button area.";
	  exited  = "The pointer has exited the button area.";
	  moved   = "The pointer has moved inside the button area.";
	  dragged = "The button is being dragged by the pointer.";

		button.addMotionListener(new MotionListener());

		testWindow.setWidget(button);

		outputWindow.setText(instr);
		getResponse("Mouse Pointer Motion test");

		testWindow.deleteWidget();
	} /** end initialTest */

	/************************************************************/
	/***   M A I N				                            ***/
	/************************************************************/
	public static void main (String[] args)
	{ // start main
		AwsMotionListenerTest amlt = new AwsMotionListenerTest("AwsMotionListener Test");


		AwsGenericButton agb = new AwsButton();
		agb.setBounds(200,200,150,150);

		amlt.initialTest(agb);

		amlt.outputWindow.setText("");
		amlt.outputResults();

	} /** end main */

} /** end AwsMotionListenerTest */
