package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import torretec.utilities.Speed;

import mivitor.graphics.label.FieldButton;
import mivitor.graphics.menus.SpeedMenu;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class AssignedSpeedButton extends FieldButton 
{

	/**
	 * The flight
	 */
	protected Flight flight;
	
	/**
	 * Name of the button
	 */
	protected static String BUTTON_NAME = "ACL.ASPD";
	
	/**
	 * Label for no assigned speed
	 */
	protected final static String NO_ASSIGNED_SPEED = "asp";
	
	
	/**
	 * Update listener for assigned speed changes.
	 */
	private class AssignedSpeedListener implements EventListener
	{
		public void notify(final EventObject e) 
		{
			Speed newSpeed;
			
			// The flight is taken from the event subject rather than the field. A null assigned
			// speed shows the asp placeholder.
			EntityChangeEvent ECE = (EntityChangeEvent)e;
			Flight flight = (Flight)ECE.getSubject();
			newSpeed = flight.getClearance().getAssignedSpeed();
			
			if (newSpeed == null)
			{
				setLabel(NO_ASSIGNED_SPEED);
			}
			else
			{
				setLabel(newSpeed.toString() );
			}
		}
	}
	
	
	public class AssignedSpeedActionAdaptor extends AwsActionAdaptor
	{
		/**
		 * Over-ridden method from parent class.  Shows the speed menu
		 * when the flight is assumed.
		 */
		public void button1Action(AwsEvent e)
		{
			// The speed menu opens only for assumed flights, and the chosen value is passed to the
			// field button listener.
			if (flight.getHandover().isAssumed())
			{
				SpeedMenu sm = new SpeedMenu(flight, getCursorPosition() );
				getDisplay().addWidget(sm,"Menus");		
				sm.addValueChosenListener(fieldButtonListener);	
			}		
		}		
	}


	/**
	 * Constructor.
	 */	
	public AssignedSpeedButton(AwsWindow parent, Flight flight )
	{
		super(parent, BUTTON_NAME);
		this.flight = flight;
		initialiseButton();		

		// Add the action adaptor.
		addActionListener( new AssignedSpeedActionAdaptor() );
	}
	
	/**
	 * Registers for assigned speed changes and sets the initial label.
	 */
	protected void initialiseButton()
	{
		flight.registerForChangeEvent("AssignedSpeed", new AssignedSpeedListener() );
		Speed assignedSpeed;

		// The speed is formatted only when hasAssignedSpeed reports one.
		assignedSpeed = flight.getClearance().getAssignedSpeed();
		
		if (flight.getClearance().hasAssignedSpeed())
		{
			setLabel(assignedSpeed.toString() );
		}
		else
		{
			setLabel(NO_ASSIGNED_SPEED);
		}		
	}
}
