/*
 * Offers three ASAS instruction buttons (deselect target, remain behind and merge behind), all
 * wired to one shared ActionAdaptor. On a click, the adaptor works out which button fired from its
 * state transition and edits the stored AsasChosenEvent to match. It then schedules a
 * ButtonPressedEvent for that transition with the event attached. Deselect clears the target
 * callsign, while the other two build an instruction from the target already in the event, which
 * is null after a deselect.
 */
package mivitor.pwp.panels.asas;

import atc.common.asas.AsasDefaults;
import atc.common.asas.clearance.AsasSeparation;
import atc.common.asas.clearance.MergeAndFollowInstruction;
import atc.common.asas.clearance.RemainBehindInstruction;
import atc.pwp.ValueChosenEvent;
import atc.pwp.events.AsasChosenEvent;
import atc.pwp.events.ButtonPressedEvent;

import mivitor.pwp.panels.OrderButtonGrid;
import mivitor.pwp.panels.SSR1;
import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

/**
 * Allows the issue of ASAS instructions.
 */
public class AsasInstruction extends OrderButtonGrid {

    private static final String DESELECT = "DESELECT";

    private static final String TARGET = "TARGET";

    private static final String REMAIN = "REMAIN";

    private static final String MERGE = "MERGE";

    private static final String BEHIND = "BEHIND";

    private static final String NAME = "ASAS Instruction";

    private class ActionAdaptor extends AwsActionAdaptor {
        public void button1Action(AwsEvent e) {
            OrderPanelButton b = (OrderPanelButton) e.getWindow();
            AsasChosenEvent ace = (AsasChosenEvent) getValueChosenEvent();
            // Maps the clicked button's state transition back to its index in
            // ButtonPressedEvent.transitionNames; for example, the REMAIN BEHIND button gives 53.
            int transition = ButtonPressedEvent.getTransitionName(b
                    .getStateTransition());
            // Any transition other than 52, 53 or 54 leaves the event unchanged, but the press is
            // still scheduled.
            if (transition == 52) {
                ace.asasTargetCallsign = null;
            } else if (transition == 53) {
                // Uses AsasDefaults.SEPARATION_MODE with the value 0.0, and builds the instruction
                // before scheduling so the press carries it.
                ace.asasInstruction = new RemainBehindInstruction(
                        ace.asasTargetCallsign,
                        new AsasSeparation(AsasDefaults.SEPARATION_MODE, 0.0));
            } else if (transition == 54) {
                // Built like remain behind, except the second constructor argument is passed as
                // null.
                ace.asasInstruction = new MergeAndFollowInstruction(ace.asasTargetCallsign, null,
                		new AsasSeparation(AsasDefaults.SEPARATION_MODE, 0.0));
            }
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
            // A single instance serves all three buttons because it reads the transition from
            // whichever button was clicked.
            ActionAdaptor actionAdaptor = new ActionAdaptor();
            OrderPanelButton b = new OrderPanelButton(
                    ButtonPressedEvent.transitionNames[52],
                    DESELECT, TARGET);
            b.addActionListener(actionAdaptor);
            addButton(b, 1, 0);
            b = new OrderPanelButton(
                    ButtonPressedEvent.transitionNames[53],
                    REMAIN, BEHIND);
            b.addActionListener(actionAdaptor);
            addButton(b, 2, 2);
            b = new OrderPanelButton(
                    ButtonPressedEvent.transitionNames[54],
                    MERGE, BEHIND);
            b.addActionListener(actionAdaptor);
            addButton(b, 3, 2);
        }
    }

    /**
     * Only AsasChosenEvent values reach the superclass, which the casts in the adaptor depend on;
     * any other value is reported instead.
     */
    public void setValueChosenEvent(ValueChosenEvent vce) {
        if (vce instanceof AsasChosenEvent) {
            super.setValueChosenEvent(vce);
        } else {
            Reporter.Error(SSR1.class.getName() + " Not an AsasChosenEvent! "
                    + vce);
        }
    }
}
