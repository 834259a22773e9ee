package atc.ias.entity;

import gsdk.entity.EntityDestructionEvent;

/**
 * Event delivered when a Track entity is destroyed
 */

public class TrackDestructionEvent extends EntityDestructionEvent {

	public TrackDestructionEvent() {
	}

	public TrackDestructionEvent(Track trackId,
			double entryTime) {
		super(trackId, entryTime);
	}

	/**
	 * The cast assumes the event was constructed with a Track as its subject.
	 */
	public Track getTrack() {
		return (Track) getSubject();
	}

}
