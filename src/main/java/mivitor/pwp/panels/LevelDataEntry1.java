/*
 * Builds a grid of level buttons for a piloted flight: flight levels 80 to 410 in steps of 10,
 * then 430 to 490 in steps of 20, plus altitude buttons from 500 to 4500 by 500 and from 5000 to
 * 7000 by 1000. validate() adds them only once the panel is initialised, and highlights the button
 * that matches the flight's current AFL when an entity is set. Every button shares one
 * ActionAdaptor. It writes the chosen level into the pending LevelChosenEvent, schedules it on a
 * ButtonPressedEvent and then removes the pending event.
 */
package mivitor.pwp.panels;

import atc.pm.entity.PilotedFlight;
import atc.pwp.events.ButtonPressedEvent;
import atc.pwp.events.LevelChosenEvent;

import mivitor.pwp.panels.buttons.OrderPanelButton;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;

public class LevelDataEntry1 extends DataEntry
{
	private static final int ALTITUDE_RANGE_1_MAXIUMUM	= 4500;
	private static final int	ALTITUDE_RANGE_1_MINIMUM	= 500;				
	private static final int	ALTITUDE_RANGE_1_INCREMENT	= 500;	
	private static final int   ALTITUDE_RANGE_2_MAXIMUM	= 7000;			
	private static final int   ALTITUDE_RANGE_2_MINIMUM 	= 5000;
	private static final int   ALTITUDE_RANGE_2_INCREMENT 	= 1000;
	private static final String NAME = "level";

	private class ActionAdaptor extends AwsActionAdaptor
	{
		
		public void button1Action(AwsEvent e)
		{
			AwsButton b = (AwsButton)e.getWindow();
			String buttonSelected = b.getLabel();
			
			ButtonPressedEvent bpe = null;
			LevelChosenEvent lce = (LevelChosenEvent)getValueChosenEvent();
			
			// Labels are always integer strings built by the add methods, so parseInt succeeds
			// here.
			int value = Integer.parseInt (buttonSelected);
			// Labels from 500 up are altitudes in feet and are sent as a flight level, so "4500"
			// becomes 45; every flight-level label is 490 or less and passes through unchanged.
			if ( (value >= ALTITUDE_RANGE_1_MINIMUM) && (value <= ALTITUDE_RANGE_2_MAXIMUM) )
			{ //Convert to FL
				value = value / 100;	
			}
			lce.setLevel(value);
		
			bpe = new ButtonPressedEvent(37);
			
			bpe.setValueChosenEvent(lce);
			eventScheduler.scheduleNow(bpe);
			
			// Removal comes last because the pending event is read through getValueChosenEvent()
			// above and must still be attached and scheduled.
			removeValueChosenEvent();
	    }
	}
	
	/**
	 * A single instance is shared by all the flight-level and altitude buttons.
	 */
	private ActionAdaptor actionAdaptor = new ActionAdaptor();
	
	public void validate()
	{	
		if ( isInitialised() )
		{
			// The base panel is set up before any button is added to it.
			super.validate();
	
			setTitle(NAME);
			setName(NAME);
			
			addFlightLevelButtons();		
			addAltitudeButtons();
		}
	}	

	/**
	 * The first grid index picks the hundreds band: 400s at 0, 300s at 1, 200s at 2, 100s at 3,
	 * and 80 and 90 at 4. The second index is the tens digit, so 350 goes to (1,5) and 80 goes to
	 * (4,8).
	 */
	private void addFlightLevelButtons()
	{
		for (int flightLevel = 80; flightLevel <=410; flightLevel +=10) //Buttons run vertically
		{
			AwsButton b = new OrderPanelButton (Integer.toString(flightLevel));	
			b.addActionListener(actionAdaptor);
				
			if ( getEntity() != null )
			{	
				PilotedFlight flight = (PilotedFlight) getEntity();
				
				// Check if his is the current setting - highlight it if so
				
				int currentLevel = flight.getAircraftKinematics().getAFL();
				// The highlight window is [flightLevel, flightLevel+10), so an AFL of 355
				// highlights the 350 button.
				if ( (currentLevel >= flightLevel) && (currentLevel < flightLevel + 10) )
				{
					b.setBackground(HIGHLIGHT);
				}
			}	
			
			if ( (flightLevel >= 400 ) && (flightLevel <= 410) )
			{		//Buttons go vertically
				addButton(b,0,(flightLevel -400) / 10);			
			}
			else if ( (flightLevel >= 300 ) && (flightLevel <=390) ) 
			{		
				addButton(b,1,(flightLevel -300) / 10);			
			}
			else if ( (flightLevel >= 200 ) && (flightLevel <=290) )
			{		
				addButton(b,2,(flightLevel -200) / 10);			
			}
			else if ( (flightLevel >= 100 ) && (flightLevel <=190) ) 
			{		
				addButton(b,3,(flightLevel -100) / 10);			
			}	
			else if ( (flightLevel >=80 ) && (flightLevel <= 90) ) 
			{		
				addButton(b,4,flightLevel / 10);			
			}
				
		}
	
		// These buttons continue band 0 after 400 and 410: 430 goes to second index 2, 450 to 3,
		// 470 to 4 and 490 to 5, so no cell is reused.
		for (int flightLevel = 430; flightLevel <=490; flightLevel +=20) //Buttons run vertically
		{
			AwsButton b = new OrderPanelButton (Integer.toString(flightLevel));	
			b.addActionListener(actionAdaptor);
				
			if ( getEntity() != null )
			{	
				PilotedFlight flight = (PilotedFlight) getEntity();
				
				// Check if his is the current setting - highlight it if so
				
				int currentLevel = flight.getAircraftKinematics().getAFL();
				if ( (currentLevel >= flightLevel) && (currentLevel < flightLevel + 10) )
				{
					b.setBackground(HIGHLIGHT);
				}
			}
			if ( (flightLevel >= 400 ) && (flightLevel <= 490) )
			{		
				addButton(b,0,((flightLevel -400) / 20) + 1);			
			}
		}
	}

	/**
	 * Range 1 goes in first index 5 at second index 1 to 9 (500 at 1, 4500 at 9). Range 2 goes in
	 * first index 4 at altitude/1000, which is 5 to 7. These sit just above the FL80 and FL90
	 * cells at 8 and 9.
	 */
	private void addAltitudeButtons()
	{
		
		for (int altitude = ALTITUDE_RANGE_1_MINIMUM; altitude <= ALTITUDE_RANGE_1_MAXIUMUM; altitude +=ALTITUDE_RANGE_1_INCREMENT) //Buttons run vertically
		{
			AwsButton b = new OrderPanelButton (Integer.toString(altitude));	
			b.addActionListener(actionAdaptor);
				
			if ( getEntity() != null )
			{	
				PilotedFlight flight = (PilotedFlight) getEntity();
				
				// Check if his is the current setting - highlight it if so
				
				int currentAltitude = flight.getAircraftKinematics().getAFL() * 100;
				if ( (currentAltitude >= altitude) && (currentAltitude < altitude + 10) )
				{
					b.setBackground(HIGHLIGHT);
				}
			}	
				
			addButton(b,5,(altitude - ALTITUDE_RANGE_1_MINIMUM) / ALTITUDE_RANGE_1_INCREMENT + 1);			
		}
		
		for (int altitude = ALTITUDE_RANGE_2_MINIMUM; altitude <= ALTITUDE_RANGE_2_MAXIMUM; altitude +=ALTITUDE_RANGE_2_INCREMENT) //Buttons run vertically
		{
			AwsButton b = new OrderPanelButton (Integer.toString(altitude));	
			b.addActionListener(actionAdaptor);
				
			if ( getEntity() != null )
			{	
				PilotedFlight flight = (PilotedFlight) getEntity();
				
				// Check if his is the current setting - highlight it if so
				
				int currentAltitude = flight.getAircraftKinematics().getAFL() * 100;
				if ( (currentAltitude >= altitude) && (currentAltitude < altitude + 10) )
				{
					b.setBackground(HIGHLIGHT);
				}
			}
			addButton(b,4,altitude / ALTITUDE_RANGE_2_INCREMENT);	

		}
	}
	
}
