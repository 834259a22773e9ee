/*
 * Shows one button labelled with transition name 34; a press marks the panel's HoldChosenEvent as
 * a hold-for choice when the label resolves to transition 34, then schedules it inside a button
 * press event. setValueChosenEvent admits only HoldChosenEvent, which keeps the handler's cast
 * valid for events set through it.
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

public class HoldOption extends OrderButtonGrid {
  private static final String NAME = "hold option *";

  private class ActionAdaptor extends AwsActionAdaptor {
    public void button1Action(AwsEvent e) {
      AwsButton b = (AwsButton) e.getWindow();
      HoldChosenEvent hce = (HoldChosenEvent) getValueChosenEvent();
      // The transition is recovered from the button label rather than stored on the button.
      int transition = ButtonPressedEvent.getTransitionName(b.getLabel());
      if (transition == 34) {
        hce.setHoldFor();
      }
      ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
      bpe.setValueChosenEvent(hce);
      // The chosen event is attached before removeValueChosenEvent runs, so the scheduled event
      // still carries it.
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
      OrderPanelButton b = new OrderPanelButton(ButtonPressedEvent.transitionNames[34]);
      b.addActionListener(actionAdaptor);
      addButton(b, 0, 0);
    }
  }
  
  public void setValueChosenEvent(ValueChosenEvent vce){
    // Any other event type is reported and the stored event is left as it was.
    if (vce instanceof HoldChosenEvent)
      super.setValueChosenEvent(vce);
    else
      Reporter.Error(HoldOption.class.getName()+" event not a "+HoldChosenEvent.class.getName()+vce);
  }

}
