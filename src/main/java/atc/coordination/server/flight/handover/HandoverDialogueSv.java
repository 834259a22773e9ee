package atc.coordination.server.flight.handover;

import atc.coordination.common.dialogues.HandoverDialogue;

import torretec.airspace.entity.Unit;

//##################################################################
/**
 * Server side copy of a HandoverDialogue, taking the flight, authority
 * and dialogue of the given one but the given exiting and entry units.
 */
public class HandoverDialogueSv extends HandoverDialogue
{
    //#############################################################################
    public HandoverDialogueSv (
                               HandoverDialogue handoverDialogue,
                               Unit             exitingUnit,
                               Unit             entryUnit)
    {
        // Only the two units come from the arguments. Flight identity, requesting authority and
        // dialogue code are read from handoverDialogue, which must not be null.
        super(handoverDialogue.flightIdentity,
              handoverDialogue.requestingAtcAuthority,
              exitingUnit,
              entryUnit,
              handoverDialogue.getDialogue());
    }
}
//#################################################################
