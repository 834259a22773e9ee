package test.torretec.component;

import junit.framework.TestSuite;

public class AllTests extends TestSuite {


  public static void main(String[] args) {
    junit.swingui.TestRunner.run(AllTests.class);
  }


  /**
   * Returns an empty suite, which the parent torretec suite still adds.
   */
  public static TestSuite suite() {
    TestSuite suite = new TestSuite();

    return suite;
  }
  
}
