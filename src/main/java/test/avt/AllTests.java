/*
 * Builds the top-level JUnit suite by nesting the component and unit suites, and main opens it in
 * the Swing test runner.
 */
package test.avt;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {

	public static void main(String[] args) {
		TestRunner.run(AllTests.class);
	}

	public static TestSuite suite() {
		
		final TestSuite suite = new TestSuite();

		suite.addTest(test.avt.component.AllTests.suite());
		suite.addTest(test.avt.unit.AllTests.suite());

		return suite;
	}
}
