/*
 * Shows an "A" label for flights that are ASAS capable and, once validated, colours the background
 * from the flight's ASAS state. validate subscribes to the flight's "AssignedAsas" change events
 * and paints once. Each event then repaints through update, and destroy releases the subscription.
 */
package mivitor.pwp.fsp.buttons;

import atc.common.asas.pm.AsasState;
import atc.pm.entity.PilotedFlight;

import mivitor.graphics.asas.colourfunctions.AsasTextColour;

import gsdk.aws.transparency.AwsPalette;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;

import java.awt.Color;
import java.rmi.RemoteException;

/**
 * ASAS button on the flight strip
 */
public class AsasButton extends FlightStripButton {

    public static final int PERCENTAGE = 5;
    private static final String LABEL_TEXT = "A";
    protected static final Color DEFAULT_BG = AwsPalette
            .getLogicalColour("PWP", "PWP_FSP_CAPABILITY_BG");

    private SubscriptionID asasSubscription;

    public AsasButton(PilotedFlight pilotedFlight, EventScheduler eventScheduler) {
        super(pilotedFlight, eventScheduler);
        // Flights that are not capable get an empty label and are never subscribed, so they keep
        // the base-class background.
        setLabel(pilotedFlight.isAsasCapable() ? LABEL_TEXT : "");
    }

    public void validate() {
        if (isInitialised()) {
            super.validate();
            if (pilotedFlight.isAsasCapable()) {
                asasSubscription = pilotedFlight.registerForChangeEvent(
                        "AssignedAsas", asasClearanceListener);
                update();
            }
        }
    }

    public void highlight(boolean highlighted) {
        // ignore - no highlighting on this button
    }

    public void destroy() {
        // The subscription is still null if the flight is not ASAS capable or validate never got
        // past the initialised check, so unregistering is skipped then.
        if (asasSubscription != null) {
            pilotedFlight.unregisterForEvent(asasSubscription);
        }
        super.destroy();
    }

    /**
     * ASAS state has changed - update colour
     */
    private void update() {
        AsasState asasState = pilotedFlight.getAsasState();
        // With a target flight, the colour comes from that target and the current instruction;
        // with none, it falls back to DEFAULT_BG.
        setBackground(asasState.getTargetFlight() != null ?
                AsasTextColour.getPwpFlightInfoColour(
                        asasState.getTargetFlight(),
                        asasState.getAsasInstruction()) :
                DEFAULT_BG);
    }

    private EventListener asasClearanceListener = new EventListener() {
        public void notify(EventObject e) throws RemoteException {
            update();
        }
    };

}
