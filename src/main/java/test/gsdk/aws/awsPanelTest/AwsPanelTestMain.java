package test.gsdk.aws.awsPanelTest;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPanel;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import test.gsdk.aws.TestWindow;

/**
 * Manual checks. Each step changes the panel, then the tester confirms on the TestWindow. Answers
 * are combined with &=, so one rejection fails the whole group.
 */
public class
AwsPanelTestMain extends Thread
{
	//=================
	// Static Fields. //
	//===============//
	private static AwsPanelTest test;

	// Results output window manager.
	private static TestWindow testWindow;




	public static
	boolean
	test0 ()
	{
		// The first getTestResult overwrites this false value.
		boolean testPassed = false;
//  Basic Panel AWS Tests.
//		get the AwsPanel
		AwsPanel testPanel = test.getAwsPanel();

//		 Display the window parameters.
//      IMCHECK 0a A basic AWS Panel with a loaded map is visible in a window.
		int width = testPanel.getWidth();
		int height = testPanel.getHeight();
		testWindow.setText ("Test 0a",
			"A basic AwsPanel with a map.",
			"Panel width: " + width + " height: " + height);
		testPassed = testWindow.getTestResult ();

//		zoom the window
		Rectangle zoomRect = new Rectangle (width/4, height/4, width/2, height/2);
		testPanel.zoomInToRectangle (zoomRect);
//      IMCHECK 0b The Map has zoomed in.
		testWindow.setText ("Test 0b",
			"The Map has zoomed in.");
		testPassed &= testWindow.getTestResult ();

		// The same rectangle is used, so this should reverse the zoom in.
		testPanel.zoomOutToRectangle (zoomRect);
//      IMCHECK 0c The Map has zoomed out.
		testWindow.setText ("Test 0c",
			"The Map has zoomed out.");
		testPassed &= testWindow.getTestResult ();

//		recentre the map
		testPanel.setMapScreenCentre (100, 100);
//      IMCHECK 0d Map Centre point changed to 100 X 100 pixels from top left window corner.
		testWindow.setText ("Test 0d",
			"Map Centre point changed to 100 X 100",
			"pixels from top left window corner.");
		testPassed &= testWindow.getTestResult ();
		// Check 0e expects later clicks to recentre the map, and a right click to cancel.
		testPanel.requestCentreMap ();
//      IMCHECK 0e The mouse listeners interpret clicks as requests
		testWindow.setText ("Test 0e",
			"The mouse listeners interpret click",
			"events as requests to recentre the map.",
			"Right click to clear recentre request."	);
		testPassed &= testWindow.getTestResult ();

		// Reuses zoomRect, so the area shown covers the centre of the screen.
		testPanel.setMapArea (zoomRect);
//      IMCHECK 0f The map area displayed should be set
		testWindow.setText ("Test 0f",
			"The map area displayed should be set",
			"to show a rectangle covering the",
			"centre of the screen.");
		testPassed &= testWindow.getTestResult ();

		return testPassed;

	}

	public static
	boolean
	test1()
	{
		boolean testPassed = false;
//  Widget Area Tests.
//		get the AwsPanel
		AwsPanel testPanel = test.getAwsPanel();
		// and the LayerManager
		test.getAwsPanel().getLayerManager();

		// Create a button to check that widget mouse operations can be switched off.
		AwsButton testButton = new AwsButton ();
		testButton.setAutoFit (false);
		testButton.setSize (200, 50);
		testButton.setLocation (0, 0);
		// With world coordinates off, size and location are in pixels, so the button is 200 by 50
		// at the top left.
		testButton.setUseWorldCoordinates (false);
		testButton.setLabel ("Test Button");
		testButton.setDraggable (testButton);



		// Add it to the panel's widget area.
		testPanel.addWidget (testButton);
        // Update the widget.
        testButton.requestUpdate();

//      IMCHECK 1a A button has been added to the display. The button reacts
//      to mouse press, release, and drag events.

		testWindow.setText ("Test 1a",
			"A button has been added to the display.",
			"The button reacts to mouse press, release,",
			"and drag events.");
		testPassed = testWindow.getTestResult ();

//		Remove the base listeners. 
		MouseMotionListener defaultMouseMotionListener = testPanel.getDefaultMouseMotionListener ();
		// The reference is kept so the listener can be put back for check 1e.
		testPanel.removeMouseMotionListener (defaultMouseMotionListener);
//		IMCHECK 1b The mouse motion listener has been removed. The button no longer reacts to mouse drag actions.	

		testWindow.setText ("Test 1b",
			"The mouse motion listener has been removed.",
			"The button no longer reacts to mouse drag",
			"actions.");
		testPassed &= testWindow.getTestResult ();

		MouseListener defaultMouseListener = testPanel.getDefaultMouseListener ();
		testPanel.removeMouseListener (defaultMouseListener);
//		IMCHECK 1c The mouse action listener has been removed.
//		The button no longer reacts to mouse press and release actions.
		testWindow.setText ("Test 1c",
			"The mouse action listener has been removed.",
			"The button no longer reacts to mouse press",
			"and release actions.");
		testPassed &= testWindow.getTestResult ();

//		Add new mouse listeners that make the button indicate the mouse events
		MouseListener tempMouseListener = new TestMouseListener (testButton);
		// These replace the defaults, so from here on events only relabel the button.
		testPanel.setDefaultMouseListener (tempMouseListener);
		MouseMotionListener tempMouseMotionListener = new TestMouseMotionListener (testButton);
		testPanel.setDefaultMouseMotionListener (tempMouseMotionListener);
// 		IMCHECK 1d Different mouse listeners added. The button reacts to
//      mouse events by showing information on the event in the button.
		testWindow.setText ("Test 1d",
			"Different mouse listeners added.",
			"The button reacts to mouse events by showing",
			"information on the event in the button.");
		testPassed &= testWindow.getTestResult ();

//		Restore the label.
		testButton.setLabel ("Test Button");

//		Remove all mouse listeners. Add back the default listeners.
		testPanel.removeAllMouseListeners ();
		testPanel.removeAllMouseMotionListeners ();
		testPanel.setDefaultMouseListener (defaultMouseListener);
		testPanel.setDefaultMouseMotionListener (defaultMouseMotionListener);

// 		IMCHECK 1e The original mouse listeners have been restored. The button reacts to mouse events.
		testWindow.setText ("Test 1e",
			"The original mouse listeners have been",
			"restored.",
			"The button reacts to mouse events.");
		testPassed &= testWindow.getTestResult ();

//		Add the temp mouse motion listener as a second listener for mouse motion events.
		testPanel.addMouseMotionListener (tempMouseMotionListener);
//		IMCHECK 1f The original mouse actions are available. An additional
//		listener is also present providing mouse location information.
		testWindow.setText ("Test 1f",
			"The original mouse actions are available.",
			"An additional listener is also present ",
			"providing mouse location information.");
		testPassed &= testWindow.getTestResult ();

		return testPassed;
	}

	public static
	boolean
	test2()
	{
		boolean testPassed = false;
//  New Features Tests.
//		get the AwsPanel
		AwsPanel testPanel = test.getAwsPanel();
		// and the LayerManager
		test.getAwsPanel().getLayerManager();

		// Each change is followed by a full update so the tester sees it before answering.
		testPanel.setBackground (new Color (12, 0, 0));
		testPanel.requestFullUpdate ();
		testWindow.setText ("Test 2a",
			"The background colour has changed.");
		testPassed = testWindow.getTestResult ();

// 		Turn the logo on.
		testPanel.setLogoOn (true);
		testPanel.requestFullUpdate ();
		testWindow.setText ("Test 2b",
			"The logo has been set to display.");
		testPassed &= testWindow.getTestResult ();

		testPanel.setClockOn (true);
		testPanel.requestFullUpdate ();
		testWindow.setText ("Test 2c",
			"The clock has been set to display.");
		testPassed &= testWindow.getTestResult ();

		return testPassed;
	}

	public static
	boolean
	runTests()
	{
		boolean testPassed = false;

		// The groups share one panel and run in this order, so state from earlier groups carries
		// over. &= always evaluates its right side, so every group runs even after a failure.
		testPassed = test0();
		testPassed &= test1();
		testPassed &= test2();

		return testPassed;
	}


	public static
	void
	finishTests (boolean testsCompletedSuccessfully)
	{
		// Report back.
		if (testsCompletedSuccessfully)
		{
			testWindow.setText ("*** finished OK ***");
		}
		else
		{
			testWindow.setText ("*** tests FAILED ***");
		}

		// Waits for the tester to acknowledge. The exit status is 0 only if all tests passed.
		testWindow.getResult ();
		System.exit (testsCompletedSuccessfully ? 0 : 1);
	}

	public static
	void
	main (String [] args)
	{
		test = new AwsPanelTest ();

		// Placed at y 480, below the 450-pixel-high panel frame.
		testWindow = new TestWindow (0, 480, "AwsPanelTest", test.getAwsPanel ());

		testWindow.setVisible  (true);

		try
		{
			// Waits 100 ms before the first repaint. An interrupt only cuts the wait short.
			Thread.sleep (100);
		}
		catch (InterruptedException e) {}

		test.repaint ();

		boolean testsCompletedSuccessfully = runTests ();

		finishTests (testsCompletedSuccessfully);

	}
}
