/*
 * Provides the ASAS remain panel with one AT LEAST button, whose click schedules a
 * ButtonPressedEvent carrying the stored AsasChosenEvent. Unlike the other panels here, the
 * adaptor does not read the transition from the button. Instead, it picks the transition from
 * AsasDefaults.SEPARATION_MODE at click time. The button itself is built from transitionNames[60]
 * with an empty second label.
 */
package mivitor.pwp.panels.asas;

import atc.common.asas.AsasDefaults;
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
 * Menu for issuing ASAS remain instructions.
 */
public class AsasRemain extends OrderButtonGrid {

    private static final String AT_LEAST = "AT LEAST";

    private static final String NAME = "ASAS Remain";

    private class ActionAdaptor extends AwsActionAdaptor {
        public void button1Action(AwsEvent e) {
            AsasChosenEvent ace = (AsasChosenEvent) getValueChosenEvent();
            // Compares SEPARATION_MODE with == against the literal "DISTANCE". When that
            // comparison holds, the press uses transition 59; otherwise it uses 60.
            int transition = AsasDefaults.SEPARATION_MODE == "DISTANCE" ? 59
                                                                        : 60;
            ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
            bpe.setValueChosenEvent(ace);
            eventScheduler.scheduleNow(bpe);
            removeValueChosenEvent();
        }
    }

    public void validate() {
        if (isInitialised()) {
            super.validate();
            setTitle(NAME);
            setName(NAME);
            ActionAdaptor actionAdaptor = new ActionAdaptor();

            OrderPanelButton b = new OrderPanelButton(
                    ButtonPressedEvent.transitionNames[60],
                    AT_LEAST, "");
            b.addActionListener(actionAdaptor);
            addButton(b, 0, 3);
        }
    }

    /**
     * A value that is not an AsasChosenEvent is reported and never passed to the superclass, which
     * the cast in the adaptor relies on.
     */
    public void setValueChosenEvent(ValueChosenEvent vce) {
        if (vce instanceof AsasChosenEvent) {
            super.setValueChosenEvent(vce);
        } else {
            Reporter.Error(Heading1.class.getName()
                    + " Not an AsasChosenEvent! " + vce);
        }
    }
}
