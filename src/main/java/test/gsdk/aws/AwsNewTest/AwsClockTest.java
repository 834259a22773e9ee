/*
 * Shows an analogue clock in testWindow, changes its face style and hand/date options, and prompts
 * with a getResponse call after each change. main calls defaultConstructor first because
 * changeFace and changeOptions both use the clock it creates.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsAnalogueClock;

import test.gsdk.Test;

public class AwsClockTest extends Test
{
	private AwsAnalogueClock clock;
	
	public AwsClockTest(String testCaseName)
	{
		super(testCaseName);
	}

	/**
	 * Tests the default constructor of the AwsAnalogueClock class
	 */
	private void defaultConstructor()
	{
		clock = new AwsAnalogueClock();
		// A fixed 400 by 400 area at the origin.
		clock.setBounds(0,0,400,400);
		testWindow.setWidget(clock);
 		outputWindow.setText("Create a default AwsAnalogueClock object");
 		getResponse("Default Constructor");			
	}
	
	/**
	 * Tests all the various clock face modes
	 */
	private void changeFace()
	{
		// 0: no face
		clock.setFaceStyle(0);
		outputWindow.setText("Remove the face from the clock");
		getResponse("No face");
		
		// 1: normal face
		clock.setFaceStyle(1);
		outputWindow.setText("Set the face style to NORMAL");
		getResponse("Normal face");
		
		// 2: roman face
		clock.setFaceStyle(2);
		outputWindow.setText("Set the face style to ROMAN");
		getResponse("Roman face");
	}
	
	/**
	 * Tests all the various clock modes
	 */
	private void changeOptions()
	{
		// The changes add up: the date display stays off after the second hand is restored.
		clock.setSecondHand(false);
		outputWindow.setText("Remove the second hand from the clock face");
		getResponse("Remove second hand");
		
		clock.setDateDisplay(false);
		outputWindow.setText("Remove the date display from the clock face");
		getResponse("Remove Date");
		
		clock.setSecondHand(true);
		outputWindow.setText("Add the second hand to the clock face");
		getResponse("Add second hand");
	}
	
	public static void main(String[] args)
	{
		AwsClockTest act = new AwsClockTest("AwsAnalogueClock Test");
		act.defaultConstructor();
		act.changeFace();
		act.changeOptions();
		
		// The clock is removed before the final status is set and the results are written.
		act.testWindow.deleteWidget();
		act.outputWindow.setText("");
		act.outputWindow.setTestName("Finshed");
		
		act.outputResults();

	}
}
