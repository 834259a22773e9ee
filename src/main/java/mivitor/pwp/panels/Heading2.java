package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.HeadingChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

/////////////////////////////////////////////////////////////////////////
//                                                                     //
//   Class:        Heading2                                            //
//   Description:  This panel represents the second 'page' of          //
//                 Heading Orders.                                     //
//                                                                     //
/////////////////////////////////////////////////////////////////////////

public class Heading2 extends OrderButtonGrid
{

  //Class Constants.
 ////////////////////////////////////////////////////////////////////////
 // Heading Grid Constants.
 ////////////////////////////////////////////////////////////////////////
 private static final String NAME = "option *   delay *"+
                                                                                                        "combine AND *"+
                                                                                                        "comb AND THEN";

 /**
  * Shared by all buttons on this page. The transition comes from getStateTransition because the
  * labels are two-line text.
  */
 private class ActionAdaptor extends AwsActionAdaptor
 {
     /**
      * Action handler for Button 1.
      * @param e Event
	  */
     public void button1Action(AwsEvent e)
     {
          OrderPanelButton b = (OrderPanelButton)e.getWindow();

          // Get the button selected.
          int transition = ButtonPressedEvent.getTransitionName(b.getStateTransition());

          // Turn direction is written into the chosen event before it is attached below.
          HeadingChosenEvent hce = (HeadingChosenEvent)getValueChosenEvent();
          if (transition == 30){
              // 30 is the Turning Left button's index (transitionNames[30]); direction 0.
              hce.setTurnDirection(0);
          }
          else if(transition == 31){
              // 31 is the Turning Right button's index (transitionNames[31]); direction 1. Any
              // other transition, such as Execute, leaves the direction as it was.
              hce.setTurnDirection(1);
          }
          
          ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
          ValueChosenEvent vce = getValueChosenEvent();
          // Attached before the panel's copy is removed below.
          bpe.setValueChosenEvent(vce);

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

         // Set the Title.
         setTitle(NAME);

         // Set the Name.
         setName(NAME);

		 ActionAdaptor actionAdaptor = new ActionAdaptor();

         AwsButton b;

         // Create the Left Button.
         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[30],"TURNING","LEFT");
         b.addActionListener(actionAdaptor);
         addButton(b, 0, 0);

         // Create the Right Button.
         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[31],"TURNING","RIGHT");
         b.addActionListener(actionAdaptor);
         addButton(b, 1, 0);

         // Add the Execute Button.
         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[10]);
         b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
         b.addActionListener(actionAdaptor);
         // Execute sits at row 1, column 4, as on the other order pages.
         addButton(b, 1, 4);


    }
  }

}
