/*
 * Drives visual checks of Circle.intersects against one circle centred at (50,50) with radius 30.
 * The checks fall into five groups by how a line meets the circle: from the centre outwards,
 * touching the edge, crossing twice, lying wholly outside and lying wholly inside. Each scenario
 * sets the window title and calls intersects with the two end points. It then formats every
 * returned Point2D into one string and shows the input, the expected answer and the actual answer
 * together through testWindow. The verdict for each scenario comes from testWindow.getTestResult()
 * and is ANDed into its method's result, and runTests ANDs the five method results in turn.
 */
package test.gsdk.geometry;

import gsdk.geometry.Circle;
import gsdk.geometry.Point2D;

import java.util.List;

import test.gsdk.aws.AwsTest;

/**
 * Extension of Test for a class which tests 'Circle'.
 * Creates a Circle and then tests the intersections of lines with it:
 * lines from the centre to outside, lines touching the edge, lines crossing 
 * the circle, lines completely outside and lines completely inside.
 */

public class CircleTest extends AwsTest {

    /**
     * Prefix for every window title set below, and the name main passes to the constructor.
     */
    private static final String TEST_NAME = "CircleTest";
    
    /**
     * <b>testInsideOut<b> - Tests a Line starting at the circles centre and 
     * extending out past the side.
     * @return true if tests pass, false otherwise.
     */
    
    public boolean testInsideOut() {
        
        // Starts true, and each scenario ANDs its verdict in with the non-short-circuit &=, so a
        // failing scenario does not stop later scenarios from being shown, yet the method still
        // returns false.
        boolean testSuccessful = true;

        //Circle centre (50, 50), radius 30;
        Circle circ1 = new Circle(new Point2D(50.0, 50.0),30.0);
        // Reused by every scenario in this method and reassigned from the list each time round the
        // loop.
        Point2D tmp;
        int resultCount;
        // Reset to an empty string before each scenario so one scenario's points never carry into
        // the next one's text.
        String results;

        // Scenario one - Inside to Outside - bottom
        testWindow.setTitle(TEST_NAME + "::" + "testIntersect - " +
        		"Inside to Outside - bottom");

        // Starts at the centre and ends 50 below it; the start is inside and the end (distance 50)
        // is outside the radius of 30, so exactly one crossing is expected, at 50+30 = 80, giving
        // <50,80>.
        List intersects = circ1.intersects(50,50,50,100);
        resultCount = intersects.size();
        results = "";
        // With no intersections resultCount is 0 and the loop never runs, so the shown text ends
        // right after "Intersects at - ".
        for(int x = 0;x < resultCount;x++) {
            // intersects returns a raw List, so each element must be a Point2D or this cast throws
            // ClassCastException.
            tmp = (Point2D)intersects.get(x);
            results += "Result " + x + ": " + tmp + ". ";
        }
        // The three strings are, in order, the case description, the expected answer and the
        // actual answer built above.
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<50,50>, <50,100>)", 
                "Result should be 1 Intersect Point at <50,80>", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);
        
        // Only this verdict counts towards the result; the expected text is shown for comparison
        // and is not checked by code here.
        testSuccessful &= testWindow.getTestResult();
        
        // Scenario two - Inside to Outside - left side
        testWindow.setTitle(TEST_NAME + "::" + "testIntersect - " +
        "Inside to Outside - left");

        // Runs left from the centre along y = 50; the edge lies at 50-30 = 20, so <20,50> is
        // expected.
        intersects = circ1.intersects(50,50,0,50);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + x + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<50,50>, <0,50>)", 
                "Result should be 1 Intersect Point at <20,50>", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);

        testSuccessful &= testWindow.getTestResult();
        
        // Scenario three - Inside to Outside - top
        testWindow.setTitle(TEST_NAME + "::" + "testIntersect - " +
        "Inside to Outside - top");

        // Runs upwards from the centre, meaning towards smaller y, so the crossing is at 50-30 =
        // 20, giving <50,20>.
        intersects = circ1.intersects(50,50,50,0);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + x + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<50,50>, <50,0>)", 
                "Result should be 1 Intersect Point at <50,20>", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);

        testSuccessful &= testWindow.getTestResult();
        
        // Scenario four - Inside to Outside - right
        testWindow.setTitle(TEST_NAME + "::" + "testIntersect - " +
        "Inside to Outside - right");

        // Runs right from the centre; the edge is at 50+30 = 80, giving <80,50>.
        intersects = circ1.intersects(50,50,100,50);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + x + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<50,50>, <100,50>)", 
                "Result should be 1 Intersect Point at <80,50>", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);

        testSuccessful &= testWindow.getTestResult();
        
        return testSuccessful;
    }

    /**
     * <b>testTouching<b> - Tests a Line touching the circles edge at a 
     * point.
     * @return true if tests pass, false otherwise.
     */
    
    public boolean testTouching() {

        // Same non-short-circuit accumulation as in testInsideOut, so all four touching cases are
        // always shown.
        boolean testSuccessful = true;

        //Circle centre (50, 50), radius 30;
        Circle circ1 = new Circle(new Point2D(50.0, 50.0),30.0);
        Point2D tmp;
        int resultCount;
        String results;

        // Scenario one - Touching Left Side
        testWindow.setTitle(TEST_NAME + "::" + "testTouching Left");

        // The vertical segment x = 20 is exactly 30 (the radius) from the centre's x of 50, so it
        // meets the circle at a single tangent point, (20,50), the middle of the segment's y span
        // 40 to 60.
        List intersects = circ1.intersects(20,40,20,60);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + x + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<20,40>, <20,60>)", 
                "Result should be 1 Intersect Point at <20,50>", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);
        
        testSuccessful &= testWindow.getTestResult();
        
        // Scenario two - Touching Top Side
        testWindow.setTitle(TEST_NAME + "::" + "testTouching Top");

        // Horizontal segment at y = 20, which is 50-20 = 30 from the centre, so it touches only at
        // <50,20>.
        intersects = circ1.intersects(40,20,60,20);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + x + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<40,20>, <60,20>)", 
                "Result should be 1 Intersect Point at <50,20>", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);

        testSuccessful &= testWindow.getTestResult();
        
        // Scenario three - Touching Right Side
        testWindow.setTitle(TEST_NAME + "::" + "testTouching Right");

        // Vertical segment at x = 80, which is 80-50 = 30 from the centre, so it touches only at
        // <80,50>.
        intersects = circ1.intersects(80,40,80,60);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + x + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<80,40>, <80,60>)", 
                "Result should be 1 Intersect Point at <80,50>", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);

        testSuccessful &= testWindow.getTestResult();
        
        // Scenario four - Touching Bottom Side
        testWindow.setTitle(TEST_NAME + "::" + "testTouching Bottom");

        // Horizontal segment at y = 80, 30 below the centre, so it touches only at <50,80>.
        intersects = circ1.intersects(40,80,60,80);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + x + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<40,80>, <60,80>)", 
                "Result should be 1 Intersect Point at <50,80>", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);

        testSuccessful &= testWindow.getTestResult();        
              
        return testSuccessful;
    }

    /**
     * <b>testCrossing<b> - Tests a Line crosses the edge of the circle in 
     * two places.
     * @return true if tests pass, false otherwise.
     */
    
    public boolean testCrossing() {
        
        boolean testSuccessful = true; 

        //Circle centre (50, 50), radius 30;
        Circle circ1 = new Circle(new Point2D(50.0, 50.0),30.0);
        Point2D tmp;
        int resultCount;
        String results;

        // Scenario one - Vertical Cross
        testWindow.setTitle(TEST_NAME + "::" + "testCrossing - Vertical");

        // Both ends lie 50 from the centre, outside the circle, and the segment passes through the
        // centre, so it crosses at y = 50-30 = 20 and y = 50+30 = 80.
        List intersects = circ1.intersects(50,0,50,100);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + (x+1) + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<50,0>, <50,100>)", 
                "Result should be 2 Intersect Point at <50,80> and <50,20>", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);
        
        testSuccessful &= testWindow.getTestResult();
        
        // Scenario two - Horizontal Cross
        testWindow.setTitle(TEST_NAME + "::" + "testCrossing - Horizontal");

        // Horizontal counterpart of the vertical case: the ends at x = 0 and x = 100 are outside,
        // and the crossings are at x = 20 and x = 80.
        intersects = circ1.intersects(0,50,100,50);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + x + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<0,50>, <100,50>)", 
                "Result should be 2 Intersect Point at <80,50> and <20,50>", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);

        testSuccessful &= testWindow.getTestResult();
        
        // Scenario three - Diagonal Cross - bottom-left to top-right
        testWindow.setTitle(TEST_NAME + "::" + 
                "testCrossing - Bottom-left to Top-right");

        // Anti-diagonal through the centre; each crossing lies 30 along the line from the centre,
        // an offset of 30/√2 ≈ 21.2 on each axis, giving 50+21.2 = 71.2 and 50-21.2 = 28.8.
        // Because x rises as y falls, the expected points are <71.2,28.8> and <28.8,71.2>.
        intersects = circ1.intersects(0,100,100,0);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + x + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<0,100>, <100,0>)", 
                "Result should be 2 Intersect Point at <71.2,28.8> and <28.8,71.2>", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);

        testSuccessful &= testWindow.getTestResult();
        
        // Scenario four - Diagonal cross - top-left to bottom-right
        testWindow.setTitle(TEST_NAME + "::" + 
                "testCrossing - Top-left to Bottom-right");
        
        // Main diagonal through the centre with the same 21.2 offset, but x and y move together
        // here, so the expected points are <71.2,71.2> and <28.8,28.8>.
        intersects = circ1.intersects(0,0,100,100);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + x + ": " + tmp + ". ";
        }             
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<0,0>, <100,100>)", 
                "Result should be 2 Intersect Point at <71.2,71.2> and <28.8,28.8>", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);

        testSuccessful &= testWindow.getTestResult();
        
        return testSuccessful;
    }

    /**
     * <b>testOutside<b> - Tests a Line completely outside the circle.
     * @return true if tests pass, false otherwise.
     */
    
    public boolean testOutside() {
        
        // Same accumulation pattern; both outside cases run regardless of the first one's verdict.
        boolean testSuccessful = true;

        //Circle centre (50, 50), radius 30;
        Circle circ1 = new Circle(new Point2D(50.0, 50.0),30.0);
        Point2D tmp;
        int resultCount;
        String results;

        // Scenario one - Vertical Line
        testWindow.setTitle(TEST_NAME + "::" + "testOutside - Vertical");

        // x = 10 lies 40 from the centre's x of 50, more than the radius of 30, so the whole
        // vertical line misses the circle.
        List intersects = circ1.intersects(10,0,10,100);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + (x+1) + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<10,0>, <10,100>)", 
                "Result should be No Intersect Point", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);
        
        testSuccessful &= testWindow.getTestResult();
        
        // Scenario two - Horizontal Line
        testWindow.setTitle(TEST_NAME + "::" + "testOutside - Horizontal");

        // y = 10 lies 40 from the centre, beyond the radius, so no point is expected.
        intersects = circ1.intersects(0,10,100,10);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + x + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<0,10>, <100,10>)", 
                "Result should be No Intersect Point", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);

        testSuccessful &= testWindow.getTestResult();
                        
        return testSuccessful;
    }

    /**
     * <b>testInside<b> - Tests a Line completely inside the circle.
     * @return true if tests pass, false otherwise.
     */
    
    public boolean testInside() {
        
        // Same accumulation pattern for the two inside cases.
        boolean testSuccessful = true;

        //Circle centre (50, 50), radius 30;
        Circle circ1 = new Circle(new Point2D(50.0, 50.0),30.0);
        Point2D tmp;
        int resultCount;
        String results;

        // Scenario one - Vertical Line
        testWindow.setTitle(TEST_NAME + "::" + "testInside - Vertical");

        // Both ends lie 10 from the centre, well within the radius. An unbounded line at x = 50
        // would meet the circle at y = 20 and y = 80, so expecting "No Intersect Point" treats the
        // arguments as a bounded segment.
        List intersects = circ1.intersects(50,40,50,60);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + (x+1) + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<50,40>, <50,60>)", 
                "Result should be No Intersect Point", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);
        
        testSuccessful &= testWindow.getTestResult();
        
        // Scenario two - Horizontal Line
        testWindow.setTitle(TEST_NAME + "::" + "testInside - Horizontal");

        // Horizontal segment from x = 40 to x = 60 on the centre row; both ends are within the
        // radius, so by the same segment rule no crossing is expected.
        intersects = circ1.intersects(40,50,60,50);
        resultCount = intersects.size();
        results = "";
        for(int x = 0;x < resultCount;x++) {
            tmp = (Point2D)intersects.get(x);
            results += "Result " + x + ": " + tmp + ". ";
        }
        testWindow.setText(
                "Circle (<50,50>, r30), Intersect Line (<40,50>, <60,50>)", 
                "Result should be No Intersect Point", 
                "Intersects found: " + resultCount + 
                ". Intersects at - " + results);

        testSuccessful &= testWindow.getTestResult();
                                
        return testSuccessful;

    }

    /**
     * <b>CircleTest()<b> - Constructor, requires a string 
     * representing the test (for display by the parent class).
     * @param testName - the name of the test (for display).
     */
    
    public CircleTest(String testName) {
        // The name goes to AwsTest for display.
        super(testName);
    }
    
    /**
     * <b>runTests()<b> - Executes all tests for this object.
     * @return true if tests pass, false otherwise.
     */

    @Override
    public boolean runTests() {
        
        // Every group runs even after an earlier failure, because &= evaluates its right side each
        // time; the call order below sets the order in which the scenarios appear.
        boolean testSuccessful = true;
        
        testSuccessful &= testInsideOut();
        
        testSuccessful &= testTouching();
        
        testSuccessful &= testCrossing();

        testSuccessful &= testOutside();
        
        testSuccessful &= testInside();
        
        return testSuccessful;
    }

    /**
     * <b>main()<b> - A main method for the Circle Test case.
     * @param args - any arguments passed via command line execution.
     */

    public static void main(String[] args) {
        
        CircleTest test1 = new CircleTest(TEST_NAME);
        // runTests completes before finishTests is called, and finishTests receives the combined
        // result of all five groups.
        test1.finishTests(test1.runTests());
    }
    
}
