/*
 * Serializable description of a route dialogue, captured only from a live RouteDialogue. On top of
 * the common fields it keeps the requester's entry and exit units, the proposal tag, a description
 * of the proposed unit crossing list and an optional replying authority. toRouteDialogue passes
 * the whole description to the RouteDialogue constructor for rebuilding.
 */
package atc.coordination.common.dialogues.desc;

import atc.coordination.common.authority.desc.AtcAuthorityDescription;
import atc.coordination.common.dialogues.RouteDialogue;
import atc.fm.entity.crossing.UnitCrossingListDescription;

import gsdk.entity.EntityController;
import gsdk.entity.Reference;

public class RouteDialogueDescription extends AtcDialogueDescription
{
  public final Reference requesterEntryUnitRef;
  public final Reference requesterExitUnitRef;
  public final String proposalTag;
  public final UnitCrossingListDescription proposedUnitCrossingListDesc;
  public final AtcAuthorityDescription replyingAuthorityDesc;
  public final int dialogue;

  public RouteDialogueDescription(final RouteDialogue routeDialogue)
  {
    super(routeDialogue);
    // An absent requester unit is stored as a null reference rather than a Reference to null.
    this.requesterEntryUnitRef = routeDialogue.requesterEntryUnit != null ?
        new Reference((routeDialogue.requesterEntryUnit)) : null;
    this.requesterExitUnitRef = routeDialogue.requesterExitUnit != null ?
        new Reference((routeDialogue.requesterExitUnit)) : null;
    this.proposalTag = routeDialogue.proposalTag;
    // The proposed crossing list is dereferenced without a check, so it must be present on the
    // dialogue.
    this.proposedUnitCrossingListDesc = routeDialogue.proposedUnitCrossingList.toDescription();
    // The replying authority may be null, and then so is its description.
    this.replyingAuthorityDesc = routeDialogue.getReplyingAuthority() != null ?
      routeDialogue.getReplyingAuthority().toDescription() : null;
    this.dialogue = routeDialogue.getDialogue();
  }

  /**
   * Creates a RouteDialogue based on this description
   */
  public RouteDialogue toRouteDialogue(EntityController entityController)
  {
    // Unlike the agreement conversion, nothing is set after construction, so all restoring is left
    // to this constructor.
    RouteDialogue newDialogue = new RouteDialogue(this, entityController);
    return newDialogue;
  }
}
