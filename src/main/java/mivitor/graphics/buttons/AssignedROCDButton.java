package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import mivitor.graphics.label.FieldButton;
import mivitor.graphics.menus.ROCDMenu;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

public class AssignedROCDButton extends FieldButton 
{

	/**
	 * The flight
	 */
	protected Flight flight;
	
	/**
	 * Name of the button
	 */
	protected static String BUTTON_NAME = "ACL.AROCD";
	
	/**
	 * Label for no assigned rate of climb/descent
	 */
	protected final static String NO_ASSIGNED_ROCD = "arc";
	
	/**
	 * Prefix of assigned rate of climb label (e.g. R16- a rate of
	 * climb/descent of 1600 ft/min).
	 */
	protected final static String ROCD_PREFIX = "R";
	
	
	/**
	 * Update listener for assigned rate of climb/descent changes.
	 */
	private class AssignedROCDListener implements EventListener
	{
		public void notify(final EventObject e) 
		{
			int newROCD;
			
			if ( flight.getClearance().hasAssignedRateOfClimb() )
			{
				newROCD = flight.getClearance().getAssignedRateOfClimb();			
				// The rate is shown in hundreds, and integer division truncates toward zero: 1600
				// gives R16, and -1650 gives R-16.
				setLabel(ROCD_PREFIX + Integer.toString( newROCD / 100));
			}
			else
			{
				setLabel(NO_ASSIGNED_ROCD);
			}
		}
	}
	
	
	/**
	 * Class to handle button press action events.
	 */
	private class AssignedROCDActionAdaptor extends AwsActionAdaptor
	{
		/**
		 * flag to say whether the current rate of climb/descent was specified
		 * in the constructor, or needs to be retrieved from the flight.
		 */
		private boolean centreCDRSpecified;
		
		/**
		 * The value to place at the centre of the menu.
		 */
		private int centreCDR;
		
		
		/**
		 * Constructor.
		 */
		public AssignedROCDActionAdaptor(boolean centreCDRSpecified, int centreCDR)
		{
			this.centreCDRSpecified = centreCDRSpecified;
			this.centreCDR = centreCDR;
		}
		
		
		/**
		 * Over-ridden method from parent class. 
		 * Shows the rate of climb/descent menu when the flight is assumed.
		 */
		public void button1Action(AwsEvent e)
		{
			// The menu opens only for assumed flights.
			if (flight.getHandover().isAssumed())
			{				
				if(!centreCDRSpecified)
				{
					// With no specified centre, the menu centres on the flight's current vertical
					// speed, with the fraction dropped by the int cast.
					centreCDR = (int) flight.getVelocityZ();
				}
				ROCDMenu rocdMenu = new ROCDMenu(flight, centreCDR, getCursorPosition());
				getDisplay().addWidget(rocdMenu, "Menus");
				rocdMenu.addValueChosenListener(fieldButtonListener);
			}
		}
	}

	
	/**
	 * Constructor.
	 * @param	parent - the window which this button sits in
	 * @param	flight - the flight this button is for
	 */
	public AssignedROCDButton(AwsWindow parent, Flight flight )
	{
		super(parent, BUTTON_NAME);
		this.flight = flight;
		// The label and listener are set up before the click handler. The handler is built with no
		// centre specified, so it always takes the centre from the flight.
		initialiseButton();

		// Add the action adaptor.
		addActionListener( new AssignedROCDActionAdaptor( false, 0 ) );
	}
	
	
	/**
	 * Registers for assigned rate of climb/descent changes and sets the
	 * initial label.
	 */
	protected void initialiseButton()
	{
		flight.registerForChangeEvent("AssignedRateOfClimb", new AssignedROCDListener() );
		int rocd;

		// The rate is read before the has-check, and its value is used only when one is assigned.
		rocd = flight.getClearance().getAssignedRateOfClimb();
		
		if ( flight.getClearance().hasAssignedRateOfClimb() )
		{
			setLabel( ROCD_PREFIX + Integer.toString( rocd / 100 ) );
		}
		else
		{
			setLabel( NO_ASSIGNED_ROCD );
		}
	}
	
	
}
