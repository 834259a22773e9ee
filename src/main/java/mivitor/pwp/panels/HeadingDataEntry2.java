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
//   Class:        HeadingDataEntry2                                   //
//   Description:  This panel represents the 0-360 degree offset       //
//                                                                     //
/////////////////////////////////////////////////////////////////////////

public class HeadingDataEntry2 extends DataEntry
{

  //Class Constants.
 ////////////////////////////////////////////////////////////////////////
 // HeadingDataEntry2 Constants.
 ////////////////////////////////////////////////////////////////////////
 private static final String NAME = "heading";

 /**
  * Same flow as the first heading page: "other" gives transition 7, any other label sets the
  * heading and gives transition 36.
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
              // Labels are band midpoints, so pressing "125" stores heading 125.
              hce.setHeading(Integer.parseInt(buttonSelected));
              bpe = new ButtonPressedEvent(36);
              bpe.setValueChosenEvent(hce);
          }

          // and finally, Schedule the ButtonPressedEvent.
          eventScheduler.scheduleNow(bpe);

          // Remove the ValueChosenEvent.
          removeValueChosenEvent();

	 }
 }

 ///////////////////////////////////////////////////////////////////////////
 //                                                                       //
 // Description: Create an AwsGridContainer populated with buttons.       //
 //              this method of a parent is invoked when the Component is //
 //              added to the AwsGuiManager.                              //
 ///////////////////////////////////////////////////////////////////////////
 public void validate()
 {
     if (isInitialised( ))
     {
         super.validate();

         setTitle(NAME);

         // Set the Name of the Component.
         setName(NAME+"HDE2");

         AwsButton b;
         int row,column;

         ActionAdaptor actionAdaptor = new ActionAdaptor();

         AwsButton otherButton = new OtherButton();
         otherButton.addActionListener(actionAdaptor);
         // The Other button takes the last column of row 0.
         addButton(otherButton, 0, (COLUMNS-1));

         PilotedFlight pilotedFlight;
         int currentHeading ;

        // Initialise the Top of the panel.
         for (int heading = 0 ; heading <= 350; heading += 10)
         {
                // Each button is labelled 5 degrees past its band start, e.g. band 120 is labelled
                // 125 and band 0 is labelled 5.
                b = new OrderPanelButton(HeadingUtilities.format((heading+5)));
                b.addActionListener(actionAdaptor);

                // Check for current heading.
                if (getEntity() != null){
                    pilotedFlight = (PilotedFlight)getEntity();
                    currentHeading = pilotedFlight.getHeading().getBearing();
                    if (pilotedFlight.getOrientation() != null){
                        // Orientation bearing, when present, takes precedence over the heading
                        // bearing.
                        currentHeading = pilotedFlight.getOrientation().getBearing();
                    }
                    // Check to see if the current Heading highlight
                    // is to be set (green highlight).
                    if ((currentHeading % 360) >= heading && (currentHeading % 360) < (heading+10)){
                        // The band is [heading, heading+10), so bearing 127 highlights the button
                        // labelled 125.
                        b.setBackground(HIGHLIGHT);
                    }
                }

                // First Row
                if (heading >= 300 && heading <= 360){
                    // The loop ends at 350, so row 1 gets 300 to 350 in columns 0 to 5. For
                    // example, 250 goes to row 2, column 5.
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
                else if (heading >= 0 && heading <= 90)
                {
                    // Unlike the first page, band 0 exists, so row 4 fills columns 0 to 9.
                    column    = (heading/10);
                    row         = 4;
                    addButton(b,row,column);
                }
        }

    }
  }
}
