/*
 * Builds a JUnit 3 suite of the scripted tests numbered 002 to 007 in this package, and can run it
 * in the Swing runner. Only the classes added in suite() run, so CT_PMPWP_002bis_ScriptedTest is
 * not part of this suite.
 */
package test.mivitor.component.pm;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {

    public static void main(String args[]) {
        TestRunner.run(AllTests.class);
    }

    public static TestSuite suite() {
        final TestSuite suite = new TestSuite();

        suite.addTestSuite(CT_PMPWP_002_ScriptedTest.class);
        suite.addTestSuite(CT_PMPWP_003_ScriptedTest.class);
        suite.addTestSuite(CT_PMPWP_004_ScriptedTest.class);
        suite.addTestSuite(CT_PMPWP_005_ScriptedTest.class);
        suite.addTestSuite(CT_PMPWP_006_ScriptedTest.class);
        suite.addTestSuite(CT_PMPWP_007_ScriptedTest.class);

        return suite;
    }
}
