/*
 * Marker event with no payload whose process does nothing; the recorder queues it when recording
 * ends.
 */
package gsdk.tools.analysis.common;

import gsdk.events.EventObject;

import java.io.Serializable;

public class SimEndEvent extends EventObject implements Serializable {
    private static final long serialVersionUID = 454214016136880502L;

    public SimEndEvent() {
    }

    public void process() {

    }
}
