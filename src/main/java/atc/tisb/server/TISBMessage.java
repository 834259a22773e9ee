/*
 * External event carrying a track report list and the name of the UDP channel it belongs to, with
 * an execution time handed to the base event.
 */
package atc.tisb.server;

import atc.tisb.entity.TrackReportList;

import gsdk.middleware.events.ExternalEvent;

public class TISBMessage extends ExternalEvent
{
	public TISBMessage(double execTime, TrackReportList reportList, String udpChannelName ) 

	{
		super(execTime);
		this.reportList = reportList;
		this.udpChannelName = udpChannelName;
	}
	
	public String getUDPChannelName()
	{
		return udpChannelName;
	}
	
	public TrackReportList getReportList()
	{
		return reportList;
	}

	private String udpChannelName ;
	private TrackReportList reportList;
}
