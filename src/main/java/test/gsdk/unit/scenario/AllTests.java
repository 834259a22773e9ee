/*
 * Builds a JUnit suite holding the TestScenarioURLProvider cases; main opens it in the Swing test
 * runner.
 */
package test.gsdk.unit.scenario;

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

        suite.addTestSuite( TestScenarioURLProvider.class );

        return suite;
    }
}
