package test.mivitor;

import junit.framework.TestSuite;

public class AllTests extends TestSuite {


  public static void main(String[] args) {
    junit.swingui.TestRunner.run(AllTests.class);
  }


  /**
   * Combines the mivitor component and unit suites. main shows the results in the Swing
   * runner.
   */
  public static TestSuite suite() {

    TestSuite suite = new TestSuite();

    suite.addTest(test.mivitor.component.AllTests.suite());
    suite.addTest(test.mivitor.unit.AllTests.suite());

    return suite;
  }

}
