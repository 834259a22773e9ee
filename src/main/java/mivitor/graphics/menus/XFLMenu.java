package mivitor.graphics.menus;

import atc.fm.entity.Flight;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

import java.awt.Point;

/**
A pop-up menu for choosing an XFL for a flight, with an additional
REJECT entry.
 */

public class XFLMenu extends FlightLevelMenu
   {

   private static final String  REJECT      = "REJECT";
   private static final String MENU_TITLE   = "XFL";
   /**
    * Level reported for REJECT. SetLevel tests for it before comparing with the centre level, so
    * REJECT always yields command 4.
    */
   public static final int REJECT_LEVEL  = -304;

   private int centreFlightLevel;

   private class SetLevel extends AwsButtonAdaptor 
      {
      public void button1Released ( AwsEvent e )
	 {
    AwsButton b = (AwsButton) e.getWindow ();

	 // get the flight level out of the button
    int level = 0;
    // REJECT is recognised by its label. Every other button label must parse as an integer level.
    if(b.getLabel().equals(REJECT))
    level = REJECT_LEVEL;
    else level = Integer.parseInt(b.getLabel());

    // Command 4 for REJECT, 2 for the centre level, 0 for any other level.
    int command = 0;
    if(level == REJECT_LEVEL)
    command = 4;
    else if(level == centreFlightLevel)
    command = 2;

	 // create an event representing the choice
	 XFLChosenEvent chosenEvent = new XFLChosenEvent (flight, level, command);

	 // notify listeners that the choice has been made
	 fireValueChosenListeners (chosenEvent);

	 // the work is done - destroy the menu
	 destroy ();
	 }
      }

   private SetLevel setLevel = new SetLevel ();

   /**
    * Constructs a new pop up menu to accept an XFL.
    *
    * @param flight The flight whose XFL is being chosen
    * @param centreFlightLevel The flight level the menu is centred on
    * @param cursorPosition The position of the cursor when menu selected
    */
   
   public XFLMenu ( Flight flight, int centreFlightLevel, Point cursorPosition )
      {
      super(flight, 0,
            510,
            cursorPosition.x, cursorPosition.y, centreFlightLevel, 0, centreFlightLevel,
            false);

      // Kept so SetLevel can tell when the centre level itself was picked.
      this.centreFlightLevel = centreFlightLevel;
      }
   

   public void validate() 
      {
      if ( isInitialised () )
	 {
	 // Must run first, because the listener loop below expects levelButtons indexes 0 to 6 to
	 // exist after it.
	 super.validate ();

    // add listeners to the buttons

    for ( int b = 6; b >= 0 ; b-- )
       levelButtons[b].addButtonListener ( setLevel );

    // create the REJECT button

    AwsButton rejectButton = new AwsButton ( this, REJECT );
    rejectButton.setAutoFit    ( false );
    rejectButton.setSize    ( BUTTON_WIDTH, BUTTON_HEIGHT );
    rejectButton.setFont     ( MENU_FONT );
    rejectButton.setColour     ( MENU_COLOUR);
    rejectButton.setTransparent(isTransparent());
    rejectButton.setBounds(0,0, BUTTON_WIDTH, BUTTON_HEIGHT);
    rejectButton.setHighlightOnEntry( true );
    rejectButton.addButtonListener ( setLevel );

    // Added after the level buttons, so REJECT comes last. It shares the SetLevel listener.
    addButton(rejectButton);
	 }
      else Reporter.Warning("** XFLMenu.validate - object not initialised!");
      }

   public String getSubTitle()
      {
      return MENU_TITLE;
      }
   }
