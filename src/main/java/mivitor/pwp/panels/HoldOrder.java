/*
 * Shows one button labelled with transition name 33. A press marks the panel's HoldChosenEvent as
 * a cancel and then schedules a button press event for the transition its label names, carrying
 * that event. setValueChosenEvent admits only HoldChosenEvent, so the cast in the handler holds
 * for events set through it.
 */
package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.HoldChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

public class HoldOrder extends OrderButtonGrid {
  private static final String NAME = " * hold *";

  private class ActionAdaptor extends AwsActionAdaptor {
    public void button1Action(AwsEvent e) {
      AwsButton b = (AwsButton) e.getWindow();
      HoldChosenEvent hce = (HoldChosenEvent) getValueChosenEvent();
      // setCancel is applied on every press, whatever the label, since this panel has only the one
      // button.
      hce.setCancel();
      int transition = ButtonPressedEvent.getTransitionName(b.getLabel());
      ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
      bpe.setValueChosenEvent(hce);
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
      OrderPanelButton b = new OrderPanelButton(ButtonPressedEvent.transitionNames[33]);
      b.addActionListener(actionAdaptor);
      addButton(b, 0, 0);
    }
  }

  public void setValueChosenEvent(ValueChosenEvent vce) {
    // Other event types are reported through Reporter and not stored.
    if (vce instanceof HoldChosenEvent)
      super.setValueChosenEvent(vce);
    else
      Reporter.Error(HoldOrder.class.getName() + " event not a " + HoldChosenEvent.class.getName() + vce);
  }

}
