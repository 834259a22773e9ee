package atc.ias.client;

import atc.ias.entity.Track;
import atc.ias.entity.surveillance.SurveillanceSourceEnum;
import atc.pm.entity.StateVectorList;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

/**
 * Interface for all Track Services
 */
public interface TrackService extends ComponentService {

	/**
	 * Update track from current IAS track list.
	 * @param track The track to be updated.
	 */
	public void updateTrack(Track track);

	/**
	 * Update all tracks from current IAS track list.
	 */
	public void updateTracks();

	/**
	 * Set the track's default surveillance source.
	 * @param track The track to be updated. 
	 * @param surveillanceSource The default surveillance source to be used.
	 */
	public void setDefaultSurveillanceSource(Track track, SurveillanceSourceEnum surveillanceSource);
	
	/**
	 * Add list of state vectors to IAS surveillance model.
	 *
	 * @param stateVectors  The state vectors to be added to the surveillance list.
	 */
	public void addStateVectors(StateVectorList stateVectors);

	/**
	 * Subscribe to notification of track events for the default track source.
	 * 
	 * @param action The event handler
	 * 
	 * @return The subscriptionID which may be used for unsubscribe()
	 */
	public SubscriptionID registerForTrackUpdateEvent(EventListener action);

	/**
	 * Register for notification of track events for the default track source.
	 * 
	 * @param action The event handler
	 * 
	 * @return The subscriptionID which may be used for unsubscribe()
	 */
	public SubscriptionID registerForTrackDestructionEvent(EventListener action);

	/**
	 * Register for notification of track events.
	 * The filter will filter on the specified track source. This is to avoid having
	 * to process unwanted tracks - especially important when 1000s of tracks exist. 
	 * 
	 * @param action The event handler
	 * @param trackSourceName The track source of interest. Supply null to receive events 
	 *                        for ALL track sources.
	 * 
	 * @return The subscriptionID which may be used for unsubscribe()
	 */
	public SubscriptionID registerForTrackUpdateEvent(EventListener action, String trackSourceName);
	
	/**
	 * Register for notification of track events.
	 * The filter will filter on the specified track source. This is to avoid having
	 * to process unwanted tracks - especially important when 1000s of tracks exist. 
	 * 
	 * @param action The event handler
	 * @param trackSourceName The track source of interest. Supply null to receive events 
	 *                        for ALL track sources.
	 * 
	 * @return The subscriptionID which may be used for unsubscribe()
	 */
	public SubscriptionID registerForTrackDestructionEvent(EventListener action, String trackSourceName);

	/**
	 * Unsubscribe from track events.
	 * 
	 * @param id The subscriptionID returned from an earlier subscribe call.
	 */
	public void unregisterForTrackUpdateEvent(SubscriptionID id);
	
	/**
	 * Unsubscribe from track events.
	 * 
	 * @param id The subscriptionID returned from an earlier subscribe call.
	 */
	public void unregisterForTrackDestructionEvent(SubscriptionID id);
}
