package test.gsdk.aws;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsDragDropListener;
import gsdk.aws.event.AwsEvent;

import java.awt.Robot;

/**
 * Tests for the AWS drag and drop mouse event handling
 *
 */
public class AwsDragDropTest extends AwsTest
{
	/**
	 * Simple test drag and drop implementation
	 */
	private class SimpleDragDropListener implements AwsDragDropListener
	{
		/**
		 * Each callback only prints, so the viewer checks the console output against each prompt.
		 */
		@Override
		public void pickup(AwsEvent e)
		{
			System.out.println("Picked up at (" + e.getX() + ", " + e.getY() + ")");
		}

		@Override
		public void drag(AwsEvent e)
		{
			System.out.println("Dragged at (" + e.getX() + ", " + e.getY() + ")");
		}

		@Override
		public void drop()
		{
			System.out.println("Dropped");
		}
	}

	/**
	 * Test a drag and drop button
	 *
	 * @return True if tests are successful, false if not
	 */
	private boolean testDragDropButton()
	{
		boolean	testSuccessful = true;

		AwsButton button1 = new AwsButton(null, "button1");
		AwsDragDropListener listener = new SimpleDragDropListener();
		testPanel.addWidget(button1);
		button1.setLocation(100, 100);

		button1.setDraggable(button1);
		testSuccessful = true;

		// Button1 should be draggable (although no listener is implemented, so no printout)
		testPanel.requestFullUpdate();
		testWindow.setText("Draggable (no listener so no printout)");
		testSuccessful &= testWindow.getTestResult();

		// The listener stays attached through both minimum-drag prompts, so their printouts show
		// how each setting changes reporting.
		button1.addDragDropListener(listener);

		// Should print out the drag and drop received (Granulation 3)
		testWindow.setText("Added listener (Granulation 3)");
		testSuccessful &= testWindow.getTestResult();

		// 0 and then 25 are the two sensitivities the prompts compare. The value is changed on the
		// live button between prompts.
		button1.setMinimumDrag(0);

		// Drag and drop should be highly sensitive (Granulation 0)
		testWindow.setText("Sensitive drag/drop behaviour (Granulation 0)");
		testSuccessful &= testWindow.getTestResult();

		button1.setMinimumDrag(25);

		// Drag and drop should be less sensitive (Granulation 25)
		testWindow.setText("Insensitive drag/drop behaviour (Granulation 25)");
		testSuccessful &= testWindow.getTestResult();

		// The listener is removed before the last prompt, which expects no printout.
		button1.removeDragDropListener(listener);

		// There should be no print out (listener removed)
		testWindow.setText("Removed listener - no printout");
		testSuccessful &= testWindow.getTestResult();

		button1.destroy();
		testPanel.requestFullUpdate();

		return testSuccessful;
	}

	/**
	 * Constructor
	 *
	 * @param	name name of the test
	 */
	public AwsDragDropTest(String name)
	{
		super(name);

		// A failure to create the Robot is printed and does not stop construction.
		try
		{
			new Robot();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Run the GUI drag-and-drop tests
	 *
	 * @return boolean success: true if all tests where successful
	 */
	@Override
	public boolean runTests()
	{
		boolean	testSuccessful = true;

		testSuccessful &= testDragDropButton();

		return testSuccessful;
	}

	/**
	 * Execute the drag-and-drop test
	 *
	 * @param	args not used
	 */
	public static void main(String[] args)
	{
		//Run without JUnit.
		AwsDragDropTest awsButtonTest = new AwsDragDropTest("AwsButtonTest");

		awsButtonTest.finishTests(awsButtonTest.runTests());
	}
}
