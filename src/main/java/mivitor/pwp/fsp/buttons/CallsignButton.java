package mivitor.pwp.fsp.buttons;

import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;

import mivitor.pwp.fsp.FlightStrip;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.resources.Resources;

import java.rmi.RemoteException;

/**
 * Shows the callsign, optionally prefixed by a transponder decorator. Pressing it schedules
 * ButtonPressedEvent code 0 with the flight as the chosen value.
 */
public class CallsignButton extends FlightStripButton {

    private class ActionAdaptor extends AwsActionAdaptor {

        public void button1Action(AwsEvent e) {
            ButtonPressedEvent bpe = new ButtonPressedEvent(0);
            ValueChosenEvent vce = new ValueChosenEvent(pilotedFlight);
            bpe.setValueChosenEvent(vce);
            eventScheduler.scheduleNow(bpe);
        }

    }

    private class Listener implements EventListener {

        public void notify(EventObject e) {

            // Reapplies the stored highlight state, so the nav-start and uplink colours follow
            // NavStartAck and DatalinkState changes.
            highlight(highlighted);

        }

    }


    private class TransponderChangeListener implements EventListener {

        public TransponderChangeListener() {}

        /**
         * The method which listens for the change in transponder on/off/no mode
         */
        public void notify(EventObject e) throws RemoteException {

            // transponder status - update label
            if (e instanceof EntityChangeEvent) {
                // Both topics rebuild the label the same way, because the decorator is recomputed
                // from the flight's current state.
                if ("TransponderActivated".equals(e.getTopic())
                        || "TransponderDeactivated".equals(e.getTopic())) {

                    setLabel(getDecorator(pilotedFlight)+ pilotedFlight.getCallsign());

                }
            }
        }

    }


    private static final String BUTTON_NAME_SUFFIX = "FSP.CSN";

    private static final String MODE_N_DECORATOR = "*";
    private static final String TRANSPONDER_OFF_DECORATOR = "+";
    /**
     * Read once when the class loads. It defaults to false, and then labels never carry a
     * decorator.
     */
    private static final boolean ADD_DECORATOR = Resources.getBoolean(
            "PWP", "DECORATE_FLIGHTLIST_CALLSIGNS", false
    );

    public static final int PERCENTAGE = 10;

    /**
     * Subscriptions made on the flight in the constructor, released in destroy.
     */
    private SubscriptionID navStartSubscription;
    private SubscriptionID datalinkSubscription;
    private SubscriptionID transponderActivatedSubscription;
    private SubscriptionID transponderDeactivatedSubscription;

    public CallsignButton(PilotedFlight pilotedFlight, EventScheduler eventScheduler) {

        super(pilotedFlight, eventScheduler);

        setName(pilotedFlight.getCallsign() + BUTTON_NAME_SUFFIX);
        setLabel(getDecorator(pilotedFlight)+ pilotedFlight.getCallsign());
        // A flight whose navigation start is not yet acknowledged starts in NAV_START instead of
        // the datalink-based background.
        if (!pilotedFlight.navigationStartAcknowledged()) {
            setBackground(FlightStrip.NAV_START);
        }


        addActionListener(new ActionAdaptor());

        this.eventScheduler = eventScheduler;
        navStartSubscription = this.pilotedFlight.registerForChangeEvent(
                "NavStartAck",
                new Listener()
        );
        datalinkSubscription = this.pilotedFlight.registerForChangeEvent(
                "DatalinkState", new Listener());

        transponderActivatedSubscription = this.pilotedFlight.registerForChangeEvent(
                "TransponderActivated",
                new TransponderChangeListener());

        transponderDeactivatedSubscription = this.pilotedFlight.registerForChangeEvent(
                "TransponderDeactivated",
                new TransponderChangeListener());
    }

    public void destroy() {
        pilotedFlight.unregisterForEvent(navStartSubscription);
        pilotedFlight.unregisterForEvent(datalinkSubscription);
        pilotedFlight.unregisterForEvent(transponderActivatedSubscription);
        pilotedFlight.unregisterForEvent(transponderDeactivatedSubscription);
        super.destroy();
    }


    /**
     * Get the prefix decorator for the callsign label, if any, to
     * indicate the mode of the transponder
     * @return an empty string is returned if call signs are not to be decorated
     * or if the transponder is on and its SSR mode is not "NO", otherwise the
     * appropriate decorator is returned (MODE_N_DECORATOR if the SSR mode is
     * "NO", TRANSPONDER_OFF_DECORATOR if the transponder is off)
     */
    private String getDecorator(PilotedFlight pilotedFlight) {
        if(ADD_DECORATOR){
            // SSR mode "NO" is checked first, so such a flight shows "*" even when its transponder
            // is off.
            if(pilotedFlight.getInitialFlightPlan().getSsrMode().equals("NO")){
                return MODE_N_DECORATOR;
            } else {
                if(!pilotedFlight.isTransponderOn()) {
                     return TRANSPONDER_OFF_DECORATOR;
                } else return "";
            }
        } else {
            return "";
        }
    }



    public void highlight(boolean highlighted) {

        this.highlighted = highlighted;

        // Precedence is pending uplinks, then unacknowledged nav start, then normal highlight.
        // Until nav start is acknowledged, the flag is stored but not shown.
        if (pilotedFlight.navigationStartAcknowledged()) {
            super.highlight(highlighted);
        } else {
            setBackground(FlightStrip.NAV_START);
        }
        
        // pending uplink messages override the background colour
		if (pilotedFlight.getPilotDatalink().hasUplinkMessages()) {
			
			setBackground(FlightStrip.INCOMING_DATALINK);
		}

    }

}
