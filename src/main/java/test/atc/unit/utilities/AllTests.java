/*
 * Gathers the flight level tests for both RVSM settings and the heading turn tests into one JUnit
 * suite, which main runs in the Swing runner.
 */
package test.atc.unit.utilities;

import junit.framework.TestSuite;

public class AllTests extends TestSuite {


  public static void main(String[] args) {
    junit.swingui.TestRunner.run(AllTests.class);
  }


  public static TestSuite suite() {
    TestSuite suite = new TestSuite();

    suite.addTestSuite(FlightLevelsRSVMTest.class);
    suite.addTestSuite(FlightLevelsNonRSVMTest.class);
    suite.addTestSuite(HeadingUtilitiesTest.class);

    return suite;
  }

}
