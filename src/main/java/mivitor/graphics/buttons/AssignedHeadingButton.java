package mivitor.graphics.buttons;

import atc.fm.entity.Flight;

import torretec.utilities.HeadingUtilities;

import mivitor.graphics.label.FieldButton;
import mivitor.graphics.menus.ElasticVector;
import mivitor.graphics.menus.RangeBearingTracker;

import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * Shows the direct-to name, the assigned heading or a placeholder. Clicks open heading tools only
 * when an aircraft symbol is supplied.
 */
public class AssignedHeadingButton extends FieldButton 
{
	/**
	 * Graduation on the heading menu.
	 */
	private final static int HEADING_GRADUATION = 5;
	
	/**
	 * The flight
	 */
	protected Flight flight;
	
	/**
	 * The listener to the button.
	 */
	private AssignedHeadingButtonAdaptor assignedHeadingButtonAdaptor = null;
	
	/**
	 * Name of the button
	 */
	protected static String BUTTON_NAME = "ACL.AHDG";
	
	/**
	 * Label for no assigned heading
	 */
	protected final static String NO_ASSIGNED_HEADING = "ahdg";
	
	/**
	 * The name of the trajectory layer.
	 */
	private static final String TRAJECTORY = "Trajectory";
	
	
	/**
	 * Update listener for assigned heading changes.
	 */
	private class AssignedHeadingListener implements EventListener
	{
		public void notify(final EventObject e) 
		{
			//update the filed
			updateLabel();
		}
	}
	
	
	/**
	 * The adaptor for button events.
	 *
	 */
	public class AssignedHeadingButtonAdaptor extends AwsActionAdaptor
	{
		/**
		 * The range and bearing tracker.
		 */
		private RangeBearingTracker tracker;
		
		/**
		 * The aircraft represented on the display.
		 */
		private AwsWidget aircraftSymbol;
		
		
		/**
		 * Defines the aircraft represented on the display.
		 * @param aircraftSymbol
		 */
		public AssignedHeadingButtonAdaptor( AwsWidget aircraftSymbol )
		{
			this.aircraftSymbol = aircraftSymbol;
		}
		
		
		
		/**
		 * When button 1 has been pressed, display the elasticVector.
		 */
		public void button1Action(AwsEvent e)
		{
			// The elastic vector is offered only for assumed flights; its chosen value goes to the
			// field button listener.
			if (flight.getHandover().isAssumed())
			{
				ElasticVector ev = new ElasticVector(flight, aircraftSymbol, 
													 HEADING_GRADUATION );
				ev.addValueChosenListener(fieldButtonListener);
				getDisplay().addWidget(ev,"Menus");			
			}
		}
		
		
		
		/**
		 * When a button two action has been performed, show the range and
		 * bearing tracker for the flight, or remove it if already shown.
		 * 
		 * @param e		The event which caused this action(unused)
		 */
		public void button2Action(AwsEvent e)
		{
			// Button 2 toggles: the first press adds the range and bearing tracker to the
			// trajectory layer, and the next press destroys it.
			if (tracker == null)
			{
				tracker = new RangeBearingTracker(flight, aircraftSymbol);
				getDisplay().addWidget(tracker, TRAJECTORY);
			}
			else
			{
				tracker.destroy();
				tracker = null;
			}
		}
	}
	
	
	/**
	 * This button displays the assigned heading for the flight.
	 * 
	 * @param parent -  the window which the button sits in
	 * @param aircraftSymbol - the aircraft represented on the display
	 * @param flight - the flight
	 */
	public AssignedHeadingButton(AwsWindow parent, AwsWidget aircraftSymbol, 
									Flight flight)
	{
		super(parent, BUTTON_NAME);
		this.flight = flight;
		// Called from the constructor, so an override runs before any subclass fields are
		// initialised.
		initialiseButton();
		
		// Add the action adaptor.
		if(aircraftSymbol != null)
		{
			// Without an aircraft symbol no click handling is added, and activateElasticVector
			// does nothing.
			assignedHeadingButtonAdaptor =	new AssignedHeadingButtonAdaptor(aircraftSymbol);
			addActionListener(assignedHeadingButtonAdaptor);
		}
		
	}
	
	/**
	 * Registers for assigned heading changes and sets the initial label.
	 */
	protected void initialiseButton()
	{
		flight.registerForChangeEvent("AssignedHeading", new AssignedHeadingListener() );
		updateLabel();
	}

	protected void updateLabel()
	{
		if (flight.getClearance().hasDirectTo())
		{
			// DirectTo takes precedence to assigned heading
			setLabel(flight.getClearance().getDirectTo().getName());
		} 
		else if (flight.getClearance().hasAssignedHeading()) 
		{
			// The placeholder shows only when neither a direct-to nor a heading is set.
			int heading = flight.getClearance().getAssignedHeading();
			setLabel(HeadingUtilities.toEATMPFormat(heading));
		}
		else 
		{
			setLabel(NO_ASSIGNED_HEADING);
		}
	}
	
	/**
	 * Destroys the range and bearing tracker, if shown, with the button.
	 */
	public void destroy()
	{
		if (assignedHeadingButtonAdaptor != null && assignedHeadingButtonAdaptor.tracker != null)
			assignedHeadingButtonAdaptor.tracker.destroy();
		super.destroy();
	}
	
	/**
	 * Activate the Elastic vector.
	 * Do not do anything if the button needs to be greyed out.
	 */	
	public void activateElasticVector()
	{
		// The null event is accepted because button1Action does not read its argument.
		if (isSensitive() && assignedHeadingButtonAdaptor != null)
			assignedHeadingButtonAdaptor.button1Action(null);
	}
}
