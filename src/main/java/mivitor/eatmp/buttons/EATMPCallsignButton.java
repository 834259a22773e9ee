/*
 * A callsign label button that, after the base listeners, adds up to two AcLabelButtonListeners
 * built from resources in the flight's component. One is a behaviour class that defaults to
 * EATMPCallsignActionAdaptor; the other is an optional flight-leg listener. Each created listener
 * is initialised with this button, field kind 0 and the flight.
 */
package mivitor.eatmp.buttons;

import atc.fm.entity.Flight;

import mivitor.graphics.buttons.CallsignButton;
import mivitor.graphics.buttons.listeners.AcLabelButtonListener;

import gsdk.aws.widget.AwsWindow;
import gsdk.utilities.ObjectFactory;

/**
 * Callsign button implementation with listeners loaded in via user defined properties.
 *  
 */
public class EATMPCallsignButton extends CallsignButton
{    
    public static final String CALLSIGN_BUTTON             = "PVD.CALLSIGN_BUTTON";
    public static final String CALLSIGN_BUTTON_BEHAVIOUR   =  "PVD.CALLSIGN_BUTTON_BEHAVIOUR";
    public static final String DEFAULT_CALLSIGN_CLASS      = EATMPCallsignButton.class.getName();

    protected static final String DEFAULT_CALLSIGN_BUTTON_BEHAVIOUR_CLASS = 
    						EATMPCallsignActionAdaptor.class.getName();

    public static final String FLIGHT_LEG_LISTENER_RESOURCE     = "ACLABEL.FLIGHTLEG.LISTENER_CLASS";
    
    /**
     * Leaves the flight unset; setButtonListeners reads flight, so the flight must be set before
     * it runs.
     */
    public EATMPCallsignButton()
    {
    }

    protected void setButtonListeners()
    {
        super.setButtonListeners();
        
        // create a button behaviour factory object if resource found
        // if resource not found use our default callsign action adaptor
        String contextName = flight.getComponentName();
        // The default class means a behaviour listener is built even when the resource is missing.
        ObjectFactory buttonlistenerFactory = new ObjectFactory(contextName, CALLSIGN_BUTTON_BEHAVIOUR,
        			DEFAULT_CALLSIGN_BUTTON_BEHAVIOUR_CLASS);
        
        // A configured class that does not implement AcLabelButtonListener is silently skipped.
        if (buttonlistenerFactory.isValid() && AcLabelButtonListener.class.isAssignableFrom(buttonlistenerFactory.getGenerator()))
        {
            AcLabelButtonListener listener = (AcLabelButtonListener)buttonlistenerFactory.createObject();
            listener.initialise(this, 0, flight);
        }
        
        
        // The default is null, so this listener exists only when the resource is configured.
        ObjectFactory listenerFactory = new ObjectFactory(flight.getComponentName(),
				FLIGHT_LEG_LISTENER_RESOURCE, null);
        if (listenerFactory.isValid() && AcLabelButtonListener.class.isAssignableFrom(listenerFactory.getGenerator()))
        {
        	AcLabelButtonListener listener = (AcLabelButtonListener) listenerFactory.createObject();
        	listener.initialise(this, 0, flight);
        }
    }
      
    public EATMPCallsignButton(AwsWindow parent, Flight flight)
    {
        super(parent, flight);
        // Stores the flight again after the superclass constructor has run.
        setFlight(flight);
    }
  
}
