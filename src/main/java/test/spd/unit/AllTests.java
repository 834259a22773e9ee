/*
 * JUnit suite for unit tests that nests the template package suite and can run alone in the Swing
 * runner.
 */
package test.spd.unit;

import junit.framework.TestSuite;

public class AllTests extends TestSuite {

	public static void main(final String[] args) {
		junit.swingui.TestRunner.run(AllTests.class);
	}

	public static TestSuite suite() {
		final TestSuite suite = new TestSuite();

		suite.addTest(test.spd.unit.template.AllTests.suite());

		return suite;
	}
}
