package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.FrequencyChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

/////////////////////////////////////////////////////////////////////////
//                                                                     //
//   Class:        Frequency2                                          //
//   Description:  This panel represents the second 'page' of         //
//                 Frequency Orders.                                   //
//                                                                     //
/////////////////////////////////////////////////////////////////////////

public class Frequency2 extends OrderButtonGrid
{

  //Class Constants.
 /////////////////////////////////////////////////////////////////////////
 // Frequency Grid Constants.
 /////////////////////////////////////////////////////////////////////////
 private static final String NAME = "Freq2";

 /**
  * Shared by every button on this page. Only the Execute button is added here, so its label is
  * mapped back to a transition index.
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
          int transition = ButtonPressedEvent.getTransitionName(b.getLabel());

          // Create the ButtonPressedEvent.
          ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
          // The pending chosen event is attached before removeValueChosenEvent runs below, so the
          // scheduled event still carries the chosen value.
          bpe.setValueChosenEvent(getValueChosenEvent());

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
     // Nothing is built until the grid is initialised. Before that, validate does nothing, not
     // even the super call.
     if (isInitialised( ))
     {
         super.validate();
         setName(NAME);

         ActionAdaptor actionAdaptor = new ActionAdaptor();

         AwsButton b;

         // Add the Execute Button.
         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[10]);
         // Only this button gets the execute colour; its transition is transitionNames[10].
         b.setBackground(OrderPanelButton.EXECUTE_COLOUR);
         b.addActionListener(actionAdaptor);
         // Row 1, column 4 of the order grid.
         addButton(b, 1, 4);
    }
  }

  ///////////////////////////////////////////////////////////////////////////
  // Description: Sets the ValueChosenEvent.                              //
  ///////////////////////////////////////////////////////////////////////////
  public void setValueChosenEvent(ValueChosenEvent vce)
  {
     // Any other event type is reported and dropped. The panel's current chosen event is then left
     // as it was.
     if (vce instanceof FrequencyChosenEvent)
         super.setValueChosenEvent(vce);
      else
         Reporter.Error(Frequency2.class.getName()+" Not a frequency chosen event! "+vce);

  }

}
