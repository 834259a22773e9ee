/*
 * Builds the root JUnit suite by adding the suites from the aircraft, airspace and ts test
 * packages in that order. The main method opens it in the Swing runner.
 */
package test.mivitor.unit;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {

    public static void main(String[] args)
    {
        // The Swing TestRunner loads this class and calls its static suite() method to get the
        // tests.
        TestRunner.run(AllTests.class);
    }

    // ---------------------------------------------------------------------------

    /**
     * Add tests to run here in suite() method...
     *  
     */
    public static TestSuite suite()
    {
        TestSuite suite = new TestSuite();

        // add in all the unit test class
        suite.addTest(test.mivitor.unit.aircraft.AllTests.suite());
        suite.addTest(test.mivitor.unit.airspace.AllTests.suite());
        suite.addTest(test.mivitor.unit.ts.AllTests.suite());

        return suite;
    }
    // ---------------------------------------------------------------------------
}
