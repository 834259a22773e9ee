/*
 * Shows the ASAS target panel with one SELECT TARGET button, built from transition 50 at grid
 * position (0,0). A click schedules a ButtonPressedEvent for the button's transition with the
 * stored AsasChosenEvent attached unchanged, then calls removeValueChosenEvent.
 * setValueChosenEvent accepts only AsasChosenEvent values and sends others to Reporter.Error.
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
 * Menu for selecting an ASAS target aircraft.
 */
public class AsasTarget extends OrderButtonGrid {

    private static final String NAME = "ASAS Target";

    private class ActionAdaptor extends AwsActionAdaptor {

        public void button1Action(AwsEvent e) {
            AsasChosenEvent ace = (AsasChosenEvent) getValueChosenEvent();
            OrderPanelButton b = (OrderPanelButton) e.getWindow();
            // Reading the transition from the clicked button gives 50 here, since that is the only
            // button wired to this adaptor.
            int transition = ButtonPressedEvent.getTransitionName(b
                    .getStateTransition());
            ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
            bpe.setValueChosenEvent(ace);
            eventScheduler.scheduleNow(bpe);
            removeValueChosenEvent();
        }
    }

    public void validate() {
        // Setup is skipped until the panel reports it is initialised, so the button is not created
        // before then.
        if (isInitialised()) {
            super.validate();
            setTitle(NAME);
            setName(NAME);
            ActionAdaptor actionAdaptor = new ActionAdaptor();
            OrderPanelButton b = new OrderPanelButton(
                    ButtonPressedEvent.transitionNames[50],
                    "SELECT", "TARGET");
            b.addActionListener(actionAdaptor);
            addButton(b, 0, 0);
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
