package mivitor.pwp.panels;

import mivitor.pwp.panels.buttons.OrderPanelButton;

/**
 * SSR code entry where only the fourth row of buttons is
 * selectable; the other rows are greyed out and insensitive.
 */
public class SSRCodeEntry4 extends SSRCodeEntry
{

   /**
    * Validates the panel.
    */
   public void validate()
   {
      if(this.isInitialised())
      {
         // super.validate must run first because it fills buttons. Otherwise the entries below are
         // null.
         super.validate();

         // Rows 0..2 are disabled, so only row 3 accepts input.
         for(int row = 0; row <= 2; row++)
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
