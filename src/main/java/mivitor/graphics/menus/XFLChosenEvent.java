package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import mivitor.graphics.label.ValueChosenEvent;

/**
Event object class used to encapsulate a flight and selected flight level.
 */

public class XFLChosenEvent extends ValueChosenEvent
   {
   /**
    * Set to XFLMenu.REJECT_LEVEL when the REJECT entry was chosen.
    */
   private int XFL;
   /**
    * Set by XFLMenu: 4 for REJECT, 2 when the centre level was picked, otherwise 0.
    */
   private int command;

   // -----------------------//
   // Constructors           //
   // -----------------------//
   
   /**
    * Constructs a new <code>XFLChosenEvent</code> object with a flight
    * relating to the operation being carried out and a XFL.
    @param flight The flight object upon which the click was carried out
    @param XFL   The XFL chosen
    @param command  The action command to be appended to the event object.
    */


   public XFLChosenEvent ( Flight flight, int XFL, int command )
      {
      super( flight);
      this.XFL = XFL;
      this.command = command;
      }

   public int getXFL ()
      {
      return XFL;
      }

   public int getCommand ()
      {
      return command;
      }


   
   }
