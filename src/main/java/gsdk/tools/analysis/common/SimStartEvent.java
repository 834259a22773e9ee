/*
 * Empty marker event whose process does nothing; the recorder queues it, wrapped in a RecordEvent,
 * when recording starts.
 */
package gsdk.tools.analysis.common;

import gsdk.events.EventObject;

import java.io.Serializable;

public class SimStartEvent extends EventObject implements Serializable {
    private static final long serialVersionUID = 8540244243926411420L;

    public SimStartEvent() {
    }

    public void process() {
        
    }
}
