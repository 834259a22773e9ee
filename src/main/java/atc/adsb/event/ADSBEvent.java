package atc.adsb.event;

import atc.adsb.entity.GeneratedADSBReportList;

import gsdk.events.EventObject;

/**
 * GENESYS project
 * <p/>
 * ADSBEvent carries a list of ADSB reports received on a UDP channel.
 */


public class ADSBEvent extends EventObject {

    /** all Flights to be updated */
    private GeneratedADSBReportList reportList;
    /**
     * Name of the UDP channel the reports arrived on. ADSBSubscriberFilter matches subscribers
     * against the text after its first dot.
     */
    private String udpChannelName;

    /** Constructor for the ADSBEvent */
    public ADSBEvent() {
    }

    /**
     * The time goes to EventObject. process() does nothing, so listeners read the list and channel
     * name directly.
     */
    public ADSBEvent(GeneratedADSBReportList reportList, double time, String udpChannelName) {
        super(time);
        this.reportList = reportList;
        this.udpChannelName = udpChannelName;
    }

    /**
     * getReportList returns the list of reports
     *
     * @return a list of reports
     */
    public GeneratedADSBReportList getReportList() {
        return reportList;
    }

    /** Process the event at its time */
    @Override
    public void process() {}

    public String getUDPChannelName() {
        return udpChannelName;
    }
}
