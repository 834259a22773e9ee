/*
 * Runs four interactive checks of scrolling containers. Two use a bare scroll panel added straight
 * to the inherited testPanel, and two use a scroll window whose inner panel is handled the same
 * way. Each check places two buttons that toggle the panel's vertical and horizontal scroll bars.
 * The second check of each kind also lays out a column and a row of 50-pixel buttons through
 * addButtonSet, plus a button that appends five more each time it is released. The scrollPanel
 * field names the panel of the check being run, and the inner listeners act on it when clicked.
 */
package test.gsdk.aws;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsScrollPanel;
import gsdk.aws.AwsScrollWindow;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;

import java.awt.Color;

public class AwsScrollWindowTest extends AwsTest
{
	private AwsScrollWindow scrollWindow;
	private AwsScrollPanel scrollPanel;
	/**
	 * These are the next free y (vertical) and x (horizontal) offsets for addButtonSet. They
	 * persist across calls so repeated sets continue the column or row, and only the checks that
	 * add sets reset them to 50.
	 */
	private int nextHorizontalPosition;
	private int nextVerticalPosition;

	/**
	 * The flag starts as true and flips before each call, so the first release passes false and
	 * the next passes true. Every check creates a fresh listener, so the flag starts over each
	 * time.
	 */
	public class VerticalToggleListener extends AwsButtonAdaptor
	{
		private boolean isVisible = true;

		public void button1Released(AwsEvent e)
		{
			isVisible = !isVisible;
			scrollPanel.setVerticalScrollBarVisible(isVisible);
		}
	}

	/**
	 * This mirrors the vertical toggle but starts from false, so the first release passes true to
	 * setHorizontalScrollBarVisible.
	 */
	public class HorizontalToggleListener extends AwsButtonAdaptor
	{
		private boolean isVisible = false;

		public void button1Released(AwsEvent e)
		{
			isVisible = !isVisible;
			scrollPanel.setHorizontalScrollBarVisible(isVisible);
		}
	}

	/**
	 * Bound to the Add buttons that addButtonSet creates. Each release appends another set of five
	 * in the stored direction, continuing from the current offset.
	 */
	public class AddButtonsListener extends AwsButtonAdaptor
	{
		private boolean isVertical;
		
		public AddButtonsListener(boolean isVertical)
		{
			this.isVertical = isVertical;
		}
		public void button1Released(AwsEvent e)
		{
			addButtonSet(isVertical);
		}
	}

	public boolean createScrollPanel1()
	{
		// The field is assigned before any button is added, because the toggle listeners and
		// addButtonSet all read scrollPanel rather than a local variable.
		scrollPanel = new AwsScrollPanel();
		scrollPanel.setName("ScrollPanel");
		testPanel.addWidget(scrollPanel);
		scrollPanel.setViewportSize(300, 300);
		scrollPanel.setLocation(100,100);

		AwsButton vertButton = new AwsButton();
		vertButton.setName("Toggle Vertical Scrollbar");
		vertButton.setEntity(null);
		scrollPanel.addWidget(vertButton);
		vertButton.setBounds(10, 10, 150, 20);
		vertButton.setBackground(Color.lightGray);
		vertButton.setForeground(Color.black);
		vertButton.addButtonListener(new VerticalToggleListener());

		AwsButton horiButton = new AwsButton();
		horiButton.setName("Toggle Horizontal Scrollbar");
		horiButton.setEntity(null);
		scrollPanel.addWidget(horiButton);
		horiButton.setBounds(10, 30, 150, 20);
		horiButton.setBackground(Color.lightGray);
		horiButton.setForeground(Color.black);
		horiButton.addButtonListener(new HorizontalToggleListener());

		testWindow.setText("Basic Scroll Panel with no frame and toggling scrollbars.",
			"Use buttons to add / remove scrollbars from the window.");

		boolean testResult = testWindow.getTestResult();

		// The panel is destroyed only after getTestResult returns, so it and its buttons exist
		// throughout that call.
		scrollPanel.destroy();

		return testResult;
	}

	public boolean createScrollPanel2()
	{
		scrollPanel = new AwsScrollPanel();
		scrollPanel.setName("ScrollPanel");
		testPanel.addWidget(scrollPanel);
		scrollPanel.setViewportSize(300, 300);
		scrollPanel.setLocation(100,100);

		AwsButton vertButton = new AwsButton();
		vertButton.setName("Toggle Vertical Scrollbar");
		vertButton.setEntity(null);
		scrollPanel.addWidget(vertButton);
		// The toggle buttons sit at 60,60 and 60,150 here, clear of the button row along y 0, the
		// column along x 0 and the Add buttons at (50,250) and (250,50).
		vertButton.setBounds(60, 60, 150, 20);
		vertButton.setBackground(Color.lightGray);
		vertButton.setForeground(Color.black);
		vertButton.addButtonListener(new VerticalToggleListener());

		AwsButton horiButton = new AwsButton();
		horiButton.setName("Toggle Horizontal Scrollbar");
		horiButton.setEntity(null);
		scrollPanel.addWidget(horiButton);
		horiButton.setBounds(60, 150, 150, 20);
		horiButton.setBackground(Color.lightGray);
		horiButton.setForeground(Color.black);
		horiButton.addButtonListener(new HorizontalToggleListener());

		// Add a column of buttons extending down and a row extending to the right
		nextHorizontalPosition = 50;
		nextVerticalPosition = 50;
		addButtonSet(true);
		addButtonSet(false);

		testWindow.setText("Scroll Panel with no frame and toggling scrollbars.",
			"Use buttons to add / remove scrollbars and extra buttons from the window.");

		boolean testResult = testWindow.getTestResult();

		scrollPanel.destroy();

		return testResult;
	}

	public boolean createScrollWindow1()
	{
		scrollWindow = new AwsScrollWindow();
		scrollWindow.setName("ScrollWindow Test");
		scrollWindow.setLocation(10,10);
		testPanel.addWidget(scrollWindow);
		// The window supplies its own scroll panel. Storing it in the field lets the listeners and
		// addButtonSet work exactly as in the bare-panel checks.
		scrollPanel = scrollWindow.getScrollPanel();
		scrollPanel.setViewportSize(300, 300);

		AwsButton vertButton = new AwsButton();
		vertButton.setName("Toggle Vertical Scrollbar");
		vertButton.setEntity(null);
		scrollPanel.addWidget(vertButton);
		vertButton.setBounds(10, 10, 150, 20);
		vertButton.setBackground(Color.lightGray);
		vertButton.setForeground(Color.black);
		vertButton.addButtonListener(new VerticalToggleListener());

		AwsButton horiButton = new AwsButton();
		horiButton.setName("Toggle Horizontal Scrollbar");
		horiButton.setEntity(null);
		scrollPanel.addWidget(horiButton);
		horiButton.setBounds(10, 30, 150, 20);
		horiButton.setBackground(Color.lightGray);
		horiButton.setForeground(Color.black);
		horiButton.addButtonListener(new HorizontalToggleListener());

		testWindow.setText("Basic Scroll Window and toggling scrollbars.",
			"Use buttons to add / remove scrollbars from the window.");

		boolean testResult = testWindow.getTestResult();

		scrollWindow.destroy();

		return testResult;
	}

	public boolean createScrollWindow2()
	{
		scrollWindow = new AwsScrollWindow();
		scrollWindow.setName("ScrollWindow Test");
		scrollWindow.setLocation(10,10);
		testPanel.addWidget(scrollWindow);
		scrollPanel = scrollWindow.getScrollPanel();
		scrollPanel.setViewportSize(300, 300);

		scrollWindow.setCloseButton(false);
		scrollWindow.resize();


		AwsButton vertButton = new AwsButton();
		vertButton.setName("Toggle Vertical Scrollbar");
		vertButton.setEntity(null);
		scrollPanel.addWidget(vertButton);
		vertButton.setBounds(60, 60, 150, 20);
		vertButton.setBackground(Color.lightGray);
		vertButton.setForeground(Color.black);
		vertButton.addButtonListener(new VerticalToggleListener());

		AwsButton horiButton = new AwsButton();
		horiButton.setName("Toggle Horizontal Scrollbar");
		horiButton.setEntity(null);
		scrollPanel.addWidget(horiButton);
		horiButton.setBounds(60, 150, 150, 20);
		horiButton.setBackground(Color.lightGray);
		horiButton.setForeground(Color.black);
		horiButton.addButtonListener(new HorizontalToggleListener());

		// Add a column of buttons extending down and a row extending to the right
		nextHorizontalPosition = 50;
		nextVerticalPosition = 50;
		addButtonSet(true);
		addButtonSet(false);

		testWindow.setText("Scroll Window and toggling scrollbars.",
			"Use buttons to add / remove scrollbars and extra buttons from the window.");

		boolean testResult = testWindow.getTestResult();

		scrollWindow.destroy();

		return testResult;
	}


	/**
	 * Adds five 50 by 50 buttons down x 0 or along y 0, each labelled with its own offset, then an
	 * Add button beside the last one. Traced from 50, a vertical set places buttons at y 50, 100,
	 * 150, 200 and 250, and the offset ends at 300. Add Vert then goes at (50,250), and releasing
	 * it starts the next set at 300.
	 */
	private void addButtonSet(boolean verticalSet)
	{
		for (int x=0; x<5; x++)
		{
			AwsButton button = new AwsButton();
			button.setName("Button");
			button.setEntity(null);
			
			if (verticalSet)
			{
				button.setLabel("Pos "+nextVerticalPosition);
				button.setBounds(0,nextVerticalPosition,50,50);
				nextVerticalPosition += 50;
			}
			else
			{
				button.setLabel("Pos "+nextHorizontalPosition);
				button.setBounds(nextHorizontalPosition,0,50,50);
				nextHorizontalPosition += 50;
			}
			scrollPanel.addWidget(button);
			button.setBackground(Color.lightGray);
			button.setForeground(Color.black);

		}

		if (verticalSet)
		{
			AwsButton button = new AwsButton();
			button.setName("Add Vertical");
			button.setLabel("Add Vert");
			button.setEntity(null);
			// Subtracting 50 undoes the last advance, which puts the Add button level with the
			// set's final button rather than past it.
			button.setBounds(50,nextVerticalPosition-50,50,50);
			scrollPanel.addWidget(button);
			button.setBackground(Color.lightGray);
			button.setForeground(Color.black);
			button.addButtonListener(new AddButtonsListener(true));
		}
		else
		{
			AwsButton button = new AwsButton();
			button.setName("Add Horizontal");
			button.setLabel("Add Hori");
			button.setEntity(null);
			button.setBounds(nextHorizontalPosition-50,50,50,50);
			scrollPanel.addWidget(button);
			button.setBackground(Color.lightGray);
			button.setForeground(Color.black);
			button.addButtonListener(new AddButtonsListener(false));					
		}		
	}

	public AwsScrollWindowTest(String resourcesFile, String name)
	{
		super(resourcesFile, name);
	}

	public boolean runTests()
	{
		boolean testResult = true;

		// && short-circuits, so a check that returns false ends the run and skips the checks after
		// it.
		testResult = testResult && createScrollPanel1();
		testResult = testResult && createScrollPanel2();	
		testResult = testResult && createScrollWindow1();	
		testResult = testResult && createScrollWindow2();	
		
		return testResult;
	}

	private void finishTests()
	{
	}

	public static void main(String[] args)
	{
		// The argument rule matches the scroll bar test: -r or -resources first, then the path in
		// args[1].
		if (args.length > 1 && ((args[0].equals("-r")) || (args[0].equals("-resources"))))
		{
			System.out.println("Resources file is "+args[1]);
			AwsScrollWindowTest test1 = new AwsScrollWindowTest(args[1], "AwsScrollWindowTest");
			test1.runTests();
			test1.finishTests();
		}
		else System.out.println("No resources file specified! ");
	}
}
