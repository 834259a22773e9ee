/*
 * Interactive visual test of row widgets. Each test method builds widgets on the inherited
 * testPanel, changes their properties and writes a caption with the expected outcome to
 * testWindow. It then waits on getResult before going on, and ends by destroying its top-level
 * widget. runTests runs the four tests in a fixed order and combines their return values, and main
 * hands that combined value to finishTests.
 */
package test.gsdk.aws.container;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;

import java.awt.Color;

import test.gsdk.aws.AwsTest;

public class AwsRowTest extends AwsTest
{
	public boolean createRow1()
	{
	// The two field formats are 100 and 200, so a filled row is expected to be 100 + 200 = 300
	// wide, as step b's caption states.
	AwsRowLayout layout=new AwsRowLayout();
	layout.addFieldFormat(100);
	layout.addFieldFormat(200);
	
	AwsRow row1=new AwsRow(null,"row",layout);
	row1.setName("row1");
	row1.setEntity(null);
	testPanel.addWidget(row1);
	
	row1.setTransparent(false);
	row1.setBackground(Color.yellow);
	
	row1.setLocation(30,10);
	// The width and height are read when the caption string is built, while the row still has no
	// children, so 0 is expected.
	testWindow.setText("CreateRow1 a", "Row has no contents and is invisible.",
					"Width is "+row1.getWidth()+", should be 0.",
					"Height is "+row1.getHeight()+", should be 0."
			);
	testWindow.getResult();
	
	AwsButton button1=new AwsButton(row1,"button1");
	button1.setName("button1");
	button1.setEntity(null);
	button1.setShadow(false);
	row1.addWidget(button1);
	
	// The full update is requested before the caption reads the row's size, so the figures shown
	// reflect the button just added.
	testPanel.requestFullUpdate();
	testWindow.setText("CreateRow1 b", "Add one button",
					"Width is "+row1.getWidth()+", should be 300.",
					"Height is "+row1.getHeight()+", should be 14."
			);
	testWindow.getResult();
	
	AwsButton button2=new AwsButton(row1,"button2");
	button2.setName("button2");
	button2.setEntity(null);
	button2.setShadow(false);
	row1.addWidget(button2);
	
	// The expected width stays 300 after a second button because the layout still has the same two
	// fields.
	testWindow.setText("CreateRow1 c", "Add a second button",
					"Width is "+row1.getWidth()+", should be 300.",
					"Height is "+row1.getHeight()+", should be 14."
			);
	testWindow.getResult();
	
	row1.setTransparent(false);
	row1.setBackground(Color.yellow);
	row1.setShadow(true);
	
	testWindow.setText("CreateRow1 d", "Row has shadow!");
	testWindow.getResult();
	
	row1.destroy();
	return true;
	}

	public boolean testResizing()
	{
	// Unlike createRow1, this row has no AwsRowLayout, so its size comes from the buttons' own
	// fixed sizes set below.
	AwsRow row2=new AwsRow(null,"row");
	row2.setName("row2");
	row2.setEntity(null);
	testPanel.addWidget(row2);
	
	row2.setLocation(30,100);
	row2.setTransparent(false);
	row2.setBackground(Color.red);
	row2.setShadow(true);
	
	AwsButton button1=new AwsButton(row2,"111");
	button1.setShadow(false);
	button1.setAutoFit(false);
	// Auto-fit is off so the button keeps this explicit 101x101 size instead of sizing to its
	// label.
	button1.setSize(101,101);
	button1.setName("button1");
	button1.setEntity(null);
	row2.addWidget(button1);
	
	button1=new AwsButton(row2,"222");
	button1.setShadow(false);
	button1.setAutoFit(false);
	button1.setSize(100,100);
	button1.setName("button2");
	button1.setEntity(null);
	row2.addWidget(button1);
	
	testPanel.requestFullUpdate();
	testPanel.repaint();
	testWindow.setText("testResizing a","Creating another row with two buttons.");
	testWindow.getResult();
	
	// The caption expects this setSize to have no effect while the row is still fitting around its
	// children.
	row2.setSize(200,200);
	testPanel.requestFullUpdate();
	testPanel.repaint();
	testWindow.setText("testResizing b","Unsuccessful attempt to set size.");
	testWindow.getResult();
	
	// Only after fitting around children is turned off does the caption expect 201x301 to take
	// effect.
	row2.fitAroundChildren(false);
	row2.setSize(201,301);
	testPanel.requestFullUpdate();
	testPanel.repaint();
	testWindow.setText("testResizing c","Successful attempt to set size.");
	testWindow.getResult();
	
	row2.fitAroundChildren(true);
	row2.setSize(201,301);
	testPanel.requestFullUpdate();
	testPanel.repaint();
	testWindow.setText("testResizing d","Row is autofitted to fit buttons.");
	testWindow.getResult();
	
	row2.fitChildrenWithin(true);
	row2.setSize(201,301);
	testPanel.requestFullUpdate();
	testPanel.repaint();
	testWindow.setText("testResizing e","Buttons are autofitted to fit row.");
	testWindow.getResult();
	
	row2.fitAroundChildren(false);
	// The same call is made twice, and fitChildrenWithin(true) from step e is never undone. The
	// row is set to 50x60, smaller than the 100-wide buttons, so the caption expects the buttons
	// to shrink to fit.
	row2.fitAroundChildren(false);
	row2.setSize(50,60);
	testPanel.requestFullUpdate();
	testPanel.repaint();
	testWindow.setText("testResizing f","Buttons are autofitted to fit row.");
	testWindow.getResult();
	
	row2.destroy();
	return true;
	}

	public boolean testMargin()
	{
	AwsRow row2=new AwsRow(null,"row");
	row2.setName("row2");
	row2.setEntity(null);
	testPanel.addWidget(row2);
	
	row2.setLocation(30,100);
	row2.setTransparent(false);
	row2.setBackground(Color.cyan);
	
	// setMargin(10) is called after the top and bottom margins.
	row2.setTopMargin(4);
	row2.setBottomMargin(3);
	row2.setMargin(10);
	
	AwsButton button1=new AwsButton(row2,"111");
	button1.setShadow(false);
	button1.setAutoFit(false);
	button1.setSize(100,100);
	button1.setName("button1");
	button1.setEntity(null);
	row2.addWidget(button1);
	
	button1=new AwsButton(row2,"222");
	button1.setShadow(false);
	button1.setAutoFit(false);
	button1.setSize(100,100);
	button1.setName("button2");
	button1.setEntity(null);
	row2.addWidget(button1);
	
	testPanel.requestFullUpdate();
	testPanel.repaint();
	testWindow.setText("TestMargin a","A row with a top and bottom margin.");
	testWindow.getResult();
	
	row2.destroy();
	return true;
	}

	public boolean createList()
	{
	AwsList list0=new AwsList();
	list0.setName("list0");
	list0.setEntity(null);
	testPanel.addWidget(list0);
	
	list0.setTransparent(false);
	list0.setShadow(true);
	list0.setBackground(Color.green);
	
	list0.setLocation(30,250);
	testPanel.requestFullUpdate();
	testWindow.setText("createLista","Creating a list: nothing displayed!");
	testWindow.getResult();

	//row creation
	AwsRowLayout layout=new AwsRowLayout();
	layout.addFieldFormat(100);
	layout.addFieldFormat(200);
	
	// The row is created with list0 as its parent, added to testPanel and given a button, but it
	// only goes into the list at addRow. Step b therefore shows the button before the list holds
	// any row.
	AwsRow row1=new AwsRow(list0,"row",layout);
	row1.setName("row1");
	row1.setEntity(null);
	testPanel.addWidget(row1);
	
	row1.setTransparent(false);
	row1.setBackground(Color.yellow);
	
	AwsButton button1=new AwsButton(row1,"button1");
	button1.setName("button1");
	button1.setEntity(null);
	button1.setShadow(false);
	row1.addWidget(button1);
	
	row1.setTransparent(false);
	row1.setBackground(Color.yellow);
	
	testPanel.requestFullUpdate();
	testWindow.setText("createList b","One button displayed!");
	testWindow.getResult();

	//add row in list
	list0.addRow(row1);
	testPanel.requestFullUpdate();
	testWindow.setText("createList c","Creating a list: shadow displayed!");
	testWindow.getResult();

	list0.destroy();
	return true;
	}

	public AwsRowTest()
	{
		super("AwsRowTest");	
	}
	
	
	@Override
	public boolean runTests()
	{	
		// The first result replaces the initial false. Each later &= still calls its test even
		// after an earlier one returned false, because &= does not short-circuit.
		boolean testPassed = false;
	
		testPassed = createRow1();
		testPassed &= testResizing();
		testPassed &= testMargin();
		testPassed &= createList();
	
		return testPassed;
	}
	
	public static void main(String[] args)
	{
		AwsRowTest test1 = new AwsRowTest();
		// runTests runs to its end before finishTests receives the combined result.
		test1.finishTests(test1.runTests());
	}
}
