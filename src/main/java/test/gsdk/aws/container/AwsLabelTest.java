/*
 * Interactive visual tests for the label container's automatic layout, showing each state to the
 * tester and combining the answers into a boolean. A label is filled with buttons through
 * addField, with addRowBreak splitting them into rows of two, three and one. One test lets the
 * label take its size from its buttons; the other sets sizes by hand and switches between scaling
 * the buttons into the label and fitting the label around them. Colours come from anonymous
 * AwsColourFunction subclasses whose overridden getColour gives the colour shown.
 */
package test.gsdk.aws.container;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsColourFunction;
import gsdk.aws.container.AwsLabel;

import java.awt.Color;

import test.gsdk.aws.AwsTest;

/** Test the automatic layout capability of AwsLabel
 */
public class AwsLabelTest extends AwsTest {

	/** Runs the series of tests on this class.
	 * 
	 *  @return the combined result of the tests
	 */
	@Override
	public boolean runTests()
	{
		// Using &= rather than && means the second test still runs even after the first fails.
		boolean testPassed = false;

		testPassed = testNormalLabel();
		testPassed &= testSpecifyingLabelSize();

		return testPassed;
	}

	/**
	 * The label gets no explicit size here, so the first check is that it grows to fit its rows of
	 * buttons.
	 */
	public boolean testNormalLabel()
	{
        boolean testPassed = false;
        
        int xPosition= 10;
        int yPosition = 10;
        
		AwsLabel label0 = new AwsLabel(null, "label");
                label0.setName("CVA001");
                label0.setForeground(new AwsColourFunction(Color.yellow)
				{
					@Override
					public Color getColour()
					{
						return Color.yellow;
					}
				});
                label0.setBackground(new AwsColourFunction(Color.orange)
				{
					@Override
					public Color getColour()
					{
						return Color.red;
					}
				});
	
	   
                testPanel.addWidget(label0);
     	
  		// One foreground and one background colour function are shared by all the buttons, rather
  		// than a new pair being made for each.
  		AwsColourFunction cff = new AwsColourFunction(Color.blue)
			{
				@Override
				public Color getColour()
				{
					return Color.blue;
				}
			};
			
		AwsColourFunction cfb = new AwsColourFunction(Color.green)
				{
					@Override
					public Color getColour()
					{
						return Color.green;
					}
				};
	
		
		// Each button is built with label0 as its first argument and then added with addField; the
		// two row breaks give rows of two, three and one button.
		AwsButton b = new AwsButton(label0, "Thomas");
			
			b.setForeground(cff);
			b.setBackground(cfb);
			label0.addField(b);
			
			b = new AwsButton(label0, "Gordon");
			b.setForeground(cff);
			b.setBackground(cfb);
			label0.addField(b);
			
			label0.addRowBreak();
			
			// Kept in its own variable so its visibility can be switched off and on again below.
			AwsButton henry = new AwsButton(label0, "Henry");
			
			henry.setForeground(cff);
			henry.setBackground(cfb);
			label0.addField(henry);
			
			b = new AwsButton(label0, "Edward");
			b.setForeground(cff);
			b.setBackground(cfb);
			label0.addField(b);
			
			b = new AwsButton(label0, "James");
			b.setForeground(cff);
			b.setBackground(cfb);
			label0.addField(b);
			 
			label0.addRowBreak();
			
			b = new AwsButton(label0, "Toby");
			b.setForeground(cff);
			b.setBackground(cfb);
			label0.addField(b);
			
		label0.setLocation(xPosition, yPosition);
                label0.setTransparent(false);
                
		testWindow.setText("Test NormalLabel a", "Label fits around buttons");
		testPassed = testWindow.getTestResult();
                
                
                //test hiding a widget - an experiment
                henry.setVisible(false);
                testWindow.setText("Henry invisible");
                testPassed &= testWindow.getTestResult();
                
                // The tester moves the mouse over the label and reports whether the hidden button
                // is drawn again.
                testWindow.setText("Move mouse in to the label.", "Henry reappears - is this a bug?");
                testPassed &= testWindow.getTestResult();
                
                henry.setVisible(true);
                testWindow.setText("Henry visible");
                testPassed &= testWindow.getTestResult();
                
                // The label is destroyed without a following full update, unlike at the end of the
                // next test.
                label0.destroy();
        
        return testPassed;

	}
   
    
    /**
     * Sets the label size by hand and checks how the buttons follow it, first scaled into the
     * label, then left at their own size, then with the label fitted around them.
     */
    public boolean testSpecifyingLabelSize()
    {
        
        boolean testPassed = false;
        
		AwsLabel label0 = new AwsLabel(null, "label");
                label0.setName("CVA001");
                label0.setForeground(new AwsColourFunction(Color.yellow)
				{
					@Override
					public Color getColour()
					{
						return Color.yellow;
					}
				});
                label0.setBackground(new AwsColourFunction(Color.orange)
				{
					@Override
					public Color getColour()
					{
						return Color.orange;
					}
				});
	        
                testPanel.addWidget(label0);
     	
  		AwsColourFunction cff = new AwsColourFunction(Color.blue)
			{
				@Override
				public Color getColour()
				{
					return Color.blue;
				}
			};
			
		AwsColourFunction cfb = new AwsColourFunction(Color.green)
				{
					@Override
					public Color getColour()
					{
						return Color.green;
					}
				};
	
		
		AwsButton b = new AwsButton(label0, "Thomas");
			
			b.setForeground(cff);
			b.setBackground(cfb);
			label0.addField(b);
			
			b = new AwsButton(label0, "Gordon");
			b.setForeground(cff);
			b.setBackground(cfb);
			label0.addField(b);
			
			label0.addRowBreak();
			
			b = new AwsButton(label0, "Henry");
			b.setForeground(cff);
			b.setBackground(cfb);
			label0.addField(b);
			
			b = new AwsButton(label0, "Edward");
			b.setForeground(cff);
			b.setBackground(cfb);
			label0.addField(b);
			
			b = new AwsButton(label0, "James");
			b.setForeground(cff);
			b.setBackground(cfb);
			label0.addField(b);
			 
			label0.addRowBreak();
			
			b = new AwsButton(label0, "Toby");
			b.setForeground(cff);
			b.setBackground(cfb);
			label0.addField(b);
			
			label0.setLocation(0, 0);
			
			// Fitting the buttons into the label is turned on before the 200 by 200 size is
			// applied, and requestFormat then lays them out for the first prompt.
			label0.fitChildrenWithin(true);
			label0.setSize(200, 200);
			label0.setTransparent(false);
			
			label0.requestFormat();
			
			testWindow.setText("Specifying label size: Test A", "A large label with large buttons");
			testPassed = testWindow.getTestResult();
			
			label0.setSize(300, 300);
			testPanel.requestFullUpdate();
			testWindow.setText("Specifying label size: Test B", "Size increased.");
			testPassed &= testWindow.getTestResult();
			
			// Shrinking to 100 by 50 while fitting is still on checks that the six buttons are
			// squeezed into a much smaller area.
			label0.setSize(100, 50);
			testPanel.requestFullUpdate();
			testWindow.setText("Specifying label size: Test C", "Size decreased.");
			testPassed &= testWindow.getTestResult();
			
			// With fitting off, the later resize to 200 by 250 should change only the label,
			// leaving the buttons as they are.
			label0.fitChildrenWithin(false);
			label0.setSize(200, 250);
			testPanel.requestFullUpdate();
			
			testWindow.setText("Specifying label size: Test D", "Label size increased, button size unchanged.");
			testPassed &= testWindow.getTestResult();
			

			// Switching to fitting around the buttons makes their size set the label's, the
			// reverse of the earlier steps.
			label0.fitAroundChildren(true);
			testPanel.requestFullUpdate();
			
			testWindow.setText("Fit label around children: Test E", "Label size increased, button size unchanged.");
			testPassed &= testWindow.getTestResult();
        
		// The full update after destroy redraws the panel, and step F asks the tester to check
		// that no exceptions were raised.
		label0.destroy();
		testPanel.requestFullUpdate();
		
		testWindow.setText("Specifying label size: Test F", "Label destroyed: check no exceptions raised.");
		testPassed &= testWindow.getTestResult();
		
		return testPassed;	
	}
    
	/**
	 * Colours here are plain Color values, not colour functions, and the label gets a fixed 200 by
	 * 100 size and is made opaque.
	 */
	public boolean testLabelWithoutColourFunctions()
    {
		boolean testPassed = false;
	    
		int height = 100;
		int width = 200;
		int xPosition= 400;
		int yPosition = 20;
		
		AwsLabel label0 = new AwsLabel(null, "label");
		label0.setName("CVA001");
		label0.setEntity(null);
		// The buttons are added before the label is placed on the panel, unlike in the other two
		// tests.
		label0.addField(new AwsButton(label0, "thomas"));
		label0.addField(new AwsButton(label0, "edward"));
		label0.addRowBreak();
		label0.addField(new AwsButton(label0, "percy"));
		label0.addField(new AwsButton(label0, "gordon"));
		label0.addField(new AwsButton(label0, "henry"));
		testPanel.addWidget(label0);

		label0.setBackground(Color.pink);
		label0.setLocation(xPosition, yPosition);
		label0.setSize(width, height);
		label0.setOpaque(true);
		label0.setTransparent(false);
		
		testPanel.requestFullUpdate();
		testPanel.repaint();
		testWindow.setText("Test 0a", "An independent pane with NO highlighted grid",
						"Width is " + label0.getWidth() + ", should be " + width + ".",
						"Height is " + label0.getHeight() + ", should be " + height + ".");
		testPassed = testWindow.getTestResult();
		
		return testPassed;
    }

	
	
	public AwsLabelTest()
	{
		super("AwsLabelTest");
	}

	// test driver
	public static void main( String[] args )
	{
		// Builds the test, runs it and hands the combined result to finishTests.
		AwsLabelTest test = new AwsLabelTest();
		test.finishTests(test.runTests());
	}
}
