/*
 * Presents END DELEGATION (transition 57) and MODIFY SPACING (transition 58) buttons for changing
 * an ASAS clearance. Both share one ActionAdaptor, which reads the clicked button's transition and
 * schedules a ButtonPressedEvent for it. The stored AsasChosenEvent is attached unchanged, and the
 * adaptor calls removeValueChosenEvent after scheduling. setValueChosenEvent keeps only
 * AsasChosenEvent values, so the cast in the adaptor holds.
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
 * Allows modification of ASAS clearance.
 */
public class AsasModify extends OrderButtonGrid {

    private static final String END = "END";

    private static final String DELEGATION = "DELEGATION";

    private static final String MODIFY = "MODIFY";

    private static final String SPACING = "SPACING";

    private static final String NAME = "ASAS Modify Instruction";

    private class ActionAdaptor extends AwsActionAdaptor {
        public void button1Action(AwsEvent e) {
            AsasChosenEvent ace = (AsasChosenEvent) getValueChosenEvent();
            OrderPanelButton b = (OrderPanelButton) e.getWindow();
            // Each button yields its own index: END DELEGATION gives 57 and MODIFY SPACING gives
            // 58.
            int transition = ButtonPressedEvent.getTransitionName(b
                    .getStateTransition());
            ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
            bpe.setValueChosenEvent(ace);
            eventScheduler.scheduleNow(bpe);
            removeValueChosenEvent();
        }
    }

    public void validate() {
        // Nothing is built until the panel reports it is initialised. Each call that passes the
        // check adds the two buttons at grid positions (0,3) and (2,3).
        if (isInitialised()) {
            super.validate();
            setTitle(NAME);
            setName(NAME);
            ActionAdaptor actionAdaptor = new ActionAdaptor();
            OrderPanelButton b = new OrderPanelButton(
                    ButtonPressedEvent.transitionNames[57],
                    END, DELEGATION);
            b.addActionListener(actionAdaptor);
            addButton(b, 0, 3);
            b = new OrderPanelButton(
                    ButtonPressedEvent.transitionNames[58],
                    MODIFY, SPACING);
            b.addActionListener(actionAdaptor);
            addButton(b, 2, 3);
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
