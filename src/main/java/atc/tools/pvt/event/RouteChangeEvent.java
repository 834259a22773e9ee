/*
 * Event carrying a route list, which also serves as the event source. process does nothing.
 */
package atc.tools.pvt.event;

import gsdk.events.EventObject;

import java.util.List;

public class RouteChangeEvent extends EventObject {
	private List _route;

public RouteChangeEvent(List route) 
{
	super();
	_route = route;
	setSource(route);
}

public List getRoute()
{
	return _route;
}

public void process() {
}
}
