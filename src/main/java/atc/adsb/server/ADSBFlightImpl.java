package atc.adsb.server;

import atc.adsb.entity.ADSBFlight;
import atc.adsb.entity.ADSBHistory;
import atc.adsb.entity.GeneratedADSBReport;
import atc.pm.entity.PilotedFlightImpl;

/**
 * ADSBFlightImpl class stores a links between a flight and its corresponding
 * ADSB information
 * 
 * 
 */


public class ADSBFlightImpl extends PilotedFlightImpl implements ADSBFlight {

    /** Stores the ADSBReport object for the flight */
    private ADSBHistory adsbReportHistory;

    /** Construct */
    public ADSBFlightImpl() {
        super();
        adsbReportHistory = new ADSBHistory();
    }

    @Override
    public String getCallsign() {
        // The entity name, which ADSBReportDistributor sets from the report's target
        // identification.
        return getName();
    }

    @Override
    public void addGeneratedADSBReport(GeneratedADSBReport report) {
        // Overwrites the report's received time with the current simulation elapsed time before
        // storing it. The stored time is therefore when it reached this flight.
        report.setReceivedTime(getController().getTimeManager().getElapsedTime());
        adsbReportHistory.add(report);

    }

    public GeneratedADSBReport getLastADSBReport() {
        return adsbReportHistory.getLastReport();
    }

    @Override
    public ADSBHistory getAllGeneratedADSBReports() {
        return adsbReportHistory;
    }

    /**
     * return the adsb report count
     * 
     * @return the number of stored reports
     */
    @Override
    public int getADSBReportCount() {
        return adsbReportHistory.getReportCount();
    }
}
