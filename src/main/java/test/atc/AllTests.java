package test.atc;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {

	public static void main(String args[]) {
		// Opens the JUnit Swing runner on this class, which collects tests via the static suite()
		// method.
		TestRunner.run(AllTests.class);
	}
	
	
	/**
	 * Includes all unit and component tests in a big composite
	*/
	static public TestSuite suite() {
		

		   //create empty test suite
		   TestSuite suite = new TestSuite();

		   // Component tests are added before unit tests, so they run first.
		   suite.addTest(test.atc.component.AllTests.suite());
		   suite.addTest(test.atc.unit.AllTests.suite());
		   return suite;
	}
};
