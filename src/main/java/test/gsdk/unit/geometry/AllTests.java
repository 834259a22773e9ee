/*
 * Builds one JUnit suite from the latitude/longitude position tests and the 2D vector tests, and
 * main shows that suite in the Swing graphical test runner.
 */
package test.gsdk.unit.geometry;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite
	{
        public static void main(String args[])
        	{
    		TestRunner.run(AllTests.class);
        	}
                
        public static TestSuite suite ()
        	{
	    	 TestSuite suite = new TestSuite();
	    	 suite.addTestSuite(LatLongPositionTest.class);
	    	 suite.addTestSuite(TestVector2D.class);
	    	 return suite;
        	}  
    	
	}
