/*
 * Builds a resolution-response panel of four labelled buttons and, when one is pressed, forwards
 * the pending resolution-advisory event with that button's label as the chosen advisory. validate
 * lays out the buttons once the panel is initialised and wires all four to one shared listener.
 * The listener reads the event the panel currently holds, fills it in, wraps it in a
 * ButtonPressedEvent that is scheduled immediately, then clears the held event. A value-chosen
 * event must therefore be set before a press has any effect.
 */
package mivitor.pwp.panels;

import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.ResolutionAdvisoryChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.resources.Resources;

import java.awt.Font;

/**
 * Panel that displays the "RESOLUTION RESPONSE"
 * with "CLIMB", "DESC", "LEVEL_OFF" and "RESUME" buttons.
 */
public class RA4 extends DataEntry
{


   private static final String NAME = "RESOLUTION RESPONSE";

   private static final Font FONT = Resources.getFont(null, "PWP_FREQUENCY_PANEL");


   private class ActionAdaptor extends AwsActionAdaptor
   {
      public void button1Action(AwsEvent e)
      {
         AwsButton b = (AwsButton)e.getWindow();
         ButtonPressedEvent bpe = null;
         ResolutionAdvisoryChosenEvent race = (ResolutionAdvisoryChosenEvent)RA4.this.getValueChosenEvent();
         // With no pending event the press is ignored: nothing is scheduled and nothing is
         // cleared.
         if(race == null)
         {
            return;
         }

         // The label text itself is the advisory value, e.g. pressing "LEVEL_OFF" stores
         // "LEVEL_OFF".
         race.setChosenResolutionAdvisory(b.getLabel());

         bpe = new ButtonPressedEvent(41);

         bpe.setValueChosenEvent(race);

         RA4.this.eventScheduler.scheduleNow(bpe);
         // Cleared only after scheduling, so a second press before a new event is set returns at
         // the null check.
         RA4.this.removeValueChosenEvent();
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
         this.setName(NAME+"RA");

         ActionAdaptor actionAdaptor = new ActionAdaptor();
         AwsButton b;
         
         b = new OrderPanelButton("CLIMB");
         b.setFont(FONT);
         b.addActionListener(actionAdaptor);
         this.addButton(b, 2, 3);

         b = new OrderPanelButton("DESC");
         b.setFont(FONT);
         b.addActionListener(actionAdaptor);
         this.addButton(b, 2, 4);
         
         b = new OrderPanelButton("LEVEL_OFF");
         b.setFont(FONT);
         b.addActionListener(actionAdaptor);
         this.addButton(b, 2, 5);
         
         b = new OrderPanelButton("RESUME");
         b.setFont(FONT);
         b.addActionListener(actionAdaptor);
         this.addButton(b, 2, 6);

      }
   }

}
