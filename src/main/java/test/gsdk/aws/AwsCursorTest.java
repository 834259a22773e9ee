package test.gsdk.aws;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;
import gsdk.aws.cursors.CrosshairCursor;
import gsdk.aws.cursors.CustomCursor;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;

/**
 * Tests for the AWS cursor and AWS mouse event handling
 *
 */
public class AwsCursorTest extends AwsTest
{
	// Constants
	
	/**
	 * The colour of the cursor.
	 */
	final private static Color	CURSOR_COLOUR = Color.RED;
	
	/**
	 * The stroke width of the cursor.
	 */
	final private static float	CURSOR_STROKE_WIDTH = 3;
	
	/**
	 * The dimensions of the cursor.
	 */
	final private static Dimension CURSOR_SIZE = new Dimension(20, 20);
	
	// Methods
	
	/**
	 * Toggles the test panel cursor each time the button is pressed.
	 */
	public class CursorChanger extends AwsButtonAdaptor
	{
		/**
		 * Press counter starting at 1. Odd presses set the custom cursor and even presses restore
		 * the default, so the first press shows the crosshair.
		 */
		int i = 1;
		
		CustomCursor customCursor;
		Cursor myCursor;
		
		/**
		 * Constructor
		 */
		public CursorChanger()
		{
			// Create the cursor
			
			Dimension d =
				getToolkit().getBestCursorSize(1, 1);
			
			if (d.width != 0 && d.height != 0)
			{
				customCursor =
					new CrosshairCursor(
						d,
						CURSOR_SIZE,
						CURSOR_COLOUR,
						CURSOR_STROKE_WIDTH);
					
				// The hot spot is taken from the crosshair image itself rather than fixed, so it
				// follows whatever size the toolkit chose.
				myCursor = getToolkit().createCustomCursor(
					customCursor,
					customCursor.getHotSpot(),
					"CustomCursor1");
			}
		}
		
		/**
		 * @see gsdk.aws.event.AwsButtonAdaptor#button1Pressed(AwsEvent)
		 * @param e
		 */
		@Override
		public void button1Pressed(AwsEvent e)
		{
			// If i is odd then we change the cursor
			
			if (i % 2 == 1)
			{
				testPanel.setCursor(myCursor);
			}
			else
			{
				testPanel.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
	
			// Increment i
			
			i++;
		}
	}

	/**
	 * Test changing the cursor from a button press
	 * 
	 * @return True if tests are successful, false if not
	 */
	public boolean changeCursor()
	{
		boolean	testSuccessful = true;
		AwsFrame frame = new AwsFrame();
		frame.setName("Selection Test");
		frame.setLocation(10, 10);
		AwsPane pane = new AwsPane();
		pane.setSize(700, 500);
		frame.setPane(pane);
		testPanel.addWidget(frame);

		AwsButton button1 = new AwsButton(null, "click to change cursor");
		pane.addWidget(button1);
		button1.setLocation(100, 100);
		
		button1.addButtonListener(new CursorChanger());
		
		testPanel.requestFullUpdate();
		testWindow.setText("Cursor changes to red crosshair cursor when the button " +
			"is clicked");
		testSuccessful = testWindow.getTestResult();
		// The frame is destroyed only after the viewer answers. The cursor set by the last click
		// is not reset here.
		frame.destroy();
		testPanel.requestFullUpdate();

		return testSuccessful;
	}
	public AwsCursorTest(String resourcesFile, String name)
	{
		super (resourcesFile, name);
	}
	@Override
	public boolean runTests()
	{
		boolean	testSuccessful = true;

		testSuccessful &= changeCursor();
		return testSuccessful;
	}

	public static void main(String[] args)
	{
		if (args.length > 1 && (args[0].equals("-r") || args[0].equals("-resources")))
		{
			System.out.println("Resources file is " + args[1]);
			AwsCursorTest awsCursorTest =
				new AwsCursorTest(args[1], "AwsCursorTest");
			awsCursorTest.finishTests(awsCursorTest.runTests());
		}
		else
			System.out.println("No resources file specified! ");
			
	}
}
