package mivitor.pwp.panels;

import mivitor.pwp.panels.buttons.OrderPanelButton;

/**
 * SSR code entry where only the first row of buttons is
 * selectable; the other rows are greyed out and insensitive.
 */
public class SSRCodeEntry1 extends SSRCodeEntry
{

   /**
    * Validates the panel.
    */
   public void validate()
   {
      if(this.isInitialised())
      {
         // super.validate must run first because it fills buttons. Without it the array entries
         // are null.
         super.validate();

         // Rows 1..3 are greyed and made insensitive, so only row 0 accepts input.
         for(int row = 1; row <= 3; row++)
         {

            for(int octalDigit = 0; octalDigit <= 7; octalDigit++)
            {
               this.buttons[row][octalDigit].setBackground(OrderPanelButton.UNSELECTABLE);
               this.buttons[row][octalDigit].setSensitive(false);
            }

         }
      }
   }

}
