package test.vallelio.component;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite {

	public static void main(String[] args) {
		TestRunner.run(AllTests.class);
	}

	/**
	 * Empty for now; add test.vallelio component suites here.
	 */
	public static TestSuite suite() {
	
		TestSuite suite = new TestSuite();
		
		return suite;
	}

}
