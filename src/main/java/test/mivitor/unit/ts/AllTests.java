package test.mivitor.unit.ts;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * Each class added below launches its own simulation in setUp, so the classes run one after
 * another with separate launches.
 */
public class AllTests extends TestSuite {

   public static void main(String[] args) {
      TestRunner.run(AllTests.class);
   }

   /**
    * Collect all the unit test classes that reside in this package.
    * 
    * @return The list of unit tests.
    */
   public static TestSuite suite() {
      TestSuite suite = new TestSuite();
      suite.addTestSuite(TimeServerTestTickRateOne.class);
      suite.addTestSuite(TimeServerTestTickRateTwo.class);
      suite.addTestSuite(TimeServerTestUTCTime.class);

      return suite;
   }

}
