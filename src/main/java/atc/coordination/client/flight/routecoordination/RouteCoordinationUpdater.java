/*
 * Write side of route coordination, fed one unit route dialogue at a time.
 */
package atc.coordination.client.flight.routecoordination;

import atc.coordination.client.dialogues.UnitRouteDialogue;

public interface RouteCoordinationUpdater {

	public void update(UnitRouteDialogue unitRouteDialogue);

}
