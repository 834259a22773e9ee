package test.mivitor.component.coordination;

import junit.framework.TestSuite;

/**
 * Test suite for scripted tests regarding the coordination dialogue.
 */
public class AllTests extends TestSuite {

	public static void main(String[] args) {
		junit.swingui.TestRunner.run(AllTests.class);
	}

	/**
	 * Holds only the scripted coordination test; the parent suite adds the same class directly.
	 */
	public static TestSuite suite() {
		TestSuite ts = new TestSuite();
		ts.addTestSuite(CT_CS_001_ScriptedTest.class);
		return ts;
	}

}
