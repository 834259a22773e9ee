/*
 * Serializable wrapper that pairs a simulator event with an owner name and an elapsed-time stamp.
 */
package gsdk.tools.analysis.common;

import gsdk.events.EventObject;

import java.io.Serializable;

public class RecordEvent implements Serializable {
    private static final long serialVersionUID = 1141090058635493516L;
    public String owner;
    public EventObject event;
    public double timeStamp;

    public RecordEvent(EventObject e) {
        event = e;
    }
}
