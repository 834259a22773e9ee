/*
 * Manually checks AwsPathDetails trails on a draggable marker. main first shows a plain draggable
 * marker over a panel using a BasicConverter. addPathDetails then replaces it with an AwsFrame
 * holding a marker whose path details are bound to the frame's pane.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsFrame;
import gsdk.aws.AwsMarker;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsPathDetails;
import gsdk.geometry.Converter;
import gsdk.geometry.converter.BasicConverter;

import java.awt.Color;

import test.gsdk.Test;

	/**********************************************************/
	/** AwsPathDetailsTest.java                             **/
	/**                                                    **/
	/** NOT *AUTOMATIC* TEST - MANUAL ONLY                 **/
	/**                                                    **/
	/** This test class covers the following classes:      **/
	/**   - AwsPathDetails.java						   **/
	/**                                                    **/
	/**********************************************************/

public class AwsPathDetailsTest extends Test {
	private AwsFrame frame;

	public AwsPathDetailsTest(String testName){
		super(testName);
	}

	private void addPathDetails(){
		// Removes the marker placed by main so that only the frame-hosted marker is on screen.
		testWindow.deleteWidget();

		frame = new AwsFrame();
		testWindow.setWidget(frame);
		frame.setPaneSize(300,300);

		AwsGenericButton button = new AwsMarker(null, "button");
		// Built on the frame's pane, so the frame must already exist. A trail history of 10 and
		// the current trail dot are set before the details are attached to the button.
		AwsPathDetails pd = new AwsPathDetails(frame.getPane());
		pd.setDisplayTrailHistory(10);
		pd.setDrawCurrentTrailDot(true);
		button.setPathDetails(pd);
		frame.addWidget(button);
		button.setDraggable(button);
		button.setBackground(Color.BLUE);
		button.setBounds(50, 50, 150, 150);

		frame.resize();
		getResponse("Add trail");
	}

	public static void main(String[] args){
		AwsPathDetailsTest apdt = new AwsPathDetailsTest("Path Details Test");

		AwsGenericButton button = new AwsMarker(null, "button");
		Converter converter = new BasicConverter();
		apdt.testWindow.getPanel().setConverter(converter);
		button.setDraggable(button);
		button.setBackground(Color.BLUE);
		button.setBounds(200, 200, 150, 150);
		apdt.testWindow.setWidget(button);

		apdt.getResponse("Setup test");

		apdt.addPathDetails();
		apdt.outputResults();
	}
}
