package atc.adsb.entity;

/**
 * Interface to an ADSB flight entity contains the last generated
 ** report of the flight
 * @see gsdk.entity.Entity
 *
 */
public interface ADSBFlight {

    /**
     * ADSBServiceImpl uses this default entity type to find the manager that holds these flights.
     */
    public static final String TYPE_ID = "ADSBFLIGHT";

    /**
     * Get the callsign assigned to this flight
     * @return The callsign of the flight
     */
    public String getCallsign();

    /**
     *  Stores the new report
     */
    public void addGeneratedADSBReport(GeneratedADSBReport adsbReport);

    /**
     *  Returns the last stored report of this flight
     */
    public GeneratedADSBReport getLastGeneratedADSBReport();

    /**
     *  Returns all stored reports
     */
    public ADSBHistory getAllGeneratedADSBReports();

    /**
     *  Returns the number of stored ADSB reports of this flight
     */
    public int getADSBReportCount();

}
