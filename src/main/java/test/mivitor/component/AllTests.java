/*
 * Gathers the component-level scripted tests into one JUnit suite: the coordination test class
 * directly, plus the suites of the cwp, pm, fm and stca packages.
 */
package test.mivitor.component;

import junit.framework.TestSuite;

import test.mivitor.component.coordination.CT_CS_001_ScriptedTest;

/**
 * Test suite for all component graphics tests.
 */
public class AllTests extends TestSuite {
	public static void main(String[] args) {
		junit.swingui.TestRunner.run(AllTests.class);
	}

	/**
	 * Nested suites keep their own grouping, so a failure is still reported under its package
	 * suite.
	 */
	public static TestSuite suite() {
		TestSuite ts = new TestSuite();
		ts.addTestSuite(CT_CS_001_ScriptedTest.class);
		ts.addTest(test.mivitor.component.cwp.AllTests.suite());
		ts.addTest(test.mivitor.component.pm.AllTests.suite());
		ts.addTest(test.mivitor.component.fm.AllTests.suite());
		ts.addTest(test.mivitor.component.stca.AllTests.suite());
		return ts;
	}
}
