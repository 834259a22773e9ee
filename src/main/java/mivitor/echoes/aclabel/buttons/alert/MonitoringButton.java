/*
 * Label field that shows the monitoring text and refreshes itself whenever the flight reports a
 * "DatalinkState" or "HANDOVER_STATE" change. Pressing button 1 builds a handover-chosen event for
 * the flight and passes it to the label's field listener. destroy releases both change
 * subscriptions before the base class tears the widget down.
 */
package mivitor.echoes.aclabel.buttons.alert;

import atc.fm.entity.Flight;

import mivitor.graphics.label.AircraftLabel;
import mivitor.graphics.label.FieldButton;
import mivitor.graphics.menus.HandoverChosenEvent;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.resources.Resources;

import java.rmi.RemoteException;

/**
 * Button that can display and enter the monitoring assumption
 * into a flight.
 */
public class MonitoringButton extends FieldButton
{
    /**
     * Taken from the resources under "ACLABEL.ALERT.MONITORING", with "MON" as the fallback. The
     * same text is used as the label and is appended to the parent's name to form this button's
     * name.
     */
    private static final String MONITORING = 
        Resources.getString(null, "ACLABEL.ALERT.MONITORING", "MON");
    
    private Flight flight;
    private AircraftLabel aircraftLabel;
    
    private SubscriptionID dlSubscription;
    private SubscriptionID handoverSubscription;
    
    public MonitoringButton(AwsWindow parent, Flight flight)
    {
        super(parent, parent.getName() + MONITORING);
        // The parent must be an AircraftLabel, or this cast throws ClassCastException.
        this.aircraftLabel = (AircraftLabel) parent;
        this.flight = flight;
        // The subscription IDs are kept so destroy can unregister both; without that, the flight
        // would keep notifying a destroyed button.
        dlSubscription = flight.registerForChangeEvent(
                "DatalinkState", updateListener);
        handoverSubscription = flight.registerForChangeEvent(
                "HANDOVER_STATE", updateListener);
        
        addButtonListener(buttonListener);
        
        setLabel(MONITORING);
    }
    
    
    @Override
    public void destroy()
    {
        // Each unregister is skipped when its subscription ID is null.
        if (dlSubscription != null)
        {
            flight.unregisterForEvent(dlSubscription);
        }
        if (handoverSubscription != null)
        {
            flight.unregisterForEvent(handoverSubscription);
        }
        super.destroy();
    }
    
    
    private EventListener updateListener = new EventListener()
    {
        @Override
        public void notify(EventObject e) throws RemoteException
        {
            // Either change event only asks for a re-format, so the label's display is
            // re-evaluated against the new state.
            requestFormat();
        }
    };
    
    
    private AwsButtonAdaptor buttonListener = new AwsButtonAdaptor()
    {
        @Override
        public void button1Pressed(AwsEvent e)
        {
            // The event carries this flight and the value 3, and it is handed to the aircraft
            // label's labelFieldListener.
            HandoverChosenEvent hce = new HandoverChosenEvent(flight, 3);
            aircraftLabel.labelFieldListener.valueChosen(hce);
        }
    };
    
}
