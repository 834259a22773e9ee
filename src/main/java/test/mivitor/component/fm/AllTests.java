/*
 * Gathers the ten flight-management component test classes into one JUnit 3 suite that main shows
 * in the Swing runner. They run in the order they are added.
 */
package test.mivitor.component.fm;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {
    public static void main(String[] args) {
        TestRunner.run(AllTests.class);
    }
    
    public static TestSuite suite() {
		TestSuite suite= new TestSuite();
        // Each addTestSuite call collects that class's public test methods, and a test class left
        // off this list is not run by this suite.
        suite.addTestSuite(CT_FM_ACTIVATION_001_ScriptedTest.class);
        suite.addTestSuite(CT_FM_ACTIVATION_002_ScriptedTest.class);
        suite.addTestSuite(CT_FM_AGR_001_ScriptedTest.class);
        suite.addTestSuite(CT_FM_CFL_001_ScriptedTest.class);
        suite.addTestSuite(CT_FM_ROUTE_001_ScriptedTest.class);
        suite.addTestSuite(CT_FM_ROUTE_002_ScriptedTest.class);
        suite.addTestSuite(CT_FM_SIDSTAR_001_ScriptedTest.class);
        suite.addTestSuite(CT_FM_SIDSTAR_001B_ScriptedTest.class);
        suite.addTestSuite(CT_FM_SIDSTAR_002_ScriptedTest.class);
        suite.addTestSuite(CT_FM_SPD_001_ScriptedTest.class);
        return suite;
    }
}
