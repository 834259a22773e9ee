/*
 * Top-level order menu: each button's label is a transition name. Pressing it schedules a
 * ButtonPressedEvent for that transition carrying a new chosen-event of the matching kind, such as
 * heading, level, offset or speed, for the same piloted flight. An extra ASAS button appears only
 * when ASAS is enabled and the flight is ASAS capable; it takes its transition from the state of
 * the flight's ASAS clearance. Both handlers read the flight from the pending event before
 * removing it, so a pending event must be set before any press.
 */
package mivitor.pwp.panels;

import atc.common.asas.AsasDefaults;
import atc.common.asas.clearance.AsasClearance;
import atc.pwp.ValueChosenEvent;
import atc.pwp.events.AsasChosenEvent;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.DirectToChosenEvent;
import atc.pwp.events.FrequencyChosenEvent;
import atc.pwp.events.HeadingChosenEvent;
import atc.pwp.events.HoldChosenEvent;
import atc.pwp.events.InterceptChosenEvent;
import atc.pwp.events.LevelChosenEvent;
import atc.pwp.events.OffsetChosenEvent;
import atc.pwp.events.RAChosenEvent;
import atc.pwp.events.SSRChosenEvent;
import atc.pwp.events.SpeedChosenEvent;
import atc.pwp.events.TurnChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

public class OrderGroup extends OrderButtonGrid
{
	private static final String NAME="Order Groups";

	private class ActionAdaptor extends AwsActionAdaptor
	{
		public void button1Action(AwsEvent e)
		{
			AwsButton b = (AwsButton)e.getWindow();
			// The transition is looked up from the label, so the labels set in validate() double
			// as the lookup keys.
			int transition = ButtonPressedEvent.getTransitionName(b.getLabel());
			
			ButtonPressedEvent bpe = new ButtonPressedEvent(transition);
			ValueChosenEvent vce = null;

			// Each of the twelve labels added in validate() matches one branch. Names 4 and 27
			// both create a LevelChosenEvent but keep their own transition through bpe.
			if (b.getLabel().equals(ButtonPressedEvent.transitionNames[3]))
			{
				// The new event takes its flight from the pending event, which is removed only
				// after scheduling.
				vce = new DirectToChosenEvent (getValueChosenEvent().getPilotedFlight());
			}
			else if (b.getLabel().equals( ButtonPressedEvent.transitionNames[1]))
			{
				vce = new HeadingChosenEvent(getValueChosenEvent().getPilotedFlight());
			}
			else if (b.getLabel().equals( ButtonPressedEvent.transitionNames[28]))
			{
				vce = new InterceptChosenEvent (getValueChosenEvent().getPilotedFlight() );
			}
			else if (b.getLabel().equals( ButtonPressedEvent.transitionNames[4]))
			{
				vce = new LevelChosenEvent(getValueChosenEvent().getPilotedFlight());
			}	
			else if (b.getLabel().equals( ButtonPressedEvent.transitionNames[19]))
			{
				vce = new OffsetChosenEvent(getValueChosenEvent().getPilotedFlight());
			}	
			else if (b.getLabel().equals( ButtonPressedEvent.transitionNames[2]))
			{
				vce = new TurnChosenEvent(getValueChosenEvent().getPilotedFlight());
			}	
			else if( b.getLabel().equals( ButtonPressedEvent.transitionNames[6]))
			{
				vce = new SpeedChosenEvent(getValueChosenEvent().getPilotedFlight());
			}
			else if( b.getLabel().equals( ButtonPressedEvent.transitionNames[5]))
			{
				vce = new FrequencyChosenEvent(getValueChosenEvent().getPilotedFlight());
			}
			else if( b.getLabel().equals(ButtonPressedEvent.transitionNames[32]))
			{
				vce = new HoldChosenEvent(getValueChosenEvent().getPilotedFlight());
			}
			else if( b.getLabel().equals(ButtonPressedEvent.transitionNames[38]))
			{
				vce = new RAChosenEvent(getValueChosenEvent().getPilotedFlight());
			}
			else if( b.getLabel().equals(ButtonPressedEvent.transitionNames[42]))
			{
				vce = new SSRChosenEvent (getValueChosenEvent().getPilotedFlight());
			}
			else if( b.getLabel().equals(ButtonPressedEvent.transitionNames[27]))
			{
				vce = new LevelChosenEvent(getValueChosenEvent().getPilotedFlight());
			}
			bpe.setValueChosenEvent(vce);
			eventScheduler.scheduleNow(bpe);
			removeValueChosenEvent();
	    }	
	}

	/**
	 * This uses its own adaptor because its transition depends on the clearance state rather than
	 * on the button label.
	 */
	private AwsActionAdaptor asasActionAdaptor = new AwsActionAdaptor()
	{
		public void button1Action(AwsEvent e)
		{
			AsasChosenEvent ace = new AsasChosenEvent( getValueChosenEvent().getPilotedFlight() );

			AsasClearance asasClearance = ace.getPilotedFlight().getClearance().getAsasClearance();

			int transition;
			// No clearance gives 49, a clearance without an instruction gives 51, and one with an
			// instruction gives 56.
			if ( asasClearance == null )
			{
				transition = 49;					
			}
			else
				if ( asasClearance.getAsasInstruction() == null )
				{
					transition = 51;						
				}
				else
				{
					transition = 56;
				}

			ButtonPressedEvent bpe = new ButtonPressedEvent( transition );
			bpe.setValueChosenEvent( ace );
			eventScheduler.scheduleNow( bpe );
			removeValueChosenEvent();

		};
	};
	
	public void validate()
	{
		if ( isInitialised() )
		{
			super.validate();
			setTitle(NAME);
			setName(NAME);
			
			ActionAdaptor actionAdaptor = new ActionAdaptor();
			OrderPanelButton b;
			// None of the cells filled here overlap the base BACKTRACK (2,4) and CANCEL (3,4)
			// buttons; (1,4) is left for ASAS.
			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[32]); //Row 1
			b.addActionListener(actionAdaptor);
			addButton(b,2,0);
			
			b = new OrderPanelButton( ButtonPressedEvent.transitionNames[42]);
			b.addActionListener(actionAdaptor);
			addButton(b,3,0);
			
			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[5]); //Row 2
			b.addActionListener(actionAdaptor);
			addButton(b,0,1);
			
			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[19]);
			b.addActionListener(actionAdaptor);
			addButton(b,1,1);
			
			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[38]);
			b.addActionListener(actionAdaptor);
			addButton(b,3,1);
			
			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[3]);
			b.addActionListener(actionAdaptor);
			addButton(b,0,2);
			
			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[2]);
			b.addActionListener(actionAdaptor);
			addButton(b,1,2);
			
			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[27]);
			b.addActionListener(actionAdaptor);
			addButton(b,2,2);
			
			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[4]);
			b.addActionListener(actionAdaptor);
			addButton(b,0,3);

			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[1]);
			b.addActionListener(actionAdaptor);
			addButton(b,1,3);

			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[28]); 
			b.addActionListener(actionAdaptor);
			addButton(b,2,3);

			b = new OrderPanelButton(ButtonPressedEvent.transitionNames[6]);
			b.addActionListener(actionAdaptor);
			addButton(b,3,3);

			// The && short-circuits, so getValueChosenEvent() is read here only when ASAS is
			// enabled, and only then must a pending event already be set.
			if ( AsasDefaults.asasEnabled && getValueChosenEvent().getPilotedFlight().isAsasCapable() )
			{
				b = new OrderPanelButton("ASAS");					
				b.addActionListener( asasActionAdaptor );
				addButton( b, 1, 4 );						
			}
		}
	}
}
