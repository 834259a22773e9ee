/*
 * Builds a suite from the test methods of TemplateTest through addTestSuite, and main opens it in
 * the Swing runner.
 */
package test.avt.unit.template;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {

	public static void main(String[] args) {
		TestRunner.run(AllTests.class);
	}

	public static TestSuite suite() {
		
		final TestSuite suite = new TestSuite();

		suite.addTestSuite(TemplateTest.class);

		return suite;
	}
}
