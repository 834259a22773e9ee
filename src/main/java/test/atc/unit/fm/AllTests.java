/*
 * Collects ApplyPcopsTest and TestTrajectoryProcessor into one JUnit suite, which main opens in
 * JUnit's Swing graphical test runner.
 */
package test.atc.unit.fm;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

import test.atc.unit.fm.server.TestTrajectoryProcessor;

/**
 * Suite of the unit tests in this package.
 *
 */
public class AllTests extends TestSuite
{

  public static void main(String[] args)
  {
    TestRunner.run(AllTests.class);
  }

  public static TestSuite suite()
  {
    TestSuite suite = new TestSuite();

    suite.addTestSuite(ApplyPcopsTest.class);
    suite.addTestSuite(TestTrajectoryProcessor.class);

    return suite;
  }
}
