/*
 * Base for recorders that owns the queue producers fill and the RecorderThread, created anew by
 * each start, that drains that queue into the named file.
 */
package gsdk.tools.analysis.recording;

import gsdk.utilities.TimeManager;
import gsdk.utilities.threads.Queue;

public abstract class RecorderManager {
    protected Queue _eventQueue;
    protected String _fileName;
    protected RecorderThread _thread;
    protected TimeManager timeManager;

    public RecorderManager(String fileName, TimeManager timeManager) {
        _eventQueue = new Queue();
        _fileName = fileName;
        this.timeManager = timeManager;
    }

    public void start() {
        _thread = new RecorderThread(_fileName, _eventQueue);
        _thread.start();
    }

    /**
     * Does nothing before start, because no thread exists yet.
     */
    public void terminate() {
        if (_thread != null) {
            _thread.terminate();
        }
    }
    
    public double getElapsedTime() {
        return timeManager.getElapsedTime();
    }
}
