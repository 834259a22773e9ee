/*
 * Holds the panel manager, parent panel and flight given to the constructor, and the getters
 * return them as given.
 */
package mivitor.eatmp.vaw;

import atc.fm.entity.Flight;

import gsdk.aws.AwsPanel;
import gsdk.aws.panel.AwsScreenManagerEvent;
import gsdk.aws.panel.AwsPanelManager;

/** This event indicates a request to show the VAW for a flight.
 */
public class VAWRequestEvent extends AwsScreenManagerEvent
{
	private AwsPanelManager panelManager;
	private AwsPanel parent;
	private Flight flight;


	public VAWRequestEvent(AwsPanelManager panelManager, AwsPanel parent, Flight flight)
	{
		this.panelManager = panelManager;
		this.parent = parent;
		this.flight = flight;
	}

	@Override
	public void process()
	{
	}

	public Flight getFlight()
	{
		return flight;
	}

	public AwsPanelManager getPanelManager()
	{
		return panelManager;
	}

	public AwsPanel getParent()
	{
		return parent;
	}

}
