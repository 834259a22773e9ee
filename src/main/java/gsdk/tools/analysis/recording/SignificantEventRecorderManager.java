/*
 * Recorder that stamps each SignificantEvent with the time manager's elapsed time and time string,
 * then queues it for the writer thread that start launches.
 */
package gsdk.tools.analysis.recording;

import gsdk.tools.analysis.common.SignificantEvent;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

public class SignificantEventRecorderManager extends RecorderManager {

    public SignificantEventRecorderManager(String fileName, TimeManager timeManager) {
        super(fileName, timeManager);
    }

    public void record(SignificantEvent event) {
        Reporter.Debug("Recording " + event.getClass() + " for " + event.origin);
        // Any time fields the caller had already set on the event are overwritten here.
        event.setTime(timeManager.getElapsedTime(), timeManager.getTimeString());
        _eventQueue.put(event);
    }

}
