/*
 * JUnit 3 suite for the trajectory component tests. suite() collects five scripted test classes,
 * and main() runs them in the Swing test runner. A new class runs here only once added to suite().
 */
package test.mivitor.component.tp;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests  extends TestSuite {

    public static void main(String[] args) {
    TestRunner.run(AllTests.class);
  }
  
  public static TestSuite suite() {
    TestSuite suite = new TestSuite();
    suite.addTestSuite(CT_TP_003PVT_ScriptedTest.class);    
    suite.addTestSuite(CT_TP_003CWP_ScriptedTest.class);    
    suite.addTestSuite(CT_TP_011_ScriptedTest.class);    
    suite.addTestSuite(BasicTrajectory_ScriptedTest.class);
    suite.addTestSuite(TrajectoryDetailedTesting_ScriptedTest.class);
    
    return suite;
  } 
}
