package mivitor.pwp.fsp.buttons;

import atc.common.entity.ResolutionAdvisoryUtilities;
import atc.pm.entity.PilotedFlight;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.ResolutionAdvisoryChosenEvent;

import mivitor.pwp.fsp.FlightStrip;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.awt.Color;

/**
 *	A button on the flight strips that announces when the flight
 *	passes a beacon, and shows resolution advisories.
 *
 */

public class ReportsButton extends FlightStripButton {
	
	/**
	 * Appended to the callsign to form the button name, so each flight's button is named uniquely
	 * by callsign.
	 */
	private static final String	BUTTON_NAME_SUFFIX = "FSP.Rpt";
	private static final String	EMPTY = "";
	
	public static final int PERCENTAGE = 25;

	/** Stored reports */
	private String  waypointPassedData;
	/**
	 * Both reports start as EMPTY rather than null, because the label code calls equals on
	 * advisoryData and concatenates waypointPassedData.
	 */
	private String  advisoryData;
	
	/** The previous colour for the button background */
	private Color oldBackgroundColour;
	
	/** Identifies whether the button has an advisory */
	private boolean hasAdvisory;
	
	/**
	 * Action Adaptor
	 */
	private class ActionAdaptor extends AwsActionAdaptor {
		public void button1Action(AwsEvent e) {
			
			// Clear waypointPassed
			waypointPassedData = EMPTY;
			
			// Restores only a colour saved when an advisory was shown, and nulls it so the next
			// advisory saves the background afresh.
			if (oldBackgroundColour != null){
				setBackground(oldBackgroundColour);
				oldBackgroundColour = null;
			}
			
			// Ack centre passed last point
			pilotedFlight.acknowledgePassedLastPlanPoint();
			
			// Acknowledge navigation start if not yet done
			if (!pilotedFlight.navigationStartAcknowledged()) {
				pilotedFlight.acknowledgeNavigationStart();
			}
			
			// Acknowledge resolution advisory
			if (hasAdvisory || !pilotedFlight.isAdvisoryCleared()) {
				// Does not matter what button is pressed - anything
				// will do, except RESUME ORDER (16) or revert2 (15)
				ButtonPressedEvent bpe = new ButtonPressedEvent(40);
				ResolutionAdvisoryChosenEvent race = new ResolutionAdvisoryChosenEvent(pilotedFlight);
				bpe.setValueChosenEvent(race);
				eventScheduler.scheduleNow(bpe);
				
				// Reset the advisory button
				hasAdvisory = false;
				// Marked cleared before the update below, so that call restores the background and
				// empties the advisory text.
				pilotedFlight.setAdvisoryCleared(true);
			}
			
			// Takes the cleared branch; with waypointPassedData emptied above, the label becomes
			// empty.
			updateAdvisoryData(pilotedFlight);
		}
	}	//ActionAdaptor

	/**
	 * Listener for EntityChangeEvents.
	 */
	private class Listener implements EventListener {
		public void notify(EventObject e) {
			EntityChangeEvent ECE = (EntityChangeEvent)e;
			PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();
			// Only the two topics registered in the constructor are handled; any other topic is
			// ignored.
			if (ECE.getTopic().equals("BEACON_PASSED")) {
				updateWaypointPassedData(pilotedFlight);
			} else if (ECE.getTopic().equals("TCAS")) {
				// Set the flight as having an unacknowledged advisory
				if (pilotedFlight.getAdvisory() !=null) {
					// Set before the update so it takes the unacknowledged branch and shows the
					// advisory.
					pilotedFlight.setAdvisoryCleared(false);
				}
				updateAdvisoryData(pilotedFlight);
			}
		} //notify
	} //Listener
	
	/**
	 * Construct the reports button.
	 */
	public ReportsButton(PilotedFlight pilotedFlight, EventScheduler eventScheduler) {
		super(pilotedFlight, eventScheduler);
		setName(pilotedFlight.getCallsign()+BUTTON_NAME_SUFFIX);
		
		// Add listeners
		EventListener changeListener = new Listener();
		this.pilotedFlight.registerForChangeEvent("BEACON_PASSED", changeListener);
		this.pilotedFlight.registerForChangeEvent("TCAS", changeListener);
		
		setTextJustification(1);
		waypointPassedData = EMPTY;
		advisoryData = EMPTY;
		// The advisory is built first, so the beacon update that follows composes the label with
		// any advisory text already present.
		updateAdvisoryData(pilotedFlight);
		updateWaypointPassedData(pilotedFlight);
		
		addActionListener(new ActionAdaptor());
	} // constructor

	/**
	 * Update the waypoint passed information.
	 */
	private void updateWaypointPassedData(PilotedFlight pilotedFlight) {
		// A beacon report is only produced while flying the plan. Under a heading, a direct-to, or
		// after the last plan point is acknowledged, or with no passed beacon, the previous text
		// is kept.
		if (!pilotedFlight.getClearance().hasAssignedHeading() &&
			!pilotedFlight.getClearance().hasDirectTo() &&
			!pilotedFlight.acknowledgedPassedLastPlanPoint()) {
			Waypoint beacon = pilotedFlight.getPassedBeacon();
			if (beacon != null) {
				StringBuffer sb = new StringBuffer(" "+beacon.getName());
				TimeManager tm = pilotedFlight.getManager().getTimeManager();
				sb.append(" :"+tm.getTimeString(beacon.getT(),"mm"));
				waypointPassedData = sb.toString();
			}
		} 
		
		// The label is the advisory text, three spaces, then the beacon report. The same
		// composition is repeated in updateAdvisoryData.
		if (advisoryData.equals(EMPTY)) {
			setLabel(waypointPassedData);	
		} else {
			setLabel(advisoryData + "   " + waypointPassedData);
		}
		
	} // updateWaypointPassedData
	
	/**
	 * Update the advisory information
	 */
	private void updateAdvisoryData(PilotedFlight pilotedFlight){
		
		// While uncleared, there are three cases. A valid advisory shows its text. No advisory at
		// all shows clear-of-conflict until acknowledged. An advisory that is present but invalid
		// only logs a message and leaves the display unchanged.
		if (!pilotedFlight.isAdvisoryCleared()) {
			if (pilotedFlight.hasAdvisory() && 
				ResolutionAdvisoryUtilities.isValidPWPAdvisory(pilotedFlight.getAdvisory().getResolution())) {
	
				hasAdvisory = true;
			
				// Get the old background collour
				if (oldBackgroundColour == null) {
					// Saved only once, so repeated TCAS updates keep the pre-advisory colour
					// rather than capturing the advisory colour.
					oldBackgroundColour = this.getBackground();
				}
			
				// Set the background colour
				setBackground(FlightStrip.ADVISORY);
				
				// Update the advisory data
				advisoryData = ResolutionAdvisoryUtilities.getPWPAdvisoryText(pilotedFlight.getAdvisory().getResolution());
				
				// Mark the advisory as unacknowledged
				pilotedFlight.setAdvisoryCleared(false);
			} else if (!pilotedFlight.hasAdvisory()) {
				
				hasAdvisory = true;
				
				// Get the old background colour
				if (oldBackgroundColour == null) {
					oldBackgroundColour = this.getBackground();
				}
				
				// Set the background color
				setBackground(FlightStrip.ADVISORY);
				
				// Update the advisory data
				String coc = ResolutionAdvisoryUtilities.TCAS_SERVER_RA_KINDS[ResolutionAdvisoryUtilities.CLEAR_OF_CONFLICT];
				advisoryData = ResolutionAdvisoryUtilities.getPWPAdvisoryText(coc);	
			} else {
				// Invalid RA
				Reporter.Message("Invalid Advisory in ReportsButton.updateAdvisoryData.");
			}
		} else {
			// The advisory has been cleared
			hasAdvisory = false;
			// Restore the old background colour
			if (oldBackgroundColour != null){
				setBackground(oldBackgroundColour);
				oldBackgroundColour = null;
			}
			
			advisoryData = EMPTY;
		}
		
		if (advisoryData.equals(EMPTY)) {
			setLabel(waypointPassedData);	
		} else {
			setLabel(advisoryData + "   " + waypointPassedData);
		}
		
	} // updateAdvisoryData
	
} // ReportsButton
