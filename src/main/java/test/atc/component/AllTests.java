package test.atc.component;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * Includes all component tests in a big composite.
 *
 */
public class AllTests extends TestSuite {
    
    public static void main(String args[]) {
        TestRunner.run(AllTests.class);
    }
    
    
    /**
     * Includes all component tests in a big composite
     * in package test.atc.component
     */

    static public TestSuite suite() {
        
        // create empty test suite
        TestSuite suite = new TestSuite();
        
        // No tests are added, so running this suite reports zero tests.
        return suite;
    }
};
