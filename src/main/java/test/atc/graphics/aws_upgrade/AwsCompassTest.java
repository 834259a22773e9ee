/*
 * Runs a manual visual check of an AwsCompass widget. main gives the test window's panel a
 * BasicConverter sized 600x600 and a RotateGesture. It then calls defaultConstructor, which
 * creates the compass and places it in the window, and modifyCompass, which changes dots, ticks,
 * sizes and labels on that same compass. Each step sets a property, describes it in outputWindow
 * and calls getResponse with a short label. The widget is then removed and outputResults is
 * called.
 */
package test.atc.graphics.aws_upgrade;

import mivitor.graphics.pvd.gesture.RotateGesture;

import gsdk.aws.compass.AwsCompass;
import gsdk.geometry.Converter;
import gsdk.geometry.converter.BasicConverter;

import java.awt.Color;

import test.gsdk.Test;

public class AwsCompassTest extends Test
{
	/**
	 * Set by defaultConstructor and reused by modifyCompass, so defaultConstructor must run first
	 * or modifyCompass would hit a null field.
	 */
	private AwsCompass		ac;

	//basic constructor
	public AwsCompassTest(String testName)
	{
		super(testName);
	}

	private void defaultConstructor()
	{
		ac = new AwsCompass();
		ac.setColour(Color.BLACK);
		testWindow.setWidget(ac);
		 
		outputWindow.setText("Create a default compass object");
		getResponse("Default constructor");
	}

	private void modifyCompass()
	{
		ac.setDrawDots(true);
		outputWindow.setText("Set the compass object to draw the dots as well");
		getResponse("Draw dots");

		ac.setDrawTicks(true);
		outputWindow
				.setText("Set the compass object to draw the ticks as well");
		getResponse("Draw ticks");

		ac.setDotSize(10);
		outputWindow.setText("Increase the size of the compass dots");
		getResponse("Draw dots");

		ac.setTickLength(20);
		outputWindow.setText("Increase the tick length");
		getResponse("Increase tick length");

		ac.setDrawLabels(false);
		outputWindow.setText("Turn off the draw labels option");
		getResponse("No labels");
		// These three settings are restored together before one getResponse, so the last step
		// shows only the combined state.
		ac.setDotSize(4);
		ac.setDrawTicks(false);
		ac.setDrawLabels(true);
		outputWindow.setText("Return the compass to just labels and dots");
		getResponse("Just labels");
	}

	public static void main(String[] args)
	{
		AwsCompassTest act = new AwsCompassTest("AwsCompass Test");

		Converter converter = new BasicConverter();
		converter.setOriginalWindowSize(600, 600);

		act.testWindow.getPanel().setConverter(converter);
		act.testWindow.getPanel().getGestureManager().addGesture(new RotateGesture());
		act.defaultConstructor();
		act.modifyCompass();
		// The widget is removed and the text cleared before outputResults, after every step has
		// been answered.
		act.testWindow.deleteWidget();
		act.outputWindow.setText("");
		act.outputWindow.setTestName("Finished");
		act.outputResults();


	}
}
