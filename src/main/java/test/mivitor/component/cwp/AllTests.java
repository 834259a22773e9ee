/*
 * Groups the two CWP scripted tests into one JUnit 3 suite, which main opens in the Swing test
 * runner.
 */
package test.mivitor.component.cwp;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {
    public static void main(String[] args) {
        TestRunner.run(AllTests.class);
    }
    
    public static TestSuite suite() {
		TestSuite suite= new TestSuite();
        
        // Each class's public test methods are collected by addTestSuite, so a new CWP test class
        // runs here only once it is added.
        suite.addTestSuite(FixSelectScriptedTest.class);
        suite.addTestSuite(CFLChangeScriptedTest.class);
        
        return suite;
    }
}
