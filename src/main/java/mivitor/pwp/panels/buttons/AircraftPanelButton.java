package mivitor.pwp.panels.buttons;

import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;

import mivitor.pwp.panels.FlightList;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.events.EventScheduler;

/**
 *
 * This button is used to display flights on the aircraft panel of the
 * PWP
 *
 */
public class AircraftPanelButton extends OrderPanelButton {
	PilotedFlight pilotedFlight;
	EventScheduler eventScheduler;
	FlightList flightList;

	private class ActionAdaptor extends AwsActionAdaptor {
		@Override
		public void button1Action(AwsEvent e) {
			// Each press wraps the flight in a new value event and schedules it at once.
			ButtonPressedEvent bpe = new ButtonPressedEvent(0);
			ValueChosenEvent vce = new ValueChosenEvent(pilotedFlight);
			bpe.setValueChosenEvent(vce);
			eventScheduler.scheduleNow(bpe);
		}
	}

	/**
	 * Constructor taking a PilotedFlight as argument and using the call sign of
	 * the flight as the text displayed on the button.
	 * 
	 * @param pilotedFlight
	 *            The piloted flight associated with the button
	 */
	public AircraftPanelButton(PilotedFlight pilotedFlight, EventScheduler eventScheduler, FlightList flightList) {
		// The call sign becomes the label, so a null flight fails here before any field is set.
		super(pilotedFlight.getCallsign());
		addActionListener(new ActionAdaptor());
		this.pilotedFlight = pilotedFlight;
		this.eventScheduler = eventScheduler;
		this.flightList = flightList;
	}

	/**
	 * Return the piloted flight associated with this button
	 * 
	 * @return The associated piloted flight
	 */
	public PilotedFlight getPilotedFlight()  {
		return pilotedFlight;
	}
}
