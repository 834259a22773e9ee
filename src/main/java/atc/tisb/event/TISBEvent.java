package atc.tisb.event;

import atc.tisb.entity.TrackReportList;

import gsdk.events.EventObject;

/**
 * An event carrying a list of track reports received on a TISB UDP channel.
 */

public class TISBEvent extends EventObject {

	private TrackReportList reportList;
	private String udpChannelName;

	/**
	 * The no-argument constructor leaves the report list and channel name null.
	 */
	public TISBEvent() {}

	/**
	 * The time goes to EventObject; the controller forwards the channel name unchanged as the
	 * message channel.
	 */
	public TISBEvent(TrackReportList reportList, double time, String udpChannelName) {
		super(time);
		this.reportList = reportList;
		this.udpChannelName = udpChannelName;
	}

	public TrackReportList getReportList() { return reportList; }

	public void process() {}

	public String getUDPChannelName() { return udpChannelName; }
}
