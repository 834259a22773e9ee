package test.vallelio;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * Root suite for test.vallelio. main shows the results in the Swing runner.
 */
public class AllTests extends TestSuite {

	public static void main(String[] args) {
		TestRunner.run(AllTests.class);
	}

	public static TestSuite suite() {
	
		TestSuite suite = new TestSuite();
		// Component tests are added before unit tests.
		suite.addTest(test.vallelio.component.AllTests.suite());
		suite.addTest(test.vallelio.unit.AllTests.suite());
		return suite;
	}

}
