/*
 * Shows the time at which the flight is due at its next beacon, in HH:mm form, or a blank while
 * the flight has an assigned heading. The constructor subscribes to "BEACON_PASSED" and
 * "AssignedHeading" changes, and each is handled by a Listener that relabels from the event's
 * flight. validate sets the first label once the button is initialised, and destroy releases both
 * subscriptions.
 */
package mivitor.pwp.fsp.buttons;

import atc.pm.entity.PilotedFlight;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.trajectory.Waypoint;

public class ETAButton extends FlightStripButton {

    private class Listener implements EventListener {

        public void notify(EventObject e) {

            EntityChangeEvent ECE = (EntityChangeEvent) e;
            // The flight is taken from the event subject rather than from the field, so the label
            // follows the flight that raised the change.
            PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();

            setLabel(pilotedFlight);

        }

    }


    private static final String BUTTON_NAME_SUFFIX = "FSP.ETA";

    public static final int PERCENTAGE = 8;

    private static final String UNICODE_POUND_HASH = "\u0163#";
    /**
     * Shown when the flight has no next beacon: the UNICODE_POUND_HASH text repeated three times.
     */
    private static final String UNDEFINED_NEXT_WAYPOINT = UNICODE_POUND_HASH +
    	UNICODE_POUND_HASH +
    	UNICODE_POUND_HASH;

    /**
     * Subscriptions made on the flight in the constructor, released in destroy.
     */
    private SubscriptionID beaconSubscription;
    private SubscriptionID assignedHeadingSubscription;

    public ETAButton(PilotedFlight pilotedFlight) {

        // No scheduler is passed, because this button adds no action listener.
        super(pilotedFlight, null);

        setName(pilotedFlight.getCallsign() + BUTTON_NAME_SUFFIX);

        beaconSubscription = pilotedFlight.registerForChangeEvent(
                "BEACON_PASSED",
                new Listener()
        );

        assignedHeadingSubscription = pilotedFlight.registerForChangeEvent(
        		"AssignedHeading",
                new Listener()
        );

    }

    public void destroy() {
        pilotedFlight.unregisterForEvent(beaconSubscription);
        pilotedFlight.unregisterForEvent(assignedHeadingSubscription);
        super.destroy();
    }

    public void validate() {
        if ( isInitialised() ) {
            super.validate();
            // The first label is set here, behind the isInitialised check, rather than in the
            // constructor.
            setLabel(pilotedFlight);
        }

    }


    /**
     * Shows the time at the next beacon, or a blank label while the flight
     * has an assigned heading.
     */
    private void setLabel(PilotedFlight pilotedFlight) {

        // An assigned heading takes priority over the beacon time: the label is a single space
        // even when a next beacon exists.
        if (pilotedFlight.getClearance().hasAssignedHeading()) {
            setLabel(" ");
        } else {

            Waypoint nextWaypoint = pilotedFlight.getNextBeacon();
            if (nextWaypoint == null) {
                setLabel(UNDEFINED_NEXT_WAYPOINT);
            } else {
                // The time is the waypoint's getT value, formatted by the display's time manager.
                String time = getDisplay().getTimeManager().getTimeString(
                        nextWaypoint.getT(), "HH:mm");
                setLabel(time);
            }

        }

    }

}
