package mivitor.pwp.panels;

import atc.common.utilities.FlightPoint;
import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.HeadingChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;

/////////////////////////////////////////////////////////////////////////
//                                                                     //
//   Class:        Heading3                                            //
//   Description:  This panel represents the third 'page' of           //
//                 Heading Orders.                                     //
//                                                                     //
/////////////////////////////////////////////////////////////////////////

public class Heading3 extends OrderButtonGrid
{

  //Class Constants.
 ////////////////////////////////////////////////////////////////////////
 // Heading Grid Constants.
 ////////////////////////////////////////////////////////////////////////
 private static final String NAME = "*   delay *";

 /**
  * Shared handler for this page. The transition is looked up from the button label.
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

          // Get the button selected.
          int transition = ButtonPressedEvent.getTransitionName(b.getLabel());

          // Create a ButtonPressedEvent.
          ButtonPressedEvent bpe = new ButtonPressedEvent(transition);

          // Get the ValueChosenEvent.
          HeadingChosenEvent hce = (HeadingChosenEvent)getValueChosenEvent();

          // Set the resume point.
          if (transition == 10 && hce.getResumePoint() == null){
              // Only on Execute (10, the index of transitionNames[10]) with no resume point
              // already chosen. In that case the resume point defaults to the next named waypoint
              // on the flight's trajectory. A resume point chosen earlier is kept.
              PilotedFlight pilotedFlight = hce.getPilotedFlight();
              // The flight must have an "AIRCRAFT" trajectory; with no next named waypoint
              // no resume point is set.
              Trajectory trajectory = pilotedFlight.getTrajectory("AIRCRAFT");
              Waypoint w = trajectory.getNextNamedWaypoint();
              // The waypoint's name and position are taken into a new FlightPoint.
              if (w != null)
                  hce.setResumePoint(new FlightPoint(w.getName(),w.getPosition()));
          }

          // Attached after the resume point is filled in, so the scheduled event carries it.
          bpe.setValueChosenEvent(hce);

          // and finally, Schedule the ButtonPressedEvent.
          eventScheduler.scheduleNow(bpe);

          // Remove the ValueChosenEvent.
          removeValueChosenEvent();

	 }
 }

 ///////////////////////////////////////////////////////////////////////////
 // Description: Create an AwsGridContainer populated with buttons.       //
 //              this method of a parent is invoked when the Component is //
 //              added to the AwsGuiManager.                              //
 ///////////////////////////////////////////////////////////////////////////
 public void validate()
 {
     if (isInitialised( ))
     {
         super.validate();

         // Set the Title.
         setTitle(NAME);

         setName(NAME);

		 ActionAdaptor actionAdaptor = new ActionAdaptor();

         // Add the Execute Button.
         AwsButton b = new OrderPanelButton(ButtonPressedEvent.transitionNames[10]);
         b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
         b.addActionListener(actionAdaptor);
         // Row 1, column 4, matching the Execute position on the other order pages.
         addButton(b, 1, 4);


    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Description: Sets the ValueChosenEvent.
  ///////////////////////////////////////////////////////////////////////////
  public void setValueChosenEvent(ValueChosenEvent vce)
  {
     // Any other type is reported and dropped, leaving the current chosen event unchanged.
     if (vce instanceof HeadingChosenEvent)
         super.setValueChosenEvent(vce);
     else
         Reporter.Error(Heading3.class.getName()+" Not a heading chosen event! "+vce);
  }


}
