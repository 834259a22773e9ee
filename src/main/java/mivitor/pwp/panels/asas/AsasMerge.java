/*
 * Shows a single AT WAYPOINT button for transition 11 on the ASAS merge panel. Clicking it
 * schedules a ButtonPressedEvent for the button's transition, carrying the stored AsasChosenEvent
 * unchanged, and then calls removeValueChosenEvent. setValueChosenEvent passes only
 * AsasChosenEvent instances to the superclass and reports any other value through Reporter.Error.
 */
package mivitor.pwp.panels.asas;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.AsasChosenEvent;
import atc.pwp.events.ButtonPressedEvent;

import mivitor.pwp.panels.Heading1;
import mivitor.pwp.panels.OrderButtonGrid;
import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

/**
 * Menu for issuing ASAS merge instructions.
 */
public class AsasMerge extends OrderButtonGrid {

    private static final String AT = "AT";

    private static final String WAYPOINT = "WAYPOINT";

    private static final String NAME = "ASAS Merge Instruction";

    private class ActionAdaptor extends AwsActionAdaptor {

        public void button1Action(AwsEvent e) {
            OrderPanelButton b = (OrderPanelButton) e.getWindow();
            AsasChosenEvent ace = (AsasChosenEvent) getValueChosenEvent();
            // The transition is read from the clicked button rather than fixed in code, so any
            // button given this adaptor sends its own transition; here that gives 11.
            int transition = ButtonPressedEvent.getTransitionName(b
                    .getStateTransition());
            ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
            bpe.setValueChosenEvent(ace);
            eventScheduler.scheduleNow(bpe);
            // The event has already been attached to the scheduled press before this call.
            removeValueChosenEvent();
        }

    }

    public void validate() {
        if (isInitialised()) {
            super.validate();
            setTitle(NAME);
            setName(NAME);
            ActionAdaptor actionAdaptor = new ActionAdaptor();
            OrderPanelButton b;

            b = new OrderPanelButton(
                    ButtonPressedEvent.transitionNames[11],
                    AT, WAYPOINT);
            b.addActionListener(actionAdaptor);
            addButton(b, 0, 3);
        }
    }

    public void setValueChosenEvent(ValueChosenEvent vce) {
        if (vce instanceof AsasChosenEvent) {
            super.setValueChosenEvent(vce);
        } else {
            Reporter.Error(Heading1.class.getName()
                    + " Not an AsasChosenEvent! " + vce);
        }
    }
}
