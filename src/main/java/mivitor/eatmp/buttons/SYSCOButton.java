package mivitor.eatmp.buttons;

import atc.coordination.common.syscostatus.SYSCOStatus;
import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class SYSCOButton extends FieldButton
{
    private Flight flight;
    
   /**
     * Listens for SYSCO change events to update the button 
     */
    private class SYSCOUpdateListener implements EventListener
    {
        /**
         * Holds the status last shown, so the label is reset only when the status actually
         * changes.
         */
        private int currentSYSCOStatus;
        
        public SYSCOUpdateListener(int SYSCOStatus)
        {
        	this.currentSYSCOStatus = SYSCOStatus;
        }
        
        public void notify(EventObject e)
        {
            // Events are ignored while the button is unmanaged. The cached status stays at the
            // last label shown, so the next managed event compares against it.
            if (isManaged())
            {
                EntityChangeEvent ECE = (EntityChangeEvent) e;
                // Assumes the event is an EntityChangeEvent. The status is read from the event's
                // subject, not from the field.
                Flight flight = (Flight) ECE.getSubject();
                int newSYSCOStatus = flight.getHandover().getSyscoStatus();
                
                if (newSYSCOStatus != currentSYSCOStatus)
                {
                	setLabel(SYSCOStatus.toString(newSYSCOStatus));
                    currentSYSCOStatus = newSYSCOStatus;
                }
            }
        }	
    }
    
    // Static strings to allow resource specification using preferred names
    public static final String BUTTON_NAME = "ACL.SYSCO";

    /**
     * Public constructor to create the SYSCO button, link it to a flight and set the label 
     * @param parent --- the AwsWindow you wish to add to.
     * @param flight - the flight to be associated with the SYSCO
     */
    public SYSCOButton(AwsWindow parent, Flight flight)
    {
        super(parent, BUTTON_NAME);
        
        this.flight = flight;
        
        // The status is read once, so the listener's cached value and the initial label agree.
        int syscoStatus = flight.getHandover().getSyscoStatus();
        
        this.flight.registerForChangeEvent("SYSCO", new SYSCOUpdateListener(syscoStatus));
        setLabel(SYSCOStatus.toString(syscoStatus));
    }
    
}
