/*
 * Stand-in for the event holder of the external simulator's client kernel, which
 * cannot be had. Only what the recording code of selleVia.util uses.
 */
package clientKernel.event;

import java.io.Serializable;

/** One simulator event, as recorded and replayed, with its event type. */
public class StoriaEventHolder implements Serializable {

    private Object aceEvent;
    private int eventType;

    public StoriaEventHolder(Object aceEvent, int eventType) {
        this.aceEvent = aceEvent;
        this.eventType = eventType;
    }

    public Object getAceEvent() {
        return aceEvent;
    }

    public int getEventType() {
        return eventType;
    }
}
