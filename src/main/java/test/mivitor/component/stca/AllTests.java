/*
 * Collects the seven STCA scripted test classes into one JUnit suite, which `main` runs in the
 * Swing test runner.
 */
package test.mivitor.component.stca;

import junit.framework.TestSuite;
import junit.swingui.TestRunner;

public class AllTests extends TestSuite
{
	public static void main(String[] args)
	{
		TestRunner.run(AllTests.class);
	}

	/**
	 * JUnit runners look up this static `suite()` method by reflection.
	 */
	public static TestSuite suite()
	{
		TestSuite suite = new TestSuite();

		suite.addTestSuite(CT_STCA_001_ScriptedTest.class);
		suite.addTestSuite(CT_STCA_002_ScriptedTest.class);
		suite.addTestSuite(CT_STCA_002bis_ScriptedTest.class);
		suite.addTestSuite(CT_STCA_004NoFilter_ScriptedTest.class);
		suite.addTestSuite(CT_STCA_004WithFilter_ScriptedTest.class);
		suite.addTestSuite(CT_STCA_005_ScriptedTest.class);
		suite.addTestSuite(CT_STCA_006_ScriptedTest.class);


		return suite;
	}

}
