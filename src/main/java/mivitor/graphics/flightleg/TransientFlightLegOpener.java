/*
 * Opens a quick-look flight leg through a label-button listener whose class is read from a
 * resource, then schedules an event that closes it after a given period. The constructor creates
 * and initialises the listener; open() shows the leg and queues closeEvent on the flight's event
 * manager, which later calls closeQuickLook3 on that same listener. If the resource gives no
 * matching class, the listener stays null and open() does nothing.
 */
package mivitor.graphics.flightleg;

import atc.fm.entity.Flight;

import mivitor.graphics.buttons.listeners.AcLabelButtonFlightLegListener;
import mivitor.graphics.buttons.listeners.AcLabelButtonListener;
import mivitor.graphics.label.FieldButton;

import gsdk.events.EventObject;
import gsdk.utilities.ObjectFactory;

/**
 * This class opens a transient flight leg for a specified time period.
 */

public final class TransientFlightLegOpener
{
	private Flight flight;
	
	/**
	 * Added to flight.getTime() to get the close time, e.g. time 100 and period 30 close the leg
	 * at 130.
	 */
	private double period;
	
	public static final String FLIGHT_LEG_LISTENER_RESOURCE = "ACLABEL.FLIGHTLEG.LISTENER_CLASS";

    private AcLabelButtonFlightLegListener flightLegListener;
    
	public TransientFlightLegOpener(FieldButton acLabelButton, int fieldKind, 
			Flight flight, double period)
	{
		this.flight = flight;
		this.period = period;
		
		ObjectFactory listenerFactory = new ObjectFactory(flight.getComponentContext().name,
				FLIGHT_LEG_LISTENER_RESOURCE, null);
  	
		// Only a listener created here is ever opened or closed by this class.
		if (listenerFactory.isValid() && AcLabelButtonListener.class.isAssignableFrom(listenerFactory.getGenerator()))
		{
			flightLegListener = (AcLabelButtonFlightLegListener) listenerFactory.createObject();
	    	flightLegListener.initialise(acLabelButton, fieldKind, flight);    	    	
		}
	}
	
	public void open()
	{
	    if (flightLegListener != null)
		{
			flightLegListener.openQuickLook3();
	    
			// Schedule the closing of the flight leg after the given period.
			
			closeEvent.setTime(flight.getTime() + period);
			flight.getEventManager().schedule(closeEvent);
		}
	}

	public EventObject closeEvent = new EventObject()
	{
		public void process()
		{
			flightLegListener.closeQuickLook3();
		}
	};
}
