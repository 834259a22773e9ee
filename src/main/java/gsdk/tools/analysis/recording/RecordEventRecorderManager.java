package gsdk.tools.analysis.recording;

import gsdk.tools.analysis.common.RecordEvent;
import gsdk.tools.analysis.common.SimEndEvent;
import gsdk.tools.analysis.common.SimStartEvent;
import gsdk.utilities.TimeManager;

/**
 * This class is a subclass of RecorderManager and handles RecordEvent events. A RecordEvent event is a general event that can be of many types. This class also keeps track of the
 * SimStartEvent and SimEndEvent events that indicate the start and end of the simulation.
 * 
 */
public class RecordEventRecorderManager extends RecorderManager {
    /**
     * Constructor
     * 
     * @param fileName
     *            name of associated recorder file;
     * @param timeManager
     *            a reference to the event scheduler's time manager
     */
    public RecordEventRecorderManager(String fileName, TimeManager timeManager) {
        super(fileName, timeManager);
    }

    /**
     * Method record. Places a RecordEvent in the associated queue.
     * 
     * @param event
     *            a RecordEvent
     */
    public void record(RecordEvent event) {
        // Only queued here; the recorder thread does the writing.
        _eventQueue.put(event);
        try {
            // give up control to let the RecorderThread run
            Thread.sleep(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method start. Initializes and runs the associated recorder thread. Also puts the SimStartEvent in the queue.
     * 
     * @see RecorderManager#start()
     */
    public void start() {
        // The thread is started first; the start marker is the first record only if nothing was
        // queued before.
        super.start();
        // record sim start time
        SimStartEvent event = new SimStartEvent();
        RecordEvent recordEvent = new RecordEvent(event);
        recordEvent.owner = "RecorderManager";
        recordEvent.timeStamp = getElapsedTime();
        record(recordEvent);
    }

    /**
     * Method terminate. Stops executing the recorder thread. Also puts the SimEndEvent in the queue.
     * 
     * @see RecorderManager#terminate()
     */
    public void terminate() {
        // The end marker is queued only if start ran. It goes in before super.terminate, which
        // drains the queue and then closes the file, so anything queued later is never written.
        if (_thread != null) {
            // record sim end time
            SimEndEvent event = new SimEndEvent();
            RecordEvent recordEvent = new RecordEvent(event);
            recordEvent.owner = "RecorderManager";
            recordEvent.timeStamp = getElapsedTime();
            record(recordEvent);
        }
        super.terminate();
    }
}
