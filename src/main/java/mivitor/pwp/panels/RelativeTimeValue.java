/*
 * Offers a grid of numbered buttons for how long a HOLD lasts and passes the chosen number on with
 * the pending HoldChosenEvent. validate, once initialised, creates sixty buttons labelled 01 to
 * 60, all sharing one listener. A press parses the label, stores it as the hold duration,
 * schedules transition code 35 carrying the event immediately and clears the pending event.
 */
package mivitor.pwp.panels;

import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.HoldChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

import java.text.DecimalFormat;

/**
 * Contains buttons that are used to specify how long
 * a HOLD command will last.
 */
public class RelativeTimeValue extends DataEntry
{


   private static final String NAME = "for(..minutes)";
   /**
    * Pads labels to two digits so they read 01..60; Integer.parseInt later accepts the leading
    * zero, giving 1..60.
    */
   private static final DecimalFormat df = new DecimalFormat ("00");

   private class ActionAdaptor extends AwsActionAdaptor
   {
      public void button1Action(AwsEvent e)
      {
         AwsButton b=(AwsButton)e.getWindow();
         String buttonSelected = b.getLabel();
         ButtonPressedEvent bpe = null;
         HoldChosenEvent hce = (HoldChosenEvent)RelativeTimeValue.this.getValueChosenEvent();

         // e.g. the label "07" becomes a hold of 7.
         hce.setHoldFor(Integer.parseInt(buttonSelected));
         bpe = new ButtonPressedEvent(35);
         bpe.setValueChosenEvent(hce);
         RelativeTimeValue.this.eventScheduler.scheduleNow(bpe);
         RelativeTimeValue.this.removeValueChosenEvent();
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

         //Add 60 buttons to "for..minutes" dialog box, 10 in each row for 6 rows
         for(int row = 0; row < 6; row++)
         {

            for (int column = 0; column < 10; column++)
            {
               // The label is row*10 + column + 1: row 0, column 0 gives "01"; row 5, column 9
               // gives "60".
               String numberOfSeconds = df.format( column + 1 + (row*10));
               AwsButton b = new OrderPanelButton(numberOfSeconds);

               b.addActionListener(actionAdaptor);
               this.addButton(b, row, column);
            }
         }
      }
   }

}
