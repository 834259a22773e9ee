package test.mivitor.unit.template;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * Suite for this package. main runs it in the Swing JUnit runner.
 */
public class AllTests extends TestSuite {

   public static void main(String[] args) {
      TestRunner.run(AllTests.class);
   }

   /**
    * Collects all the unit test classes that reside in the same package.
    * 
    * @return The list of unit tests.
    */
   public static TestSuite suite() {
      TestSuite suite = new TestSuite();
      // Every new test class in this package must be added here to run.
      suite.addTestSuite(TemplateTest.class);

      return suite;
   }

}
