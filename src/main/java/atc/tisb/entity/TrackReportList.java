/*
 * Keeps TrackReports in insertion order in a growable list; getTrackReport(n) throws for n outside
 * 0 to getSize() - 1.
 */
package atc.tisb.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class TrackReportList implements Serializable
{
	private ArrayList trackReports;

	public TrackReportList()
	{
		trackReports = new ArrayList();
	}
	
	public void addTrackReport( TrackReport trackReport )
	{
		trackReports.add( trackReport );
	}
	
	public TrackReport getTrackReport( int n )
	{
		return (TrackReport) trackReports.get(n);
	}
	
	public int getSize()
	{
		return trackReports.size();
	}

	public void clear() {
		trackReports.clear();
	}
}
