package test.torretec;

import junit.framework.TestSuite;

public class AllTests extends TestSuite {


  public static void main(String[] args) {
    junit.swingui.TestRunner.run(AllTests.class);
  }


  /**
   * Combines the component and unit suites of the torretec tests.
   */
  public static TestSuite suite() {
    TestSuite suite = new TestSuite();


    suite.addTest(test.torretec.component.AllTests.suite());
    suite.addTest(test.torretec.unit.AllTests.suite());

    return suite;
  }
  
}
