/*
 * Builds one JUnit suite from the gsdk unit suite and then the component suite, and can launch it
 * in the Swing runner.
 */
package test.gsdk;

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
		suite.addTest(test.gsdk.unit.AllTests.suite());
		suite.addTest(test.gsdk.component.AllTests.suite());
		return suite;
	}
}
