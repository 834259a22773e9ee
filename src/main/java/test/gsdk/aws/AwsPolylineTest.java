/*
 * Takes one AwsPolylineImpl in world coordinates through a fixed sequence of edits: creation from
 * five points, turning markers on and off, marker size changes, deletions, insertions and moves.
 * Each step depends on the state left by the steps before it, because point indices shift after
 * every delete or insert, so runTests must keep its order. createPolyline1 must run first because
 * it installs the converter and creates the polyline field that the other steps use. Each step
 * shows a description and waits on getResult, and every method returns true.
 */
package test.gsdk.aws;

import gsdk.aws.AwsPolylineImpl;
import gsdk.aws.container.AwsVertex;
import gsdk.geometry.Converter;
import gsdk.geometry.converter.KmConverter;

import java.awt.Color;

public class AwsPolylineTest extends AwsTest {
	
	AwsPolylineImpl polyline;
	
  public boolean createPolyline1() {


		// change to a km based converter
		Converter conv = new KmConverter(); 
    conv.setWindowSize(700,450);
    conv.setWorldMapCentre(0.0, 0.0);
    // One factor, taken from the X scale, is applied to both axes so x and y are scaled alike; a
    // second factor from the same scale becomes the maximum on both axes.
    double sf = conv.getScaleX().calculateSF(.7);
    conv.setScaleFactorX(sf);
    conv.setScaleFactorY(sf);
    sf = conv.getScaleX().calculateSF(.001);
    conv.getScaleX().setMaximumScaleFactor(sf);
    conv.getScaleY().setMaximumScaleFactor(sf);

		testPanel.setConverter(conv);

		polyline = new AwsPolylineImpl();
		polyline.setName("POLY");
    polyline.setMarkerLabelGenerator(TestLabel.class);
    polyline.setEntity(null);
    testPanel.addWidget(polyline);
    // With world coordinates on, the points below are read through the converter set above, whose
    // map centre is (0,0).
    polyline.setUseWorldCoordinates(true);
    polyline.setBackground(Color.blue);
    polyline.setThickness(15f);
		// The five points run from (-100,-100) over a peak at (0,-150) to (-100,100), and the last
		// point is not joined back to the first, so the shape stays open.
		polyline.addPoint(-100.0,-100.0);
		polyline.addPoint(0.0,-150.0);
		polyline.addPoint(100.0,-100.0);
		polyline.addPoint(100.0,100.0);
		polyline.addPoint(-100.0,100.0);

		testWindow.setText("A new Polyline forming an open rectangle.");
		testWindow.getResult();

    return true;

  }



  public boolean createPolyline2() {

		polyline.setMarkerPoints(true);
		polyline.setMarkerSize(10);

		testWindow.setText("Adding marker points to the line.");
		testWindow.getResult();

    return true;

  }


  public boolean createPolyline3() {

		polyline.setMarkerSize(20);

		testWindow.setText("Increasing marker radius.");
		testWindow.getResult();

    return true;

  }

  public boolean createPolyline4() {

		polyline.setMarkerSize(10);
		polyline.setMarkerPoints(true);

		testWindow.setText("Reducing marker point size.");
		testWindow.getResult();

    return true;

  }


  public boolean createPolyline5() {

		polyline.setMarkerPoints(false);

		testWindow.setText("Removing marker points from the line.");
		testWindow.getResult();

    return true;

 }
 

  public boolean insertPolyline1() {

		polyline.setMarkerPoints(true);
		// insertPoint returns the index at which the new point landed, and that index is shown in
		// the description.
		int index = polyline.insertPoint(0.0,100.0);

		testWindow.setText("Inserting an extra point on the line @ "+index);
		testWindow.getResult();

    return true;

  }

  public boolean insertPolyline2() {

		polyline.addPoint(0.0,150.0,2);

		testWindow.setText("Inserting an extra point on the line");
		testWindow.getResult();

    return true;

  }

  public boolean deletePolyline1() {

		// Here the point is removed through its vertex object; deletePolyline2 removes a point by
		// index instead.
		AwsVertex v = polyline.getVertex(1);
		polyline.deletePoint(v);

		testWindow.setText("Removing point 1 from the line.");
		testWindow.getResult();

    return true;

  }

  public boolean deletePolyline2(int p) {
		

		polyline.deletePoint(p);

		testWindow.setText("Removing point "+p+" from the line.");
		testWindow.getResult();

    return true;

  }


  public boolean movePolyline1() {

		polyline.movePoint(2,0.0,-150.0);
		polyline.movePoint(1,100.0,-150.0);

		testWindow.setText("Moving point 1 on the line.");
		testWindow.getResult();

    return true;

  }

  public AwsPolylineTest(final String name) {
    super(name);
  }

  public boolean runTests() {

    // createPolyline5 runs before createPolyline4 so that 4 turns markers back on, and 3 then
    // restores size 20. Each deletion index refers to the point list left by the deletion before
    // it.
    createPolyline1();
    createPolyline2();
    createPolyline3();
    createPolyline5();
    createPolyline4();
    createPolyline3();
    deletePolyline1();
    deletePolyline2(1);
    deletePolyline2(0);
    insertPolyline1();
    insertPolyline2();
    movePolyline1();
    return true;

  }

  public static void main(String args[]) {
    AwsPolylineTest test = new AwsPolylineTest("AwsPolylineTest");
    test.finishTests(test.runTests());
  }

}
