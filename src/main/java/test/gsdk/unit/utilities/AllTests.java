/*
 * Bundles the TimeManagerTest cases into one JUnit suite, which main passes by class to the Swing
 * test runner.
 */
package test.gsdk.unit.utilities;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite
{
	public static void main(String[] args)
	{
		TestRunner.run(AllTests.class);
	}

    public static TestSuite suite() 
    {
        TestSuite suite = new TestSuite();

        suite.addTestSuite( TimeManagerTest.class );

        return suite;
    }
}
