package atc.ucwp.server.coordination.events.requests;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.RouteDialogue;

import gsdk.events.EventObject;

/**
 * This class represents an automated route acceptance by the unit manager.
 */
public class UcwpAutoRouteAcceptEvent extends EventObject
{
    public final RouteDialogue routeDialogue;

    public UcwpAutoRouteAcceptEvent(AtcAuthority atcAuthority,RouteDialogue routeDialogue)
    {
    	this.routeDialogue = routeDialogue;
		// Construction changes the dialogue passed in, using the given authority and code 2; the
		// caller's object is modified in place.
		this.routeDialogue.setDialogue(atcAuthority,2);
    }

    public void process()
    {
		/* NOT USED */
    }
}
