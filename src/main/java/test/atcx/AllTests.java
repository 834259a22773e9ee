/*
 * Builds the root JUnit suite for test.atcx from the test.atcx.unit suite only; main shows results
 * in the Swing runner.
 */
package test.atcx;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {

	public static void main(String[] args) {
		TestRunner.run(AllTests.class);
	}

	public static TestSuite suite() {
	
		TestSuite suite = new TestSuite();
		suite.addTest(test.atcx.unit.AllTests.suite());
		return suite;
	}

}
