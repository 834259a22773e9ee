package mivitor.pwp.panels;

import atc.pm.entity.PilotedFlight;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.HeadingChosenEvent;

import torretec.utilities.HeadingUtilities;

import mivitor.pwp.panels.buttons.OrderPanelButton;
import mivitor.pwp.panels.buttons.OtherButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

/////////////////////////////////////////////////////////////////////////
//                                                                     //
//   Class:        HeadingDataEntry1                                   //
//   Description:  This panel represents the Dialouge Panel.           //
//                                                                     //
/////////////////////////////////////////////////////////////////////////

public class HeadingDataEntry1 extends DataEntry
{

  //Class Constants.
 ////////////////////////////////////////////////////////////////////////
 // HeadingDataEntry Constants.
 ////////////////////////////////////////////////////////////////////////
 private static final String NAME = "heading";

 /**
  * "other" switches to custom entry (transition 7) without setting a heading. Any other label is
  * taken as a heading (transition 36).
  */
 private class ActionAdaptor extends AwsActionAdaptor
 {
     /**
      * Action handler for Button 1.
      * @param e Event
	  */
     public void button1Action(AwsEvent e)
     {
          AwsButton b = (AwsButton)e.getWindow();

          // Get the button pressed.
          String buttonSelected = b.getLabel();

          // Create the ButtonPressedEvent without a ValueChosenEvent.
          ButtonPressedEvent bpe = null;

          // Read before the branch because both paths attach the same event.
          HeadingChosenEvent hce = (HeadingChosenEvent)getValueChosenEvent();

          // User pressed 'Other' so we'll
          /// need to go into custom heading data entry.
          if (buttonSelected.equals("other"))
          {
                bpe = new ButtonPressedEvent(7);
                bpe.setValueChosenEvent(hce);
          }
          else
          {
              // Every non-"other" label comes from HeadingUtilities.format and must parse as an
              // integer, or parseInt throws NumberFormatException.
              hce.setHeading(Integer.parseInt(buttonSelected));
              bpe = new ButtonPressedEvent(36);
              bpe.setValueChosenEvent(hce);
          }

          // and finally, Schedule the ButtonPressedEvent.
          eventScheduler.scheduleNow(bpe);

          // Remove the value Chosen Event.
          removeValueChosenEvent();
	 }
 }

 ///////////////////////////////////////////////////////////////////////////
 //                                                                       //
 // Description: Create an AwsGridContainer populated with buttons.       //
 //              this method of a parent is invoked when the Component is //
 //              added to the AwsGuiManager.                              //
 //                                                                       //
 ////////////////////////////////////////////////////////////////////////////
 public void validate()
 {
     if (isInitialised( ))
     {
         super.validate();

         setTitle(NAME);

         // Set the Name of the Component.
         setName(NAME+"HDE1");

         AwsButton b;
         int row,column;

         ActionAdaptor actionAdaptor = new ActionAdaptor();

         OtherButton otherButton = new OtherButton();
         otherButton.addActionListener(actionAdaptor);
         // The Other button takes the last column of row 0, above all heading rows.
         addButton(otherButton, 0, (COLUMNS-1));

         PilotedFlight pilotedFlight;
         int currentHeading ;

        // Initialise the Top of the panel.
         for (int heading = 10 ; heading <= 360; heading += 10)
         {
                b = new OrderPanelButton(HeadingUtilities.format(heading));
                b.addActionListener(actionAdaptor);

                // Check for current heading.
                if (getEntity() != null){
                    pilotedFlight = (PilotedFlight)getEntity();
                    currentHeading = pilotedFlight.getHeading().getBearing();
                    if (pilotedFlight.getOrientation() != null){
                        currentHeading = pilotedFlight.getOrientation().getBearing();
                    }
                    // Check to see if the current Heading highlight
                    // is to be set (green highlight).
                    if ((currentHeading % 360) >= (heading % 360) && (currentHeading % 360) < ((heading % 360)+10)){
                        b.setBackground(HIGHLIGHT);
                    }
                }

                // First Row
                if (heading >= 300 && heading <= 360){
                    // Headings map to rows top down. Row 1 holds 300 to 360 in columns 0 to 6, and
                    // rows 2 and 3 hold 200 to 290 and 100 to 190 in columns 0 to 9, so the grid
                    // needs at least 10 columns. For example, 250 goes to row 2, column 5.
                    column    = ((heading-300)/10);
                    row         = 1;
                    addButton(b,row,column);
                }
                 // Second Row
                else if (heading >= 200 && heading <= 290){
                    column    = ((heading-200)/10);
                    row         = 2;
                    addButton(b,row,column);
                }
                 // Third Row
                else if (heading >= 100 && heading <= 190){
                    column    = ((heading-100)/10);
                    row         = 3;
                    addButton(b,row,column);
                }
                // Fourth Row
                else if (heading >= 10 && heading <= 90){
                    // 10 to 90 use columns 1 to 9, so column 0 of row 4 stays empty here.
                    column    = (heading/10);
                    row         = 4;
                    addButton(b,row,column);
                }
        }

    }
  }

}
