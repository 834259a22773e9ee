/*
 * Background writer that takes queued objects one at a time and serializes them into a single
 * file. The constructor opens the stream, and start launches a thread that calls performAction in
 * a loop while running. terminate waits for the queue to empty, stops the loop and the queue,
 * joins the thread and then closes the stream. If the file cannot be opened, the stream stays null
 * and each object taken afterwards is reported and discarded.
 */
package gsdk.tools.analysis.recording;

import gsdk.resources.Resources;
import gsdk.utilities.Reporter;
import gsdk.utilities.threads.Queue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class RecorderThread implements Runnable {
    private Queue _queue;
    private ObjectOutputStream _output;
    private boolean _isRunning = false;
    private Thread _thread;
    private int nOut = 0; //number of writes since last reset.
    /**
     * The stream is reset after this many writes, 100 by default, so it stops holding references
     * to every object already written.
     */
    private int writesBetweenResets = Resources.getInteger("","GSDK.RECORDING.STREAM_RESET_INTERVAL", 100);

    public RecorderThread(String fileLocation, Queue queue) {
        _queue = queue;
        try {
            File file = new File(fileLocation);
            file.createNewFile();
            _output = new ObjectOutputStream(new FileOutputStream(file));
            Reporter.Message("Record file : " + file.getCanonicalPath());
        } catch (IOException e) {
            Reporter.Error("Recorder file \"" + fileLocation + "\" not found ", e);
        }
    }

    private void performAction() {
        Object obj = _queue.get();
        // A null take is skipped, and run loops round to check _isRunning again.
        if (obj == null) {
            // ok, so nothing is there...keep trying
            return;
        }
        try {
            if (_output == null) {
                Reporter.Message("Unable to write to file...output stream already closed or not started.");
                return;
            }
            synchronized (_output) {
                if (_output != null) {
                    // writeUnshared writes obj as a new object rather than as a back-reference,
                    // and flushing after each write puts it in the file at once.
                    _output.writeUnshared(obj);
                    _output.flush();
                        // With the default of 100, the 100th write brings nOut to 100, which
                        // resets the stream's handle table and restarts the count at 0.
                        if (++nOut >= writesBetweenResets) {
                                _output.reset();
                                nOut = 0;
                        }
                } else {
                    Reporter.Message("Unable to write to file...output stream already closed or not started.");
                }
            }
        } catch (IOException e) {
            Reporter.Error("Recorder : Unable to write in file ", e);
        }

    }

    private void closeFile() {
        if (_output == null) {
            return;
        }
        // close streams
        synchronized (_output) {
            try {
                _output.close();
                // Nulling the field makes any later performAction call report the closed stream
                // instead of writing to it.
                _output = null;
            } catch (IOException e) {
                Reporter.Error("Recorder : Unable to close file ", e);
            }
        }
    }

    public void run() {
        while (_isRunning) {
            performAction();
        }
    }

    /**
     * start must have run first, because this joins _thread.
     */
    public void terminate() {
        // Draining first lets queued records, such as the end marker, reach the file; the thread may
        // still hold the last one it took, so the stream closes only after the thread has ended.
        _queue.waitUntilEmpty();
        _isRunning = false;
        _queue.stop();
        try {
            _thread.join();
        } catch (InterruptedException e) {
            // close anyway
        }
        // close streams
        closeFile();
    }

    public void start() {
        _isRunning = true;
        _thread = new Thread(this);
        _thread.setName("RecorderThread");
        _thread.start();
    }

}
