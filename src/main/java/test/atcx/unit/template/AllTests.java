package test.atcx.unit.template;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * Suite of all test cases in this package, runnable through the Swing test runner.
 */
public class AllTests extends TestSuite {

    public static void main( String[] arguments ) {
        TestRunner.run( AllTests.class ); }

    /**
     * Only TemplateTest is registered, so any new test class in this package must be added here.
     */
    public static TestSuite suite() {
        TestSuite suite = new TestSuite();
        suite.addTestSuite( TemplateTest.class ); 
        return suite; }
}
