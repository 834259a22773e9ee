package test.gsdk.aws.AwsNewTest;

import gsdk.aws.transparency.AwsAreaDisplay;

import java.awt.Color;
import java.awt.Polygon;

import test.gsdk.Test;

/**
 * <p>Class AwsAreaDisplayTest provides the test cases for the AwsArea requirements
 * of the AWS component.
 */
public class AwsAreaDisplayTest extends Test {
    /**
     * Constructor
     *
     * @param testName The name of the test.
     */
    public AwsAreaDisplayTest(String testName) {
        super(testName);
    }

    /**
     * Method that contains all the tests for the AwsAreaDisplay class.
     */
    public void testAreaDisplay() {
        AwsAreaDisplay ad1 = new AwsAreaDisplay();
        testWindow.setWidget(ad1);

        Polygon r;
        // The arrays are reused for every shape. java.awt.Polygon copies the points it is given,
        // so overwriting them does not change polygons already added.
        int[] xPoints = new int[4];
        int[] yPoints = new int[4];

        // add a polygon so that we have something to display
        xPoints[0] = 100;
        yPoints[0] = 100;
        xPoints[1] = 100;
        yPoints[1] = 150;
        xPoints[2] = 250;
        yPoints[2] = 150;
        xPoints[3] = 250;
        yPoints[3] = 100;

        r = new Polygon(xPoints, yPoints, 4);
        ad1.addPolygon(r);
        getResponse("Create an Area Display with one shape");

        // The next three shapes are a strip from (100,200) to (250,250), a left column from
        // (100,100) to (150,200), and a right column from (200,100) to (250,250). The columns
        // overlap the first and second strips.
        xPoints[0] = 100;
        yPoints[0] = 200;
        xPoints[1] = 100;
        yPoints[1] = 250;
        xPoints[2] = 250;
        yPoints[2] = 250;
        xPoints[3] = 250;
        yPoints[3] = 200;

        r = new Polygon(xPoints, yPoints, 4);
        ad1.addPolygon(r);

        xPoints[0] = 100;
        yPoints[0] = 100;
        xPoints[1] = 150;
        yPoints[1] = 100;
        xPoints[2] = 150;
        yPoints[2] = 200;
        xPoints[3] = 100;
        yPoints[3] = 200;

        r = new Polygon(xPoints, yPoints, 4);
        ad1.addPolygon(r);

        xPoints[0] = 200;
        yPoints[0] = 100;
        xPoints[1] = 200;
        yPoints[1] = 250;
        xPoints[2] = 250;
        yPoints[2] = 250;
        xPoints[3] = 250;
        yPoints[3] = 100;

        r = new Polygon(xPoints, yPoints, 4);
        ad1.addPolygon(r);

        getResponse("Add several more shapes");

        // test displaying borders
        ad1.showOutline(true);
        ad1.setBorderColour(Color.WHITE);

        getResponse("Check white border");

        ad1.setOutlineThickness(5.0F);

        getResponse("Border size set to 5");

        // add a shape that we might wish to remove later
        xPoints[0] = 250;
        yPoints[0] = 100;
        xPoints[1] = 250;
        yPoints[1] = 150;
        xPoints[2] = 400;
        yPoints[2] = 150;
        xPoints[3] = 400;
        yPoints[3] = 100;

        // keep a reference to this shape
        Polygon keepForLater = new Polygon(xPoints, yPoints, 4);
        ad1.addPolygon(keepForLater);

        getResponse("Extra shape added");

        // An alpha of 128 out of 255 makes the fill about half transparent, so overlapping areas
        // stay visible.
        Color tYellow = new Color(255, 255, 0, 128);
        ad1.setBackground(tYellow);

        getResponse("Set the area to transparent yellow");

        // create a second AwsAreaDisplay
        AwsAreaDisplay ad2 = new AwsAreaDisplay();

        // The red area, from (150,100) to (300,175), overlaps the yellow shapes so the blending of
        // the two can be checked.
        xPoints[0] = 150;
        yPoints[0] = 100;
        xPoints[1] = 300;
        yPoints[1] = 100;
        xPoints[2] = 300;
        yPoints[2] = 175;
        xPoints[3] = 150;
        yPoints[3] = 175;

        r = new Polygon(xPoints, yPoints, 4);
        Color tRed = new Color(255, 0, 0, 128);
        ad2.setBackground(tRed);

        ad2.addPolygon(r);
        testWindow.addWidget(ad2);

        getResponse("Add a second area and set to transparent red");

        ad2.showOutline(true);

        getResponse("Display the border of the second area");

        // now remove the shape that may have been added
        ad1.removePolygon(keepForLater);

        getResponse("Remove the shape last added to the yellow area");

        // set drawing area fill off, border on and set these two to be the same
        ad1.fillArea(false);
        ad1.showOutline(true);
        ad1.setBorderColour(tYellow);

        getResponse("Only draw a yellow border around the first area");

        ad2.setBackground(tYellow);

        getResponse("Set the colour of the second area to the same transparent yellow");

        // check that the fill and border get properly set with the new shape added
        ad1.fillArea(true);
        ad1.setBorderColour(Color.WHITE);
        // The new shape is a 100x100 square from (400,150) to (500,250). It is added after fill
        // and border were changed, to check that it takes the current settings.
        xPoints[0] = 400;
        yPoints[0] = 150;
        xPoints[1] = 500;
        yPoints[1] = 150;
        xPoints[2] = 500;
        yPoints[2] = 250;
        xPoints[3] = 400;
        yPoints[3] = 250;

        r = new Polygon(xPoints, yPoints, 4);
        ad1.addPolygon(r);

        getResponse("Refill first area and add an extra shape");
    }

    /**
     * Main method for running the tests for the AwsAreaDisplay class.
     */
    public static void main(String[] args) {
        AwsAreaDisplayTest adt = new AwsAreaDisplayTest("AwsAreaDisplay Test");
        adt.testAreaDisplay();
        adt.outputWindow.setText("");
        adt.outputWindow.setTestName("Finished");
        adt.outputResults();
    }
}
