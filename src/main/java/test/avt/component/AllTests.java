/*
 * Returns an empty JUnit suite, so running it alone or nesting it in a parent suite adds no tests.
 */
package test.avt.component;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {

	public static void main(String[] args) {
		TestRunner.run(AllTests.class);
	}

	public static TestSuite suite() {
		
		final TestSuite suite = new TestSuite();

		return suite;
	}
}
