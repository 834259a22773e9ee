/*
 * Records one test's check count, error count and formatted failure lines, tagging each failure
 * with the current reference and check number.
 */
package test.auto.server;

public class TestResult
{
	private String testText = "";
	private String testID;
	private int errorCount;
	private int testCount;
	private String reference;
	
	
	public TestResult(String testID)
	{
		this.testID = testID;
		this.errorCount = 0;
		this.testCount = 0;
		this.reference = null;
	}
	
	
	
	public void addMismatch(String expected, String generated) 
	{
		this.errorCount++;
		// A failing second assertion reports check #2, because the count already includes it.
		this.output("--> Found a mismatch" + (this.reference == null ? "" : " in test \"" + this.reference + "\"")
				+ ", check #" + this.testCount);
		this.output("expected  : " + expected);
		this.output("generated : " + generated);
		this.output("<--");
	}
	
	
	public void addFail(String message)
	{
		this.errorCount++;
		this.output("< Failing due to \"" + message + "\"" + (this.reference == null ? "" : " in test \"" + this.reference + "\"")
				+ ", check #" + this.testCount + ">");
	}
	
	
	private void output(String message)
	{
		// Lines accumulate until getErrorString includes them in verbose mode.
		this.testText += "* * " + message + "\n";
	}
	
	
	public void executedAnotherTest()
	{
		this.testCount++;
	}
	
	
	public void addSpecificReference(String reference)
	{
		this.reference = reference;
	}
	
	
	public String getErrorString(boolean verbose)
	{
		// Tests without errors add nothing to the logs; non-verbose output is one line, reading
		// 1/3 for one error among three checks.
		if(this.errorCount > 0)
		{	
			if (verbose)
			{
				return "*\n* ***\n* * " + this.testID + " error count: " + this.errorCount + "/" 
				+ this.testCount +"\n" + this.testText + "* ***\n";
			}
			return "* >" + this.testID + " error count: " + this.errorCount + "/" + this.testCount + "\n";
		}
		return "";
	}
	
	
	public int getNumErrors()
	{
		return this.errorCount;
	}	
}
