package test.gsdk.component;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * Aggregates all top-level test suites for Component Software
 */
public class AllTests extends TestSuite {

    /**
     * Runs the suite in the Swing test runner.
     */
    public static void main(String[] args) {
	    // The runner builds its tests from this class's static suite() method.
	    TestRunner.run(AllTests.class);  // Run with UI
    }
    
    /**
     * Constructs a test suite over all Components
     */
    public static TestSuite suite() {
    	// No suites are added here, so the runner reports zero tests.
    	TestSuite suite= new TestSuite();
    	
    	return suite;
    }

}
