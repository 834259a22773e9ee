package gsdk.tools.analysis.replay;

import gsdk.events.EventScheduler;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.tools.analysis.common.RecordEvent;
import gsdk.tools.analysis.common.SimEndEvent;
import gsdk.tools.analysis.common.SimStartEvent;
import gsdk.utilities.Reporter;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * A manager for replaying, through the scheduler, an entire log file.
 * <p>
 * This class is a manager to read all availables listeners registred for the replay and read all recorded
 * events from the specified file. Then all events will be scheduled through the simulation scheduler.
 * </p>
 */
public class ReplayManager {

    /** Tag for a URL file. */
    private static final String FILE_TAG = "file";

    /** The log file. */
    private String _fileName;
    /** The listeners to replay to. */
    private HashMap _remoteListeners;
    /** The event threaded reader. */
    private ReplayThread _thread;
    /** The simulation scheduler. */
    private EventScheduler _scheduler;
    /** The simulation duration, extracted from the log file. */
    private double duration;

    /**
     * Simple constructor.
     *
     * @param fileName the file name that contains all events to read
     * @param scheduler the simulation scheduler
     */
    public ReplayManager(String fileName, EventScheduler scheduler) {
        _fileName = fileName;
        _remoteListeners = new HashMap();
        _scheduler = scheduler;
        calculateDuration(fileName);
    }

    /**
     * Creates the thread that reads events from the log and builds replay time events.
     */
    public void start() {
        // Create and start replay thread
        _thread = new ReplayThread(_fileName, _remoteListeners, _scheduler);
        _thread.start();
    }

    /**
     * Terminates correctly the threaded reader.
     */
    public void terminate() {
        // Close file
        if (_thread != null)
            _thread.terminate();
    }

    /**
     * Registers the specified listener with the manager's listener list.
     *
     * @param remoteListener the remote listener to be added
     */
    public void registerForReplay(RemoteListenerAdapter remoteListener) {
        // Add Remote Listener
        _remoteListeners.put(remoteListener.getName(), remoteListener);
    }

    /**
     * Parses the log file to extract replay duration.
     *
     * @param fileName the fileName to scan for simulation duration
     */
    private double calculateDuration(String fileName) {
        // time of recorded StartEvent and EndEvent
        double startTime = -1;
        double endTime = -1;
        boolean durationFound = false;
        RecordEvent object = null;
        ObjectInput _input = null;
        if (fileName == null)
            return duration;

        try {
            // Try in the classloader
            InputStream file = _scheduler.getClass().getClassLoader().getResourceAsStream(fileName);
            if (file == null) {
                // That's not working, try the using the file path
                URL url = new URL(FILE_TAG, null, fileName);
                file = url.openStream();
            }
            // Open the input stream
            try {
                _input = new ObjectInputStream(file);
            }
            catch (IOException e) {
                file.close();
                throw e;
            }
        }
        catch (IOException e) {
            Reporter.Message("Replay Log file pre-processing \"" + fileName + "\" not found.");
            return duration;
        }

        try {
            // read events until the end of file
            while (!durationFound) {
                // Read next recorded event from the file
                object = (RecordEvent) _input.readObject();

                // If read next recorded event is a start or end SimEvent
                // extract the simulation time
                if (object != null) {
                    if (object.event instanceof SimStartEvent) {
                        startTime = object.timeStamp;
                        // Start event can occur before or after EndEvent, so
                        // check for EndEvent already read
                        if (endTime != -1) {
                            Reporter.Message("Replay Manager found start time after end time - should not happen.");
                            duration = endTime - startTime;
                            durationFound = true;
                        }
                    }
                    if (object.event instanceof SimEndEvent) {
                        endTime = object.timeStamp;
                        // Check for StartEvent already read
                        if (startTime != -1) {
                            duration = endTime - startTime;
                            durationFound = true;
                        }
                    }
                }
            }
        }
        catch (EOFException e) {
            // EOFException indicates end of File and not an error
        }
        catch (IOException e) {
            Reporter.Error("Problem pre-processing recorded file '" + fileName + "'.");
        }
        catch (ClassNotFoundException e) {
            Reporter.Error("Can not find required recorded file '" + fileName + "'.", e);
        }

        // Close file
        try {
            _input.close();
        }
        catch (IOException e) {
            Reporter.Error("Problem pre-processing recorded file, can not close file", e);
        }

        return duration;
    }

    /**
     * Returns the simulation replay duration.
     *
     * @return duration simulation's duration
     */
    public double getDuration() {
        return duration;
    }
}
