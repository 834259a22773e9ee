/*
 * Uses the same keypad layout as the full rate-of-climb/descent panel, but only the hundreds 100
 * to 900 are live here. They adjust a rate already held on the pending LevelChosenEvent. validate,
 * once initialised, places greyed MAX, EXP and 1000 to 20000 buttons with no listener, then 100 to
 * 900 with the shared listener on row 3. A press combines the chosen hundreds with the thousands
 * of the current rate, sends transition code 27 with the event at once and clears the pending
 * event.
 */
package mivitor.pwp.panels;

import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.LevelChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsDefaults;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

/**
 * Contains the Rate-Of-Climb-Descent Buttons 
 * for the hundreds of the rate and handles the
 * button pressed events.
 */
public class ROCDDataEntry2 extends DataEntry
{


   private static final String NAME = "Rate of Climb/Descent";

   private class ActionAdaptor extends AwsActionAdaptor
   {
      public void button1Action(AwsEvent e)
      {
         AwsButton b=(AwsButton)e.getWindow();
         String buttonSelected = b.getLabel();

         LevelChosenEvent lce = (LevelChosenEvent)ROCDDataEntry2.this.getValueChosenEvent();
         if (lce == null)
         {
            return;
         }

         // Keep the thousands of the current rate and replace the rest with the chosen value.
         lce.setROCD(Integer.parseInt(buttonSelected) + ((lce.getROCD()/1000)*1000));

         // Code 27 is sent for every press, unlike the full keypad, which switches code by the
         // size of the rate.
         ButtonPressedEvent bpe = new ButtonPressedEvent(27);
         bpe.setValueChosenEvent(lce);

         ROCDDataEntry2.this.eventScheduler.scheduleNow(bpe);
         ROCDDataEntry2.this.removeValueChosenEvent();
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

         // MAX button
         b = new OrderPanelButton("MAX");
         b.setBackground(AwsDefaults.getFrameInfill());
         this.addButton(b, 0, 0);
         // EXP button
         b = new OrderPanelButton("EXP");
         b.setBackground(AwsDefaults.getFrameInfill());
         this.addButton(b, 0, 1);
         // Rates 1000..20000 in two rows, shown light grey and not selectable.
         int increment = 1000;
         for (int climbRate = 1000; climbRate <= 20000; climbRate+=increment)
         {
            b = new OrderPanelButton(Integer.toString(climbRate));
            // No listener is attached in this loop, so every thousands button is display-only.
            b.setBackground(AwsDefaults.getFrameInfill());
           
            if ((climbRate >= 1000) && (climbRate <= 10000))
            {
                this.addButton(b, 1, (climbRate-1000)/increment);
            }
            else if ((climbRate >= 11000) && (climbRate <= 20000))
            {
                this.addButton(b, 2, (climbRate-11000)/increment);
            }
         }
         // Rates 100..900 in steps of 100.
         increment = 100;
         for (int climbRate = 100; climbRate <= 900; climbRate+=increment)
         {
            b = new OrderPanelButton(Integer.toString(climbRate));
            b.addActionListener(actionAdaptor);
            // The column (climbRate-100)/100 maps 100..900 onto columns 0..8.
            this.addButton(b, 3, (climbRate-100)/increment);
         }

      }
   }
}
