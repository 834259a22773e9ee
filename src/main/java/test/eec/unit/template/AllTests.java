/*
 * Wraps TemplateTest in a JUnit suite, which picks up its test-prefixed methods, and can launch it
 * in the Swing runner.
 */
package test.eec.unit.template;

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
		suite.addTestSuite(TemplateTest.class);
		return suite;
	}
}
