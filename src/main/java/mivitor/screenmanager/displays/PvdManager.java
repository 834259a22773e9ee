/*
 * Declares the plan view display manager. It gives access to the panel and the flight leg manager,
 * finds beacon symbols by position or name, opens, toggles and queries the extended label window
 * for a flight, and creates storms.
 */
package mivitor.screenmanager.displays;

import atc.fm.entity.Flight;

import mivitor.eatmp.extendedlabel.ELWRequestEvent;
import mivitor.eatmp.extendedlabel.ExtendedLabelWindow;

import gsdk.aws.AwsPanel;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;

public interface PvdManager extends DisplayManagerPlugin {
	public AwsPanel getDisplay();
	public mivitor.graphics.flightleg.flightlegmanager.FlightLegManager getFlightLegManager();
	public AwsWidget findBeaconSymbol(int x, int y);
	public AwsWidget findBeaconSymbol(String name);
	public boolean toggleExtendedLabelWindow(Flight flight, AwsWindow w);
	public void processELWRequestEvent(ELWRequestEvent elwRequest, boolean forceELWOpen);
	public ExtendedLabelWindow getELW();
	public void createStorms();
}
