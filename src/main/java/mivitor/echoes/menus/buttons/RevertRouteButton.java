/*
 * Button that asks the flight's FlightModifier plugin to revert the flight to its COTRAC agreement
 * when pressed. It is greyed out while the agreement's ground trajectory is cleared. validate sets
 * the first state, hooks up the press handler and subscribes to the flight's CotracTrajectory
 * change event; destroy drops that subscription.
 */
package mivitor.echoes.menus.buttons;

import atc.fm.entity.CotracAgreement;
import atc.fm.entity.Flight;

import mivitor.screenmanager.trajectorymodification.FlightModifier;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;

import java.rmi.RemoteException;

public class RevertRouteButton extends MenuButton {
    public static final String REVERT = "REVERT";
    private Flight flight;
    private FlightModifier flightModifier;
    private CotracAgreement cotracAgreement;
    private SubscriptionID cotracSubscription;

    public RevertRouteButton(AwsWindow parent, Flight flight) {
        // The widget name is the parent's name plus "REVERT", and the order attribute is 0.
        super(parent, parent.getName() + REVERT, 0);
        this.flight = flight;
        flightModifier = (FlightModifier) flight.getComponentContext()
            .getPlugin(FlightModifier.class, null);
        // The agreement is read once here, and every later sensitivity check reuses this same
        // object.
        cotracAgreement = flight.getCotracAgreement();
        setAutoFit(false);
        setLabel(REVERT);
    }
    
    
    public void validate(){
        if (isInitialised()){
        	super.validate();
            setSensitive(!cotracAgreement.isGroundTrajectoryCleared());
            addButtonListener(buttonListener);
            // The subscription ID is kept so that destroy can unregister it.
            cotracSubscription = flight.registerForChangeEvent(
                "CotracTrajectory", updateListener);
        }
    }
    
    
    public void destroy(){
        flight.unregisterForEvent(cotracSubscription);
        super.destroy();
    }
    
    private AwsButtonAdaptor buttonListener = new AwsButtonAdaptor(){
        @Override
		public void button1Pressed(AwsEvent e) {
            // If there is no modifier plugin, the press is ignored.
            if (flightModifier != null)
                flightModifier.revertToCotrac(flight);
        }  
    };

    private EventListener updateListener = new EventListener() {
        public void notify(EventObject event) throws RemoteException {
            // The state is recomputed on each CotracTrajectory change, so the button follows the
            // clearance state.
            setSensitive(!cotracAgreement.isGroundTrajectoryCleared());
        }
    };
}
