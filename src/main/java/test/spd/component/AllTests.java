/*
 * JUnit suite for the component package; it adds no tests, so running it executes nothing.
 */
package test.spd.component;

import junit.framework.TestSuite;

public class AllTests extends TestSuite {

	public static void main(final String[] args) {
		junit.swingui.TestRunner.run(AllTests.class);
	}

	public static TestSuite suite() {
		final TestSuite suite = new TestSuite();
		return suite;
	}
}
