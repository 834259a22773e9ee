/*
 * Manually checks AwsRangeSlider hosted in an AwsFrame. main creates the frame and shows it in the
 * test window. defaultConstructor adds a slider with a 0 to 300 trough, changeLook recolours it
 * and turns off the motif and highlighting, and changeBehaviour alters step, orientation, bounds
 * and range. Each change is followed by an instruction in outputWindow and a labelled getResponse.
 * The frame and slider fields are shared across all three steps, which run in that order.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsFrame;
import gsdk.aws.slider.AwsRangeSlider;

import java.awt.Color;

import test.gsdk.Test;

/*************************************************************/
/** AwsRangeSliderTest.java                                  */
/**                                                          */
/** This test class covers the following classes:            */
/**   - AwsRangeSlider.java                                  */
/**                                                          */
/*************************************************************/

public class AwsRangeSliderTest extends Test {
    /**
     * Must be assigned in main before defaultConstructor, which adds the slider to it.
     */
    private AwsFrame		frame;
    private AwsRangeSlider  as;

    public AwsRangeSliderTest(String testName){
        super(testName);
    }

	/************************************************************/
	/*** TEST PART 1                                          ***/
	/************************************************************/
	private void defaultConstructor(){
	    as = new AwsRangeSlider();
	    as.setTroughRange(0.0,300.0);

	    frame.setSize(500,500);
		frame.addWidget(as);
		frame.resize();
		frame.setBackground(Color.WHITE);
		// Bounds are set after the frame is resized, giving a slider 200 wide and 20 high at 40,
		// 40.
		as.setBounds(40,40,200,20);
		outputWindow.setText("Create and display a basic slider");
		getResponse("Defaut slider");
	}

	/************************************************************/
	/*** TEST PART 2                                          ***/
	/************************************************************/
	private void changeLook(){
		as.setSliderColour(Color.MAGENTA);
		outputWindow.setText("Set the slider colour to magenta");
		getResponse("Magenta Slider");
		as.setLimitButtonColour(Color.RED);
		outputWindow.setText("Set the limit buttons colour to red");
		getResponse("Set limit button to red");
		as.setDrawMotif(false);
		outputWindow.setText("Set draw motif to false");
		getResponse("Turn motif off");
		as.setBackgroundColour(Color.GREEN);
		outputWindow.setText("Change the background colour of the slider to green");
		getResponse("Set the background to green");
		as.setHighlightRequired(false);
		outputWindow.setText("Turn off highlighting");
		getResponse("No highlighting");
	}

	private void changeBehaviour(){
		// With the 0 to 300 trough, a step of 30 gives 300 / 30 = 10 steps across the slider.
		as.setStep(30);
		outputWindow.setText("Set the step size to 30");
		getResponse("Set the step size");
		// vertical orientation
		as.setOrientation(1);
		outputWindow.setText("Change the range slider to a vertical position");
		getResponse("Vertical slider");
		// Narrowed to 50 wide by 100 high to suit the vertical orientation set just before.
		as.setBounds(50,50,50,100);
		outputWindow.setText("Change the bounds of the slider");
		getResponse("Reset the bounds of the slider");
		as.setTroughRange(0.0,240.0);
		outputWindow.setText("Change the range of the slider to 0 - 240");
		getResponse("Change the slider range");
		// With the trough now 0 to 240, a step of 80 gives 240 / 80 = 3 steps, which the
		// instruction asks the tester to confirm.
		as.setStep(80);
		outputWindow.setText("Set the step size to 80, there should be 3 steps between the top and bottom of the slider");
		getResponse("Increase step size");
	}

	/************************************************************/
	/***   M A I N                                            ***/
	/************************************************************/
	public static void main (String[] args)
	{ // start main
		AwsRangeSliderTest arst = new AwsRangeSliderTest("AwsRangeSlider Test");

		arst.frame = new AwsFrame();
        arst.frame.setVisible(true);
		arst.testWindow.setWidget(arst.frame);

		arst.defaultConstructor();
		arst.changeLook();
		arst.changeBehaviour();

		arst.outputWindow.setText("");
		arst.testWindow.deleteWidget();
		arst.outputWindow.setTestName("Finished");
		arst.outputResults();
	} /** end main */
} /** end AwsRangeSliderTest */
