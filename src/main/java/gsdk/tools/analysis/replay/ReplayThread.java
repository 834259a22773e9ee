package gsdk.tools.analysis.replay;

import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.tools.analysis.common.RecordEvent;
import gsdk.utilities.Reporter;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.URL;
import java.util.HashMap;

/**
 * The threaded reader.
 * <p>
 * This class reads all the specified log file event by event, while a timer event is generated using the
 * simulation scheduler. The timer also sets the rate for events generation, which means that this class will
 * read earlier/later depending on the timer time value.
 * <br/>
 * This implementation reads events by group depending on the read time step. For example, if the read time
 * step is 300 (seconds), it will read all events which appeared to have happened within A+0, A+300, A+600
 * etc... For each read, the timer is even spread within the read time step.
 * </p>
 */
public class ReplayThread implements Runnable {

    /** Tag for an URL file. */
    protected static final String FILE_TAG = "file";

    /** A list of all remote listeners to replay to. */
    private HashMap _remoteListeners;
    /** The input stream. */
    protected ObjectInputStream _input;
    /** The simulation scheduler. */
    protected EventScheduler _scheduler;
    /** The log file URL, as found by the scheduler's classloader. */
    private URL _filePath;
    /** The time step used to read in block of events. */
    private static double READ_TIME_STEP = 300;


    /**
     * Simple constructor.
     *
     * @param fileLocation the file name that contains all events to read
     * @param remoteListeners the list of listeners to replay to
     * @param scheduler the simulation's schedule
     */
    public ReplayThread(String fileLocation, HashMap remoteListeners, EventScheduler scheduler) {
        // store listeners
        _remoteListeners = remoteListeners;
        // store scheduler
        _scheduler = scheduler;
        // store file path
        _filePath = scheduler.getClass().getClassLoader().getResource(fileLocation);
        Reporter.Message("Replay file URL  : " + _filePath);

        // open the log file
        openFile(fileLocation);
    }

    /**
     * Create the stream reader for specified file.
     *
     * @param fileLocation the log file name.
     */
    protected void openFile(String fileLocation) {
        try {
            // Try in the classloader
            InputStream file = _scheduler.getClass().getClassLoader().getResourceAsStream(fileLocation);
            if (file == null) {
                // That's not working, try the using the file path
                URL url = new URL(FILE_TAG, null, fileLocation);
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
            Reporter.Message("Replay file \"" + fileLocation + "\" not found.");
        }
    }

    /**
     * Closes the file used to read events.
     */
    private void closeFile() {
        try {
            if (_input != null)
                _input.close();
        }
        catch (IOException e) {
            Reporter.Error("Replay : Unable to close file : " + _filePath, e);
        }
    }

    /**
     * Read the log file until the given time.
     * <p>
     * For every recorded event with a known listener, a replay event is scheduled at its recorded time.
     *
     * @param readUntil read events to time step until
     * @return an error if stream communication is corrupted
     */
    private int read(double readUntil) {
        try {
            // Set first previous time to a negative time
            double lastTimeStamp = -1;
            double delta = 0.0001;

            // read events until the time step is reached
            while (lastTimeStamp <= readUntil) {
                // Read next recorded event from the file
                RecordEvent object = (RecordEvent) _input.readUnshared();

                RemoteListenerAdapter listener = (RemoteListenerAdapter) _remoteListeners.get(object.owner);
                if (listener != null) {
                    Reporter.Message("Reading : " + object.event.getClass() + " for " + listener);

                    // Create a new ReplayEvent to set its time based on when the recorded event was processed
                    ReplayEvent replayEvt = null;
                    if (object.timeStamp == lastTimeStamp) {
                        replayEvt = new ReplayEvent(object.event, listener, object.timeStamp + delta);
                        delta += 0.0001; // if similar time stamp, increment time to avoid unrealistic data
                    }
                    else {
                        replayEvt = new ReplayEvent(object.event, listener, object.timeStamp);
                        lastTimeStamp = object.timeStamp; // Save previous time
                        delta = 0.0001; // Reinitialize delta
                    }

                    // Schedule the event
                    _scheduler.schedule(replayEvt);
                }
                else if (object.event != null) {
                    Reporter.Message("Cannot locate listener for " + object.event.getClass().getName());
                }
                else {
                    Reporter.Error("No event object");
                }
            }
        }
        catch (EOFException e) {
            return (-1);
        }
        catch (IOException e) {
            Reporter.Error("Replay : Unable to read event. File : " + _filePath, e);
            return (-1);
        }
        catch (ClassNotFoundException e) {
            Reporter.Error("Replay : Unable to replay event. File : " + _filePath, e);
            return (-1);
        }

        return (0);
    }

    /**
     * @see java.lang.Runnable#run()
     */
    public void run() {
        if (_input != null) {
            ReadEvent event = new ReadEvent(READ_TIME_STEP);
            event.setTime(0);
            _scheduler.schedule(event);
        }
    }

    /**
     * The event for reading the replay log file.
     */
    private class ReadEvent extends EventObject {

        /**
         * Constructor.
         *
         * @param readUntil The timer time until which to read the file
         */
        public ReadEvent(double readUntil) {
        }

        /**
         * @see gsdk.events.EventObject#process()
         */
        public void process() {
            // Read event to time step
            int readOk = read(getTime() + READ_TIME_STEP);

            // Re-schedule next read
            if (readOk == 0) {
                ReadEvent event = new ReadEvent(getTime() + 3 * READ_TIME_STEP / 2);
                event.setTime(getTime() + READ_TIME_STEP / 2);
                _scheduler.schedule(event);
            }
        }
    }

    public void terminate() {
        closeFile();
    }

    /**
     * Starts the thread reading events from the log file.
     */
    public void start() {
        // assign name and start thread
        Thread thisThread = new Thread(this);
        thisThread.setName("ReplayThread");
        thisThread.start();
    }

    /**
     * Sets a new read time step.
     *
     * @param TIME_STEP the step used to read replay events
     */
    public static void setReadTimeStep(double TIME_STEP) {
        READ_TIME_STEP = TIME_STEP;
    }
}
