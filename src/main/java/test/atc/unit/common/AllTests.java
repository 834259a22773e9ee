package test.atc.unit.common;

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
        junit.swingui.TestRunner.run(AllTests.class);
    }

    /**
     * Build a suite of all the tests to run.
     * 
     * @return The suite.
     */
    public static TestSuite suite() {
        TestSuite suite = new TestSuite();
        // Only the orders suite is included; a new subpackage runs only once it is added here.
        suite.addTest(test.atc.unit.common.orders.AllTests.suite());
        return suite;
    }
}
