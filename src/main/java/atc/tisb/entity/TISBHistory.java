/*
 * Keeps track reports in a list whose behaviour is fixed at construction by the boolean resource
 * TISB.STORE_HISTORY, default false. When false, add clears the list first, so it holds at most
 * one report; when true, reports are appended in arrival order and getLastReport returns the
 * newest.
 */
package atc.tisb.entity;

import gsdk.resources.Resources;

import java.util.ArrayList;
import java.util.List;

/**
 * Collection of track reports. Unless history storing is enabled,
 * only the most recent report is kept.
 */
public class TISBHistory
{
    public static final String TISB_HISTORY_RESOURCE = "TISB.STORE_HISTORY";
    
    private boolean storeHistory = false; 
    
    private List reportHistory = new ArrayList();

    public TISBHistory() {
        super();
        storeHistory = Resources.getBoolean( "", TISB_HISTORY_RESOURCE, false );
    }
    
    public void add( TrackReport aReport )
    {
        if( !storeHistory && reportHistory.size() > 0 )
            reportHistory.clear();
        reportHistory.add( aReport );
    }
    
    public TrackReport getLastReport()
    {
        if( reportHistory == null )
            return null;
        if( reportHistory.size() == 0 )
            return null;
        return (TrackReport)reportHistory.get( reportHistory.size() - 1 );
    }
    
    public List getAllReports()
    {
        return reportHistory;
    }
    
    public TrackReport getReport( int anIndex ) 
    {
        if( reportHistory == null )
            return null;
        // An index outside 0 to getReportCount() - 1 throws IndexOutOfBoundsException from the
        // list.
        return (TrackReport)reportHistory.get( anIndex );
    }
    
    public int getReportCount()
    {
        if( reportHistory == null )
            return 0;
        return reportHistory.size();
    }
}
