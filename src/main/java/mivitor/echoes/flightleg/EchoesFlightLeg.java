/*
 * Adds top of descent symbols to GROUND and PROJECTED flight legs on PVD displays. validate places
 * one at the next such waypoint of this leg's trajectory and, if enabled, one from the projected
 * flight plan, which is rebuilt on every PROJECTED change. update rebuilds the first symbol once
 * the position passes its time, and destroy releases the subscription and both buttons before the
 * parent.
 */
package mivitor.echoes.flightleg;

import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;

import mivitor.echoes.aclabel.buttons.alert.TopOfDescentButton;
import mivitor.graphics.flightleg.DefaultFlightLeg;
import mivitor.graphics.flightleg.appearance.FlightLegColours;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.geometry.Position;
import gsdk.resources.Resources;
import gsdk.trajectory.Waypoint;

import java.rmi.RemoteException;

public class EchoesFlightLeg extends DefaultFlightLeg {

	/**
	 * Read once per class from resources, while the projected flag below is per instance and can
	 * be changed by subclasses before validate.
	 */
	private static final boolean showSystemTopOfDescent = Resources.getBoolean("FLIGHTLEG", "SYSTEM.TOD.ENABLED", false);
	protected boolean showAcProjectedTopOfDescent = Resources.getBoolean("FLIGHTLEG", "PROJECTED.TOD.ENABLED", false);
	
	private TopOfDescentButton todButton = null;
	private TopOfDescentButton projectedTodButton = null;
	
	private SubscriptionID projectedTrajectorySubscription = null;
	
	
	public EchoesFlightLeg(Flight flight, String trajectoryTag, CwpDisplayEnum displayKind) {
		super(flight, trajectoryTag, displayKind);
	}
	

	public void validate() {
		
		// Symbols are built only after the parent is initialised, so calling validate earlier does
		// nothing here.
		if (isInitialised() == true) {
			
			super.validate();
			
			if (trajectoryTag.equals("GROUND")
					|| trajectoryTag.equals("PROJECTED")) {
				
				if (displayKind == CwpDisplayEnum.PVD_DISPLAY &&
					showSystemTopOfDescent == true) {
					addTopOfDescentSymbol();
				}
				
				if (displayKind == CwpDisplayEnum.PVD_DISPLAY &&
					showAcProjectedTopOfDescent == true) {
					projectedTrajectorySubscription = flight.registerForChangeEvent("PROJECTED", projectedTrajectoryListener, null);
					addProjectedTopOfDescentSymbol();
				}
				
			}
		}
	}

	public void update(Position pos) {
		
		super.update(pos);
		
		// When the position time passes the symbol's ETO, the symbol is rebuilt from the next
		// attributed waypoint after the flight's time, or removed if none remains.
		if (todButton != null && pos.t > todButton.getEto()) {
			addTopOfDescentSymbol();
		}
	}

	
	public void destroy() {
		if (projectedTrajectorySubscription != null ) 
			flight.unregisterForEvent(projectedTrajectorySubscription);
		
		if ( todButton != null) 
			todButton.destroy();
		
		if ( projectedTodButton != null) 
			projectedTodButton.destroy();
		
		super.destroy();
	}
	
	
	private void addTopOfDescentSymbol() {
		
		// Destroying and nulling first keeps at most one system symbol, and leaves todButton null
		// when no later waypoint qualifies, so update stops checking.
		if ( todButton != null) 
			todButton.destroy();
		todButton = null;
		
		// attribute 8 marks the top of descent waypoint
		Waypoint tdWpt = getTrajectory().getAttributedWaypointAfter(flight.getTime(), 8);
		
		// A waypoint whose time isTruncated accepts gets no symbol.
		if (tdWpt != null &&
			isTruncated(tdWpt.getT()) == false) {
			
			todButton = new TopOfDescentButton();
			todButton.setForeground(getLineColour());
			getDisplay().addWidget(todButton, flightLegLayers.getTrajectoryMarkerLayer(trajectoryTag));
			todButton.updatePosition(tdWpt.getPoint4D(), tdWpt.getPosition().h);
		}
	}
	
	
	private void addProjectedTopOfDescentSymbol() {
		
		if ( projectedTodButton != null) 
			projectedTodButton.destroy();
		projectedTodButton = null;
		
		// If the projected plan is absent or has no trajectory, no projected symbol is drawn.
		SystemFlightPlan projectedSfpl = flight.getSystemFlightPlan("PROJECTED");
		
		if (projectedSfpl != null &&
			projectedSfpl.getTrajectory() != null) {
			
			Waypoint projectedTodWpt = flight.getSystemFlightPlan("PROJECTED").getTrajectory().getAttributedWaypointAfter(flight.getTime(), 8);
			
			if (projectedTodWpt != null &&
				isTruncated(projectedTodWpt.getT()) == false) {
				
				projectedTodButton = new TopOfDescentButton();
				projectedTodButton.setForeground(FlightLegColours.PROJECTED_COLOUR);
				getDisplay().addWidget(projectedTodButton, flightLegLayers.getTrajectoryMarkerLayer(trajectoryTag));
				projectedTodButton.updatePosition(projectedTodWpt.getPoint4D(), projectedTodWpt.getPosition().h);
			}
		}
	}
	
	
	private EventListener projectedTrajectoryListener = new EventListener() {
		
		public void notify(EventObject e) throws RemoteException {
			addProjectedTopOfDescentSymbol();
		}
	};
}
