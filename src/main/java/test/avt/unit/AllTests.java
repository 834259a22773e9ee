/*
 * Collects the unit-level tests by nesting the template package suite into one suite, and main
 * opens the result in the Swing runner.
 */
package test.avt.unit;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {

	public static void main(String[] args) {
		TestRunner.run(AllTests.class);
	}

	public static TestSuite suite() {
		
		final TestSuite suite = new TestSuite();

        suite.addTest(test.avt.unit.template.AllTests.suite());
 
		return suite;
	}

}
