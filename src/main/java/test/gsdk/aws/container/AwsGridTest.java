/*
 * Interactive visual tests for the grid container, each built from the same pattern: create a
 * grid, add it to the shared test panel, change it, force a full update and repaint, then ask the
 * tester through the test window to confirm what is shown. Each step's confirmation is folded into
 * one boolean per test, and runTests combines the five tests. The grids are sized and moved by
 * hand, so the tester checks printed width and height against the expected values. Some steps use
 * out-of-range indices or badly sized input on purpose and expect a console message rather than an
 * exception.
 */
package test.gsdk.aws.container;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsGrid;
import gsdk.aws.container.AwsGridRow;

import java.awt.Color;

import test.gsdk.aws.AwsTest;

/**
 * Each test builds its own grid on the panel inherited from AwsTest; tests 1 to 3 destroy their
 * grid at the end, while tests 0 and 4 leave theirs on the panel.
 */
public class AwsGridTest extends AwsTest{

	
	/** Runs the series of tests on this class.
	 * 
	 *  @return the combined result of the tests
	 */
	@Override
	public boolean runTests()
	{
		// The false start value is replaced by test0's result; the later tests join with &=,
		// which, unlike &&, always evaluates its right side, so every test still runs and shows
		// its prompts after an earlier failure.
		boolean testPassed = false;
		
			testPassed = test0();
			testPassed &= test1();
			testPassed &= test2();
	 		testPassed &= test3();
	 		testPassed &= test4();
		
		return testPassed;
	}
	

	/** Test creating and adding and removing a button from the grid.
	 */
    public boolean test0()
    {
		boolean testPassed = false;
		
		int height = 100;
		int width = 200;
		int xPosition= 400;
		int yPosition = 20;
		
		// Going by the test messages, the arguments are name, rows, columns, grid colour and
		// thickness; a null colour gives the "NO highlighted grid" case, and this grid is 6 rows
		// by 10 columns with valid indices 0-5 and 0-9.
		AwsGrid grid0 = new AwsGrid("grid0", 6, 10, null, 5);
		grid0.setName("CVA001");
		grid0.setEntity(null);
		testPanel.addWidget(grid0);

		grid0.setLocation(xPosition, yPosition);
		grid0.setSize(width, height);
		grid0.setTransparent(false);
		// A full update and a repaint come before each prompt so the tester judges the current
		// state, not a stale frame.
		testPanel.requestFullUpdate();
		testPanel.repaint();
		testWindow.setText("Test 0a", "An independent pane with NO highlighted grid",
						"Width is " + grid0.getWidth() + ", should be " + width + ".",
						"Height is " + grid0.getHeight() + ", should be " + height + ".");
		testPassed = testWindow.getTestResult();
		
        AwsButton b0 = new AwsButton( null, "5,9");
        b0.setBackground(Color.blue);
        b0.setShadow(false);
		// Row 5, column 9 is the last valid cell of the 6 by 10 grid, so this checks the upper
		// bound from inside.
		grid0.addField(b0, 5, 9);
        testPanel.requestFullUpdate();
		testPanel.repaint();
		testWindow.setText("Test 0b", "Added a button at 5, 9");
		testPassed &= testWindow.getTestResult();
		
		grid0.removeField(b0);
	     testPanel.requestFullUpdate();
		 testPanel.repaint();
		testWindow.setText("Test 0c", "Removed the button at 5, 9");
		testPassed &= testWindow.getTestResult();
		
		// Row 6 is one past the last row index 5, so an error message is expected on the console
		// instead of a placed button; the button removed just above is reused.
		grid0.addField(b0, 6, 9);
		testPanel.requestFullUpdate();
		testPanel.repaint();
		testWindow.setText("Test 0d", "Tried to add a button at 6, 9", "An error message should be displayed in the console.");
		testPassed &= testWindow.getTestResult();
		
		
		
    	return testPassed;
    }
	
	/** Test creating, changing the background of a grid.
	 */
    public boolean test1()
    {
		boolean testPassed = false;
		
		int height = 100;
		int width = 200;
		int xPosition= 20;
		int yPosition = 20;
		
		// Four rows and five columns with a cyan grid of thickness 1, as the message in step 1b
		// states; the yellow background is set afterwards.
		AwsGrid grid0 = new AwsGrid("grid0", 4, 5,Color.CYAN, 1);
		grid0.setName("CVA001");
		grid0.setBackground(Color.YELLOW);
		testPanel.addWidget(grid0);
        // The grid has no location or size yet, so the tester should see nothing.
        testWindow.setText("Test 1a Added widget: nothing displayed!");
        testPassed = testWindow.getTestResult();

		grid0.setLocation(xPosition, yPosition);
		grid0.setSize(width, height);
		testPanel.requestFullUpdate();
		testWindow.setText("Test 1b An independent pane with highlighted grid", "With 4 rows and 5 columns.  Thickness = 1",
				"Width is " + grid0.getWidth() + ", should be " + width + ".",
                "Height is " + grid0.getHeight() + ", should be " + height + ".");
        testPassed &= testWindow.getTestResult();
        
        testWindow.setText("Test 1b+ Backgroundcolour is yellow.", "Grid colour is cyan.");
        testPassed &= testWindow.getTestResult();
       
        System.out.println(grid0.toString());
        
        
        //add a button with zeroth indices
        AwsButton b0 = new AwsButton( null, "00");
        b0.setBackground(Color.blue);
        b0.setShadow(false);
	    // Unlike the later buttons, this one gets its colour and shadow settings before it is
	    // placed.
	    grid0.addField(b0, 0, 0);
		testPanel.requestFullUpdate();
	    testWindow.setText("Test 1c", "Add a button at 0,0");
		testPassed &= testWindow.getTestResult();
		
		// Rows run 0-3 and columns 0-4, so 6,7 lies outside and the expected result is null;
		// println prints "null" for it rather than failing.
		AwsButton b1 = grid0.getButton(6, 7);
		System.out.println(b1);
		testWindow.setText("Test 1d", "Get the button at 6, 7", "Button is null: 6,7 outside grid's bounds!");
		testPassed &= testWindow.getTestResult();
		
		
		//add a button with non-zero x index
		b0 = new AwsButton( null, "10");
	    grid0.addField(b0, 1, 0);
	       b0.setBackground(Color.blue);
	       b0.setShadow(false);
			testPanel.requestFullUpdate();
			testPanel.repaint();
		testWindow.setText("Test 1e", "Add a button at 1,0");
		testPassed &= testWindow.getTestResult();
		
		AwsButton b2 = grid0.getButton(1, 0);
		// getName() is called on the result at once, so this step depends on 1,0 returning the
		// button just placed; the expected name "10row1column0end" joins the text "10" with its
		// row and column.
		System.out.println(b2.getName());
		testWindow.setText("Test 1f", "Get the button at 1, 0", "Button name is 10row1column0end");
		testPassed &= testWindow.getTestResult();
		
		//add a button 
		b0 = new AwsButton( null, "01");
	    grid0.addField(b0, 0, 1);
	       b0.setBackground(Color.blue);
	       b0.setShadow(false);
			testPanel.requestFullUpdate();
			testPanel.repaint();
		testWindow.setText("Test 1g", "Add a button at 0,1");
		testPassed &= testWindow.getTestResult();
		
		
		b0 = new AwsButton( null, "34");
	    // Row 3, column 4 is the far corner of the 4 by 5 grid.
	    grid0.addField(b0, 3, 4);
	       b0.setBackground(Color.blue);
	       b0.setShadow(false);
			testPanel.requestFullUpdate();
			testPanel.repaint();
		testWindow.setText("Test 1h", "Add a button at 3,4");
		testPassed &= testWindow.getTestResult();
		
		
		// b0 has been reassigned to the "34" button, so this removes the corner button only.
		grid0.removeField(b0);
	     testPanel.requestFullUpdate();
		 testPanel.repaint();
		testWindow.setText("Test 1i", "Removed button at 3,4");
		testPassed &= testWindow.getTestResult();
		
		//test removal
		grid0.destroy();
		// The grid is destroyed just before this, and the full update redraws the panel so the
		// tester can confirm it is gone.
		testPanel.requestFullUpdate();
		testWindow.setText("Test 1j: grid removed!");
		testPassed &= testWindow.getTestResult();
		
    	return testPassed;
    }
	
    
 	/**
 	 * Fills one row, then moves it around with moveRow and finally deletes it with deleteRow,
 	 * checking each step visually.
 	 */
 	public boolean test2()
    {
		int c;
		boolean testPassed = false;
		int height = 100;
		int width = 200;
		int xPosition= 20;
		int yPosition = 20;

		AwsGrid grid0 = new AwsGrid("grid0", 4, 5,Color.CYAN, 1);
		testPanel.addWidget(grid0);
                
    	grid0.setLocation(xPosition, yPosition);
		grid0.setSize(width, height);
		
		//add a full row of buttons
	    for(c = 0; c < 5; c++)
	    {
	    	// c runs from 0 to 4, so all columns 0 to 4 of row 3 are filled.
	    	// The button texts run "30" to "34".
	    	AwsButton b0 = new AwsButton( null, Integer.toString(3)+ Integer.toString(c));
	    	grid0.addField(b0, 3, c);
	        b0.setBackground(Color.blue);
	        b0.setShadow(false);
		}
       testPanel.requestFullUpdate();
	   testPanel.repaint();
	   testWindow.setText("Test 2a", "Fill row 3");	
       testPassed = testWindow.getTestResult();
			
       // Going by the step messages, the filled row goes from row 3 to row 2; the next move brings
       // empty row 0 into row 3, and the move after that brings the filled row from row 2 to row
       // 0, so deleting row 0 should remove the buttons.
       grid0.moveRow(3,2);
       testPanel.requestFullUpdate();
	   testPanel.repaint();
	   testWindow.setText("Test 2b", "Move row 3 into row 2");		
       testPassed &= testWindow.getTestResult();
		
       grid0.moveRow(0,3);
       testPanel.requestFullUpdate();
	   testPanel.repaint();
	   testWindow.setText("Test 2c", "Move row 0 into row 3");
       testPassed &= testWindow.getTestResult();
       
       grid0.moveRow(2,0);
       testPanel.requestFullUpdate();
	   testPanel.repaint();
	   testWindow.setText("Test 2d", "Move row 2 into row 0");		
       testPassed &= testWindow.getTestResult();
       
       grid0.deleteRow(0);
       testPanel.requestFullUpdate();
	   testPanel.repaint();
	   testWindow.setText("Test 2e", "Delete row 0");		
       testPassed &= testWindow.getTestResult();
       
       grid0.destroy();
   		testPanel.requestFullUpdate();
   		testWindow.setText("Test 2f: grid removed!");
   		testPassed &= testWindow.getTestResult();
       
    	return testPassed;
    }
 	/*test 3 tests for resizing and setting row contents and highlighting
 	 * 
 	 * */
 	public boolean test3()
    {
		boolean testPassed = false;
		int height = 100;
		int width = 200;
		int xPosition= 20;
		int yPosition = 20;

		// A fresh empty 4 by 5 grid, so the row moves and replacements below act on empty rows.
		AwsGrid grid0 = new AwsGrid("grid0", 4, 5,Color.CYAN, 1);
		testPanel.addWidget(grid0);
                
    	grid0.setLocation(xPosition, yPosition);
		grid0.setSize(width, height);
       testPanel.requestFullUpdate();
       
	   testWindow.setText("Test 3: Size adjustment.");
	   testPassed = testWindow.getTestResult();
       
       grid0.setSize(300, 300);
       testPanel.requestFullUpdate();
	    testPanel.repaint();
	   testWindow.setText("Test 3a",  "Larger pane.", "Width is " + grid0.getWidth() + ", should be 300.",
				"Height is " + grid0.getHeight() + ", should be 300.");
      testPassed &= testWindow.getTestResult();
       
       
		// Both rows are still empty here, so this checks that moving an empty row over another one
		// leaves the grid drawn as expected.
		grid0.moveRow(3,1);
       testPanel.requestFullUpdate();
	   testPanel.repaint();
	   testWindow.setText("Test 3b", "Move row 2 OVER row 0");		
       testPassed &= testWindow.getTestResult();
       
       
       // Five buttons go into a standalone row, one per column of the five-column grid, before it
       // is inserted as row 3.
       AwsGridRow al = new AwsGridRow();
        AwsButton b0 = new AwsButton(null, "xx");
        b0.setBackground(Color.blue);
        b0.setShadow(false);
        al.addWidget(b0);    
        
        b0 = new AwsButton(null, "yy");
        b0.setBackground(Color.blue);
        b0.setShadow(false);
        al.addWidget(b0);    
        
        b0 = new AwsButton(null, "zz");
        b0.setBackground(Color.blue);
        b0.setShadow(false);
        al.addWidget(b0);   
        
        b0 = new AwsButton(null, "aa");
        b0.setBackground(Color.blue);
        b0.setShadow(false);
        al.addWidget(b0);       
       
        b0 = new AwsButton(null, "bb");
        b0.setBackground(Color.blue);
        b0.setShadow(false);
        al.addWidget(b0);
        
        
        grid0.addGridRow(al, 3);
        testPanel.requestFullUpdate();
	    testPanel.repaint();
	   testWindow.setText("Test 3c", "Add GRID row ");		
       testPassed &= testWindow.getTestResult();
       
       
       
      AwsGridRow aRow =  grid0.getGridRow(3);
      // getSize bounds the loop, so every widget held by row 3 is printed once, in index order.
      for(int i = 0; i < aRow.getSize(); i++)
      {	
    	  System.out.println(aRow.getWidget(i));
      }   
      testWindow.setText("Test 3d", "Get row", "Row's contents output in console");		
      testPassed &= testWindow.getTestResult();
       
      
      // There is no row 10 in a four-row grid, so null is expected; a non-null result forces
      // testPassed to false, and the later &= steps keep it false.
      aRow =  grid0.getGridRow(10);
      if( aRow != null)
      {	
    	  System.out.println("Test failed: null row expected!");
    	  testPassed = false;
      }
      
      grid0.highlightRow(3, Color.RED);
       testPanel.requestFullUpdate();
	   testPanel.repaint();
	   testWindow.setText("Test 3e", "Highlight row 3 in RED");		
       testPassed &= testWindow.getTestResult();
       
       
       // Row 3 was highlighted in red just before, so the tester can see whether both highlights
       // stay.
       grid0.highlightRow(1, Color.ORANGE);
       testPanel.requestFullUpdate();
	   testPanel.repaint();
	   testWindow.setText("Test 3f", "Highlight row 1 in ORANGE");		
       testPassed &= testWindow.getTestResult();
       
      // Taking out the widget at index 4 leaves four buttons against five columns, and re-adding
      // the same row object at row 2 should raise the warning the message asks for.
      al.removeWidget(4);
      grid0.addGridRow(al, 2);
       testPanel.requestFullUpdate();
	   testPanel.repaint();
	   testWindow.setText("Test 3g", "Add row with incorrect size", "A warning should be displayed!");		
       testPassed &= testWindow.getTestResult();
       
       
       grid0.destroy();
 		testPanel.requestFullUpdate();
 		testWindow.setText("Test 3h: grid removed!");
 		testPassed &= testWindow.getTestResult();
       
      
    	return testPassed;
    }
 	
  	/* test 4 tests for varying column sizes (field width).
 	 * 
 	 * */
 	public boolean test4()
    {
		boolean testPassed = false;
		int height = 300;
		int width = 300;
		int xPosition= 20;
		int yPosition = 20;

		// Test 4 starts at 300 by 300 and then shrinks to 100 by 100 before any row format is
		// applied.
		AwsGrid grid0 = new AwsGrid("grid0", 4, 5,Color.CYAN, 1);
		testPanel.addWidget(grid0);
                
    	grid0.setLocation(xPosition, yPosition);
		grid0.setSize(width, height);
		
       testPanel.requestFullUpdate();
	   testWindow.setText("Test 4: Size adjustment and varying field widths.");
	   testPassed = testWindow.getTestResult();
       
       grid0.setSize(100, 100);
       testPanel.requestFullUpdate();
	   testWindow.setText("Test 4a",  "Smaller pane.", "Width is " + grid0.getWidth() + ", should be 100.",
				"Height is " + grid0.getHeight() + ", should be 100.");
      testPassed &= testWindow.getTestResult();
		
	  // Four entries for a five-column grid, so the format is expected to be refused with a
	  // console warning.
	  int[] rowFormat1 = {10, 30, 25, 25};
      grid0.setRowFormat(rowFormat1);
      testWindow.setText("Test 4b", "Row format does not contain correct number of rows.", "A warning should be displayed in the console.");
      testPassed &= testWindow.getTestResult();
       
      // Five entries, but 10+30+25+25+11 gives 101, not the required 100.
      int[] rowFormat2 = {10, 30, 25, 25, 11};
      grid0.setRowFormat(rowFormat2);
      testWindow.setText("Test 4c", "Row format does not total 100", "A warning should be displayed in the console.");
      testPassed &= testWindow.getTestResult();
      
      
      // Five entries summing to 100, one per column, so this is the format expected to take
      // effect.
      int[] rowFormat3 = {10, 30, 25, 25, 10};
      grid0.setRowFormat(rowFormat3);
      grid0.setSize(100, 100);
      testPanel.requestFullUpdate();
      testWindow.setText("Test 4d", "Pane now has variable column sizes.");
      testPassed &= testWindow.getTestResult();
	   
    	return testPassed;
    }
    
	/**
	 * Passes the test name to AwsTest, which supplies the testPanel and testWindow used by every
	 * step.
	 */
	public AwsGridTest()
	{
		super("AwsGridTest");
	}

// test driver
	public static void main( String[] args )
	{
		// Runs all tests first, then hands the combined result to finishTests.
		AwsGridTest test = new AwsGridTest();
		test.finishTests(test.runTests());
	}
	
}
