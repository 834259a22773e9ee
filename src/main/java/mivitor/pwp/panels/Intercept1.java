/*
 * Shows one button labelled with transition name 29 for a chosen intercept. A press that resolves
 * to transition 29 sets the intercept entity to 0 on the panel's InterceptChosenEvent, then
 * schedules that event in a button press event. setValueChosenEvent admits only
 * InterceptChosenEvent, keeping the handler's cast valid.
 */
package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.InterceptChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

public class Intercept1 extends OrderButtonGrid {
  private static final String NAME = "orders  *";

  private class ActionAdaptor extends AwsActionAdaptor {
    public void button1Action(AwsEvent e) {
      AwsButton b = (AwsButton) e.getWindow();
      InterceptChosenEvent ice = (InterceptChosenEvent) getValueChosenEvent();
      // The transition comes back from the label, so relabelling the button changes which
      // transition is scheduled and whether the intercept entity is set.
      int transition = ButtonPressedEvent.getTransitionName(b.getLabel());
      if (transition == 29){
        ice.setInterceptEntity(0);
      }
      ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
      bpe.setValueChosenEvent(ice);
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
      OrderPanelButton b = new OrderPanelButton(ButtonPressedEvent.transitionNames[29]);
      b.addActionListener(actionAdaptor);
      addButton(b, 0, 0);
    }
  }
  
  public void setValueChosenEvent(ValueChosenEvent vce){
    if (vce instanceof InterceptChosenEvent)
      super.setValueChosenEvent(vce);
    else
      Reporter.Error(Intercept1.class.getName() + " Not an intercept chosen event! " + vce);
  }

}
