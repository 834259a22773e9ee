/*
 * Builds a rate-of-climb/descent keypad and turns a pressed rate into a scheduled button event
 * carrying the pending LevelChosenEvent. validate, once initialised, places MAX and EXP on row 0,
 * the thousands 1000 to 20000 over rows 1 and 2, and the hundreds 100 to 900 on row 3. Only 1000
 * to 5000 and the hundreds get the shared listener. On a press the listener parses the label as
 * the rate, picks transition code 61 for rates of at least 1000 and 27 otherwise, stores the rate
 * on the event, schedules it at once and clears the pending event.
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
 * Contains the Buttons that are used to chose the 
 * climb/descent rate. It also handles the button press
 * events after they have been pressed.
 */
public class ROCDDataEntry extends DataEntry
{

   private static final String NAME = "Rate of Climb/Descent";

   private class ActionAdaptor extends AwsActionAdaptor
   {
      public void button1Action(AwsEvent e)
      {
         AwsButton b=(AwsButton)e.getWindow();
         String buttonSelected = b.getLabel();
         ButtonPressedEvent bpe = null;
         LevelChosenEvent lce = (LevelChosenEvent)ROCDDataEntry.this.getValueChosenEvent();
         if (lce == null)
         {
            return;
         }
         // Only buttons with numeric labels carry the listener, so the parse always sees a digit
         // string; MAX and EXP have no listener and never reach here.
         int rate = (Integer.parseInt(buttonSelected));
         
         // e.g. pressing "3000" sends code 61 with ROCD 3000, while "400" sends code 27 with ROCD
         // 400.
         if (rate >= 1000)
         {
             bpe = new ButtonPressedEvent(61);
         }
         else
         {
            bpe = new ButtonPressedEvent(27);
         }
         
         lce.setROCD(rate);
         bpe.setValueChosenEvent(lce);

         ROCDDataEntry.this.eventScheduler.scheduleNow(bpe);
         ROCDDataEntry.this.removeValueChosenEvent();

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
         // No listener is added, so MAX and EXP are display-only.
         b.setBackground(AwsDefaults.getFrameInfill());
         this.addButton(b, 0, 0);

         // EXP button
         b = new OrderPanelButton("EXP");
         b.setBackground(AwsDefaults.getFrameInfill());
         this.addButton(b, 0, 1);

         
         // Rates 1000..20000 in two rows; only rates up to 5000 are selectable.
         int increment = 1000;
         for (int climbRate = 1000; climbRate <= 20000; climbRate+=increment)
         {
            b = new OrderPanelButton(Integer.toString(climbRate));
            if (climbRate <= 5000)
            {
                b.addActionListener(actionAdaptor);
            }
            else
            {
            // Rates without a listener are shown light grey.
            b.setBackground(AwsDefaults.getFrameInfill());
            }
           
            // The column is the offset within the row: 1000 goes to column 0 and 10000 to column
            // 9, then 11000 restarts at column 0 of row 2 and 20000 ends at column 9.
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
            // e.g. 100 lands in column 0 and 900 in column 8 of row 3.
            this.addButton(b, 3, (climbRate-100)/increment);
         }

      }
   }

   
}
