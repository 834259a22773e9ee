/*
 * Presents transponder, Mode C, squawk ident and kill orders and applies the pressed one to the
 * pending SSRChosenEvent before forwarding it. validate, once initialised, creates six buttons,
 * each built from an entry of ButtonPressedEvent.transitionNames, some with group and state
 * captions, all sharing one listener. On a press the listener turns the button's state transition
 * into a transition number, clears the Mode C status and ident flag, and sets the field that
 * number selects. It then schedules a ButtonPressedEvent with the same number and clears the
 * pending event. setValueChosenEvent reports any other event type as an error instead of storing
 * it.
 */
package mivitor.pwp.panels;

import atc.pwp.ValueChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.SSRChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.utilities.Reporter;

/**
 * Contains the on/off buttons for transponder, Mode-C and 
 * squawk. It also contains an IDENT and KILL button.
 */
public class SSR1 extends OrderButtonGrid
{

   /** String associated with the IDENT button. */
   private static final String IDENT="IDENT";
   

   /** String associated with the SQUAWK button. */
   private static final String SQUAWK="SQUAWK";
   
   /** String associated with the OFF button. */
   private static final String OFF="OFF";

   /** String associated with the ON button. */
   private static final String ON="ON";
   
   /** String associated with the MODE_C button. */
   private static final String MODE_C="MODE C";
   
   /**
    * Used as both the title and the name of the panel in validate.
    */
   private static final String NAME = "orders  *";

   /**
    * Group caption shared by the transponder ON and OFF buttons.
    */
   private static final String TRANSPOND = "Transponder";

   private class ActionAdaptor extends AwsActionAdaptor
   {
      public void button1Action(AwsEvent e)
      {
         OrderPanelButton b=(OrderPanelButton)e.getWindow();
         SSRChosenEvent sce = (SSRChosenEvent)SSR1.this.getValueChosenEvent();
         // The branches below test the same numbers used as transitionNames indexes in validate:
         // 43 to 47 and 62.
         int transition = ButtonPressedEvent.getTransitionName(b.getStateTransition());
         
         // Reset on every press, so an ident or Mode C change from an earlier press is not carried
         // into this order.
         sce.resetModeCStatus();
         sce.setSquawkIdent(false);

         if(transition == 45)
         {
             sce.setModeCOn(true);
         }
         else if(transition == 46)
         {
             sce.setModeCOn(false);
         }
         else if (transition == 47)
         {
            sce.setSquawkIdent(true);
         }
         else if (transition == 62)
         {
            sce.setKill(true);
         }
         else if (transition == 43)
         {
            sce.setTransponderOn();
         }
         else if (transition == 44)
         {
            sce.setTransponderOff();
         }         

         // The same transition number is forwarded; for a number matching no branch, only the two
         // resets above have been applied.
         ButtonPressedEvent bpe = new ButtonPressedEvent(transition); 
         bpe.setValueChosenEvent(sce);
         SSR1.this.eventScheduler.scheduleNow(bpe);
         SSR1.this.removeValueChosenEvent();
      }
   }

   /**
    * Validates the components.
    */
   public void validate()
   {
      if(this.isInitialised())
      {
         super.validate();
         this.setTitle(NAME);
         this.setName(NAME);

         ActionAdaptor actionAdaptor = new ActionAdaptor();
         OrderPanelButton b;

         // The arguments are the transition name, a group caption and a state caption; the last
         // button below is built from the name alone.
         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[43],TRANSPOND,ON);
         b.addActionListener(actionAdaptor);
         this.addButton(b, 0, 0);

         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[44],TRANSPOND,OFF);
         b.addActionListener(actionAdaptor);
         this.addButton(b, 1, 0);

         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[45],MODE_C,ON);
         b.addActionListener(actionAdaptor);
         this.addButton(b,2, 0);

         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[46],MODE_C,OFF);
         b.addActionListener(actionAdaptor);
         this.addButton(b,3, 0);

         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[47],SQUAWK,IDENT);
         b.addActionListener(actionAdaptor);
         this.addButton(b,0, 1);

         b = new OrderPanelButton(ButtonPressedEvent.transitionNames[62]);
         b.addActionListener(actionAdaptor);
         this.addButton(b,1, 1);

      }
   }

   /**
    * Overloaded to ensure that only an SSRChosenEvent is set.
    * @param valueChosenEvent An SSRChosenEvent to set.
    */
   public void setValueChosenEvent(ValueChosenEvent valueChosenEvent)
   {
      // Any other type, including null, for which instanceof is false, is reported and not stored.
      if(valueChosenEvent instanceof SSRChosenEvent)
      {
         super.setValueChosenEvent(valueChosenEvent);
      }
      else
      {
         Reporter.Error(SSR1.class.getName() + " Not a SSR chosen event! " + valueChosenEvent);
      }
   }

}
