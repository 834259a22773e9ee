package mivitor.pwp.panels;

import atc.pm.client.PilotOrderRequestEvent;
import atc.pm.entity.PilotedFlight;
import atc.pm.events.FirstStateVectorEvent;
import atc.pm.events.TransferFrequencyEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.util.ChangeFrequencySubscriberFilter;

import mivitor.pwp.panels.buttons.AircraftPanelButton;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.resources.Resources;

/**
 *	Aircraft selection panel for the PWP.
 *
 */

public class AircraftSelection extends LeftHandButtonGrid {
	private static final String	NAME = "Aircraft";
	/** Number of aircraft in panel */
	private int aircraftCount;
	
	/** The page of flights */
	private FlightList flightList;

	/**
	 * Listener that adds piloted flights to the panel.
	 */
	private class PilotedFlightCreator implements EventListener {
		public void notify(EventObject e) {
			// We only want to put pilots in the list which are tracking or are
			// currently in the world
			PilotedFlight pilotedFlight = null;
			// A transfer needs a tracking flight. A first state vector needs a supervisor or a
			// frequency other than -1.0.
			boolean canCreate = false;
			if (e instanceof TransferFrequencyEvent) {
				TransferFrequencyEvent transferEvent = (TransferFrequencyEvent) e;
				pilotedFlight = transferEvent.getFlight();
				canCreate = pilotedFlight.isTracking();
			} else {
				// Any event other than a transfer is treated as a first state vector. Only these
				// two types are registered in setEventScheduler.
				FirstStateVectorEvent stateEvent = (FirstStateVectorEvent) e;
				pilotedFlight = stateEvent.getPilotedFlight();
				boolean supervisor = Resources.getBoolean(pilotedFlight.getComponentName(),"SUPERVISOR",false);
				if (supervisor) {
					canCreate = true;
				} else {
					canCreate = pilotedFlight.getFrequency() != -1.0;
				}
			}
			
			if (canCreate) {
				// Both events can arrive for the same flight; these checks stop a second list
				// entry or button.
				if (!flightList.containsFlight(pilotedFlight)) {
					flightList.addFlight(pilotedFlight);
				}
				
				// Create a button only if one doesn't already exist
				if (findFlightButton(pilotedFlight) == null) {
					addPilotedFlight(pilotedFlight);
				}
			}
				
		} // notify
		
	} //PilotedFlightCreator

	/**
	 * Listener for removing piloted flights.
	 */
	private class PilotedFlightDestroyer implements EventListener {
		
		/** 
		 * Destroy the flight's button and remove the flight from the list.
		 */
		public void notify(EventObject e) {
			PilotOrderRequestEvent PORE = (PilotOrderRequestEvent) e;
			PilotedFlight pilotedFlight = (PilotedFlight) PORE.getOrder().getFlight();
			
			AircraftPanelButton button = findFlightButton(pilotedFlight);
			if (button != null) {
				button.destroy();
			}
			
			// removeFlight leaves a null hole, so the indices of the other flights are unchanged.
			if (flightList.containsFlight(pilotedFlight)) {
				flightList.removeFlight(pilotedFlight);
			}
			 
		} //notify
	} //PilotedFlightDestroyer
	
	/**
	 * Listener for button pressed events (rebuilds the panel on revert).
	 */
	private class ButtonPressedEventListener implements EventListener {
		/**
		 * Rebuild the buttons from the whole flight list on revert.
		 */
		public void notify(EventObject e) {
			ButtonPressedEvent bpe = (ButtonPressedEvent) e;
			int transition = bpe.getTransition();
			switch (transition) {
				// revert2
				case 15 : {
					// A revert rebuilds from the whole list, not just the current page. Null holes
					// still take a slot, because addPilotedFlight counts them.
					empty();
					aircraftCount = 0;
					for (int i=0; i<flightList.getSize(); i++) {
						PilotedFlight pilotedFlight = flightList.getFlight(i);
						addPilotedFlight(pilotedFlight);
					}		
					break;
				}
			}	
		} // notify
	} //ButtonPressedEventListener 
	
	/**
	 * Initialises the panel.
	 */
	public void validate() {
		if (isInitialised()) {
			super.validate();

			// Fix the title bar
			setTitle(NAME);
			setName(NAME);

			// Create the button for each callsign
			createCallsigns();
		}
	} // validate

	/**
	 * Registers the listeners with the event loop.
	 */
	public void setEventScheduler(EventScheduler eventScheduler) {
		super.setEventScheduler(eventScheduler);
		
		// Respond to transfer frequency and first state vector
		eventScheduler.registerForEvent(TransferFrequencyEvent.class.getName(), new PilotedFlightCreator());
		eventScheduler.registerForEvent(FirstStateVectorEvent.class.getName(), new PilotedFlightCreator());
		eventScheduler.registerForEvent(ButtonPressedEvent.class.getName(), new ButtonPressedEventListener());
		// Only order requests that pass the filter reach the destroyer.
		eventScheduler.registerForEvent(PilotOrderRequestEvent.class.getName(), new PilotedFlightDestroyer(),
			new ChangeFrequencySubscriberFilter());
	} //setEventScheduler
	
	/**
	 * Should set the list of piloted flights to be used for the page.
	 */
	public void setPilotedFlightList(FlightList flightList) {
		this.flightList = flightList;
	}

	/**
	 * Add the piloted flight to the next available button.
	 * 
	 */
	private void addPilotedFlight(PilotedFlight pilotedFlight) {
		// Beyond MAXIMUM_AIRCRAFT/2, flights get no button and are not counted.
		if (aircraftCount < MAXIMUM_AIRCRAFT/2) {
			if (pilotedFlight != null) {
				// Slots fill bottom-up within a column, and columns run right to left starting at
				// COLUMNS-2. With ROWS of 6, a count of 7 gives row 4 in column COLUMNS-3.
				int column = aircraftCount/ROWS;
				int row = ROWS-1-(aircraftCount%ROWS);
				// Note the reverse in column order
				column = COLUMNS - column - 2;

				AircraftPanelButton b = new AircraftPanelButton(pilotedFlight,eventScheduler,flightList);
				addButton(b,row,column);

				// Add the button as a flight listener of the new flight
				pilotedFlight.addAssociation(b, false);
			}
			
			// Counted even when null, so a removed flight leaves a blank slot and later flights
			// keep their positions.
			aircraftCount++;
		}
	} // addPilotedFlight
	
	
	/**
	 * Finds the flight button for the specified flight. Returns null if the
	 * flight is not present.
	 */
	public AircraftPanelButton findFlightButton(PilotedFlight flight) {
		// The whole grid is scanned, and flights are matched by identity.
		for (int r=0; r<ROWS; r++) {
			for (int c=0; c<COLUMNS; c++) {
				AircraftPanelButton button = (AircraftPanelButton) getButton(r,c);
				if (button != null && flight == button.getPilotedFlight()) {
					return button;
				}
			}
		}
		return null;
	} // findFlightButton
	
	/**
	 * Creates a button for each currently active callsign.
	 */
	public void createCallsigns() {
		// Clears the grid and the counter before filling only the current page, from the start
		// index up to the end index.
		empty();
		
		aircraftCount = 0;
		int start = flightList.getStartIndex();
		for (int i=start; i<flightList.getEndIndex(); i++) {
			PilotedFlight pilotedFlight = flightList.getFlight(i);
			addPilotedFlight(pilotedFlight);
		}	
	} // createCallsigns
} // AircraftSelection
