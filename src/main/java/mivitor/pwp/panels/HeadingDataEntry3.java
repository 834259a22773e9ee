package mivitor.pwp.panels;

import atc.common.utilities.FlightPoint;
import atc.pm.entity.PilotedFlight;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.HeadingChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.resources.Resources;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;

import java.util.Iterator;
import java.util.List;

/////////////////////////////////////////////////////////////////////////
//                                                                     //
//   Class:        HeadingDataEntry3.java                              //
//   Description:  This panel represents the Dialouge Panel.           //
//                                                                     //
/////////////////////////////////////////////////////////////////////////

public class HeadingDataEntry3 extends DataEntry
{

 ////////////////////////////////////////////////////////////////////////
 // HeadingDataEntry Constants.
 ////////////////////////////////////////////////////////////////////////
 private static final String     NAME = "plan beacons";
 /**
  * Rows and columns come from resources, falling back to the DataEntry defaults. They are passed
  * to the super constructor and used again for beacon wrapping and the bottom buttons.
  */
 private static final int             HDE_ROWS = Resources.getInteger(null,"PWP.HEADING_DATA_ENTRY3.ROWS",DataEntry.ROWS);
 private static final int             HDE_COLUMNS = Resources.getInteger(null,"PWP.HEADING_DATA_ENTRY3.COLUMNS",DataEntry.COLUMNS);

 private class ActionAdaptor extends AwsActionAdaptor {
     /**
      * Action handler for Button 1.
      * @param e Event
	  */
     @Override
    public void button1Action(AwsEvent e) {

          AwsButton b = (AwsButton)e.getWindow();

          // Get the button pressed.
          String buttonSelected = b.getLabel();

          // Create the ButtonPressedEvent.
          ButtonPressedEvent bpe = null;

          // The flight must be set as the entity, or this throws NullPointerException.
          PilotedFlight flight = (PilotedFlight)getEntity();
          Trajectory traj = flight.getTrajectory("AIRCRAFT");

          HeadingChosenEvent hce = (HeadingChosenEvent)getValueChosenEvent();

          // Remove the ValueChosenEvent.
         removeValueChosenEvent();

         // No Trajectory available.
         if (traj == null) {
             // The chosen event was already removed above, so returning here discards it and
             // schedules nothing.
             return;
         }

         // Get the item selected
         Waypoint wpt = traj.getWaypoint(buttonSelected);

         // A label that is not a waypoint on the trajectory likewise schedules nothing and loses
         // the chosen event.
         if (wpt != null) {
                hce.setResumePoint(new FlightPoint(wpt.getName(),wpt.getPosition()));
                // The resume point is set before the event is attached.
                bpe = new ButtonPressedEvent(11);
                bpe.setValueChosenEvent(hce);
                eventScheduler.scheduleNow(bpe);
         } // endif
	 }
 }

 /** Creates a new instance of HeadingDataEntry3 */
 public HeadingDataEntry3() {
     // The grid size must be fixed before the super constructor builds the grid.
     super(HDE_ROWS,HDE_COLUMNS);
 } // endMethod HeadingDataEntry3


 /**
  * Validates the Panel for display.
  * Called upon recognition of a parent.
  */
 @Override
public void validate() {
     if (isInitialised( ))
     {
          // Invoke the super-class method.
          super.validate();

          setTitle(NAME);

          // Set the Name of the Component.
          setName(NAME+"HDG3");

          AwsButton b;
          ActionAdaptor actionAdaptor = new ActionAdaptor();

          // Check if we have a piloted flight.
          if (getEntity() != null) {

            PilotedFlight pilotedFlight = (PilotedFlight)getEntity();
            
             int column = 0;
             int row = 0;

             // The list holds Strings, each cast on iteration. An empty list adds no beacon
             // buttons.
             List validButtons = pilotedFlight.getRemainingValidBeaconNames();
             Iterator iter = validButtons.iterator();
             String beaconName;

             while (iter.hasNext()){
                 beaconName = (String)iter.next();
                 b = new OrderPanelButton(beaconName);
                 b.addActionListener(actionAdaptor);
                 addButton(b, row, column);
                 // Fills left to right and wraps after HDE_COLUMNS. For example, with 4 columns
                 // the fifth beacon goes to row 1, column 0.
                 column++;

                // Go to the next row.
                if (column > HDE_COLUMNS-1) {
                    row++;
                    column = 0;
                }

            }

         }

        // Add BottomButtons.
        b = new OrderPanelButton("Lat");
        // Lat and Long are added insensitive and take the last two cells of the bottom row,
        // whether or not an entity is set.
        b.setSensitive(false);
        addButton(b,HDE_ROWS-1,HDE_COLUMNS-2);

        b = new OrderPanelButton("Long");
        b.setSensitive(false);
        addButton(b,HDE_ROWS-1,HDE_COLUMNS-1);

      } // endif
 } // endMethod validate


} // endClass HeadingDataEntry3
