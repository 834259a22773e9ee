/*
 * Shows one speed order button and an EXEC button and forwards whichever is pressed with the
 * pending SpeedChosenEvent. The listener maps the pressed label to a transition number through
 * ButtonPressedEvent. For number 10, the button drawn in EXECUTE_COLOUR, it first stores a fixed
 * Speed on the event; otherwise it passes the held event unchanged. The event is scheduled at once
 * and the held event is cleared. setValueChosenEvent only accepts a SpeedChosenEvent and reports
 * anything else as an error.
 */
package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.SpeedChosenEvent;

import torretec.utilities.Speed;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

/**
 * Panel which contains a speed button and the 'EXEC' button.
 */
public class Speed1 extends OrderButtonGrid
{

   /** Shown on the screen. */
   private static final String NAME = "orders *  delay *combine AND*";

   private class ActionAdaptor extends AwsActionAdaptor
   {
      public void button1Action(AwsEvent e)
      {
         AwsButton b=(AwsButton)e.getWindow();
         // Works from the label, so each button's label must be its transitionNames entry, as
         // validate sets it.
         int transition = ButtonPressedEvent.getTransitionName(b.getLabel());
         ButtonPressedEvent bpe = new ButtonPressedEvent(transition);

         if(transition == 10)
         {
            SpeedChosenEvent sce = (SpeedChosenEvent)Speed1.this.getValueChosenEvent();
            // Overwrites whatever speed the event held with this fixed value before it is
            // forwarded.
            sce.setSpeed(new Speed(-9099.0,1));
            bpe.setValueChosenEvent(sce);
         }
         else
         {
            bpe.setValueChosenEvent(Speed1.this.getValueChosenEvent());
         }

         Speed1.this.eventScheduler.scheduleNow(bpe);
         Speed1.this.removeValueChosenEvent();
      }
   }

   /**
    * Validates the panel.
    */
   public void validate()
   {
      if(this.isInitialised())
      {
         super.validate();
         this.setTitle(NAME);
         this.setName(NAME);

         ActionAdaptor actionAdaptor = new ActionAdaptor();
         OrderPanelButton b;

         // The transitionNames entry at index 17 is also the label the listener reads back.
         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[17]);
         b.addActionListener(actionAdaptor);
         this.addButton(b, 0, 0);

         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[10]);
         b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
         b.addActionListener(actionAdaptor);
         this.addButton(b,1, 4);
      }
   }

   /**
    * Overloaded to ensure that only an SpeedChosenEvent is set.
    * @param valueChosenEvent A SpeedChosenEvent to set.
    */
   public void setValueChosenEvent(ValueChosenEvent valueChosenEvent)
   {
      if(valueChosenEvent instanceof SpeedChosenEvent)
      {
         super.setValueChosenEvent(valueChosenEvent);
      }
      else
      {
         // Rejected events are not stored; null also lands here because instanceof is false for
         // null.
         Reporter.Error(Speed1.class.getName() + " Not a speed chosen event! " + valueChosenEvent);
      }
   }

}
