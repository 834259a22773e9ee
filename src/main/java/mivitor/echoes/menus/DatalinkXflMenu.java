/*
 * Reuses the flight level menu, with datalink turned off, to send exit flight level requests to
 * the unit that takes the flight next. Choosing a level schedules an XflRequestEvent for that
 * level right away. A REJECT button, added after the inherited trailer buttons, schedules one
 * carrying REJECT_LEVEL when an open XFL dialogue is a request. Both paths need a handover unit
 * before sending anything.
 */
package mivitor.echoes.menus;

import atc.coordination.client.events.requests.XflRequestEvent;
import atc.coordination.client.flight.agreements.AgreementCoordination;
import atc.coordination.common.unit.TransitedUnit;
import atc.fm.entity.Flight;

import mivitor.echoes.menus.buttons.DatalinkButtonListener;
import mivitor.echoes.menus.buttons.FlightLevelButton;
import mivitor.echoes.menus.buttons.MenuButton;
import mivitor.echoes.menus.connectivity.GroundDatalinkMenuConnectivity;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.events.EventScheduler;
import gsdk.scenario.Scenario;

import java.awt.Point;

/**
 * Popup menu for requesting or rejecting an exit flight level (XFL)
 * with the next unit.
 */
public class DatalinkXflMenu extends DatalinkFlightLevelMenu {

	private static final String MENU_TITLE = "XFL";

	/**
	 * Sent in place of a real level when the reject button answers a request.
	 */
	public static final int REJECT_LEVEL = -304;
	
	/**
	 * Kept for the reject listener, which reads handover and coordination state from it, while the
	 * selection listener takes its flight from the connectivity instead.
	 */
	private final Flight flight;
	
	/**
	 * Constructor
	 * @param scenario scenario.
	 * @param flight Flight.
     * @param centreFlightLevel centre flight level.
     * @param cursorPosition cursor position.
	 */
	public DatalinkXflMenu(Scenario scenario, Flight flight, int centreFlightLevel, Point cursorPosition) {

		super(scenario, flight, MENU_TITLE, centreFlightLevel,0,cursorPosition);
		this.flight = flight;
		setDatalinkEnabled(false);
		
		setButtonListener(buttonListener);
	}

    /* 
     * Add reject button.
     */
    protected void addTrailerButtons() {
        
        super.addTrailerButtons();

		// The reject button gets its own listener here rather than going through buttonListener.
		RejectButton rejectButton = new RejectButton();
		rejectButton.addButtonListener(rejectButtonListener);
		addOrdinaryButton(rejectButton, false);
    }

	/*
	 * AwsButtonListener to be attached to buttons in xfl menu.
	 */
	private DatalinkButtonListener buttonListener = new DatalinkButtonListener() {

		public void notifyButtonSelected(AwsButton button, boolean isDatalink) {
			
				// Without ground connectivity the method returns before destroy, so the menu stays
				// open.
				if (!(menuConnectivity instanceof GroundDatalinkMenuConnectivity)) {
					
					return;
				}
		
				GroundDatalinkMenuConnectivity gndConnectivity = (GroundDatalinkMenuConnectivity)menuConnectivity;
				Flight flight = (Flight)gndConnectivity.getFlightIdentity();
				
				TransitedUnit nextUnit = flight.getHandover().getHandoverUnit();
				
				// With no handover unit nothing is scheduled, but the menu still closes.
				if (nextUnit != null) {
		
					// Assumes that the selected button is a FlightLevelButton.
					int level = ((FlightLevelButton)button).getFlightLevel();
					
					EventScheduler eventScheduler = flight.getEventManager();
					eventScheduler.scheduleNow(new XflRequestEvent(flight, level, 0));
				}
				
				destroy();
			}
		
	    public void notifyClose() {
	
	        destroy();
	    }
	};

	private AwsButtonAdaptor rejectButtonListener = new AwsButtonAdaptor() {
		
		public void button1Released(AwsEvent event) {

			TransitedUnit nextUnit = flight.getHandover().getHandoverUnit();
			
			AgreementCoordination coordination = flight.getUnitCoordination();
			
			// Short-circuit order matters here: getXflDialogue is only consulted after an open
			// dialogue has been confirmed.
			if ((nextUnit != null) && (coordination.hasOpenXflDialogue()) && 
				 											(coordination.getXflDialogue().isRequest())) {
	
				EventScheduler eventScheduler = flight.getEventManager();
				eventScheduler.scheduleNow(new XflRequestEvent(flight, REJECT_LEVEL, 4));
			}
			
			destroy();
		}

		/**
		 * Close the menu.
		 */
		public void button3Released(AwsEvent event) {

			// The right button closes the menu without scheduling anything.
			destroy();
		}
	};
    
	private final class RejectButton extends MenuButton {

		public RejectButton() {

			super(0);
			
			setAutoFit(false);
			setLabel("REJECT");
			setHighlightOnEntry(true);
		}
	}
}
