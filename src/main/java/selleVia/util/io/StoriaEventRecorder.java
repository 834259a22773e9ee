package selleVia.util.io;

import clientKernel.event.StoriaEventHolder;

import selleVia.util.TimeServant;

import gsdk.tools.analysis.recording.RecorderManager;

/**
 * Recorder for writing all events in a Replay file.
 */
public class StoriaEventRecorder extends RecorderManager
{

    /**
     * Constructor
     * @param fileName - Name of Replay file
     */
	public StoriaEventRecorder(String fileName)
	{
		super(fileName, null);
	}

	/**
     * inserts recording label object into the file queue for recording by
     * output thread
     */
    public void labelRecording()
    {
    	TimeServant time = TimeServant.giveInstance();
        StoriaRecordingLabel label =
            new StoriaRecordingLabel(time.getCurrentSimTime(), time.getCurrentUtcTime());
        _eventQueue.put(label);
    }
    
    /**
     * Overloaded method to record events
     * (does not record to DB as per standard recording manager implementation)
     */
    public void record(StoriaEventHolder event)
    {
        _eventQueue.put(event);
    }	
}
