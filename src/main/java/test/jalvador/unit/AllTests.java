/*
 * Builds the jalvador unit suite by nesting the template package's suite, and can launch it in the
 * Swing runner.
 */
package test.jalvador.unit;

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
		suite.addTest(test.jalvador.unit.template.AllTests.suite());
		return suite;
	}
}
