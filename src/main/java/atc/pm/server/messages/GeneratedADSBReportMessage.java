package atc.pm.server.messages;

import atc.adsb.entity.GeneratedADSBReportList;

import gsdk.middleware.events.ExternalEvent;

/**
 * This event carries a list of generated ADS-B reports.
 */
public class GeneratedADSBReportMessage extends ExternalEvent
{
    private GeneratedADSBReportList adsbReports;
    
    /**
     * Constructor.
     * @param anADSBReports the generated ADS-B reports.
     * @param aTimeNow the time of the message.
     */
    public GeneratedADSBReportMessage( final GeneratedADSBReportList anADSBReports, final double aTimeNow )
    {
        super( aTimeNow );
        // The list is kept by reference, so later changes to it by the sender are seen by every
        // reader of this message.
        adsbReports = anADSBReports;
    }
    
    /**
     * The GeneratedADSBReportList carried by this message.
     * @return the generated ADS-B reports.
     */
    public GeneratedADSBReportList getADSBReports()
    {
        return adsbReports;
    }
        
}
