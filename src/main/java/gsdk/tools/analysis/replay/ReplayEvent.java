package gsdk.tools.analysis.replay;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * An event for replaying a specific event raised during a simulation run.
 * <p>
 * The subject of the event is a listener registered as a subscriber with the log file loader at startup. The
 * low-level event and its listener are given, in the constructor, to the replay event. When the simulation is
 * processing events for its log file, it schedules a replay event for each of the low-level event that is
 * replayed. This event simply calls the low-level event's listener which reacts in the usual way for every
 * events. Reporting for debug purpose is also done when processing the event.
 * </p>
 */
public class ReplayEvent extends EventObject {

    /** The event to replay. */
    private EventObject _event;
    /** The event's listener. */
    private EventListener _listener;

    /**
     * Constructor for a new event to be replayed.
     *
     * @param event the event to be replayed (event loaded from the log file)
     * @param listener the listener that raised this event during record (provided for convenience as it's already
     *            registered)
     * @param timeToSchedule the event's time (when it was recorded)
     */
    public ReplayEvent(EventObject event, EventListener listener, double timeToSchedule) {
        _event = event;
        _listener = listener;

        // set the event to the desired time
        this.setTime(timeToSchedule);
    }

    /**
     * Notifies the listener when being processed.
     * <p>
     * If a problem occurs with the remote listener, the following error is reported (without stopping the
     * replay) : ("Unable to replay event : " + _event).
     * </p>
     */
    public void process() {
        try {
            // notify the listener
            if (_listener != null)
                _listener.notify(_event);
        } catch (RemoteException e) {
            Reporter.Error("Unable to replay event : " + _event, e);
        }
    }
}
