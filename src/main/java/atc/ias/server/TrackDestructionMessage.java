package atc.ias.server;

import gsdk.middleware.events.ExternalEvent;

import java.util.List;

/**
 * Message detailing a list of tracks that have been deleted from a Track List.
 */
public class TrackDestructionMessage extends ExternalEvent
{
	private List trackIds;
  private String trackSourceName;

	/**
	 * TrackDestructionMessage constructor.
	 * @param trackIds A list of ids for tracks being deleted.
	 * @param entryTime The entrytime of the event.
	 */
	public TrackDestructionMessage(List trackIds, double entryTime, String trackSourceName)
	{
		super(entryTime);
		this.trackIds = trackIds;
    this.trackSourceName = trackSourceName;
	}

	/**
	 * Returns the sender's list itself, not a copy, so later changes by the sender are visible to
	 * every receiver.
	 */
	public List getTracks()
	{
		return this.trackIds;
	}

	public String getTrackSourceName()
  {
    return this.trackSourceName;
  }
}
