package test.mivitor.unit.aircraft;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {

    public static void main(String[] args)
    {
        TestRunner.run(AllTests.class);
    }

    // ---------------------------------------------------------------------------

    /**
     * Add tests to run here in suite() method...
     *  
     */
    public static TestSuite suite()
    {
        // addTestSuite picks up every public no-argument test method of AircraftServerTest, each
        // run with its own setUp and tearDown.
        TestSuite suite = new TestSuite();

        // add in all the unit test classes here...
        suite.addTestSuite(AircraftServerTest.class);

        return suite;
    }
    // ---------------------------------------------------------------------------
}
