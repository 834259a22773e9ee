package test.atc.unit;

import junit.framework.TestSuite;

/**
 * This class is a test suite which allows you to run all the tests below
 * this package.
 *  
 */
public class AllTests extends TestSuite {
    /**
     * Creates a main method for the suite.
     */
    public static void main(String args[]) {
        // The Swing runner opens a window, so this main needs a graphical display.
        junit.swingui.TestRunner.run(AllTests.class);
    }

    /**
     * Build a suite of all the tests to run.
     * 
     * @return The suite.
     */
    public static TestSuite suite() {
        // A test package runs from here only if its suite is added below.
        TestSuite suite = new TestSuite();
        suite.addTest(test.atc.unit.common.AllTests.suite());
        suite.addTest(test.atc.unit.performance.AllTests.suite());
        suite.addTest(test.atc.unit.utilities.AllTests.suite());
        suite.addTest(test.atc.unit.fm.AllTests.suite());
        return suite;
    }
}
