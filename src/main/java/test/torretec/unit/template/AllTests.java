/*
 * Collects TemplateTest into a JUnit suite, which main runs in the Swing runner.
 */
package test.torretec.unit.template;

import junit.framework.TestSuite;

public class AllTests extends TestSuite {


  public static void main(String[] args) {
    junit.swingui.TestRunner.run(AllTests.class);
  }


  public static TestSuite suite() {
    TestSuite suite = new TestSuite();

    suite.addTestSuite(TemplateTest.class);

    return suite;
  }
}
