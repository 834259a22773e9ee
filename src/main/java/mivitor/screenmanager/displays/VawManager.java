/*
 * Declares the vertical aid window manager. It offers an enable flag and a toggle for the window,
 * and works on flight legs grouped into sets named by string IDs. These operations open, close,
 * close after a delay, toggle and query legs per flight, open and close whole sets, and change the
 * displayed set through a push and pop pair. It also handles window request events.
 */
package mivitor.screenmanager.displays;

import atc.fm.entity.Flight;

import mivitor.eatmp.vaw.VAWRequestEvent;
import mivitor.eatmp.vaw.VerticalAidWindow;
import mivitor.graphics.flightleg.FlightLeg;

import gsdk.aws.AwsPanel;

public interface VawManager extends DisplayManagerPlugin {
	public AwsPanel getDisplay();
	public boolean isVawEnabled();
	public boolean isVawToggled();
	public void toggleVaw();
	public void openFlightLeg(String flightLegSetId, Flight flight, boolean highlight);
	public void closeFlightLeg(String flightLegSetId, Flight flight);
	public void delayedCloseFlightLeg(String flightLegSetId, Flight flight, double delay);
	public void openFlightLegSet(String flightLegSetId);
	public void closeFlightLegSet(String flightLegSetId);
	public boolean toggleFlightLeg(String flightLegSetId, Flight flight, boolean highlight);
	public void pushFlightLegSet(String flightLegSetId);
	public void popFlightLegSet();
	public String getDisplayedFlightLegSetId();
	public boolean contains(String flightLegSetId, Flight flight);
	public boolean isShowingFlightLegs();
	public FlightLeg getFlightLeg(Flight flight, String flightLegSetId);
	public VerticalAidWindow getVaw();
	public void processVAWRequestEvent(VAWRequestEvent request);
}
