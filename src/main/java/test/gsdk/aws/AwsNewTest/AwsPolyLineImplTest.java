/*
 * Steps a manual check of AwsPolylineImpl through one shared instance. defaultConstructor builds a
 * two-point line, then modifyPolyLine, modifyMarkers and modifyLine change it in that order. Each
 * step writes an instruction to outputWindow and passes a label to getResponse. Because api is
 * shared, every step starts from the state the previous one left, so reordering the calls in main
 * changes what the tester sees.
 */
package test.gsdk.aws.AwsNewTest;

import gsdk.aws.AwsPolylineImpl;
import gsdk.geometry.Converter;
import gsdk.geometry.converter.BasicConverter;

import java.awt.Color;

import test.gsdk.Test;

/*************************************************************/
/** AwsPolyLineImplTest.java                                 */
/**                                                          */
/** This test class covers the following classes:            */
/**   - AwsPolylineImpl.java                                 */
/**                                                          */
/*************************************************************/

public class AwsPolyLineImplTest extends Test {
    private AwsPolylineImpl     api;

    public AwsPolyLineImplTest(String testName){
        super(testName);
    }

	private void defaultConstructor(){
	    api = new AwsPolylineImpl(null,"PolyLine");
		testWindow.setWidget(api);
		// World coordinates are switched on before the first point is added, and the widget is
		// already in the test window at this point.
		api.setUseWorldCoordinates(true);
		api.addScreenPoint(50,40);
		api.addScreenPoint(100,125);

		outputWindow.setText("Create a basic polyline with just two points.");
		getResponse("Basic Polyline");
	}

	private void modifyMarkers(){
		api.setMarkerShadow(true);
		outputWindow.setText("Set marker shadow to true");
		getResponse("Marker shadow");
		api.setMarkerSize(10);
		outputWindow.setText("Set the marker size to 10");
		getResponse("Marker size 10");
		api.setMarkerPoints(false);
		outputWindow.setText("Remove the marker points from the line");
		getResponse("Remove markers");
		api.setHideFirstMarker(true);
		api.setMarkerPoints(false);
		outputWindow.setText("Remove the marker from the start of the line");
		getResponse("No first marker");
		api.setMarkerSize(3);
		api.setMarkerPoints(true);
		outputWindow.setText("Reduce the marker size and make them visible again");
		getResponse("Show smaller markers");
		api.setMarkerShadow(false);
		outputWindow.setText("Turn off the marker shadow");
		getResponse("No marker shadow");
	}

	private void modifyPolyLine(){
		api.setMarkerPoints(true);
		api.setMarkerColour(Color.GREEN);
		api.setMarkerSensitivity(true);
		outputWindow.setText("Use markers at each point in the polyline and set their colour to green");
		getResponse("Use green markers");
		api.addScreenPoint(60,95);
		api.addScreenPoint(10,400);
		outputWindow.setText("Add two more points to the polyline");
		getResponse("Add more points");
		// create and endCreate bracket the step where the tester adds points by hand, with the
		// loop kept open meanwhile. The loop is closed only after endCreate.
		api.create();
		api.setClosedLoop(false);
		outputWindow.setText("Add some more points to the polyline right click to finish");
		getResponse("Add custom points");
		api.endCreate();
		api.setClosedLoop(true);
		outputWindow.setText("Turn this into an enclosed area");
		getResponse("Closed Loop");
		// The higher index is deleted first so that, if later points shift down after a deletion,
		// index 1 still names the original second point. Deleting 1 and then 2 would instead
		// remove the original second and fourth points.
		api.deletePoint(2);
		api.deletePoint(1);
		outputWindow.setText("Delete the second and third point from the polyline");
		getResponse("Delete 2 points");
		// Reopens interactive creation with an open loop and marker sensitivity off, and passes 31
		// to setAllowedUpdates for the full-edit step.
		api.create();
		api.setClosedLoop(false);
		api.setMarkerSensitivity(false);
		api.setAllowedUpdates(31);
		outputWindow.setText("Allow the polyline to be fully edited");
		getResponse("Edit the polyline");
	}

	private void modifyLine(){
		api.setThickness(5.0f);
		outputWindow.setText("Increase the thickness of the line");
		getResponse("Thicker polyline");
		// The same two-element array is refilled and passed again for the second pattern.
		float[] f = new float[2];
		f[0] = 3.0f;
		f[1] = 12.0f;
		api.setLinePattern(f);
		outputWindow.setText("Change the pattern of the line.");
		getResponse("Change style");
		f[0] = 24.0f;
		f[1] = 6.0f;
		api.setLinePattern(f);
		outputWindow.setText("Change the pattern of the line again");
		getResponse("Change style");
		api.setThickness(1.0f);
		outputWindow.setText("Return the thickness of the line to its previous state");
		getResponse("Change line thickness");
		api.setStyle(1, 1);
		outputWindow.setText("Change the cap and join style of the line");
		getResponse("Change cap and join style");
	}

	/************************************************************/
	/***   M A I N                                            ***/
	/************************************************************/
	public static void main (String[] args)
	{ // start main
	    AwsPolylineImpl pl = new AwsPolylineImpl();
	    pl.setName("polyline");
		AwsPolyLineImplTest apit = new AwsPolyLineImplTest("AwsPolyline Test");

		Converter converter = new BasicConverter();
		// The converter is set on the panel before defaultConstructor places the polyline.
		apit.testWindow.getPanel().setConverter(converter);
		apit.defaultConstructor();
		apit.modifyPolyLine();
		apit.modifyMarkers();
		apit.modifyLine();

		apit.testWindow.deleteWidget();
		apit.outputWindow.setText("");
		apit.outputWindow.setTestName("Finished");
		apit.outputResults();
	} /** end main */
} /** end AwsPolyLineImplTest */
