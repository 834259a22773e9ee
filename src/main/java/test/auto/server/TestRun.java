/*
 * Collects the TestResult of each test in one set and prints the set's summary. createNewTest
 * makes the newest result current, and each check or failure call goes to that current result, so
 * a test must be started before its assertions. The component's VERBOSE resource decides whether
 * full failure text is printed.
 */
package test.auto.server;

import gsdk.resources.Resources;

import java.io.PrintStream;
import java.util.ArrayList;

public class TestRun
{
	private String componentName;
	private ArrayList results;
	private String testName;
	private TestResult currentTest;
	
	
	public void addMismatch(String expected, String generated) 
	{
		this.currentTest.addMismatch(expected, generated);
	}
	
	
	public void addFail(String message)
	{
		this.currentTest.addFail(message);
	}
	
	
	public void executedAnotherTest()
	{
		this.currentTest.executedAnotherTest();
	}
	
	
	public void addSpecificReference(String reference)
	{
		this.currentTest.addSpecificReference(reference);
	}
	
	
	public TestRun(String testName,String componentName)
	{
		this.testName = testName;
		this.componentName = componentName;
		this.results = new ArrayList();
	}
	
	
	public void createNewTest(String testID)
	{
		// Each call adds a fresh result even for a repeated ID, so a repeating event adds a new
		// entry every time it runs.
		TestResult currentTest = new TestResult(testID);
		this.currentTest = currentTest;
		this.results.add(currentTest);
	}
	
	
	/**
	 * Counts tests with at least one error, not errors: results with 0, 2 and 1 errors give 2.
	 */
	private int getFailureCount()
	{
		int failureCount = 0;
		for(int index=0; index < this.results.size(); index++)
		{
			TestResult currentResult = (TestResult)this.results.get(index);
			if(currentResult.getNumErrors() > 0)
			{
				failureCount++;
			}
		}
		return failureCount;
	}
	
	
	public void printFinalLog(PrintStream outputStream)
	{
		String printText;
		int errorCount = this.getFailureCount();
		// For three tests of which two failed, the header reads failed test count: 2/3, followed
		// by each failing test's error string.
		if (errorCount != 0)
		{
			boolean verbose = Resources.getBoolean(componentName, "VERBOSE", false);
			printText = "\n" + "***\n" + "* " + this.testName + " failed test count: "
			+ errorCount + "/" + this.results.size() + "\n";
			for(int index = 0; index < this.results.size(); index++)
			{
				TestResult currentResult = (TestResult)this.results.get(index);
				printText += currentResult.getErrorString(verbose);
			}
			printText += "***\n\n";	
		}
		else
		{
			printText = "\n" + "***\n" + "* " + this.testName + " passed all tests ("
			+ this.results.size() + " tests total)\n" + "***\n\n";
		}
		outputStream.print(printText);
	}
	
	
	public void printUnfinishedLog(PrintStream outputStream, ArrayList undetectedTestCases)
	{
		String printText;
		int errorCount = this.getFailureCount();
		boolean verbose = Resources.getBoolean(componentName, "VERBOSE", false);
		// Verbose mode lists pending test events one per line, otherwise on a single
		// comma-separated line such as A, B.
		if (verbose)
		{
			printText = "\n" + "***\n" + "* " + this.testName + " still waiting for " + undetectedTestCases.size() + " test cases. Failed test count: "
			+ errorCount + "/" + this.results.size() + "\n" + "* \n"
			+ "* ***\n" + "* * Undetected test cases:\n";
			for(int index = 0; index < undetectedTestCases.size(); index++)
			{
				TestEvent testCase = (TestEvent)undetectedTestCases.get(index);
				printText += "* * " + testCase.getTestCaseID() + "\n";
			}
			printText += "* ***\n";	
		}
		else
		{
			printText = "\n" + "***\n" + "* " + this.testName + " still waiting for " + undetectedTestCases.size() + " test cases. Failed test count: "
			+ errorCount + "/" + this.results.size() + "\n" + "* \n"
			+ "* Undetected test cases: ";
			boolean useCommas = false;
			for(int index = 0; index < undetectedTestCases.size(); index++)
			{
				TestEvent testCase = (TestEvent)undetectedTestCases.get(index);
				printText += (useCommas ? ", " : "") + testCase.getTestCaseID();
				useCommas = true;
			}
			printText += "\n";
		}
		// Failing results are appended in both modes, each with full text only when verbose.
		for(int index = 0; index < this.results.size(); index++)
		{
			TestResult currentResult = (TestResult)this.results.get(index);
			printText += currentResult.getErrorString(verbose);
		}
		printText += "***\n\n";
		outputStream.print(printText);
	}
}
