package atc.ias.events;

import atc.ias.entity.Track;

import torretec.airspace.entity.TrackSource;

import gsdk.events.EventObject;

/**
 * Used to signal creation of a new Track in another model world.
 */
public class CreateTrackEvent extends EventObject {

	/** The created track. */
	private Track track;
	
	/** Track source that is producing the new track. */
	private TrackSource trackSource;

	/** No argument constructor for serialization only. */
	public CreateTrackEvent() {
		// Track and track source both stay null after this constructor.
		super();
	}
	
	/**
     * Default constructor for CreateTrackEvent.
     * @param flight the Track object that corresponds to the created track.
     * @param trackSource the TrackSource that is producing the new track.
     */
    public CreateTrackEvent(Track flight, TrackSource trackSource) {
		// Scheduled at the track's time; the flight parameter is the Track, and a null one throws
		// here.
		super(flight.getTime());
		this.track = flight;
		this.trackSource = trackSource;
	}

    /** Returns the track created (in another model world). */
	public Track getTrack() {
	    return track;
	}
	
	/**
	 * Returns the TrackSource that is producing the new track.
	 */
	public TrackSource getTrackSource(){
	    return trackSource;
	}

    /**
     * {@inheritDoc}
     */
	public void process() {
		// Do nothing. Sub classes or external processors will determine processing.
	}
}
