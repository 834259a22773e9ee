/*
 * JUnit suite for the template package, built from the test methods of TemplateTest.
 */
package test.spd.unit.template;

import junit.framework.TestSuite;

public class AllTests extends TestSuite {

	public static void main(final String[] args) {
		junit.swingui.TestRunner.run(AllTests.class);
	}

	public static TestSuite suite() {
		final TestSuite suite = new TestSuite();
		// addTestSuite finds each public method whose name starts with "test" and makes one
		// TemplateTest instance per method.
		suite.addTestSuite(TemplateTest.class);
		return suite;
	}

}
