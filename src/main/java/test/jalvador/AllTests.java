package test.jalvador;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite
{
	public static void main(String[] args)
	{
		TestRunner.run(AllTests.class);
	}
	
	/**
	 * Runs only the unit suite; the jalvador component suite is not added.
	 */
	public static TestSuite suite()
	{
		TestSuite suite = new TestSuite();
	
		suite.addTest(test.jalvador.unit.AllTests.suite());
	
		return suite;
	}
}
