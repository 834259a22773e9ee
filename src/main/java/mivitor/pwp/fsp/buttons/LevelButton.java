/*
 * Shows the flight's actual level and, when a cleared level exists, an UP or DOWN marker chosen by
 * the sign of the vertical speed, followed by the cleared level. Pressing the button schedules a
 * ButtonPressedEvent carrying a LevelChosenEvent. One Listener instance is shared by the "AFL",
 * "CFLAssigned" and "CFLAttained" subscriptions, and each relabels from the event's flight.
 * destroy releases all three.
 */
package mivitor.pwp.fsp.buttons;

import atc.pm.entity.PilotedFlight;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.LevelChosenEvent;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;

public class LevelButton extends FlightStripButton {


    private class Listener implements EventListener {

        public void notify(EventObject e) {

            EntityChangeEvent ECE = (EntityChangeEvent) e;
            PilotedFlight pilotedFlight = (PilotedFlight) ECE.getSubject();

            setLabel(pilotedFlight);

        }

    }

    private class ActionAdaptor extends AwsActionAdaptor {



        public void button1Action(AwsEvent e) {
            ButtonPressedEvent bpe = new ButtonPressedEvent(4);
            LevelChosenEvent hce = new LevelChosenEvent(pilotedFlight);
            bpe.setValueChosenEvent(hce);
            eventScheduler.scheduleNow(bpe);
        }

    }


    public static final int PERCENTAGE = 12;

    private static final String BUTTON_NAME_SUFFIX = "FSP.LVL";

    private static final String UP = "\u2191";
    private static final String DOWN = "\u2193";

    /**
     * Subscriptions made on the flight in the constructor, released in destroy.
     */
    private SubscriptionID aflSubscription;
    private SubscriptionID cflAssignedSubscription;
    private SubscriptionID cflAttainedSubscription;

    public LevelButton(PilotedFlight pilotedFlight, EventScheduler eventScheduler) {

        super(pilotedFlight, eventScheduler);


        setName(pilotedFlight.getCallsign() + BUTTON_NAME_SUFFIX);
        // The label is set before subscribing, so the button shows a value from construction
        // onward.
        setLabel(pilotedFlight);

        Listener altitudeListener = new Listener();
        aflSubscription = pilotedFlight.registerForChangeEvent("AFL", altitudeListener);
        cflAssignedSubscription = pilotedFlight.registerForChangeEvent("CFLAssigned", altitudeListener);
        cflAttainedSubscription = pilotedFlight.registerForChangeEvent("CFLAttained", altitudeListener);

        addActionListener(new ActionAdaptor());

    }

    public void destroy() {
        pilotedFlight.unregisterForEvent(aflSubscription);
        pilotedFlight.unregisterForEvent(cflAssignedSubscription);
        pilotedFlight.unregisterForEvent(cflAttainedSubscription);
        super.destroy();
    }


    private void setLabel(PilotedFlight pilotedFlight) {

        int afl = pilotedFlight.getAircraftKinematics().getAFL();
        // For example, AFL 250 with cleared level 300 and a positive vertical speed gives "250"
        // then UP then "300". With no CFL the label is just "250".
        StringBuffer label = new StringBuffer(Integer.toString(afl));

        if (pilotedFlight.getClearance().hasCFL()) {
            double climbRate = pilotedFlight.getVelocityZ();
            // The comparisons are strict, so only a vertical speed of exactly 0.0 takes the space
            // branch.
            if (climbRate > 0.0) {
                label.append(UP);
            } else if (climbRate < 0.0) {
                label.append(DOWN);
            } else {
                // The space keeps the two levels apart when there is no arrow to separate them.
                label.append(" ");
            }
            label.append(Integer.toString(
                    pilotedFlight.getClearance().getCFL()));
        }

        setLabel(label.toString());

    }


}
