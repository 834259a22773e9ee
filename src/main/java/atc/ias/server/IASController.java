package atc.ias.server;

import atc.ias.entity.TrackDescription;
import atc.pm.entity.StateVectorList;

import gsdk.entity.EntityDescriptionList;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * This class provides an interface to the IasServer for IAS software called
 * by the simulator's OperatorStation.
 */
public interface IASController extends ComponentController
{
    /**
     * Retrieves a TrackDescription.  This is meant to be used to extract every piece of data associated
     * with the track for a new OperatorStation.
     * @param trackId trackId for the track that information is requested about.
     * @return a TrackDescription containing every pertinent piece of data about the track.
     * @throws RemoteException RemoteException
     */
    public TrackDescription getTrack(String trackId) throws RemoteException;

    /**
     * Returns a list of TrackDescription EntityDescriptions.
     */
    public EntityDescriptionList getTracks() throws RemoteException;

    /**
     * Method that allows an external process to inject state vector information.
     * @param stateVectorList the state vector list to add.
     * @throws RemoteException RemoteException
     */
    public void addStateVectors(StateVectorList stateVectorList) throws RemoteException;

    /**
     * Method that sets the default surveillance source for a track.
     * @param trackId the track id of the track to set for the default source.
     * @param trackSource the source to set as the default.
     * @throws RemoteException RemoteException
     */
    public void setDefaultSurveillanceSource( String trackId, int trackSource ) throws RemoteException;

	/**
	 * Method that subscribes TrackUpdateMessage objects by a particular OpsSta
	 * with the individual TrackFilters feeding the track fusion track file.
	 * @param listener listener to receive the TrackUpdateMessage objects.
     * @param trackId trackId for the track that filter information is subscribed for.
	 * @return a SubscriptionID handle created for this subscription.
	 * @throws RemoteException Described above.
	 */
	public SubscriptionID subscribeTrackUpdateMessage(EventListener listener, String trackId) throws RemoteException;

	/**
	 * Method that subscribes a TrackDestructionMessage object by a particular OpsSta.
	 * @param listener listener to receive the TrackDestructionMessage objects.
     * @param trackId track ID for the track that filter object is subscribed for.
	 * @return a SubscriptionID handle created for this subscription.
	 * @throws RemoteException Described above.
	 */
	public SubscriptionID subscribeTrackDestructionMessage(EventListener listener, String trackId) throws RemoteException;
}
