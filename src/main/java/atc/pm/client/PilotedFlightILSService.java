package atc.pm.client;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

/**
 * Service interface for registering for piloted flight ILS events.
 */
public interface PilotedFlightILSService extends ComponentService {

    /** This method registers for ILSLockOnBroken Event */
    public SubscriptionID registerForILSLockOnBrokenEvent(EventListener action);

    /** This method registers for ILSLockOnAchieved Event */
    public SubscriptionID registerForILSLockOnAchievedEvent(EventListener action);

}
