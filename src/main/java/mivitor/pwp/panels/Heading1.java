package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.HeadingChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

/////////////////////////////////////////////////////////////////////////
//                                                                     //
//   Class:        Heading1                                            //
//   Description:  This panel represents the first 'page' of           //
//                 Heading Orders.                                     //
//                                                                     //
/////////////////////////////////////////////////////////////////////////

public class Heading1 extends OrderButtonGrid
{

  //Class Constants.
 ////////////////////////////////////////////////////////////////////////
 // Heading Grid Constants.
 ////////////////////////////////////////////////////////////////////////
 private static final String NAME = "orders  *";
 
 /**
  * Shared by both buttons on this page. The transition is read from getStateTransition, not from
  * the two-line label.
  */
 private class ActionAdaptor extends AwsActionAdaptor {
     /**
      * Action handler for Button 1.
      * @param e Event
	  */
     public void button1Action(AwsEvent e) {
          // Cast to OrderPanelButton because only that type provides getStateTransition.
          OrderPanelButton b = (OrderPanelButton)e.getWindow();

          // setValueChosenEvent only stores a HeadingChosenEvent, so this cast holds whenever an
          // event is set.
          HeadingChosenEvent hce = (HeadingChosenEvent)getValueChosenEvent();

          // Get the button pressed.
          int transition = ButtonPressedEvent.getTransitionName(b.getStateTransition());

          // Check for continue heading AND resume normal nav.
          if (transition == 8) {
              // 8 is the index the Continue Heading button is built from (transitionNames[8]).
              hce.setContinueHeading(true);
          }
          else if (transition == 9){
              // 9 is the index the Normal Navigation button is built from (transitionNames[9]).
              hce.setResumeNormalNavigation(true);
          }

          ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
          // The flag is set on the event before it is attached, so the receiver sees it.
          bpe.setValueChosenEvent(hce);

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

         // The name matches the title.
         setName(NAME);

		 ActionAdaptor actionAdaptor = new ActionAdaptor();

         OrderPanelButton b;

         // Add the Continue Heading Button.
         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[8],"CONTINUE","HEADING");
         b.addActionListener(actionAdaptor);
         // Column 0, with Continue Heading in row 0 and Normal Navigation in row 1 below it.
         addButton(b, 0, 0);

         // Add the REsume Normal Nav Button.
         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[9],"NORMAL","NAVIGATION");
         b.addActionListener(actionAdaptor);
         addButton(b, 1, 0);

    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Description: Sets the ValueChosenEvent.                               //
  ///////////////////////////////////////////////////////////////////////////
  public void setValueChosenEvent(ValueChosenEvent vce)
  {
     // Any other type is reported and dropped, leaving the current chosen event unchanged.
     if (vce instanceof HeadingChosenEvent)
         super.setValueChosenEvent(vce);
      else
         Reporter.Error(Heading1.class.getName()+" Not a heading chosen event! "+vce);

  }

}
