package mivitor.pwp.panels;

import mivitor.pwp.panels.buttons.OrderPanelButton;

/**
 * SSR code entry where only the second row of buttons is
 * selectable; the other rows are greyed out and insensitive.
 */
public class SSRCodeEntry2 extends SSRCodeEntry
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

         for(int row = 0; row <= 3; row++)
         {
            // Every row except row 1 is greyed and made insensitive.
            if(row != 1)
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

}
