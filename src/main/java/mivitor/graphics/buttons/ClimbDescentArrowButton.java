package mivitor.graphics.buttons;

import atc.fm.entity.Flight;
import atc.ias.entity.Track;

import torretec.utilities.SSRMode;

import gsdk.aws.AwsArrowButton;
import gsdk.aws.widget.AwsWidget;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * An arrow showing climb, descent or level flight, based on the track's climb rate.
 */
public class ClimbDescentArrowButton extends AwsArrowButton
{

	/**
     * The flight associated with this button.
     */
    protected Flight   flight;

	/**
     * The track associated with this button.
     */
    protected Track   track;
    
    /**
     * The name of this button
     */
	private static final String BUTTON_NAME = "ACL.CDA";
	


	/**
     * ClimbDescentListener - instances of which are placed on tracks 
     * to listen for changes in the climb rate 
     */
    private class ClimbDescentListener implements EventListener
    {
        /**
         * This method is called when there has been a change in climb rate 
         * 
         * @param e the change event
         */
		public void notify(EventObject e)
        {
            setClimbDirection();
        }
    }



	/**
	 * Constructor
	 * 
	 * @param parent the parent for the button
	 * @param flight the flight to be associated with this button
	 */
	public ClimbDescentArrowButton(AwsWidget parent, Flight flight)
	{
		super(parent, BUTTON_NAME, 0, 1002);

		this.flight = flight;
		this.track = flight.getTrack();
		
		// A flight without a track gets no listener, and the arrow direction is never set.
		if (track != null)
		{
			track.registerForChangeEvent("ClimbRate", new ClimbDescentListener());
		}

	}


	/**
	 * Constructor
	 * 
	 * @param parent the parent for the button
	 * @param track the track to be associated with this button
	 */
	public ClimbDescentArrowButton(AwsWidget parent, Track track)
	{
		super(parent, BUTTON_NAME, 0, 1002);

		// This constructor leaves flight null and needs a non-null track.
		this.track = track;
		track.registerForChangeEvent("ClimbRate", new ClimbDescentListener());
	}
	
	
	/**
	 * Perform any tasks once the application is running, such
	 * as setting the initial direction.
	 * 
	 */
	public void validate()
	{
		if(isInitialised())
		{
			super.validate();
				
			setAutoFitMargin(2);
			// The first direction is set here, once the widget is initialised, rather than in the
			// constructor.
			setClimbDirection();
		}
	}
	
	
	/**
	 * Sets the graphic to point either up, down or levelled.
	 * Method needs to be called initially and when the
	 * appropriate data for calculation is amended in the track.
	 */
	protected void setClimbDirection()
	{
		if(track != null)
		{
			// Mode A tracks always show direction 0, whatever the climb rate.
			if(track.getSSRMode() == SSRMode.A)
			{
				setDirection(0);
			}
			else
			{
				double climbRate = track.getAircraftKinematics().getClimbRate();
				
				// Direction 1 is used for a positive rate, 2 for a negative one, and 0 for exactly
				// zero.
				if (climbRate > 0)
				{
					setDirection(1);
				}
				else if (climbRate < 0)
				{
				 	setDirection(2);
				}
				else
				{
					setDirection(0);
				}
			}
		}
	}
}
