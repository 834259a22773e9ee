/*
 * A fixed "F" button that, when pressed, schedules a ButtonPressedEvent carrying a
 * FrequencyChosenEvent for the flight. It uses the scheduler passed to the constructor.
 */
package mivitor.pwp.fsp.buttons;

import atc.pm.entity.PilotedFlight;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.FrequencyChosenEvent;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.events.EventScheduler;

public class FrequencyButton extends FlightStripButton {

    private class ActionAdaptor extends AwsActionAdaptor {



        public void button1Action(AwsEvent e) {
            ButtonPressedEvent bpe = new ButtonPressedEvent(5);
            FrequencyChosenEvent fce = new FrequencyChosenEvent(pilotedFlight);
            bpe.setValueChosenEvent(fce);
            eventScheduler.scheduleNow(bpe);
        }

    }

    private static final String BUTTON_NAME_SUFFIX = "FSP.FRE";
    private static final String FREQUENCY = "F";

    public static final int PERCENTAGE = 5;

    public FrequencyButton(PilotedFlight pilotedFlight, EventScheduler eventScheduler) {

        super(pilotedFlight, eventScheduler);

        // The name is the callsign plus the suffix, which gives each strip's buttons distinct
        // names.
        setName(pilotedFlight.getCallsign() + BUTTON_NAME_SUFFIX);
        setLabel(FREQUENCY);

        // No subscriptions are made, so destroy is inherited unchanged.
        addActionListener(new ActionAdaptor());

    }

}
