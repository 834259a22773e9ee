/*
 * Base grid for order panels that adds BACKTRACK and CANCEL buttons at fixed cells (2,4) and
 * (3,4), coloured from the PWP palette. Subclasses call super.validate() first and then add their
 * own buttons, so they need to leave those two cells free. A press is matched by label: CANCEL
 * schedules a ButtonPressedEvent with transition 13 and BACKTRACK one with transition 14.
 */
package mivitor.pwp.panels;

import atc.pwp.events.ButtonPressedEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;

import java.awt.Color;

public class OrderButtonGrid extends LeftHandButtonGrid
{
	/**
	 * Both colours are looked up by logical name once, when the class loads.
	 */
	private static final Color BACKTRACK_COLOUR = AwsPalette.getLogicalColour("PWP", "PWP_BACKTRACK");
	private static final Color CANCEL_COLOUR = AwsPalette.getLogicalColour("PWP", "PWP_CANCEL");
	private static final String CANCEL = "CANCEL";
	private static final String BACKTRACK = "BACKTRACK";
	private static final String NAME = " OBGrid";
	
	private class ActionAdaptor extends AwsActionAdaptor
	{
		public void button1Action(AwsEvent e)
		{
			ButtonPressedEvent bpe = null;
			
			AwsButton b = (AwsButton)e.getWindow();
			if (b.getLabel().equals(CANCEL))
			{
				bpe = new ButtonPressedEvent( 13 );
			}
			else if (b.getLabel().equals( BACKTRACK ))
			{
				bpe = new ButtonPressedEvent( 14 );
			}
			// Only the two buttons added in validate() use this adaptor, so one of the two
			// branches above always sets bpe.
			eventScheduler.scheduleNow(bpe);
	    }
	}

	public void validate()
	{	
		if ( isInitialised() )
		{
			super.validate();
			setName(NAME);
						
			ActionAdaptor actionAdaptor = new ActionAdaptor();
			OrderPanelButton b = new OrderPanelButton (BACKTRACK);
			b.setBackground(BACKTRACK_COLOUR);
			b.addActionListener(actionAdaptor);
			addButton(b,2,4);
			
			b = new OrderPanelButton (CANCEL);
			b.setBackground(CANCEL_COLOUR);
			b.addActionListener(actionAdaptor);
			addButton(b,3,4);
		}
	}
}
