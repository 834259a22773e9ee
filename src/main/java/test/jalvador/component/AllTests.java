/*
 * Supplies the jalvador component suite, which holds no tests yet, and can launch it in the Swing
 * runner.
 */
package test.jalvador.component;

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
	
		return suite;
	}

}
