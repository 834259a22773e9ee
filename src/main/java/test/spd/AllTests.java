/*
 * Gathers the component and unit package suites into one JUnit suite, which the Swing test runner
 * can launch.
 */
package test.spd;

import junit.framework.TestSuite;

/**
 * Will run all of the defined tests.
 * 
 */
public class AllTests extends TestSuite {

	public static void main(final String[] args) {
		junit.swingui.TestRunner.run(AllTests.class);
	}

	public static TestSuite suite() {
		final TestSuite suite = new TestSuite();

		// Each package suite is added whole, so its own nesting is kept.
		suite.addTest(test.spd.component.AllTests.suite());
		suite.addTest(test.spd.unit.AllTests.suite());

		return suite;
	}
}
