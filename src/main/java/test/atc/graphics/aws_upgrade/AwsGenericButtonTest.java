/*
 * Runs the same four manual check sequences on each of seven AwsGenericButton subclasses. main
 * sets the panel's converter (600x400) and a RotateGesture, then for each button type calls
 * testLook, borderandShadow, functionsTest and draggableTest with one instance and a display name.
 * Each sequence sets bounds to 200,200 at 150x150 and adds the button to testWindow. It then steps
 * through property changes, each with a description in outputWindow and a getResponse label, and
 * ends with testWindow.deleteWidget(). Because the same instance passes through all four
 * sequences, colours, shadow, border and highlight settings left by one sequence are still in
 * effect when the next one starts.
 */
package test.atc.graphics.aws_upgrade;

import mivitor.graphics.pvd.gesture.RotateGesture;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsEllipse;
import gsdk.aws.AwsLoadButton;
import gsdk.aws.AwsMarker;
import gsdk.aws.AwsOvalButton;
import gsdk.aws.AwsQuadButton;
import gsdk.aws.AwsTriangleButton;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.geometry.Converter;
import gsdk.geometry.converter.BasicConverter;

import java.awt.Color;

import test.gsdk.Test;

public class AwsGenericButtonTest extends Test
{
     //basic constructor
    public AwsGenericButtonTest(String testName)
    {
    	super(testName);
    }
    
    /**
     * Walks through colour and highlight settings. It leaves highlight on entry and anchor
     * highlight on and label highlight off, and borderandShadow inherits that state.
     */
    private void testLook(AwsGenericButton button,String buttonName)
    {
    	final AwsGenericButton 	agb = button;
    	final String bn = buttonName;
    	
    	agb.setBounds(200,200,150,150);
    	// Entry highlighting is turned off before the widget is shown, so the first view has no
    	// highlight.
    	agb.setHighlightOnEntry(false);	
		testWindow.setWidget(agb);
		
		outputWindow.setText(bn+" Create a default AwsGenericButton object, "+
				"that doesn't allow highlighting on entry");
		getResponse("Default Button");
		
		// Green and then yellow are applied through setColour in turn, each with its own response,
		// before background and foreground are tried separately.
		agb.setColour(new Color(0,180,0));
		outputWindow.setText(bn+" Set the colour of the button to Green");
		getResponse("Set Colour Green");
		agb.setColour(new Color(180,180,0));
		outputWindow.setText(bn+" Set the colour of the button to yellow");
		getResponse("Set Colour Yellow");
		
	    agb.setBackground(new Color(180,0,0));
		outputWindow.setText(bn+" Set the background of the button to red");
		getResponse("Set Color Red");

		agb.setForeground(new Color(255,255,255));
		outputWindow.setText(bn+" Set the foreground color of the button to white");
		getResponse("Set foreground white");
	
		agb.setForeground(Color.RED);
		outputWindow.setText(bn+" Set the foreground color of the button to Red");
		getResponse("Set foreground Red");
		
		agb.setActiveColour(new Color(0,0,180));
		outputWindow.setText(bn+" Set the active colour to Blue");
		getResponse("Set active colour");
		
		// The highlight colour is set before highlighting is enabled, so the first highlighted
		// view already uses yellow.
		agb.setHighlightColour(Color.YELLOW);
		agb.setHighlightOnEntry(true);
		outputWindow.setText(bn+" Set highlight to true");
		getResponse("Set button highlight true");
		
		agb.setHighlightColour(Color.green);
		outputWindow.setText(bn+" Change highlight colour to green");
		getResponse("Change highlight colour");
		
		// Only the background changes here; the green highlight colour from the step above stays,
		// which this step checks.
		agb.setBackground(Color.BLUE);
		outputWindow.setText(bn+" Change button color to blue but keep green highlight color");
		getResponse("Change button color with highlight");
		
		agb.setHighlightOnEntry(false);
		outputWindow.setText(bn+" Set highlight to false");
		getResponse("Set button highlight false");
		// Label highlight is tried while whole-button highlight is off. The next step turns full
		// highlight back on, label highlight off and anchor highlight on in one go.
		agb.setLabelHighlightOnEntry(true);
		outputWindow.setText(bn+" Set Highlightlabel to true");
		getResponse("Highlight label");
		agb.setHighlightOnEntry(true);
		agb.setLabelHighlightOnEntry(false);
		agb.setAnchorHighlightOnEntry(true);
		outputWindow.setText(bn+" Set Anchor Highlight on entry");
		getResponse("Anchor Highlight");
		testWindow.deleteWidget();
    }
    
    /**
     * Checks shadow, border, shadow colours and opacity on the button as testLook left it.
     */
    private void borderandShadow(AwsGenericButton button,String buttonName)
    {
    	final AwsGenericButton 	agb = button;
    	final String bn = buttonName;
    	agb.setBounds(200,200,150,150);
		testWindow.setWidget(agb);
		// testLook left entry highlighting on, so it is switched off again here, after the widget
		// is added.
		agb.setHighlightOnEntry(false);	
		outputWindow.setText(bn+" Create a default AwsGenericButton object, "+
				"that doesn't allow highlighting on entry");
		getResponse("Default Button");

		agb.setShadow(false);
		outputWindow.setText(bn+" Button shadow should be removed");
		getResponse("Removes the button's shadow");
		
		// Each time a border is shown, its colour is set before setBorder(true), so the border
		// first appears in the new colour.
		agb.setBorderColour(Color.GREEN);
		agb.setBorder(true);
		outputWindow.setText(bn+" Button given green border");
		getResponse("Green border added");
		
		agb.setShadow(true);
		outputWindow.setText(bn+" Button shadow should become visible");
		getResponse("Set shadow true");
		agb.setBorderColour(Color.YELLOW);
		agb.setBorder(true);
		outputWindow.setText(bn+" Add a yellow border to the button");
		getResponse("Set border color yellow");
		
		agb.setBorder(false);
		outputWindow.setText(bn+" Yellow border removed from button");
		getResponse("Remove border");
		
		agb.setTopShadowColour(Color.BLUE);
		outputWindow.setText(bn+" Top shadow color set to Blue");
		getResponse("Set Top Shadow Color");
		agb.setTopShadowColour(Color.RED);
		outputWindow.setText(bn+" Top shadow color set to red");
		getResponse("Set Top Shadow Color");
		
		agb.setBottomShadowColour(Color.BLACK);
		outputWindow.setText(bn+" Bottom shadow color set to black");
		getResponse("Set bottom shadow green");
		
		agb.setBottomShadowColour(Color.white);
		outputWindow.setText(bn+" Bottom shadow color set to white");
		getResponse("Set bottom shadow white");
		
		// This turns the border back on with the shadow still enabled, and the next step removes
		// only the shadow.
		agb.setBorderColour(Color.BLUE);
		agb.setBorder(true);
		outputWindow.setText(bn+" Blue border added back to button, shadow should remain");
		getResponse("Add green border");
		
		agb.setShadow(false);
		outputWindow.setText(bn+" Button shadow should become invisible leaving blue border");
		getResponse("Set shadow false");
		
		// Opacity off and border off are applied together and answered as the single "Set opaque
		// false" step.
		agb.setOpaque(false);
		
	    agb.setBorder(false);
		
		outputWindow.setText(bn+" Set opaque to false");
		getResponse("Set opaque false");
		agb.setOpaque(true);
		
		outputWindow.setText(bn+ " reset opaque to true");
		getResponse("Set opaque true");
		testWindow.deleteWidget();
    }
    
    /**
     * Checks bistable mode and sensitivity, and restores a standard, sensitive button at the end.
     */
    private void functionsTest(AwsGenericButton button, String buttonName)
    {
    	final AwsGenericButton 	agb = button;
    	final String bn = buttonName;
		agb.setBounds(200,200,150,150);
		testWindow.setWidget(agb);
		outputWindow.setText(bn+" Create a default AwsGenericButton object");
		getResponse("Default Button");

		agb.setHighlightOnEntry(true);
		agb.setBistable(true);
		outputWindow.setText(bn+" Set the button to a bistable button");
		getResponse("Set Bistable");
		// The pressed state is cleared before sensitivity is turned off, giving a known state for
		// the insensitive check.
		agb.setPressedIn(false);
		agb.setSensitive(false);
		outputWindow.setText(bn+" Set the sensitivity of the button to false, button is not usable");
		getResponse("Set Sensitivity false");
		// The button is pressed in while insensitive, to show the pressed look on a button that
		// cannot be used.
		agb.setPressedIn(true);
		outputWindow.setText(bn+" Set the bistable button turned on, button is still not usable");
		getResponse("Set button pressed");
		agb.setSensitive(true);
		outputWindow.setText(bn+" Set the sensitivity to true, button is usable");
		getResponse("Set sensitivity true");
		agb.setBistable(false);
		outputWindow.setText(bn+" Change the button back to a standard button");
		getResponse("No longer bistable");
		testWindow.deleteWidget();
    }
    
    /**
     * Turns drag and drop on and off. The button is passed to setDraggable as its own drag target.
     */
    private void draggableTest(AwsGenericButton button,String buttonName)
    {
    	final AwsGenericButton 	agb = button;
    	final String bn = buttonName;
		agb.setBounds(200,200,150,150);
		testWindow.setWidget(agb);
		outputWindow.setText(bn+" Create a default AwsGenericButton object");
		getResponse("Default Button");
		
		//turning on drag and drop functionality
		agb.setDraggable(agb);
		outputWindow.setText(bn+" The button should now be drag and drop enabled.");
		getResponse("Drag and drop enabled");
		// The minimum drag distance becomes 200 while dragging is enabled, so short drags are
		// tested against it.
		agb.setMinimumDrag(200);
		outputWindow.setText(bn+" The minimum drag distance has been increased from the"+
				" default of 3px to 200px");
		getResponse("Higher minimum drag distance");
		// Passing null switches dragging off again, so the button is fixed in place for later use.
		agb.setDraggable(null);
		outputWindow.setText(bn+" Button is no longer drag and drop enabled.");
		getResponse("Fixed Position Button");
		testWindow.deleteWidget();
    }

	public static void main(String[] args) 
	{
		Converter converter = new BasicConverter();
		converter.setOriginalWindowSize(600,400);
	
		AwsGenericButtonTest agbt = new AwsGenericButtonTest("AwsGenericButton Test");
		agbt.testWindow.getPanel().getGestureManager().addGesture(new RotateGesture());
		agbt.testWindow.getPanel().setConverter(converter);
		// The button is created with a null first argument and a name; the second argument to
		// testLook is used only in outputWindow text.
		AwsGenericButton agb = new AwsEllipse(null,"AwsEllipse");
		//write the data to the ouputWindow
		agbt.testLook(agb,"AwsEllipse");
	   	agbt.borderandShadow(agb, "AwsEllipse"); 
		agbt.functionsTest(agb, "AwsEllipse");
		agbt.draggableTest(agb, "AwsEllipse");
		
		agb = new AwsMarker(null,"AwsMarker");
		//write the data to the ouputWindow
		agbt.testLook(agb,"AwsMarker");
	   	agbt.borderandShadow(agb, "AwsMarker"); 
		agbt.functionsTest(agb, "AwsMarker");
		agbt.draggableTest(agb, "AwsMarker");
		
		// The constructor receives "LoadButton" while the messages use "AwsLoadButton". The two
		// strings are separate, and only the second one reaches outputWindow.
		agb = new AwsLoadButton(null,"LoadButton");
		//write the data to the ouputWindow
		agbt.testLook(agb,"AwsLoadButton");
	   	agbt.borderandShadow(agb, "AwsLoadButton"); 
		agbt.functionsTest(agb, "AwsLoadButton");
		agbt.draggableTest(agb, "AwsLoadButton");
		
		
		agb = new AwsButton(null,"AwsButton");
		//write the data to the ouputWindow
		agbt.testLook(agb,"AwsButton");
	   	agbt.borderandShadow(agb, "AwsButton"); 
		agbt.functionsTest(agb, "AwsButton");
		agbt.draggableTest(agb, "AwsButton");

	   
		// AwsOvalButton and AwsTriangleButton use no-argument constructors. AwsQuadButton takes
		// two extra ints, 20 and 20.
		agb = new AwsOvalButton();
		//write the data to the ouputWindow
		agbt.testLook(agb,"AwsOvalButton");
	   	agbt.borderandShadow(agb, "AwsOvalButton"); 
		agbt.functionsTest(agb, "AwsOvalButton");
		agbt.draggableTest(agb, "AwsOvalButton");

		agb = new AwsQuadButton(null,"QuadButton",20,20);
		//write the data to the ouputWindow
		agbt.testLook(agb,"AwsQuadButton");
	   	agbt.borderandShadow(agb, "AwsQuadButton"); 
		agbt.functionsTest(agb, "AwsQuadButton");
		agbt.draggableTest(agb, "AwsQuadButton");

		agb = new AwsTriangleButton();
		//write the data to the ouputWindow
		agbt.testLook(agb,"AwsTriangleButton");
	   	agbt.borderandShadow(agb, "AwsTriangleButton"); 
		agbt.functionsTest(agb, "AwsTriangleButton");
		agbt.draggableTest(agb, "AwsTriangleButton");
		
		// No final deleteWidget is needed because every sequence removes its own widget before
		// returning.
		agbt.outputWindow.setText("");
		agbt.outputResults();
	}

}
