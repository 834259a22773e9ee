/*
 * Collects the TestAirspaceConflictCalculator cases into one JUnit suite, which main opens in
 * JUnit's Swing graphical test runner.
 */
package test.atc.unit.mtcd.server;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite
{
    public static void main(String args[])
    {
        TestRunner.run(AllTests.class);
    }

    public static TestSuite suite()
    {
        TestSuite suite = new TestSuite();
        suite.addTestSuite(TestAirspaceConflictCalculator.class);
        return suite;
    }
}
