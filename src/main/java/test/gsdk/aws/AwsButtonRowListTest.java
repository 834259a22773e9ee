/*
 * Sets up a manual visual test of AWS widgets on the shared test panel: a list, a coloured row
 * holding two buttons, a free-standing button and a frame with a pane. Each step pauses for the
 * tester through testWindow. runTests calls the create methods in a fixed order and combines their
 * results. createRow0 must run before the row button methods, because those methods build their
 * buttons with row0 and add them to it.
 */
package test.gsdk.aws;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsList;
import gsdk.aws.AwsPane;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;

import java.awt.Color;

/**
 * Tests for the AWS button + row layout + list layouts.
 *
 */
public class AwsButtonRowListTest extends AwsTest
{
	AwsList		list0;
	AwsRow		row0;
	AwsRowLayout	layout;
	AwsButton		button1;
	AwsButton		button1a;
	AwsButton		button2;
	AwsButton		button3;
	AwsFrame		frame;
	AwsPane		pane;

	/**
	 * Adds two field formats, 100 and 200 wide, to the layout field, which createRow0 hands to the
	 * row it builds.
	 */
	public boolean createRowLayout()
	{
		layout = new AwsRowLayout();
		layout.addFieldFormat(100);
		layout.addFieldFormat(200);
		return true;
	}

	public boolean createList()
	{
		int	height = 100;
		int width = 300;
		int xPosition = 30;
		int yPosition = 50;
		list0 = new AwsList();
		list0.setName("list0");
		testPanel.addWidget(list0);
		list0.setBounds(xPosition,yPosition,width,height);
		list0.setTransparent(false);
		testWindow.setText("New list.");
		// The value from getResult is discarded, so this step returns true whatever happens here.
		testWindow.getResult();
		return true;
	}

	public boolean createRow0()
	{
		int	height = 50;
		int width = 100;
		int xPosition = 30;
		int yPosition = 300;
		// The row is built from whatever the layout field holds when this runs.
		row0 = new AwsRow(null, "row", layout);
		row0.setName("row0");
		testPanel.addWidget(row0);
		row0.setBounds(xPosition,yPosition,width,height);
		row0.setTransparent(false);
		row0.setBackground(Color.yellow);
		row0.setForeground(Color.red);
		testWindow.setText("Create row 0");
		testWindow.getResult();
		return true;
	}

	public boolean createButton1()
	{
		// Needs row0 from createRow0: the button receives row0 when it is constructed and is then
		// added to it.
		button1 = new AwsButton(row0, "button1");
		button1.setShadow(false);
		row0.addWidget(button1);
		testPanel.requestFullUpdate();
		testWindow.setText("Create button 1");
		return testWindow.getTestResult();
	}

	public boolean createButton1a()
	{
		button1a = new AwsButton(row0, "button1a");
		button1a.setShadow(false);
		row0.addWidget(button1a);
		testPanel.requestFullUpdate();
		testPanel.requestFullUpdate();
		testWindow.setText("Create button 1A");
		return testWindow.getTestResult();
	}


	public boolean createButton2()
	{
		button2 = new AwsButton();
		button2.setName("button2");
		testPanel.addWidget(button2);
		button2.setTransparent(false);
		button2.setBounds(200,200,100,100);
		testPanel.requestFullUpdate();
		testWindow.setText("Create button 2");
		return testWindow.getTestResult();
	}

	public boolean createFrame()
	{
		frame = new AwsFrame();
		frame.setName("Arbitrary Button Test");
		frame.setLocation(500,10);
		testPanel.addWidget(frame);

		pane = new AwsPane();
		pane.setSize(50,20);
		frame.setPane(pane);

		testPanel.requestFullUpdate();
		testPanel.repaint();
		testWindow.setText("Create frame");
		return testWindow.getTestResult();
	}


	public AwsButtonRowListTest(String resourcesFile, String name)
	{
		super (resourcesFile, name);
	}


	@Override
	public boolean runTests()
	{
		boolean passed = createList();
		// &= does not short-circuit, so every step runs even after an earlier one returns false,
		// and passed stays true only if all six return true.
		passed &= createRow0();
		passed &= createButton1();
		passed &= createButton1a();
		passed &= createButton2();
		passed &= createFrame();
		return passed;
	}

	public static void main(String[] args)
	{
		// Needs at least two arguments, the flag and then the resources file path; otherwise only
		// a message is printed.
		if (args.length > 1 && (args[0].equals("-r") || args[0].equals("-resources")))
		{
			System.out.println("Resources file is " + args[1]);
			AwsButtonRowListTest test = new AwsButtonRowListTest(args[1],
				"AwsButtonRowListTest");
			test.finishTests(test.runTests());
		}
		else
			System.out.println("No resources file specified! ");
	}
}
