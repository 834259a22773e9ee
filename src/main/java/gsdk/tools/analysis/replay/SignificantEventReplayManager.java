package gsdk.tools.analysis.replay;

import gsdk.events.EventScheduler;
import gsdk.tools.analysis.common.SignificantEvent;
import gsdk.utilities.Reporter;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A manager for sending all significant events to recordable components.
 * <p>
 * This class lists log files to read and all significant events in it. It sends them to the appropriate recorder.
 * </p>
 */
public class SignificantEventReplayManager {

    /** Tag for a URL file. */
    private static final String FILE_TAG = "file";

    /** The list of logs file. */
    private List _urlList;
    /** The list of events to replay. */
    private List _events;
    /** The simulation scheduler. */
    private EventScheduler _scheduler;

    /**
     * Simple constructor.
     *
     * @param indexFile name of the list of files containing events.
     * @param scheduler simulation scheduler
     */
    public SignificantEventReplayManager(String indexFile, EventScheduler scheduler) {

        _scheduler = scheduler;
        _urlList = new ArrayList();

        URL filePath = scheduler.getClass().getClassLoader().getResource(indexFile);

        Reporter.Message("[REPLAY INFO] Index for significant events files : " + filePath);

        if (indexFile != null) {
            try {

                // Try in the classloader
                InputStream stream = scheduler.getClass().getClassLoader().getResourceAsStream(indexFile);
                if (stream == null) {
                    // That's not working, try the using the file path
                    URL url = new URL(FILE_TAG, null, indexFile);
                    stream = url.openStream();
                }

                if (stream != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                    try {
                        // Read the file line by line
                        String fileName = reader.readLine();
                        while (fileName != null) {
                            _urlList.add(fileName);
                            Reporter.Message("[REPLAY INFO] Significant event file : " + fileName);
                            fileName = reader.readLine();
                        }
                    }
                    finally {
                        reader.close();
                    }
                }
            }
            catch (IOException e) {
                Reporter.Error("[REPLAY] Index for significant events files : " + indexFile + " not found", e);
            }
        }

        _events = new ArrayList();
    }

    /**
     * Reads all orders from files and schedule them in the simulation at their order time.
     */
    public void read() {
        // For each file
        for (int i = 0; i < _urlList.size(); i++) {
            readFile((String) _urlList.get(i));
        }

        // Sort events
        Collections.sort(_events);

        // Send them to simulation scheduler
        OrderListEvent evt = new OrderListEvent(_events);
        _scheduler.scheduleNow(evt);
    }

    /**
     * Reads all orders and schedule them to be sent at their arrival time.
     *
     * @param url file to convert
     */
    private void readFile(String url) {

        URL fileName = _scheduler.getClass().getClassLoader().getResource(url);

        InputStream file = null;
        try {
            file = _scheduler.getClass().getClassLoader().getResourceAsStream(url);
            if (file == null) {
                // That's not working, try the using the file path
                URL urlFileRef = new URL(FILE_TAG, null, url);
                file = urlFileRef.openStream();
            }

            // Open the input stream
            ObjectInputStream input = new ObjectInputStream(file);

            while (true) {
                SignificantEvent object = (SignificantEvent) input.readObject();
                _events.add(object);
            }
        }
        catch (EOFException e) {
            // EOFException indicates end of File and not an error
            Reporter.Message("Read ok : " + fileName);
        }
        catch (StreamCorruptedException e) {
            Reporter.Message("Corrupted Stream - Unable to read significant events in file : " + fileName);
        }
        catch (FileNotFoundException e) {
            Reporter.Message("Unable to find file : " + fileName);
        }
        catch (IOException e) {
            Reporter.Message("Unable to read significant events in file : " + fileName);
        }
        catch (ClassNotFoundException e) {
            Reporter.Error("Replay : Unable to read order ", e);
        }
        finally {
            if (file != null) {
                try {
                    file.close();
                }
                catch (IOException e) {
                    Reporter.Message("Unable to close file : " + fileName);
                }
            }
        }
    }
}
