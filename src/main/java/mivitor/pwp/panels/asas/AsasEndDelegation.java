/*
 * Builds the ASAS end-delegation order panel with a retain-target button and an execute button.
 * Both buttons schedule a ButtonPressedEvent for transition 10 that carries the panel's
 * AsasChosenEvent, then call removeValueChosenEvent. When validate sets up the panel, it stores
 * the event's current target callsign and clears both the instruction and the target. As a result,
 * only the retain button writes a target back before sending.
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
 * Menu for issuing ASAS EndDelegation instructions.
 */
public class AsasEndDelegation extends OrderButtonGrid {
    private static final String RETAIN = "RETAIN";

    private static final String TARGET = "TARGET";

    private static final String NAME = "ASAS End Delegation";

    /**
     * Holds the target callsign that validate read from the event. The retain button writes it
     * back into the event, so validate must have run before that button is clicked.
     */
    private String cachedAsasTarget;

    private AwsActionAdaptor retainTargetAdaptor = new AwsActionAdaptor() {
        public void button1Action(AwsEvent e) {
            ((AsasChosenEvent) getValueChosenEvent()).asasTargetCallsign = cachedAsasTarget;
            // Hands on to the execute path so both buttons send the same transition.
            // executeAdaptor is declared below, but it is only read when the button is clicked,
            // after both fields are set.
            executeAdaptor.button1Action(e);
        }
    };

    private AwsActionAdaptor executeAdaptor = new AwsActionAdaptor() {
        public void button1Action(AwsEvent e) {
            ButtonPressedEvent bpe = new ButtonPressedEvent(10);
            bpe.setValueChosenEvent(getValueChosenEvent());
            eventScheduler.scheduleNow(bpe);
            removeValueChosenEvent();
        }
    };

    public void validate() {
        if (isInitialised()) {
            super.validate();
            setTitle(NAME);
            setName(NAME);
            OrderPanelButton b = new OrderPanelButton(
                    ButtonPressedEvent.transitionNames[10],
                    RETAIN, TARGET);
            b.addActionListener(retainTargetAdaptor);
            addButton(b, 0, 3);

            b = new OrderPanelButton(
                    ButtonPressedEvent.transitionNames[10]);
            b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
            b.addActionListener(executeAdaptor);
            addButton(b, 1, 4);

            // Keep the target for the retain button, then clear the pending order.
            AsasChosenEvent ace = (AsasChosenEvent) getValueChosenEvent();
            cachedAsasTarget = ace.asasTargetCallsign;
            ace.asasInstruction = null;
            ace.asasTargetCallsign = null;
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
