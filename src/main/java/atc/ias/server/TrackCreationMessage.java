package atc.ias.server;

import atc.ias.entity.TrackDescription;

import gsdk.geometry.Position;
import gsdk.middleware.events.ExternalEvent;

/**
 * Message detailing a set of Radar Tracks.
 */
public class TrackCreationMessage extends ExternalEvent
{
	private TrackDescription trackDetails;
	private String trackSourceName;

	/**
	 * TrackCreationMessage constructor.
	 * @param track The details of the track being communicated
	 * @param entryTime The entryTime of the event.
	 */
	public TrackCreationMessage(TrackDescription track,
                                double entryTime, String trackSourceName)
	{
		// The track source name is stored as given and may be null.
		super(entryTime);
    this.trackDetails = track;
		this.trackSourceName = trackSourceName;
	}

	public TrackDescription GetTrack()
	{
		return this.trackDetails;
	}

	/**
	 * Name and position are read through the stored track on each call, so a null track makes both
	 * getters throw.
	 */
	public String GetName()
	{
		return this.trackDetails.getName();
	}

  public Position GetPosition()
	{
		return this.trackDetails.getPosition();
  }

  public String getTrackSourceName()
  {
    return this.trackSourceName;
  }
}
