/*
 * Wraps the template unit suite in one suite, which the test.vallelio root suite adds beside the
 * component suite; main opens the Swing runner.
 */
package test.vallelio.unit;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {

	public static void main(String[] args) {
		TestRunner.run(AllTests.class);
	}

	/**
	 * Collects the unit suites under test.vallelio.unit.
	 */
	public static TestSuite suite() {
	
		TestSuite suite = new TestSuite();
		suite.addTest(test.vallelio.unit.template.AllTests.suite());
		return suite;
	}

}
