package test.atc.unit.common.orders;

import junit.framework.TestSuite;

/**
 * This class is a test suite which allows you to run all the tests in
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
        // addTestSuite picks up every public test method of TestOrders by reflection.
        suite.addTestSuite(TestOrders.class);
        return suite;
    }
}
