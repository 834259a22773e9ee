/*
 * Callback a route dialogue's timer invokes when its timeout expires.
 */
package atc.coordination.server.flight.route;

import atc.coordination.common.dialogues.RouteDialogue;

public interface RouteDialogueTimeoutListener
{
   public void notifyDialogueTimeout(RouteDialogue routeDialogue);
}
