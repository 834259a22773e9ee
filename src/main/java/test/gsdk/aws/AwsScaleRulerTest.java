/*
 * Places an AwsTimeline ruler 100 wide and the full panel height, centred horizontally on the test
 * panel. Its converter maps that window onto world U 0..1 and V -60..300. The ruler and the panel
 * share this converter, and setScale is given the same -60..300 span. The test window's result is
 * returned and passed on to finishTests.
 */
package test.gsdk.aws;

import gsdk.aws.AwsTimeline;
import gsdk.geometry.Converter;
import gsdk.geometry.Range;
import gsdk.geometry.converter.BasicConverter;
import gsdk.utilities.TimeManager;

import java.awt.Color;

/**
 * AWS Test code - AwsTimeline scale ruler test
 */

public class AwsScaleRulerTest extends AwsTest {

  public boolean runTests() {

		int height = testPanel.getHeight();
		int width = 100;
		// Centres the ruler's width; for example, a 600-wide panel gives x = 250.
		int xPosition = (testPanel.getWidth() - width) / 2;
		int yPosition = 0;

    Converter converter = new BasicConverter();

    // The window size matches the ruler's bounds, so the converter maps exactly the ruler's area.
    converter.setWindowSize(width,height);
    converter.setWorldURange(new Range(0.0,1.0));
    converter.setWorldVRange(new Range(-60.0,300.0));

    AwsTimeline ruler = new AwsTimeline (Color.YELLOW, Color.BLACK, 
                  			                  Color.YELLOW, testWindow, 
                                          new TimeManager(), 2, 
                                          converter);
		// The panel gets the same converter instance that the ruler was built with.
		testPanel.setConverter(converter);
    testPanel.addWidget(ruler);
    ruler.setBounds(xPosition, yPosition, width, height);
    
    // The first two arguments repeat the converter's V range, so the scale drawn matches the world
    // mapping.
    ruler.setScale(-60.0, 300.0, 60.0, 10.0);
    ruler.setSolidState(false);
    ruler.setTransparent(false);
    
    testWindow.setText("Add a new row to the top and bottom lists...");
    boolean testPassed = testWindow.getTestResult();
    
    return testPassed;

  }

  public static void main(String[] args) {

    AwsScaleRulerTest test = new AwsScaleRulerTest();
    test.finishTests(test.runTests());
  }


  public AwsScaleRulerTest() {
    super("AwsTimeLine Test");
  }


}
