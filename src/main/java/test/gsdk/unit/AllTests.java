/*
 * Collects the suites of six test packages into one JUnit suite, which main opens in the Swing
 * test runner.
 */
package test.gsdk.unit;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * Aggregate workspace of all unit tests.
 */
public class AllTests extends TestSuite
{
	public static void main(String[] args)
	{
		TestRunner.run(AllTests.class);
	}

	/**
	 * The runner looks up this public static method by name through reflection.
	 */
	public static TestSuite suite()
	{
		TestSuite suite = new TestSuite();

		suite.addTest(test.gsdk.unit.geometry.AllTests.suite());
        suite.addTest(test.gsdk.unit.launch.AllTests.suite());
        suite.addTest(test.gsdk.unit.scenario.AllTests.suite());
        suite.addTest(test.gsdk.unit.aws.panel.AllTests.suite());
        suite.addTest(test.gsdk.unit.entity.AllTests.suite());
        suite.addTest(test.gsdk.unit.utilities.AllTests.suite());

		return suite;
	}

}
