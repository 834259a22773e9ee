/*
 * Menu button labelled "UPL RTE" whose sensitivity tracks whether a route clearance can be
 * uplinked to the flight. validate subscribes one shared listener to the flight's CotracTrajectory
 * and HANDOVER_STATE changes. It also subscribes to datalink status events, but only when datalink
 * is enabled for the flight. It then works out the first state. destroy undoes each subscription
 * that was made.
 */
package mivitor.echoes.menus.buttons;

import atc.datalink.client.events.DatalinkStatusEvent;
import atc.datalink.server.DatalinkDefaults;
import atc.fm.entity.Flight;

import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.rmi.RemoteException;

public class UplinkRouteButton extends MenuButton{
    private Flight flight;
    private static final String UPLINK = "UPL RTE";
    private SubscriptionID datalinkStatusSubscription;
    private SubscriptionID cotracSubscription;
    private SubscriptionID handoverSubscription;
    private boolean datalinkEnabled;
    
    public UplinkRouteButton (AwsWindow parent, Flight flight){
        // The order attribute 256 is the same value passed to canUplinkClearance in update.
        super(parent, parent.getName() + UPLINK, 256);
        this.flight = flight;
        // Worked out once here; update reads this field and does not ask the flight again.
        datalinkEnabled = DatalinkDefaults.DATALINK_ENABLED && flight.isDatalinkEquipped();
        setLabel(UPLINK);
    }
    
    public void validate(){
        if (isInitialised()){
        	super.validate();
            if(datalinkEnabled){
                // Status events are registered with the flight's callsign.
                datalinkStatusSubscription = flight.getEventManager().registerForEvent(
                        DatalinkStatusEvent.class.getName(),
                        flight.getCallsign(),
                        updateListener);
            }
            cotracSubscription = flight.registerForChangeEvent(
                    "CotracTrajectory",
                        updateListener);
            handoverSubscription = flight.registerForChangeEvent(
                    "HANDOVER_STATE",
                        updateListener);
            // Sets the first sensitivity now instead of waiting for the first event.
            update();
        }
    }
    
    
    public void destroy(){
        // Each subscription is checked for null, because the datalink one exists only when
        // datalink is enabled, and none exist if validate never ran on an initialised button.
        if(datalinkStatusSubscription != null){
            flight.getEventManager().unregisterForEvent(datalinkStatusSubscription);
        }
        if(cotracSubscription != null){
            flight.unregisterForEvent(cotracSubscription);
        }
        if(handoverSubscription != null){
            flight.unregisterForEvent(handoverSubscription);
        }
        super.destroy();
    }
    
    private EventListener updateListener = new EventListener(){
      public void notify(EventObject e) throws RemoteException {
            update();
        }
    };

    /**
     * Greys out the button unless datalink is enabled, the flight is assumed,
     * the ground trajectory is not cleared and a route clearance can be uplinked.
     */
    private void update() {
        // Short-circuit order: when datalink is disabled, the handover, agreement and ground
        // datalink are never queried.
        setSensitive(datalinkEnabled
                &&(flight.getHandover().isAssumed())
                &&!flight.getCotracAgreement().isGroundTrajectoryCleared()
                &&(flight.getGroundDatalink().canUplinkClearance(
                        256)
                        )
        );
        requestFormat();
    }
}
