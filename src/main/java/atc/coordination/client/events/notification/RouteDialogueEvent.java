/*
 * Event pairing a unit route dialogue with the local authority it was received in, and its process
 * does nothing. Unlike AgreementDialogueEvent, it does not implement DialogueEvent.
 */
package atc.coordination.client.events.notification;

import atc.coordination.client.dialogues.UnitRouteDialogue;
import atc.coordination.common.authority.AtcAuthority;

import gsdk.events.EventObject;

public class RouteDialogueEvent extends EventObject {

  public final AtcAuthority localAtcAuthority;
  public final UnitRouteDialogue routeDialogue;

  public RouteDialogueEvent(final AtcAuthority localAtcAuthority, final UnitRouteDialogue routeDialogue) {

    this.localAtcAuthority = localAtcAuthority;
    this.routeDialogue = routeDialogue;
  }

  @Override
  public void process() {
  }
}
