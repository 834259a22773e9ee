package atc.ias.events;

import atc.ias.entity.Track;

import torretec.airspace.entity.TrackSource;

import gsdk.events.EventObject;

/**
 * Used to signal deletion of a Track in a different model world.
 * Typically used to signal deletion of the track by FME to other models 
 * (e.g. IAS).
 */
public class DeleteTrackEvent extends EventObject {

	/** The deleted track. */
	private Track track;
	
	/** TrackSource originating track. */
	private TrackSource trackSource;
    
    /** No argument constructor for serialization only. */
    public DeleteTrackEvent() {
        // Track and track source both stay null after this constructor.
        super();
    }
    
    /**
     * Default constructor for DeleteTrackEvent.
     * @param flight the Track object that corresponds to the deleted track.
     * @param trackSource the TrackSource originating the track.
     */
    public DeleteTrackEvent(Track flight, TrackSource trackSource) {
        // Scheduled at the track's time; the flight parameter is the Track, and a null one throws
        // here. The track source may be null.
        super(flight.getTime());
        this.track = flight;
        this.trackSource = trackSource;
    }

    /** Returns the track deleted (in another model world). */
    public Track getTrack() {
        return track;
    }
    
    /**
     * Returns the TrackSource originating the track.
     */
    public TrackSource getTrackSource() {
        return trackSource;
    }
	
    /**
     * {@inheritDoc}
     */
	public void process() {
		// Do nothing. Sub classes or external processors will determine processing.
	}

}
