package solar.gravity.events;

import gsdk.events.EventObject;

/**
 * PlanetTrackEvent is used to publish planet tracks
 * 
 */
public  class   PlanetTrackEvent extends EventObject
{
    /**
     * create a PlanetTrackEvent
     * 
     * @param  eventTime the scheduled time of the event processing
     */
	public PlanetTrackEvent(double eventTime)
	{
		// eventTime is the time at which the scheduler processes this event.
		super(eventTime);
	}
	
	@Override
    public  void    process() 
	{
	}
}
