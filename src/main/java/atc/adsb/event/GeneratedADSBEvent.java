package atc.adsb.event;

import atc.adsb.entity.GeneratedADSBReportList;

import gsdk.events.EventObject;

/**
 * GeneratedADSBEvent carries a list of generated ADSB reports.
 */


public class GeneratedADSBEvent extends EventObject {

    /** all Flights to be updated */
    private GeneratedADSBReportList reportList;

    /**
     * Constructor for the GeneratedADSBEvent
     */
    public GeneratedADSBEvent(GeneratedADSBReportList reportList, double time) {
        // process() does nothing. ADSBDistributor picks this event up and passes its list to the
        // piloted flight service.
        super(time);
        this.reportList = reportList;
    }

    /**
     * getReportList returns the list of reports
     *
     * @return a list of reports
     */
    public GeneratedADSBReportList getReportList() {
        return reportList;
    }

    /** does nothing in this process */
    @Override
    public void process() {}
}
