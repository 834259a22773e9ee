package test.gsdk.aws.AwsNewTest;

import gsdk.aws.transparency.AwsNetworkDisplay;
import gsdk.geometry.Point2D;

import java.awt.Color;

import test.gsdk.Test;

/************************************************************/
/** AwsNetworkDisplayTest.java                              */
/**                                                         */
/** This test class covers the following classes:           */
/**   - AwsNetworkDisplay.java							   */
/**                                                         */
/************************************************************/

public class AwsNetworkDisplayTest extends Test
{
	public AwsNetworkDisplayTest(String testName)
  {
		super(testName);
	}

	public void testNetworkDisplay ()
  { // start testNetworkDisplay
  	AwsNetworkDisplay nd1 = new AwsNetworkDisplay();
  	// One Point2D instance is passed for every append and changed with set between calls.
  	Point2D p = new Point2D();

    // Create a simple list of points
    nd1.createLine(); // Creates a new line
    p.set(50.0, 50.0);
    nd1.appendPoint(p);
    p.set(100.0, 50.0);
    nd1.appendPoint(p);
    p.set(150.0, 20.0);
    nd1.appendPoint(p);
    nd1.stopCreating(); // Cease creating current line

    // Place the network display into a test window
	testWindow.setWidget(nd1);

	outputWindow.setTestName("Create an initial line");
	getResponse("Add an intial network display with three individual points.");

    // Add a line from an array of points
    Point2D[] points = new Point2D[4];
    points[0] = new Point2D(120.0,200.0);
    points[1] = new Point2D(120.0,130.0);
    points[2] = new Point2D(80.0,120.0);
    points[3] = new Point2D(40.0,100.0);
    nd1.addLine(points);

    outputWindow.setTestName("Append a line");
	getResponse("Add a line defined by an array of points.");

    // Set the new line colour to be blue
    nd1.setBackground(Color.BLUE);

	outputWindow.setTestName("Change Colour");
	getResponse("Set the line colour.");

	// Create a more complex line
    points = new Point2D[7];
    points[0] = new Point2D(50.0,200.0);
    points[1] = new Point2D(75.0,25.0);
    points[2] = new Point2D(100.0,200.0);
    points[3] = new Point2D(125.0,25.0);
    points[4] = new Point2D(150.0,200.0);
    points[5] = new Point2D(175.0,25.0);
    points[6] = new Point2D(200.0,200.0);
    nd1.addLine(points);
	nd1.setBackground(Color.red);

	testWindow.addWidget(nd1);

	outputWindow.setTestName("Create a new network display");
    getResponse("Add a third line created from an array of points.");

    // Add in some transparencies to the current line colour
    Color tRed = new Color(225,0,0,128);
    nd1.setBackground(tRed);

    outputWindow.setTestName("Transparent Colours");
    getResponse("Change the line colours to include an alpha value");

    nd1.setThickness(4.0);

    getResponse("Change the thickness of the lines");

    // join BEVEL, cap ROUND
    nd1.setJoin(2);
    nd1.setCap(1);

    getResponse("Modify the lines join to BEVEL and cap to ROUND");

    // join MITER, cap SQUARE
    nd1.setJoin(0);
    nd1.setCap(2);

    getResponse("Modify the line's join to MITER and cap to SQUARE");

    // The same array instance given to addLine above, so this targets the seven-point line.
    nd1.removeLine(points);

    getResponse("Remove the third line");

    nd1.setThickness(8.0);
    nd1.setCentreLine(true);

    getResponse("Increase width and draw centre line");

    // The three-argument Color is fully opaque (alpha 255).
    Color yellow = new Color(128,128,0);

    nd1.setCentreLineColour(yellow);

    getResponse("Change the colour of the centre line");

    testWindow.deleteWidget();

	} // end testNetworkDisplay

  /**
   * Two diagonals that cross at (55,55). At thickness 15 and alpha 100 of 255 (about 39%), the
   * crossing shows where the translucent strokes overlap.
   */
  private void overlapTransparencies ()
  { // start overlapTransparencies
  	AwsNetworkDisplay nd1 = new AwsNetworkDisplay();
  	Point2D p = new Point2D();

    // Create a simple list of points
    nd1.createLine(); // Creates a new line
    p.set(10.0, 10.0);
    nd1.appendPoint(p);
    p.set(100.0, 100.0);
    nd1.appendPoint(p);
    nd1.stopCreating(); // Cease creating current line

    nd1.createLine(); // Creates a new line
    p.set(10.0, 100.0);
    nd1.appendPoint(p);
    p.set(100.0, 10.0);
    nd1.appendPoint(p);
    nd1.stopCreating(); // Cease creating current line


    nd1.setThickness(15.0);

    Color c = new Color (100,100,100,100);

    nd1.setBackground(c);

    testWindow.setWidget(nd1);

    getResponse("Test Overlapping lines");
  }

	/************************************************************/
	/***   M A I N                                            ***/
	/************************************************************/
	public static void main (String[] args)
  { // start main
  	AwsNetworkDisplayTest ndt = new AwsNetworkDisplayTest("AwsNetworkDisplay Test");
	ndt.overlapTransparencies();

	ndt.testNetworkDisplay();

	ndt.outputWindow.setText("");
	ndt.outputWindow.setTestName("Finished");
	ndt.outputResults();

  } /** end main */

} /** end AwsNetworkDisplayTest */
