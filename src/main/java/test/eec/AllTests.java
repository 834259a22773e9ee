/*
 * Builds one JUnit suite holding the eec component suite and then the eec unit suite, and can
 * launch it in the Swing test runner.
 */
package test.eec;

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

		suite.addTest(test.eec.component.AllTests.suite());

		suite.addTest(test.eec.unit.AllTests.suite());

		return suite;
	}
}
