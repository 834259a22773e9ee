/*
 * Event with no payload and an empty process, so only its type carries meaning.
 */
package atc.tools.pvt.event;

import gsdk.events.EventObject;

public class ClearSelectionEvent extends EventObject {

public ClearSelectionEvent() {
	super();
}

public void process()
{
}
}
