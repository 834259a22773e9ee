/*
 * Checks that Vector2D.getDifferenceBetweenAnglesInDegrees gives the smallest unsigned gap between
 * two angles. The expected results stay between 0 and 180 whatever the argument order, and they
 * hold for angles past 360 or below zero.
 */
package test.gsdk.unit.geometry;

import gsdk.geometry.Vector2D;

import junit.framework.TestCase;
import junit.swingui.TestRunner;

/**
 * Vector 2D Testing
 */

public class TestVector2D extends TestCase {
    public static void main(String args[]){
        TestRunner.run(TestVector2D.class);
    }

    //-- Angles around 0 degrees, above 360, negative and opposite ---

    public void testGetDifferenceBetweenAnglesInDegrees() {
        double tolerance = 0.000001;
        double angleOne = 5;
        double angleTwo = 350;
        // 5 and 350 are 345 apart directly, but going through zero gives 360 - 345 = 15.
        assertEquals(15, Vector2D.getDifferenceBetweenAnglesInDegrees(angleOne, angleTwo), tolerance);
        angleTwo = 350;
        angleOne = 5;
        assertEquals(15, Vector2D.getDifferenceBetweenAnglesInDegrees(angleOne, angleTwo), tolerance);
        angleOne = 5;
        angleTwo = 50;
        assertEquals(45, Vector2D.getDifferenceBetweenAnglesInDegrees(angleOne, angleTwo), tolerance);
        angleOne = 350;
        angleTwo = 5;
        // Swapping the arguments must give the same 15, so the result carries no sign.
        assertEquals(15, Vector2D.getDifferenceBetweenAnglesInDegrees(angleOne, angleTwo), tolerance);
        angleOne = 170;
        angleTwo = 180;
        assertEquals(10, Vector2D.getDifferenceBetweenAnglesInDegrees(angleOne, angleTwo), tolerance);
        angleOne = 0;
        angleTwo = 0;
        assertEquals(0, Vector2D.getDifferenceBetweenAnglesInDegrees(angleOne, angleTwo), tolerance);
        angleOne = 370;
        angleTwo = 380;
        // 370 and 380 wrap to 10 and 20, which are 10 apart.
        assertEquals(10, Vector2D.getDifferenceBetweenAnglesInDegrees(angleOne, angleTwo), tolerance);
        angleOne = -180;
        angleTwo = -190;
        // Negative inputs work the same way, and -180 and -190 are 10 apart.
        assertEquals(10, Vector2D.getDifferenceBetweenAnglesInDegrees(angleOne, angleTwo), tolerance);
        angleOne = 90;
        angleTwo = 270;
        // Opposite directions give 180, the largest value expected.
        assertEquals(180, Vector2D.getDifferenceBetweenAnglesInDegrees(angleOne, angleTwo), tolerance);
        angleOne = 180;
        angleTwo = 0;
        assertEquals(180, Vector2D.getDifferenceBetweenAnglesInDegrees(angleOne, angleTwo), tolerance);
        angleOne = 180;
        angleTwo = -180;
        // 180 and -180 point the same way, so the gap is 0.
        assertEquals(0, Vector2D.getDifferenceBetweenAnglesInDegrees(angleOne, angleTwo), tolerance);
    }

    public void testAnglesAroundZeroDegrees() {
        double tolerance = 0.000001;
        double angleOne = 11;
        double angleTwo = -321;
        // -321 wraps to 39, and 39 - 11 = 28.
        assertEquals(28, Vector2D.getDifferenceBetweenAnglesInDegrees(angleOne, angleTwo), tolerance);
    }

	}
