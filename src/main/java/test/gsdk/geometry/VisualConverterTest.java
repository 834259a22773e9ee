/*
 * Steps an observer through four stages of the KmConverter con (markers, buttons, a polygon, and
 * limits on the X scale factor), writing a prompt to outputWindow and calling getResponse after
 * each step. World-space widgets go straight into testWindow, while window-space widgets go into
 * frame. Each change of con's window size is paired with the same frame.setSize and resize, so the
 * frame shows the area con maps to. main must run pointConverter before constraintTest, because
 * only scaleRulers, which pointConverter calls, creates the rulers that constraintTest hides.
 */
package test.gsdk.geometry;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsFrame;
import gsdk.aws.AwsMarker;
import gsdk.aws.AwsScaleRuler;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.event.AwsMotionListener;
import gsdk.geometry.Converter;
import gsdk.geometry.Range;
import gsdk.geometry.converter.KmConverter;

import java.awt.Color;
import java.awt.Polygon;

import test.gsdk.Test;

/**
 * Tests the Converter by displaying both window and world elements and
 * sizes on the screen
 */

public class VisualConverterTest extends Test
{
	
  private class winMarkerListener implements AwsMotionListener 
  {
    public void entered (AwsEvent event) {}
    public void moved (AwsEvent event) {}
    public void exited (AwsEvent event) {}
    public void dragged (AwsEvent event) {}
  }
  
  private class wldMarkerListener implements AwsMotionListener
  {
    public void entered (AwsEvent event) {}
    public void moved (AwsEvent event) {}
    public void exited (AwsEvent event) {} 
    public void dragged (AwsEvent event) {}
  }
  
  private AwsMarker wldPoint;
  private AwsMarker winPoint;
  private AwsFrame frame;
	/**
	 * con is a separate object from the converter that main installs on the test panel.
	 */
	private Converter con = new KmConverter();
	private AwsScaleRuler wldRuler, winRuler;
	public VisualConverterTest(String testName)
	{
		super(testName);

    // Mapping 600 world units on each axis onto a 300 by 300 window is a ratio of one half, the
    // same 0.5 that scaleRulers gives winRuler.
    con.setWindowSize(300, 300);
    con.setWorldURange(new Range(0,600));
    con.setWorldVRange(new Range(0,600));
    con.resize();
    
    wldPoint = new AwsMarker();
    wldPoint.setColour(Color.RED);
    wldPoint.setSize(7,7);
    // The world midpoint (300,300) sits in testWindow; the window marker at (150,150) in frame is
    // the same spot halved.
    wldPoint.setBounds(300, 300, 10, 10);
    
    winPoint = new AwsMarker();
    winPoint.setColour(Color.GREEN);
    winPoint.setSize(7,7);
    winPoint.setBounds(150, 150, 10, 10);
    
    frame = new AwsFrame();
    testWindow.setWidget(frame);
    frame.setSize(300, 300);
    frame.setBackground(Color.LIGHT_GRAY);
    frame.setLocation(150, 150);
    frame.resize();
    
    testWindow.addWidget(wldPoint);
    frame.addWidget(winPoint);
                
		getResponse("");
	}

  private void pointConverter()
  {
    // This call must come first, because wldRuler and winRuler stay null until scaleRulers runs
    // and the later steps call methods on them.
    scaleRulers();
    wldPoint.setLocation(100, 150);//Set the world point
    outputWindow.setText(
  		"Set the world point to 100, 150 and calculate the scale point.");
    getResponse("");
  
    wldPoint.setLocation(500, 300);//Set the world point
    outputWindow.setText(
  		"Set the world point to 500, 300 and calculate the scale point.");
    getResponse("");

    winPoint.setDraggable(winPoint);
    wldPoint.setDraggable(wldPoint);
    winPoint.addMotionListener(new winMarkerListener());
    wldPoint.addMotionListener(new wldMarkerListener());

    outputWindow.setText(
  		"Added a motion listener to the now draggable window point.\n" +
  		"Check the world point moves in the same way only twice the distance");
    getResponse("");
    
    // Each resize step changes con's window, calls con.resize, resizes frame to match and then
    // recomputes winRuler. The ruler's location is con's scaling of the world ruler's point
    // (10,520), and its scale is con's current X factor, so the window ruler tracks the world
    // ruler under the new mapping.
    con.setWindowSize(120, 400);
    con.resize();
    frame.setSize(120, 400);
    frame.resize();
    winRuler.setLocation(con.toScaleX(10), con.toScaleY(520));
    winRuler.setScale(con.getScaleFactorX(), "");
    winRuler.setRulerLength(100);
		winPoint.setLocation(60, 200);
    outputWindow.setText(
  		"Change the scale factors of the x and y scales and the viewport to " +
  		"reflect this.");
    getResponse("");
    
    con.setWindowSize(300, 300);
    con.resize();
    frame.setLocation(150, 150);
    frame.setSize(300, 300);
    frame.resize();
    winRuler.setLocation(con.toScaleX(10), con.toScaleY(520));
    winRuler.setScale(con.getScaleFactorX(), "");
   	winRuler.setRulerLength(280);
    outputWindow.setText(
  		"Return the scales to their previous state using adjustScale");
    getResponse("");
    
    con.setWindowSize(600, 100);
    con.resize();
    frame.setSize(600, 100);
    frame.resize();
    winRuler.setLocation(con.toScaleX(10), con.toScaleY(520));
    winRuler.setScale(con.getScaleFactorX(), "");
   	winRuler.setRulerLength(580);
		winPoint.setLocation(10,10);
    outputWindow.setText(
  		"Again change the scale factors of the x and y scales and the " +
  		"viewport to reflect this.");
    getResponse("");
    
    // setOriginalWindowSize receives the constructor's 300 by 300 before reset, and resize
    // follows, as after every other change.
    con.setOriginalWindowSize(300, 300);
    con.reset();
    con.resize();
    frame.setSize(300, 300);
    frame.resize();
    winRuler.setLocation(con.toScaleX(10), con.toScaleY(520));
    winRuler.setScale(con.getScaleFactorX(), "");
   	winRuler.setRulerLength(280);   	    
    outputWindow.setText(
  		"Revert to the original settings using the reset method.");
    getResponse("");
    
    winPoint.setVisible(false);
    wldPoint.setVisible(false);
  }

  private void objectConversion()
  {
    AwsButton wldb = new AwsButton();
    AwsButton winb =  new AwsButton();
    
    // Reapplies 300 by 300 to frame and con so this stage starts from the constructor's mapping,
    // whatever pointConverter left behind.
    frame.setSize(300, 300);
    frame.resize();
    con.setWindowSize(300, 300);
    con.resize();
    wldb.setBounds(50, 100, 100, 100);
    testWindow.addWidget(wldb);
    frame.addWidget(winb);
    
    outputWindow.setText(
  		"Add a button in place of each marker and use the converter to scale " +
  		"their sizes");
    getResponse("");
    
    wldb.setVisible(false);
    winb.setVisible(false);
  }
    
  private void constraintTest()
  {
  	wldRuler.setVisible(false);
  	winRuler.setVisible(false);
  	frame.setVisible(false);
  	outputWindow.setText(
  		"Current X Scale Factor: "+ con.getScaleFactorX());
    // The maximum is taken after U is widened to 0 to 900, so the cap is whatever factor con holds
    // for that span, not the factor printed first.
    con.setWorldURange(new Range(0,900));
    con.getScaleX().setMaximumScaleFactor(con.getScaleFactorX());
    outputWindow.appendText(
    	"\nNew and maximum SF: "+ con.getScaleFactorX());
    outputWindow.appendText(
    	"\nTry to increase the SF...");
    // Quadrupling requests a factor above the cap, and the printout expects the cap to hold the
    // factor at its old value.
    con.setScaleFactorX(con.getScaleFactorX()*4);
    outputWindow.appendText(
    	"\nResulting SF should be the same as before: "+ con.getScaleFactorX());
    getResponse("");
    
    outputWindow.setText(
    	"Try to reduce the scale factor to 0 from "+ con.getScaleFactorX());
    // Setting the minimum to the current factor makes the later request for 0 fall below it, so
    // the factor is expected to stay put; only the X scale receives limits.
    con.getScaleX().setMinimumScaleFactor(con.getScaleFactorX());
    con.setScaleFactorX(0);
    outputWindow.appendText(
    	"\n\nNew sf, should not have changed: "+ con.getScaleFactorX());
    getResponse("");

  }
  
  private void polygonTest()
  {
    int[] x = new int[4];
    int[] y = new int[4];
    x[0] = 20;
    y[0] = 20;
    
    x[1] = 20;
    y[1] = 580;
    
    x[2] = 580;
    y[2] = 580;
    
    x[3] = 580;
    y[3] = 20;

    // Corners 20 and 580 sit 20 in from each end of the 0 to 600 world. con is still 300 by 300
    // because constraintTest runs after this stage, so the prompt expects 10 and 290 after
    // windowPolygon.
    Polygon p = new Polygon(x, y, 4);
    outputWindow.setText("Convert halve the size of a polygon with the " +
    "following points:\n");
    outputWindow.appendText("[20, 20]; [20, 580]; [580, 580], [580, 20];");
    Polygon newP = con.windowPolygon(p);
    int[] newX = newP.xpoints;
    int[] newY = newP.ypoints;
    outputWindow.appendText("\nPoint 1: ["+ newX[0] +", "+ newY[0] +"]");
    outputWindow.appendText("\nPoint 2: ["+ newX[1] +", "+ newY[1] +"]");
    outputWindow.appendText("\nPoint 3: ["+ newX[2] +", "+ newY[2] +"]");
    outputWindow.appendText("\nPoint 4: ["+ newX[3] +", "+ newY[3] +"]");
    getResponse("");

  }
 
  /**
   * Places winRuler at the halved position of wldRuler (10 and 520 become 5 and 260) with half its
   * scale, matching con's 600-to-300 mapping. Each call replaces both fields with new rulers.
   */
  private void scaleRulers()
  {
		wldRuler = new AwsScaleRuler();
		wldRuler.setScale(1, "");
		testWindow.addWidget(wldRuler);
		wldRuler.setLocation(10,520);
		wldRuler.setRulerLength(580);

		winRuler = new AwsScaleRuler();
		winRuler.setScale(0.5, "");
		frame.addWidget(winRuler);
		winRuler.setLocation(5,260);
		winRuler.setRulerLength(280);

  }
  
  public static void main(String[] args)
	{
	VisualConverterTest bct = new VisualConverterTest("Basic Converter test");
				
	Converter converter = new KmConverter();
	bct.testWindow.getPanel().setConverter(converter);
	converter.setComponent(bct.testWindow.getPanel());

  bct.pointConverter();
  bct.objectConversion();
  bct.polygonTest(); 
  bct.constraintTest();
	}
}
