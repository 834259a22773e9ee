/*
 * Offers Mach buttons from 0.60 to 0.89 and turns a press into a Mach SpeedChosenEvent carried by
 * a ButtonPressedEvent. validate() reads the flight's current Mach from its normal speed when that
 * speed has type 1, and from getMachSpeed() otherwise. That value decides which button is
 * highlighted and which buttons are greyed out and made insensitive.
 */
package mivitor.pwp.panels;

import atc.pm.entity.PilotedFlight;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.SpeedChosenEvent;

import torretec.utilities.Speed;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

public class MachDataEntry extends DataEntry
{
	private static final String TITLE = "Mach";
	static final double MAX_MIN_SPEED = 2.0;
	
	private class ActionAdaptor extends AwsActionAdaptor
	{

		public void button1Action(AwsEvent e)
		{
			AwsButton b = (AwsButton) e.getWindow();
			String buttonSelected = b.getLabel();

			SpeedChosenEvent sce = (SpeedChosenEvent) getValueChosenEvent();
			// The label is parsed as a double, for example "0.75", and stored with speed type 1,
			// the same type checked below when reading the current Mach.
			sce.setSpeed(new Speed(Double.parseDouble(buttonSelected), 1));

			ButtonPressedEvent bpe = new ButtonPressedEvent( 6 );

			bpe.setValueChosenEvent(sce);
			eventScheduler.scheduleNow(bpe);

			removeValueChosenEvent();
		}
	}

	public void validate()
	{
		if ( isInitialised() )
		{
			super.validate();
			setTitle(TITLE);
			setName(TITLE);

			ActionAdaptor actionAdaptor = new ActionAdaptor();

			for (int mach = 60; mach <= 89; mach++) //Buttons run vertically
			{
				// The label is mach/100.0 through Double.toString, so 60 gives "0.6" and 75 gives
				// "0.75".
				AwsButton b = new OrderPanelButton (Double.toString(mach / 100.0));
				b.addActionListener(actionAdaptor);

				int currentMach = 0;
				if ( getEntity() != null )
				{
					PilotedFlight pilotedFlight = (PilotedFlight) getEntity();
					Speed speed = pilotedFlight.getNormalSpeed();

					if ( speed.getSpeedType() == 1 )
					{
						// The cast truncates hundredths, so a speed of 0.786 becomes 78 and
						// highlights only the 0.78 button.
						currentMach = (int) (pilotedFlight.getNormalSpeed().getSpeed() * 100.0);    //Mach speed
					}
					else
					{
						currentMach = (int) (pilotedFlight.getMachSpeed() * 100.0);
					}

					if (currentMach == mach)
				{
						b.setBackground(HIGHLIGHT);
				}
				}
				
				//If new mach < 3 x current mach && >-1 x current mach 
				//button enabled
				//else
				//enabled = false
				
				if ( (mach > (currentMach * 3.0)) || (mach < (currentMach * -1.0)))
				{
					// With currentMach 25, buttons above 75 are disabled. With no entity,
					// currentMach stays 0, so each button, being above 0, is disabled.
					b.setBackground(OrderPanelButton.UNSELECTABLE);
					b.setSensitive(false);
				}

				// The first grid index runs in reverse: the 0.80s at 0, the 0.70s at 1 and the
				// 0.60s at 2. The second index is the hundredths digit, so 0.73 goes to (1,3).
				if ( (mach >= 60) && (mach <=69) )
				{
					addButton(b, 2, mach-60 );
				}
				else if	 ( (mach >= 70) && (mach <=79) )
				{
					addButton(b, 1, mach-70 );
				}
				else if	 ( (mach >= 80) && (mach <=89) )
				{
					addButton(b, 0, mach-80 );
				}
			}
		}
	}
}
