/*
 * Builds a JUnit suite holding only the aircraft type parser tests, and main shows their results
 * in the Swing runner.
 */
package test.atc.unit.performance;

import junit.framework.TestSuite;

public class AllTests extends TestSuite {


  public static void main(String[] args) {
    junit.swingui.TestRunner.run(AllTests.class);
  }


  public static TestSuite suite() {
    TestSuite suite = new TestSuite();

    suite.addTestSuite(TestAircraftTypeParser.class);

    return suite;
  }

}
