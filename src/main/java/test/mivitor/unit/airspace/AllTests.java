package test.mivitor.unit.airspace;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

/**
 * The main test set for the airspace package
 */
public class AllTests extends TestSuite 
{
	/**
	 * run the test suite
	 * @param args
	 */
	public static void main(String[] args) 
	{
		// Opens the Swing JUnit runner on this class, which runs the suite built by suite().
		TestRunner.run(AllTests.class);
    }
	/**
	 * 
	 * @return A test suite defining all the tests
	 */
	public static TestSuite suite() {
		TestSuite suite= new TestSuite();
		// add the airspace test cases
		//TODO: IF YOU ADD A NEW TEST CLASS TO THE ATC-SIM APP, ADD IT HERE
		suite.addTestSuite(AirspaceServerTestUK.class);
		// Classes run in the order they are added. A test class not added here is not run by this
		// suite.
		suite.addTestSuite(AirspaceServerTestVal2002.class);
		return suite;
	}
}
