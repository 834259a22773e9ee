package atc.ias.entity;

import gsdk.entity.EntityCreationEvent;
import gsdk.entity.EntityManager;

/**
 * Event delivered when a Track entity is created
 */

public class TrackCreationEvent extends EntityCreationEvent {
	public TrackCreationEvent() {
	}

	/**
	 * The track becomes the event subject, together with its manager and entry time.
	 */
	public TrackCreationEvent(Track trackId, EntityManager manager,
			double entryTime) {
		super(trackId, manager, entryTime);
	}

}
