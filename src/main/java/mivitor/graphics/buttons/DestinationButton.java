package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import torretec.airspace.entity.Airport;

import mivitor.graphics.flightleg.flightlegmanager.FlightLegManager;
import mivitor.graphics.label.FieldButton;
import mivitor.graphics.pvd.FlightLegRequestEvent;
import mivitor.screenmanager.ScreenManager;
import mivitor.screenmanager.displays.PvdManager;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.resources.Resources;

/**
 * Displays the destination airport of a flight. <P>
 *
 * If no destination is known yet, the label is set to !NoDes! and updated once the initial plan
 * arrives. Pressing button 3 toggles the flight leg of the flight.
 *
 */

public class DestinationButton extends FieldButton
{
	/** Pointer to the screen manager */

	private ScreenManager screenManager;
	PvdManager pvdManager;

	/** the flight associated with the flight leg button. Required, to initiate a Flight leg request */

	private Flight flight;

	/** The name of the button, used for button resource retrieval. */

	public final static String BUTTON_NAME = "ACL.DTN";

	/**
	 * Read once when the class is initialised, so a change to the resource only applies to a newly
	 * started process.
	 */
	private static final boolean useNewFlightLeg =
			Resources.getBoolean("FLIGHTLEG", "USE_NEW_VERSION", false);

	/**
	 * Constructs a DestinationButton, which displays the destination airport of a flight.
	 *
	 * @param parent parent window.
	 * @param flight data required for request.
	 */

	public DestinationButton
	(AwsWindow parent, Flight flight)
	{
		super(parent, BUTTON_NAME);
		setSensitive (true);

		this.flight = flight;
		Airport destination = flight.getDestination();

		if (destination != null)
			setLabel(destination.getName());
		else
		{
			// Registered only while the destination is unknown; flights with a destination keep
			// their first label.
			flight.registerForChangeEvent("INITIAL_PLAN_UPDATE", new IFPLReceiver());
			setLabel("NoDes");
		}

		addActionListener (new DestinationActionAdaptor());
	}

	/** If the button is not initialiased, it stays inactive. */

	public void validate ()
	{
		// screenManager and pvdManager are assigned only here. The button 3 handling depends on
		// validate having run on an initialised button.
		if (isInitialised())
		{
			super.validate();
			this.screenManager = (ScreenManager) getDisplay().getPanelManager().getScreenManager();
			this.pvdManager = (PvdManager) screenManager.getPlugin(PvdManager.class.getName());
		}
	}

	/**
	 * A button listener used to request the flight leg of the flight each time the destination
	 * button is selected.
	 */

	public class DestinationActionAdaptor extends AwsActionAdaptor
	{
		/**
		 * Toggles the flight leg through the flight leg manager, or passes a FlightLegRequestEvent
		 * to the screen manager.
		 *
		 */
		public void button3Action(AwsEvent e)
		{ 
		    // With the new flight leg enabled, the STANDARD leg is toggled through the PVD manager
		    // and no request event is sent.
		    if (useNewFlightLeg) {
			FlightLegManager flegCommand = pvdManager.getFlightLegManager();
			flegCommand.toggleFlightLeg("STANDARD", flight, false);
			return;
		    }
		    
			// The request key is the button name followed by the flight name, so each flight gets
			// its own key, e.g. "ACL.DTN" plus "ABC" gives "ACL.DTNABC".
			FlightLegRequestEvent legRequest = new FlightLegRequestEvent(getDisplay(), flight, "GROUND", 0, 28, (BUTTON_NAME + flight.getName()), 3, -1.0);
			screenManager.processEvent(legRequest);
		}
	}

	private class IFPLReceiver implements EventListener
	{
		public void notify(EventObject event)
		{
			Airport destination = flight.getDestination();
			// A plan update that still has no destination leaves "NoDes" in place.
			if (destination != null)
				setLabel(destination.getName());
		}
	}
}
