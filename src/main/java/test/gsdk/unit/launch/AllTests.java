/*
 * Builds one JUnit suite from the classpath resource and command-line parser tests, and main shows
 * it in the Swing graphical runner.
 */
package test.gsdk.unit.launch;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite
	{

	public static void main(String[] args)
		{
		TestRunner.run(AllTests.class);
		}

	public static TestSuite suite()
		{
		TestSuite suite = new TestSuite();
		suite.addTestSuite(TestClassPathResource.class);
		suite.addTestSuite(TestCommandLineParser.class);
		return suite;
		}
	}
