/*
 * Shows only an EXEC button and forwards the pending SpeedChosenEvent unchanged when it is
 * pressed. validate, once initialised, places the single button at row 1, column 4 in
 * EXECUTE_COLOUR. The listener turns the button's label into a transition number, wraps the held
 * event in a ButtonPressedEvent with that number, schedules it at once and clears the held event.
 * setValueChosenEvent rejects any event that is not a SpeedChosenEvent.
 */
package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.SpeedChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

/**
 * Panel which contains only the 'EXEC' button.
 */
public class Speed2 extends OrderButtonGrid
{

   /** Shown on the screen. */
   private static final String NAME = "       *  delay *combine AND*";

   private class ActionAdaptor extends AwsActionAdaptor
   {
      public void button1Action(AwsEvent e)
      {
         AwsButton b=(AwsButton)e.getWindow();
         int transition = ButtonPressedEvent.getTransitionName(b.getLabel());
         ButtonPressedEvent bpe = new ButtonPressedEvent(transition);

         // Unlike the speed-plus-EXEC panel, no speed is written here; the event goes out with
         // whatever speed it already holds.
         bpe.setValueChosenEvent(Speed2.this.getValueChosenEvent());

         Speed2.this.eventScheduler.scheduleNow(bpe);
         Speed2.this.removeValueChosenEvent();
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
         AwsButton b;


        // Row 1, column 4 matches the EXEC position on the speed-plus-EXEC panel.
        b = new OrderPanelButton(ButtonPressedEvent.transitionNames[10]);
        b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
        b.addActionListener(actionAdaptor);
        this.addButton(b,1, 4);
      }
   }

   /**
    * Overloaded to ensure that only a SpeedChosenEvent is set.
    * @param valueChosenEvent A SpeedChosenEvent to set.
    */
   public void setValueChosenEvent(ValueChosenEvent valueChosenEvent)
   {
      // Events of any other type, and null, are reported and not stored.
      if(valueChosenEvent instanceof SpeedChosenEvent)
      {
         super.setValueChosenEvent(valueChosenEvent);
      }
      else
      {
         Reporter.Error(Speed2.class.getName() + " Not a speed chosen event! " + valueChosenEvent);
      }
   }

}
