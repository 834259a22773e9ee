/*
 * Builds the torretec unit suite from the template package suite alone; main shows the results in
 * the Swing runner.
 */
package test.torretec.unit;

import junit.framework.TestSuite;

public class AllTests extends TestSuite {


  public static void main(String[] args) {
    junit.swingui.TestRunner.run(AllTests.class);
  }


  public static TestSuite suite() {
    TestSuite suite = new TestSuite();

    suite.addTest(test.torretec.unit.template.AllTests.suite());

    return suite;
  }

}
