/*
 * Exercises link widgets between two polygon buttons on the test panel. createPolygonButtons must
 * run first, since it builds point1 and point2, which the link steps use. Only point2 is added to
 * the panel; point1 serves as a link end whose polygon each step replaces. Several steps draw
 * straight onto the panel graphics to show a link's bounding box. Their test window results are
 * not stored, so those steps always return true.
 */
package test.gsdk.aws;

import gsdk.aws.AwsLink;
import gsdk.aws.AwsPolygonButton;
import gsdk.geometry.Converter;
import gsdk.geometry.converter.BasicConverter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class AwsLinkTest extends AwsTest {
    /**
     * Shared by the link steps: point2 is always the start of a link and point1 is the end whose
     * polygon is moved.
     */
    AwsPolygonButton point1;
    AwsPolygonButton point2;


    private boolean createPolygonButtons() {
	// A small triangle with its apex at (204, 200) and its base from (200, 207) to (208, 207), 8
	// pixels wide and 7 high.
	Polygon p2 = new Polygon();
	p2.addPoint(204, 200);
	p2.addPoint(200, 207);
	p2.addPoint(208, 207);

	point1 = new AwsPolygonButton();
	point1.setName("point1");
	point1.setShadow(true);
	point1.setBackground(Color.pink);
	point1.setFillOnEntry(true);

	point2 = new AwsPolygonButton();
	point2.setName("point2");
	point2.setShadow(true);
	point2.setBackground(Color.pink);
	point2.setFillOnEntry(true);
	point2.setPolygon(p2);

	testPanel.addWidget(point2);

        this.testPanel.requestFullUpdate();
	return true;
    }

    private boolean testTextHeight() {
	Font font = new Font("Courier", Font.PLAIN, 14);
	FontMetrics fontMetrics = this.testPanel.getFontMetrics(font);
	String testString = "hello mum!!!!!!!!!!!!!!!!!!";
	Graphics  g = testPanel.getGraphics();
	// Outlines the text's ascent box: the baseline is at y=100, so the rectangle top is 100 minus
	// the ascent and its width is the pixel width of the string.
	g.drawRect(100, 100 - fontMetrics.getAscent(),
		   fontMetrics.stringWidth(testString),
		   fontMetrics.getAscent());
	g.drawString(testString, 100, 100);
	g.dispose();

        this.testPanel.requestFullUpdate();
	// Only this step passes the test window's verdict back, so it decides the outcome of runTests.
	return testWindow.getTestResult();
    }

    private boolean createLink() {
	Converter converter = new BasicConverter();
	this.testPanel.setConverter(converter);
	AwsLink link0 = new AwsLink(point2);
	this.testPanel.addWidget(link0);

	//get the bounds and draw a rectangle on the pannel.
	//A test script can move the rectangle about to get the
	//bounds about right.
	Graphics g = testPanel.getGraphics();
	g.drawRect(link0.getBounds().x, link0.getBounds().y,
		   link0.getBounds().width, link0.getBounds().height);
	g.dispose();
	testWindow.setText("Bounding box...");
	testWindow.getResult();

	link0.destroy();
	return true;
    }

    private boolean createLinkWithCircle() {
	Converter converter = new BasicConverter();
	this.testPanel.setConverter(converter);

	// Steps theta by 22.5 degrees, giving 16 positions from 0 to 337.5 on a circle of radius 50
	// centred at (200, 200). y is negated because screen y grows downward. For theta 90, x casts
	// to 0 and y is -50, so the triangle apex lands at (204, 150).
	for (double theta = 0; theta < 360; theta += 22.5) {
	    System.out.println(theta);
	    double x = 100 * 0.5 * Math.cos(Math.toRadians(theta));
	    double y = - 100 * 0.5 * Math.sin(Math.toRadians(theta));
	    Polygon p1 = new Polygon();
	    p1.addPoint((int) x + 200 + 4, (int) y + 200 + 0);
	    p1.addPoint((int) x + 200 + 0, (int) y + 200 + 7);
	    p1.addPoint((int) x + 200 + 8, (int) y + 200 + 7);
	    point1.setPolygon(p1);

	    // A new link is created for each angle and destroyed at the end of the same pass.
	    AwsLink link0 = new AwsLink(point2);
	    link0.setEndWindow(point1);
	    link0.setCircle(10, Color.red);

	    this.testPanel.addWidget(link0);

	    //get the bounds and draw a rectangle on the pannel.
	    //A test script can move the rectangle about to get the
	    //bounds about right.
	    testWindow.setText("No bounding box...");
	    // Each angle pauses twice, before and after its bounding box is drawn; neither result is
	    // kept.
	    testWindow.getResult();

	    Graphics g = testPanel.getGraphics();
	    g.drawRect(link0.getBounds().x, link0.getBounds().y,
		       link0.getBounds().width, link0.getBounds().height);
	    g.dispose();
	    testWindow.setText("Bounding box...");
	    testWindow.getResult();

	    link0.destroy();
	}

	return true;
    }


    /**
     * Attaches a link from point2 to point1 at (404, 400), then moves point1's polygon to around
     * x=20 and calls setEndWindow again with the same button before a full redraw, so the second
     * pause shows the link after its end has moved.
     */
    private boolean moveLink() {
	Converter converter = new BasicConverter();
	this.testPanel.setConverter(converter);
	Polygon p1 = new Polygon();
	p1.addPoint(404, 400);
	p1.addPoint(400, 407);
	p1.addPoint(408, 407);
	point1.setPolygon(p1);
	AwsLink link0 = new AwsLink(point2);
	link0.setEndWindow(point1);
	this.testPanel.addWidget(link0);

	//get the bounds and draw a rectangle on the pannel.
	//A test script can move the rectangle about to get the
	//bounds about right.
	testWindow.setText("No bounding box...");
	testWindow.getResult();

	p1 = new Polygon();
	p1.addPoint(24, 400);
	p1.addPoint(20, 407);
	p1.addPoint(28, 407);
	point1.setPolygon(p1);

	link0.setEndWindow(point1);

        this.testPanel.requestFullUpdate();
	testWindow.setText("No bounding box...");
	testWindow.getResult();
	link0.destroy();


	return true;
    }

    /**
     * createPolygonButtons must come first because the link steps after it read point1 and point2.
     */
    public boolean runTests() {
	boolean testSuccessful = true;

	testSuccessful &= this.createPolygonButtons();
	testSuccessful &= this.testTextHeight();
	testSuccessful &= this.createLink();
	testSuccessful &= this.createLinkWithCircle();
	testSuccessful &= this.moveLink();
	return testSuccessful;
    }


    /**
     *
     * Constructor for the AwsLinkTest object
     */
    public AwsLinkTest() {
	super("AwsLinkTest");
    }

    public static void main(String args[]) {
	AwsLinkTest test = new AwsLinkTest();
	boolean testSuccessful = test.runTests();
	test.finishTests(testSuccessful);
    }
}
