/*
 * Keeps at most one TrackReport, because add clears the list before adding. getLastReport returns
 * that report or null, getReportCount returns 0 or 1, and getAllReports returns the list itself.
 */
package atc.tisb.entity;

import java.util.ArrayList;
import java.util.List;

public class TrackReportHistory
{
	private List reportHistory;

	public TrackReportHistory()
	{
		// Create history stack
		reportHistory = new ArrayList( 1 );
	}
	
    public void add( TrackReport report )
    {
    	// The history only keeps the most recent report
		reportHistory.clear();
    	
    	reportHistory.add( report );
    }
    
    public TrackReport getLastReport()
    {
		if ( reportHistory == null || reportHistory.size() == 0 ) {
			return null;
		}
		
		return (TrackReport) reportHistory.get( reportHistory.size() - 1 );
    }

	public List getAllReports()
	{
		return reportHistory;
	}
	
	public TrackReport getReport( int index )
	{
		if ( reportHistory == null ) {
			return null;
		}

		// Only index 0 exists once a report has been added; any other index makes the list throw.
		return (TrackReport) reportHistory.get( index );
	}
	
	public int getReportCount()
	{
		if ( reportHistory == null ) {
			return 0;
		}
		
		return reportHistory.size();
	}
		
}
