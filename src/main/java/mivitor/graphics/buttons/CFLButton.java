package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import torretec.utilities.FlightLevels;

import mivitor.graphics.buttons.listeners.AcLabelButtonListener;
import mivitor.graphics.label.FieldButton;
import mivitor.graphics.menus.CFLMenu;
import mivitor.graphics.menus.FlightLevelMenu;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.utilities.ObjectFactory;

public class CFLButton extends FieldButton 
{

	/**
	 * The flight
	 */
	protected Flight flight;
	
	/**
	 * Name for this button
	 */
	private static final String BUTTON_NAME = "ACL.CFL";
	
	/**
	 * Name of resource that determines the leg and field which is overwritten when a listener is installed
	 */
	public static final String FLIGHT_LEG_LISTENER_RESOURCE = "ACLABEL.FLIGHTLEG.LISTENER_CLASS";
	
	/**
	 * Update listener for CFL changes.
	 */
	private class CFLUpdateListener implements EventListener
	{
		/**
		 * CFL
		 */
		private int CFL;
		
		/**
		 * Constructor just needs the starting CFL
		 */
		public CFLUpdateListener(int CFL)
		{
			this.CFL = CFL;
		}
		
		public void notify(final EventObject e) 
		{
			// Events arriving while the button is not managed are ignored and the cached CFL is
			// left as is, so the next managed event still sees the change.
			if ( isManaged() )
			{
				EntityChangeEvent ECE = (EntityChangeEvent)e;
				Flight flight = (Flight)ECE.getSubject();
				int newCFL = -1;
				
				newCFL = flight.getClearance().getCFL();
				
	            // Relabels only when the level differs from the cached one, which starts as the
	            // CFL read at registration.
	            if (newCFL != CFL )
	            {
	            	CFL = newCFL;
	            	setLabel(FlightLevels.toFlightLevelAsString(newCFL));
	            }
			}
		}
	}

	
	/**
	 * Class to handle button press action events.
	 */
	public class CFLActionAdaptor extends AwsActionAdaptor
	{
		/**
		 * flag to say whether the current flightlevel was specified
		 * in the constructor, or needs to be retrieved from the flight.
		 */
		private boolean centreFlightLevelSpecified;
		
		/**
		 * The value to place at the centre of the Flight Level Menu.
		 */
		private int centreFlightLevel;
		
		
		/**
		 * Constructor.
		 */
		public CFLActionAdaptor(boolean centreFlightLevelSpecified, int centreFlightLevel)
		{
			this.centreFlightLevelSpecified = centreFlightLevelSpecified;
			this.centreFlightLevel = centreFlightLevel;
		}
		
		
		/**
		 * Over-ridden method from parent class.  Shows the CFL menu
		 * when the flight is assumed.
		 */
		public void button1Action(AwsEvent e)
		{
            if(!flight.getHandover().isAssumed())
            {
                return;
            }
			
			// The exit level is read even when a centre was specified, because the menu also
			// receives it.
			int xfl = flight.getUnitCoordination().getXfl();
			
			// Check whether a default Flight Level has been specified or
			// is to be calculated.
			if(!centreFlightLevelSpecified)
			{
				// Flight Level is not specified.  Therefore work out the most appropriate Flight Level
				// to be passed to the FLMenu constructor.  xfl is the preferred Flight Level (if set).
				// Otherwise, the CFL is used.  Finaly, the AFL is chosen if no CFL exists.
				centreFlightLevel = xfl;
				// Zero counts as unset: the exit level comes first, then the cleared level, then
				// the track's actual level. Example: xfl 0 and CFL 240 centre the menu on 240.
				if(xfl != 0)
				{
					centreFlightLevel = xfl;
				}
				else if(flight.getClearance().getCFL() != 0)
				{
					centreFlightLevel = flight.getClearance().getCFL();
				}
				else 
				{
					// Reaching this branch needs a track on the flight.
					centreFlightLevel = flight.getTrack().getAircraftKinematics().getAFL();
				}
			}
			CFLMenu cflMenu = new CFLMenu(flight, centreFlightLevel, FlightLevelMenu.getAttitude(flight), xfl, getCursorPosition() );
			getDisplay().addWidget(cflMenu, "Menus");
			cflMenu.addValueChosenListener(fieldButtonListener);
		}
	}
			
	
	/**
	 * Constructor.
	 */	
	public CFLButton(AwsWindow parent, Flight flight )
	{
		super(parent, CFLButton.BUTTON_NAME);
		this.flight = flight;
		// No click handler is added here. addButtonListeners runs from validate, so clicks before
		// validation do nothing.
		initialiseButton();
	}
	
	
	/**
	 * Registers for CFL changes and sets the initial label.
	 */
	protected void initialiseButton()
	{
		int CFL = -1;

		CFL = flight.getClearance().getCFL();
		
		CFLUpdateListener cflUpdateListener = new CFLUpdateListener(CFL);
		
		flight.registerForChangeEvent("CFL", cflUpdateListener);		
		
		setLabel(FlightLevels.toFlightLevelAsString(CFL));		
	}


    /******************************************************************************
     * When the display of this widget is initialised, this method will add
     * the button listeners.
     *
     * @see AwsWidget#validate()
     ******************************************************************************
     */
    public void validate()
    {
        if (isInitialised())
        {
            // Validate the super class
            super.validate();
            addButtonListeners();
        }
    }	
    
    
    /**
     * Adds the button listeners.
     * The button listener is for selecting the CFL menu and there is also a 
     * listener for the flight leg pop up menu.
     */
    protected void addButtonListeners()
    {
        addActionListener(new CFLActionAdaptor(false,0));
        // The resource names an optional listener class for this flight's context. It is created
        // only if the factory is valid and the class is an AcLabelButtonListener.
        ObjectFactory listenerFactory = new ObjectFactory(flight.getComponentContext().name, FLIGHT_LEG_LISTENER_RESOURCE, null);
        if(listenerFactory.isValid() && AcLabelButtonListener.class.isAssignableFrom(listenerFactory.getGenerator()))
        {
            AcLabelButtonListener listener = (AcLabelButtonListener)listenerFactory.createObject();
            listener.initialise(this, 3, flight);
        }
    }
}
