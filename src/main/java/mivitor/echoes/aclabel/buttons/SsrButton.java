/*
 * Shows the flight's SSR code from its initial flight plan as a four-digit label. If there is no
 * initial flight plan yet, it waits for the INITIAL change event and sets the label then.
 */
package mivitor.echoes.aclabel.buttons;

import atc.fm.entity.Flight;

import mivitor.graphics.label.AircraftLabel;
import mivitor.graphics.label.FieldButton;

import gsdk.events.EventListener;
import gsdk.events.EventObject;

import java.rmi.RemoteException;
import java.text.DecimalFormat;

public class SsrButton extends FieldButton 
{
	private final static String BUTTON_NAME = "ASAS.TGT_SSR";
	
	private Flight flight;
	
	/**
	 * Pads to four digits, so a code of 123 is shown as "0123".
	 */
	protected static final DecimalFormat ssrFormatter = new DecimalFormat("0000");
	
	public SsrButton(AircraftLabel aircraftLabel, Flight flight)
	{
        super(aircraftLabel, aircraftLabel.getName() +
                              SsrButton.BUTTON_NAME);

		this.flight = flight;
		
		// Without an initial flight plan the label keeps its default until the INITIAL event
		// arrives.
		if(flight.getInitialFlightPlan() != null)
			initialiseLabel();
		else
			flight.registerForChangeEvent("INITIAL", initialFlightPlanListener);
	}
	
	private void initialiseLabel()
	{
		setLabel(ssrFormatter.format(flight.getInitialFlightPlan().getSsrCode()));	
	}
	
	/**
	 * Listener for the initial flight plan event.
	 * Sets the label once the initial flight plan is available.
	 */
	private EventListener initialFlightPlanListener = new EventListener()
	{
		public void notify(EventObject e) throws RemoteException
		{
			initialiseLabel();
		}
	};
	
}
