/*
 * Runs four interactive scroll bar checks. Each check builds a 400 by 350 pane inside a frame on
 * the inherited testPanel, lays a vertical bar along the pane's right side and a horizontal bar
 * along its bottom, and posts instructions to the inherited testWindow. It returns that window's
 * test result and then destroys the frame. Later checks add buttons that show each bar's slider
 * value through TestValueListener, bar end buttons, and buttons whose RangeChangeListener sets the
 * range of both bars at once. runTests calls the checks in order, and main runs them only when a
 * resources file follows -r or -resources.
 */
package test.gsdk.aws;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsPane;
import gsdk.aws.AwsScrollBar;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class AwsScrollBarTest extends AwsTest
{
	/**
	 * These hold the bars built by the most recent check, and each check replaces both. The
	 * listeners are handed their own bar references, so they do not read these fields.
	 */
	private AwsScrollBar scrollBarV;
	private AwsScrollBar scrollBarH;

	/**
	 * Registered on one scroll bar for "Scrollbar Value Changed". On each notification it ignores
	 * the event object and rewrites its paired button's label from the bar's current slider value,
	 * for example "Value: 42".
	 */
	public class TestValueListener implements EventListener
	{
		private AwsButton button;
		private AwsScrollBar scrollBar;

		public TestValueListener(AwsButton button, AwsScrollBar scrollBar)
		{
			this.button = button;
			this.scrollBar = scrollBar;
		}

		public void notify(EventObject e)
		{
			button.setLabel("Value: "+scrollBar.getSliderValue());
		}
	}
	
	/**
	 * When button 1 is released, this applies one fixed low/high pair to both scroll bars, so the
	 * vertical and horizontal ranges always change together. The pair is fixed at construction, so
	 * each range needs its own listener instance.
	 */
	public class RangeChangeListener extends AwsButtonAdaptor
	{
		private int lowValue;
		private int highValue;
		private AwsScrollBar vertical;
		private AwsScrollBar horizontal;

		public RangeChangeListener(int lowValue, int highValue, 
			AwsScrollBar vertical, AwsScrollBar horizontal)
		{
			this.lowValue = lowValue;
			this.highValue = highValue;
			this.vertical = vertical;
			this.horizontal = horizontal;
		}

		public void button1Released(AwsEvent e)
		{
			vertical.setSliderRange(lowValue, highValue);
			horizontal.setSliderRange(lowValue, highValue);
		}
	}

	/**
	 * Only the two bars are shown here. No listener is registered, so this check covers layout and
	 * drawing alone.
	 */
	public boolean createScrollBar1()
	{
		// Create the base pane to hold everything
		AwsFrame frame = new AwsFrame();
		frame.setName("Scrollbar Test");
		frame.setLocation(10,10);
		
		AwsPane pane = new AwsPane();
		pane.setSize(400, 350);
		frame.setPane(pane);
		testPanel.addWidget(frame);

		// Create a vertical scrollbar
		scrollBarV = new AwsScrollBar();
		scrollBarV.setName("Vertical");
		scrollBarV.setEntity(null);
		pane.addWidget(scrollBarV);
		// The geometry fits the 400 by 350 pane: x 375 plus width 25 reaches the right edge at
		// 400, and length 325 stops where the horizontal bar starts at y 325. Orientation is left
		// at its default, because only the horizontal bar calls setOrientation(false).
		scrollBarV.setX(375);
		scrollBarV.setScrollBarWidth(25);
		scrollBarV.setScrollBarLength(325);

		// Create a horizontal scrollbar
		scrollBarH = new AwsScrollBar();
		scrollBarH.setName("Horizontal");
		scrollBarH.setEntity(null);
		pane.addWidget(scrollBarH);
		scrollBarH.setOrientation(false);
		// y 325 plus width 25 reaches the bottom edge at 350, and length 375 stops at the vertical
		// bar's x of 375. That leaves a 25 by 25 square at the bottom-right covered by neither
		// bar.
		scrollBarH.setY(325);
		scrollBarH.setScrollBarWidth(25);
		scrollBarH.setScrollBarLength(375);

		testWindow.setText("Basic Vertical and Horizontal Scrollbars");

		// The frame is destroyed only after getTestResult returns, so every widget exists for the
		// whole of that call. The returned flag becomes this check's result.
		boolean testResult = testWindow.getTestResult();

		// Delete the frame and all children
		frame.destroy();

		return testResult;
	}

	public boolean createScrollBar2()
	{
		// Create the base pane to hold everything
		AwsFrame frame = new AwsFrame();
		frame.setName("ScrollBar Value Test");
		frame.setLocation(10,10);
		
		AwsPane pane = new AwsPane();
		pane.setSize(400, 350);
		frame.setPane(pane);
		testPanel.addWidget(frame);

		// Create a vertical scrollbar
		scrollBarV = new AwsScrollBar();
		scrollBarV.setName("Vertical");
		scrollBarV.setEntity(null);
		pane.addWidget(scrollBarV);
		scrollBarV.setX(375);
		scrollBarV.setScrollBarWidth(25);
		scrollBarV.setScrollBarLength(325);

		// Create a horizontal scrollbar
		scrollBarH = new AwsScrollBar();
		scrollBarH.setName("Horizontal");
		scrollBarH.setEntity(null);
		pane.addWidget(scrollBarH);
		scrollBarH.setOrientation(false);
		scrollBarH.setY(325);
		scrollBarH.setScrollBarWidth(25);
		scrollBarH.setScrollBarLength(375);

		// Create the two test buttons
		AwsButton verticalRangeButton = new AwsButton();
		pane.addWidget(verticalRangeButton);
		// Each bar gets its own TestValueListener bound to its own button, so moving one bar
		// relabels only that bar's button. The "Not Set" labels stay until a value change is
		// reported.
		scrollBarV.registerFor(new TestValueListener(verticalRangeButton, scrollBarV),
			"Scrollbar Value Changed");
		verticalRangeButton.setLabel("Vertical Not Set");
		verticalRangeButton.setAutoFit(false);		
		verticalRangeButton.setBounds(100, 50, 150, 20);

		AwsButton horizontalRangeButton = new AwsButton();
		pane.addWidget(horizontalRangeButton);
		scrollBarH.registerFor(new TestValueListener(horizontalRangeButton, scrollBarH),
			"Scrollbar Value Changed");
		horizontalRangeButton.setLabel("Horizontal Not Set");
		horizontalRangeButton.setAutoFit(false);		
		horizontalRangeButton.setBounds(100, 100, 150, 20);


		testWindow.setText("Test clicking buttons or moving scrollbar updates values.");

		boolean testResult = testWindow.getTestResult();

		// Delete the frame and all children
		frame.destroy();

		return testResult;		
	}

	public boolean createScrollBar3()
	{
		// Create the base pane to hold everything
		AwsFrame frame = new AwsFrame();
		frame.setName("End Buttons Test");
		frame.setLocation(10,10);
		
		AwsPane pane = new AwsPane();
		pane.setSize(400, 350);
		frame.setPane(pane);
		testPanel.addWidget(frame);

		// Create a vertical scrollbar
		scrollBarV = new AwsScrollBar();
		scrollBarV.setName("Vertical");
		scrollBarV.setEntity(null);
		// The layout matches the value check, except that end buttons are switched on for each bar
		// before it is added to the pane.
		scrollBarV.setShowEndButtons(true);
		pane.addWidget(scrollBarV);
		scrollBarV.setX(375);
		scrollBarV.setScrollBarWidth(25);
		scrollBarV.setScrollBarLength(325);

		// Create a horizontal scrollbar
		scrollBarH = new AwsScrollBar();
		scrollBarH.setName("Horizontal");
		scrollBarH.setEntity(null);
		scrollBarH.setShowEndButtons(true);
		pane.addWidget(scrollBarH);
		scrollBarH.setOrientation(false);
		scrollBarH.setY(325);
		scrollBarH.setScrollBarWidth(25);
		scrollBarH.setScrollBarLength(375);

		// Create the two test buttons
		AwsButton verticalRangeButton = new AwsButton();
		pane.addWidget(verticalRangeButton);
		scrollBarV.registerFor(new TestValueListener(verticalRangeButton, scrollBarV),
			"Scrollbar Value Changed");
		verticalRangeButton.setLabel("Vertical Not Set");
		verticalRangeButton.setAutoFit(false);		
		verticalRangeButton.setBounds(100, 50, 150, 20);

		AwsButton horizontalRangeButton = new AwsButton();
		pane.addWidget(horizontalRangeButton);
		scrollBarH.registerFor(new TestValueListener(horizontalRangeButton, scrollBarH),
			"Scrollbar Value Changed");
		horizontalRangeButton.setLabel("Horizontal Not Set");
		horizontalRangeButton.setAutoFit(false);		
		horizontalRangeButton.setBounds(100, 100, 150, 20);

		testWindow.setText("Test End Buttons are displayed correctly.",
			"End buttons jump slider to correct end of scrollbar.");

		boolean testResult = testWindow.getTestResult();

		// Delete the frame and all children
		frame.destroy();

		return testResult;		
	}

	public boolean createScrollBar4()
	{
		// Create the base pane to hold everything
		AwsFrame frame = new AwsFrame();
		frame.setName("End Buttons Test");
		frame.setLocation(10,10);
		
		AwsPane pane = new AwsPane();
		pane.setSize(400, 350);
		frame.setPane(pane);
		testPanel.addWidget(frame);

		// Create a vertical scrollbar
		scrollBarV = new AwsScrollBar();
		scrollBarV.setName("Vertical");
		scrollBarV.setEntity(null);
		scrollBarV.setShowEndButtons(true);
		pane.addWidget(scrollBarV);
		scrollBarV.setX(375);
		scrollBarV.setScrollBarWidth(25);
		scrollBarV.setScrollBarLength(325);

		// Create a horizontal scrollbar
		scrollBarH = new AwsScrollBar();
		scrollBarH.setName("Horizontal");
		scrollBarH.setEntity(null);
		scrollBarH.setShowEndButtons(true);
		pane.addWidget(scrollBarH);
		scrollBarH.setOrientation(false);
		scrollBarH.setY(325);
		scrollBarH.setScrollBarWidth(25);
		scrollBarH.setScrollBarLength(375);


		// Create the two test buttons
		AwsButton verticalRangeButton = new AwsButton();
		pane.addWidget(verticalRangeButton);
		scrollBarV.registerFor(new TestValueListener(verticalRangeButton, scrollBarV),
			"Scrollbar Value Changed");
		verticalRangeButton.setLabel("Vertical Not Set");
		verticalRangeButton.setAutoFit(false);		
		// The value buttons move to x 20 so that, at 150 wide, they end at 170. This leaves room
		// for the column of range buttons at x 180.
		verticalRangeButton.setBounds(20, 50, 150, 20);

		AwsButton horizontalRangeButton = new AwsButton();
		pane.addWidget(horizontalRangeButton);
		scrollBarH.registerFor(new TestValueListener(horizontalRangeButton, scrollBarH),
			"Scrollbar Value Changed");
		horizontalRangeButton.setLabel("Horizontal Not Set");
		horizontalRangeButton.setAutoFit(false);		
		horizontalRangeButton.setBounds(20, 100, 150, 20);

		// Create the three range change buttons
		AwsButton shortRangeChangeButton = new AwsButton();
		pane.addWidget(shortRangeChangeButton);
		shortRangeChangeButton.setLabel("ScrollBar Ranges 0-100");
		shortRangeChangeButton.setAutoFit(false);		
		shortRangeChangeButton.setBounds(180, 40, 150, 20);
		shortRangeChangeButton.addButtonListener(
			new RangeChangeListener(0, 100, scrollBarV, scrollBarH));

		AwsButton mediumRangeChangeButton = new AwsButton();
		pane.addWidget(mediumRangeChangeButton);
		mediumRangeChangeButton.setLabel("ScrollBar Ranges 0-500");
		mediumRangeChangeButton.setAutoFit(false);		
		mediumRangeChangeButton.setBounds(180, 70, 150, 20);
		mediumRangeChangeButton.addButtonListener(
			new RangeChangeListener(0, 500, scrollBarV, scrollBarH));

		AwsButton longRangeChangeButton = new AwsButton();
		pane.addWidget(longRangeChangeButton);
		longRangeChangeButton.setLabel("ScrollBar Ranges 0-1000");
		longRangeChangeButton.setAutoFit(false);		
		longRangeChangeButton.setBounds(180, 100, 150, 20);
		longRangeChangeButton.addButtonListener(
			new RangeChangeListener(0, 1000, scrollBarV, scrollBarH));



		testWindow.setText("Test End Buttons are displayed correctly.",
			"End buttons jump slider to correct end of scrollbar.");

		boolean testResult = testWindow.getTestResult();

		// Delete the frame and all children
		frame.destroy();

		return testResult;		
	}

	public AwsScrollBarTest(String resourcesFile, String name)
	{
		super(resourcesFile, name);
	}

	/**
	 * && short-circuits, so once a check returns false the later checks are never built or shown
	 * and the method returns false.
	 */
	public boolean runTests()
	{
		boolean testResult = true;

		testResult = testResult && createScrollBar1();
		testResult = testResult && createScrollBar2();	
		testResult = testResult && createScrollBar3();	
		testResult = testResult && createScrollBar4();	
		
		return testResult;
	}

	private void finishTests()
	{
	}

	public static void main(String[] args)
	{
		// args.length > 1 is tested first, so args[0] and args[1] are read only when both exist.
		// The flag must come first and the path second, and any further arguments are ignored.
		if (args.length > 1 && ((args[0].equals("-r")) || (args[0].equals("-resources"))))
		{
			System.out.println("Resources file is "+args[1]);
			AwsScrollBarTest test1 = new AwsScrollBarTest(args[1], "AwsScrollBarTest");
			test1.runTests();
			test1.finishTests();
		}
		else System.out.println("No resources file specified! ");
	}
}
