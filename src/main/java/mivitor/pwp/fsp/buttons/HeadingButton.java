/*
 * Shows the flight's heading and, when pressed, schedules a ButtonPressedEvent carrying a
 * HeadingChosenEvent for the flight. Changes to "HEADING_CHANGED" and "AssignedHeading" relabel
 * the button through Listener. Each relabel also reapplies the highlight, so the off-plan colour
 * follows whether a heading is assigned. destroy releases both subscriptions.
 */
package mivitor.pwp.fsp.buttons;

import atc.fm.entity.Clearance;
import atc.pm.entity.PilotedFlight;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.HeadingChosenEvent;

import torretec.utilities.HeadingUtilities;

import mivitor.pwp.fsp.FlightStrip;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;

public class HeadingButton extends FlightStripButton {

    private class Listener implements EventListener {

        public void notify(EventObject e) {

            EntityChangeEvent ECE = (EntityChangeEvent) e;
            PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();

            setLabel(pilotedFlight);

        }

    }


    private class ActionAdaptor extends AwsActionAdaptor {



        public void button1Action(AwsEvent e) {
            ButtonPressedEvent bpe = new ButtonPressedEvent(1);
            HeadingChosenEvent hce = new HeadingChosenEvent(pilotedFlight);
            bpe.setValueChosenEvent(hce);
            eventScheduler.scheduleNow(bpe);
        }

    }

    public static final int PERCENTAGE = 12;
    private static final String BUTTON_NAME_SUFFIX = "FSP.HDG";

    /**
     * Value in degrees: a gap of up to this much counts as already being on the assigned heading.
     */
    private static final int THRESHOLD = 1;

    /**
     * Subscriptions made on the flight in the constructor, released in destroy.
     */
    private SubscriptionID headingSubscription;
    private SubscriptionID assignedHeadingSubscription;

    public HeadingButton(PilotedFlight pilotedFlight, EventScheduler eventScheduler) {
        super(pilotedFlight, eventScheduler);

        setName(pilotedFlight.getCallsign() + BUTTON_NAME_SUFFIX);


        headingSubscription = this.pilotedFlight.registerForChangeEvent("HEADING_CHANGED", new Listener());
        assignedHeadingSubscription = this.pilotedFlight.registerForChangeEvent("AssignedHeading", new Listener());

        // The first label also applies the highlight, with highlighted still at its default of
        // false.
        setLabel(pilotedFlight);

        addActionListener(new ActionAdaptor());

    }

    public void destroy() {
        pilotedFlight.unregisterForEvent(headingSubscription);
        pilotedFlight.unregisterForEvent(assignedHeadingSubscription);
        super.destroy();
    }

    private void setLabel(PilotedFlight pilotedFlight) {

        if (pilotedFlight.getClearance().hasAssignedHeading() == true) {

            /*
             * While the current heading differs from the assigned heading by
             * more than the threshold, show the current heading and the turn
             * direction before the assigned heading
             */

            int assignedHeading = pilotedFlight.getClearance().getAssignedHeading();
            // When an orientation is present, its bearing replaces the heading bearing as the
            // displayed current heading.
            int currentHeading = pilotedFlight.getHeading().getBearing();
			if( pilotedFlight.getOrientation() != null) {
					currentHeading = pilotedFlight.getOrientation().getBearing();
			}
            StringBuffer sb = new StringBuffer();

            Clearance c = pilotedFlight.getClearance();

            int turnDirection = c.getAssignedHeadingDirection();

            // The difference is folded to the shorter arc. Current 355 and assigned 5 give abs
            // 350, and min(350, 10) = 10, which is above THRESHOLD, so the label shows the current
            // heading, the turn direction, then the assigned heading. Current 90 and assigned 91
            // give 1, so only the assigned heading is shown.
            int headingDifference = Math.abs(currentHeading - assignedHeading) % 360;
            if (Math.min(headingDifference, 360 - headingDifference) > THRESHOLD) {
                sb.append(HeadingUtilities.format(currentHeading));
                // The turn direction is worked out from both headings and the clearance's assigned
                // direction value.
                sb.append(HeadingUtilities.turnDirection(currentHeading, assignedHeading, turnDirection));
            }
            sb.append(HeadingUtilities.format(assignedHeading));

            setLabel(sb.toString());

        } else {

            int currentHeading = pilotedFlight.getHeading().getBearing();
			if( pilotedFlight.getOrientation() != null) {
					currentHeading = pilotedFlight.getOrientation().getBearing();
			}
            // With no assigned heading, the label is only the current heading, with no turn
            // marker.
            setLabel(HeadingUtilities.format(currentHeading));
        }

        // Refresh the background colour
        highlight(highlighted);       
        
    }

	/*
	 * Flights flying an assigned heading are shown in the off-plan colour.
	 */

    public void highlight(boolean highlight) {
        // The base class first sets the normal or highlight colour; an assigned heading then
        // overrides it with HIGHLIGHT_OFF_PLAN, whatever the flag.
        super.highlight(highlight);

        if (pilotedFlight.getClearance().hasAssignedHeading()) {
            setBackground(FlightStrip.HIGHLIGHT_OFF_PLAN);
        }
    }


}
