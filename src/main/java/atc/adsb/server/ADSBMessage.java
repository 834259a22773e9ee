/*
 * Event holding a time, a list of generated ADSB reports and a channel name; the subscriber filter
 * delivers it only where the channel name, after its first dot, equals the subscriber's callsign.
 */
package atc.adsb.server;

import atc.adsb.entity.GeneratedADSBReportList;

import gsdk.middleware.events.ExternalEvent;

/**
 * <p/>
 * The reference for this class is contained in the ADSB Component
 */
public class ADSBMessage extends ExternalEvent {

    private String udpChannelName;
    private GeneratedADSBReportList reportList;

    public ADSBMessage(double time, GeneratedADSBReportList list, String udpChannelName) {
        super(time);
        reportList = list;
        this.udpChannelName = udpChannelName;
    }

    public String getUDPChannelName() {
        return udpChannelName;
    }

    public GeneratedADSBReportList getReportList(){
    	return reportList;
    }

}
