package atc.ias.client;

import torretec.airspace.entity.TrackSource;

import gsdk.entity.EntityDescriptionList;
import gsdk.events.EventObject;

/**
 * Internal IAS and SUI Track Update Event.<p>
 * 
 * Generated internally and may be processed by interested entities.
 */
public class TrackUpdateEvent extends EventObject 
{
	private TrackSource trackSource;
	private EntityDescriptionList tracks;

	/**
	 * The given track list is stored as passed. process() does nothing, so this event only carries
	 * data to listeners.
	 */
	public TrackUpdateEvent(double time, TrackSource trackSource, EntityDescriptionList tracks) 
	{
		super(time);
		this.trackSource = trackSource;
		this.tracks = tracks;
	}

	public TrackSource getTrackSource() 
	{
		return trackSource;
	}
	
	public void process() 
	{
	}
	
	public EntityDescriptionList getTracks() 
	{
		return this.tracks;
	}
}
