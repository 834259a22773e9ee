/*
 * Manually checks AwsPopupHeader. defaultConstructor builds a header with the arguments 200, 100
 * and true, makes it visible and places it in the test window. modifyPopupHeader then sets a main
 * title, then main and sub titles, then an italic 18-point Arial font, prompting the tester after
 * each change.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsPopupHeader;

import java.awt.Font;

import test.gsdk.Test;

/*************************************************************/
/** AwsPopupHeaderTest.java                                  */
/**                                                          */
/** This test class covers the following classes:            */
/**   - AwsPopupHeader.java									 */
/**                                                          */
/*************************************************************/

public class AwsPopupHeaderTest extends Test {
    /**
     * Shared between the two steps, so modifyPopupHeader needs defaultConstructor to have run
     * first.
     */
    private AwsPopupHeader aph;

    public AwsPopupHeaderTest(String testName){
        super(testName);
    }

	/************************************************************/
	/*** TEST PART 1                                          ***/
	/************************************************************/
	private void defaultConstructor(){
	    aph = new AwsPopupHeader(200,100,true);
	    // Visibility is set before the header enters the test window.
	    aph.setVisible(true);
		testWindow.setWidget(aph);

		outputWindow.setText("Create an AwsPopupHeader using the default constructor");
		getResponse("Default constructor");
	}

	/************************************************************/
	/*** TEST PART 2                                          ***/
	/************************************************************/
	private void modifyPopupHeader(){
	    aph.setTitle("Hello...");
		outputWindow.setText("Set the main title of the popup header");
		getResponse("Set main header");
		// Passes the same main title again together with a sub title, so this step differs from
		// the previous one only by the added sub title.
		aph.setTitle("Hello...", "Is there anybody in there ?");
		outputWindow.setText("Set the main and sub titles");
		getResponse("Set both titles");
		aph.setFont(new Font("Arial",Font.ITALIC,18));
		outputWindow.setText("Change the font of the popup header");
		getResponse("Change the font");
	}

	/************************************************************/
	/***  M A I N                                             ***/
	/************************************************************/
	public static void main (String[] args)
	{ // start main
		AwsPopupHeaderTest apht = new AwsPopupHeaderTest("AwsPopupHeader Test");

		apht.defaultConstructor();
		apht.modifyPopupHeader();

		apht.testWindow.deleteWidget();	// remove widget
		apht.outputWindow.setText("");
		apht.outputWindow.setTestName("Finished");
		apht.outputResults();
	} /** end main */
} /** end AwsPopupHeaderTest */
