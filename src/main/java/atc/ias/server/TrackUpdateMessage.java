package atc.ias.server;

import gsdk.entity.EntityDescriptionList;
import gsdk.middleware.events.ExternalEvent;

/**
 * Message detailing a set of Radar Tracks.
 */
public class TrackUpdateMessage extends ExternalEvent
{
	/**
	 * Package-private, unlike the source name, so classes in this package can read or replace the
	 * tracks directly.
	 */
	EntityDescriptionList tracks;
	private String trackSourceName;

	/**
	 * TrackUpdateMessage constructor.
	 * @param tracks The details of the tracks being communicated
	 * @param timeNow The entryTime of the event.
	 */
	public TrackUpdateMessage(EntityDescriptionList tracks,
                              double timeNow, String trackSourceName)
	{
		super(timeNow);
		this.tracks = tracks;
		this.trackSourceName = trackSourceName;
	}

	public EntityDescriptionList GetTracks()
	{
		return this.tracks;
	}

  public String getTrackSourceName()
  {
    return this.trackSourceName;
  }
}
