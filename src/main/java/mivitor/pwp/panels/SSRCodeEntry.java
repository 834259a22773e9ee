/*
 * Abstract base for SSR code panels that lays out a 4 by 8 grid of buttons labelled 0 to 7, one
 * row per code digit. The buttons are kept in the package-visible buttons array so subclasses can
 * grey out rows after calling validate. A press finds the row of the pressed button and sets that
 * digit of the pending SSRCodeSetter to the label's value. It then schedules transition code 48
 * with the event and clears it.
 */
package mivitor.pwp.panels;

import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.SSRCodeSetter;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

/**
 * Contains a continuous grid of buttons that are used to enter 
 * an SSR code.
 */
public abstract class SSRCodeEntry extends DataEntry
{

   private static final String NAME = "SSR Code";

   static final int SSR_ROWS = 4;
    
   static final int OCTAL_DIGITS = 8;

   /**
    * Indexed [row][digit] and filled by validate, so subclasses must call super.validate before
    * touching it.
    */
   AwsButton[][] buttons = new AwsButton[SSR_ROWS][OCTAL_DIGITS];


   private class ActionAdaptor extends AwsActionAdaptor
   {
      public void button1Action(AwsEvent e)
      {
         AwsButton b = (AwsButton)e.getWindow();
         int requiredRow = -1;

         // Every row uses the same labels 0..7, so the row comes from an identity search over all
         // 32 buttons, not from the label; e.g. the "5" in row 2 sets digit 2 to 5.
         for(int row = 0; row <= 3; row++)
         {

            for(int octalDigit = 0; octalDigit <= 7; octalDigit++)
            {

               if(b == buttons[row][octalDigit])
               {

                  requiredRow = row;
               }
            }
         }
         String buttonSelected = b.getLabel();

         SSRCodeSetter ssrSetter = (SSRCodeSetter)SSRCodeEntry.this.getValueChosenEvent();

         ssrSetter.setOctalDigit(requiredRow,Integer.parseInt(buttonSelected));

         ButtonPressedEvent bpe = new ButtonPressedEvent(48);
         bpe.setValueChosenEvent(SSRCodeEntry.this.getValueChosenEvent());
         SSRCodeEntry.this.eventScheduler.scheduleNow(bpe);
         SSRCodeEntry.this.removeValueChosenEvent();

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
         this.setName(NAME + "SSR");

         ActionAdaptor actionAdaptor = new ActionAdaptor();

         for(int row = 0; row <= 3; row++)
         {

            for(int octalDigit = 0; octalDigit <= 7; octalDigit++)
            {
               // The array row also becomes the grid row, so buttons[r][d] sits at row r, column
               // d.
               this.buttons[row][octalDigit] = new OrderPanelButton(Integer.toString(octalDigit));
               this.buttons[row][octalDigit].addActionListener(actionAdaptor);
               this.addButton(this.buttons[row][octalDigit], row, octalDigit);
            }

         }
      }
   }

}
