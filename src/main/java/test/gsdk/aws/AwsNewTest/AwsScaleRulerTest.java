/*
 * Manually checks AwsScaleRuler. main installs a BasicConverter on the test panel,
 * defaultConstructor shows a black ruler, and modifyScale takes it through three scales, a longer
 * ruler, and an orientation change and back, prompting the tester after each. The asr field
 * carries the ruler from the first step to the second, so defaultConstructor must run first.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsScaleRuler;
import gsdk.geometry.Converter;
import gsdk.geometry.converter.BasicConverter;

import java.awt.Color;

import test.gsdk.Test;

/*************************************************************/
/** AwsScaleRulerTest.java                                   */
/**                                                          */
/** This test class covers the following classes:            */
/**   - AwsScaleRuler.java                                   */
/**                                                          */
/*************************************************************/

public class AwsScaleRulerTest extends Test {
    private AwsScaleRuler asr;

    public AwsScaleRulerTest(String testName){
        super(testName);
    }

	/************************************************************/
	/*** TEST PART 1                                          ***/
	/************************************************************/
	private void defaultConstructor(){
	    asr = new AwsScaleRuler();
	    // The colour is set before the ruler is placed in the test window.
	    asr.setColour(Color.BLACK);
		testWindow.setWidget(asr);

		outputWindow.setText("Create a default AwsScaleRuler");
		getResponse("Default constructor");
	}

	/************************************************************/
	/*** TEST PART 2                                          ***/
	/************************************************************/
	private void modifyScale(){
	    // Each setScale call passes a value with a text label. The values rise from 0.0005 to 1.0
	    // to 20.0 so the tester can compare the ruler at widely different scales, and the last two
	    // share one label.
	    asr.setScale(0.0005,"Small Scale");
		outputWindow.setText("Set the scale ruler to a very small scale");
		getResponse("Set small scale");
	    asr.setScale(1.0,"Bigger Scale");
		outputWindow.setText("Set the scale ruler to a slightly larger value");
		getResponse("Set bigger scale");
	    asr.setScale(20.0,"Bigger Scale");
		outputWindow.setText("Set the scale ruler to a bigger value");
		getResponse("Set bigger scale");
	    // The ruler length is changed while the scale is still 20.0, so the tester sees the longer
	    // ruler at that scale.
	    asr.setRulerLength(250);
		outputWindow.setText("Increase the ruler length");
		getResponse("Set larger ruler");
	    // vertical orientation
	    asr.setOrientation(1);
		outputWindow.setText("Set the ruler to a vertical orientation");
		getResponse("Vertical Ruler");
	    // horizontal orientation
	    asr.setOrientation(0);
		outputWindow.setText("Return the ruler to a horizontal orientation");
		getResponse("Horizontal Ruler");
	}

	/************************************************************/
	/***  M A I N                                             ***/
	/************************************************************/
	public static void main (String[] args)
	{ // start main
		AwsScaleRulerTest asrt = new AwsScaleRulerTest("Scale ruler test");

		Converter converter = new BasicConverter();
		// Set before defaultConstructor so the ruler is added to a panel that already has a
		// converter.
		asrt.testWindow.getPanel().setConverter(converter);

		asrt.defaultConstructor();
		asrt.modifyScale();
		asrt.outputResults();
	} /** end main */
} /** end AwsScaleRulerTest */
