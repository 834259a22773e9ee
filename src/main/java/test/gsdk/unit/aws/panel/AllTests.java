/*
 * Wraps AwsEntityGraphicsManagerTests in a suite for the parent AllTests to include and for main
 * to open in the Swing test runner.
 */
package test.gsdk.unit.aws.panel;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * Aggregate workspace of all AWS panel tests.
 */
public class AllTests extends TestSuite
{
	public static void main(String[] args)
	{
		TestRunner.run(AllTests.class);
	}

	public static TestSuite suite()
	{
		TestSuite suite = new TestSuite();

		suite.addTestSuite(AwsEntityGraphicsManagerTests.class);

		return suite;
	}
}
