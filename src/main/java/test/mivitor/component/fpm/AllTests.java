/*
 * Builds a JUnit 3 suite holding the flight plan deviation scripted test, and can run it in the
 * Swing runner.
 */
package test.mivitor.component.fpm;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {

	public static void main(String args[]) {
		TestRunner.run(AllTests.class);
	}

	public static TestSuite suite() {
		final TestSuite suite = new TestSuite();

		suite.addTestSuite(CT_FPM_001_ScriptedTest.class);
		return suite;
	}
}
