/*
 * Collects constraint errors for a generation run, tracks an overall status and prints each error
 * to standard output.
 */
package gsdk.tools.tp;

import java.util.ArrayList;

public class PredictionReport
{
	public static int GENERATION_OK = 0;
	public static int GENERATION_PROBLEMS = 1;
	public static int GENERATION_FAILED = 2;
	private int status = GENERATION_OK;
	private ArrayList reports;
	
	public PredictionReport()
	{
		 status = GENERATION_OK;
		 reports = new ArrayList();
	}
	public void addConstraintError( ConstraintError ce)
	{
		reports.add( ce);
		// Any recorded error moves the status to GENERATION_PROBLEMS.
		status = GENERATION_PROBLEMS;
	}
	public int getStatus()
	{
		return status;
	}
	public void print()
	{
		for( int r=0; r<reports.size(); r++)
		{
			ConstraintError ce = (ConstraintError) reports.get(r);
			System.out.println( "Error on cstr "+ce.cstr+" reason "+ce.reason);
		}
	}
	/**
	 * The status is left as it was.
	 */
	public void clearReport()
	{
		reports.clear();
	}
	
}
