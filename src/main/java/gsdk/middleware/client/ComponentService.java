package gsdk.middleware.client;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.tools.analysis.recording.RecordEventRecorderManager;
import gsdk.tools.analysis.recording.SignificantEventRecorderManager;
import gsdk.tools.analysis.replay.ReplayManager;
import gsdk.tools.analysis.replay.SignificantEventReplayManager;

import java.net.URL;

/**
 * The interface implemented by all component services
 *
 */
public interface ComponentService
{
    public String getName();

    /**
     * Called to set the object recorder for recording detail events
     */
    public void setEventObjectRecorder(RecordEventRecorderManager recorder);

    /**
     * Called to set the event recorder for recording significant events
     */
    public void setSignificantEventRecorder(SignificantEventRecorderManager recorder);

    /**
     * Called to set the replay manager for detail events
     */
    public void setReplayManager(ReplayManager replayer);

    /**
     * Called to set the replay manager for significant events
     */
    public void setSignificantEventReplayer(SignificantEventReplayManager replayer);

    /**
     * Called to set the record mode
     */
    public void setRecordMode(RecordMode recordMode);

    /**
     * Called to start service execution.
     */
    public void start();

    /**
     * Called to shutdown the service.
     */
    public void shutdown();

    /**
     * In ComponentServiceImpl, omitting the key subscribes to every key of the event.
     */
    public void addSubscription(String event);
    
    public void addSubscription(String event, String key);

    public boolean isSubscribed(String event);
    
    public boolean isSubscribed(String event, String key);

    /**
     * ComponentServiceImpl treats this as loading with clean set to true.
     */
    public void loadScenario(URL scenarioURL);

    public void loadScenario(URL scenarioURL, boolean clean);
    
    /**
     * ComponentServiceImpl returns null when the server cannot be found or the remote call fails.
     */
    public SubscriptionID registerForDataInitialisedEvent(EventListener action);
    
    /**
     * Asynchronous in ComponentServiceImpl: the answer reaches the callback later, and never
     * arrives if the server cannot be found.
     */
    public void ping(EventListener callback);
}
