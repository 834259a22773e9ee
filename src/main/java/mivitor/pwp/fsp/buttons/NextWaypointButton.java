/*
 * Shows the name of the flight's next beacon and, when pressed, schedules a ButtonPressedEvent
 * carrying a DirectToChosenEvent for the flight. A "BEACON_PASSED" subscription relabels the
 * button through Listener, and destroy releases it.
 */
package mivitor.pwp.fsp.buttons;

import atc.pm.entity.PilotedFlight;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.DirectToChosenEvent;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.trajectory.Waypoint;

public class NextWaypointButton extends FlightStripButton {


    private class Listener implements EventListener {

        public void notify(EventObject e) {

            EntityChangeEvent ECE = (EntityChangeEvent) e;
            // The flight comes from the event subject rather than from the field, so the label
            // follows the flight that raised the change.
            PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();

            setLabel(pilotedFlight);

        }

    }

    private class ActionAdaptor extends AwsActionAdaptor {


        public void button1Action(AwsEvent e) {
            ButtonPressedEvent bpe = new ButtonPressedEvent(3);
            DirectToChosenEvent dce = new DirectToChosenEvent(pilotedFlight);
            bpe.setValueChosenEvent(dce);
            // The scheduler is the one passed to the constructor and stored by FlightStripButton.
            eventScheduler.scheduleNow(bpe);
        }

    }

    private static final String BUTTON_NAME_SUFFIX = "FSP.WPT";
    public static final int PERCENTAGE = 14;

    private static final String UNICODE_POUND_HASH = "\u0163#";
    /**
     * Shown instead of a name when getNextBeacon returns null: the UNICODE_POUND_HASH text
     * repeated three times.
     */
    private static final String UNDEFINED_NEXT_WAYPOINT = UNICODE_POUND_HASH +
            UNICODE_POUND_HASH +
            UNICODE_POUND_HASH;

    /**
     * Subscriptions made on the flight in the constructor, released in destroy.
     */
    private SubscriptionID beaconSubscription;


    public NextWaypointButton(PilotedFlight pilotedFlight, EventScheduler eventScheduler) {

        super(pilotedFlight, eventScheduler);

        setName(pilotedFlight.getCallsign() + BUTTON_NAME_SUFFIX);

        beaconSubscription = pilotedFlight.registerForChangeEvent(
                "BEACON_PASSED",
                new Listener()
        );
        // The label is set in the constructor, so the button shows a value before any beacon event
        // arrives.
        setLabel(pilotedFlight);
        addActionListener(new ActionAdaptor());

    }

    public void destroy() {
        pilotedFlight.unregisterForEvent(beaconSubscription);
        super.destroy();
    }

    private void setLabel(PilotedFlight pilotedFlight) {

        Waypoint nextWaypoint = pilotedFlight.getNextBeacon();
        // A null result means there is no next beacon to name, so the placeholder is shown.
        if (nextWaypoint == null) {
            setLabel(UNDEFINED_NEXT_WAYPOINT);
        } else {
            setLabel(nextWaypoint.getName());
        }

    }

}
