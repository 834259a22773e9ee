package atc.coordination.client.dialogues;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.AgreementDialogues;

import torretec.airspace.entity.Unit;

/**
 * <p>
 * The agreement dialogue context stores the context of the agreement dialogue, that being information about the
 * units involved in an agreement and whether it is incoming or outgoing.
 * </p>
 */
public class AgreementDialogueContext {

    public static final String ENTRY = "ENTRY";
    public static final String EXIT = "EXIT";

    /**
     * This represents the coordinating air traffic authority
     */
    public final AtcAuthority localAtcAuthority;

    /**
     * This represents the flag of exit coordination
     */
    public final boolean isExitCoordination;

    /**
     * This represents the flag of entry coordination
     */
    public final boolean isEntryCoordination;

    /**
     * This represents whether the coordination was initiated locally
     * (true is locally initiated and false is remotely initiated).
     */
    public final boolean isInitiatedLocally;

    /**
     * This represents whether the coordination was initiated remotely
     * (true is remotely initiated and false is locally initiated).
     */
    public final boolean isInitiatedRemotely;

    /**
     * This represents whether the coordination is an incoming agreement
     * dialogue or not.
     */
    public final boolean isIncoming;

    /**
     * This represents whether the coordination is an outgoing agreement
     * dialogue or not.
     */
    public final boolean isOutgoing;

    /**
     * This represents the unit related to this agreement dialogue
     * that belongs to the local authority.
     */
    public final Unit localUnit;

    /**
     * This represents the unit related to this agreement dialogue
     * on the remote side, or null if either unit is missing.
     */
    public final Unit remoteUnit;

    /**
     * Constructs an AgreementDialogueContext object with the immediate data required.
     * 
     * @param dialogue
     *            - the dialogue
     * @param exitingUnit
     *            - the exiting unit
     * @param entryUnit
     *            - the entry unit
     */
    public AgreementDialogueContext (AtcAuthority localAtcAuthority, AtcAuthority requestingAtcAuthority,
            Unit exitingUnit, Unit entryUnit, int dialogue) {

        // Kept in both branches. It is the only input used when a unit is missing.
        this.localAtcAuthority = localAtcAuthority;

        // With either unit missing, the context falls back to the authority's first unit, leaves
        // no remote unit, and sets incoming and outgoing both true. It also sets neither exit nor
        // entry coordination, and the dialogue type is ignored.
        if (exitingUnit == null || entryUnit == null) {
            this.localUnit = localAtcAuthority.getUnit(0);
            this.remoteUnit = null;
            this.isInitiatedLocally = true;
            this.isInitiatedRemotely = false;
            this.isIncoming = true;
            this.isOutgoing = true;
            this.isExitCoordination = false;
            this.isEntryCoordination = false;
        } else {
            // The entry unit becomes local whenever the authority lacks the exiting unit, without
            // checking that it holds the entry unit.
            this.localUnit = localAtcAuthority.containsUnit(exitingUnit) ? exitingUnit : entryUnit;
            this.remoteUnit = (this.localUnit == exitingUnit) ? entryUnit : exitingUnit;
            // Locally initiated means the requesting authority owns the local unit.
            this.isInitiatedLocally = requestingAtcAuthority.containsUnit(localUnit);
            this.isInitiatedRemotely = !this.isInitiatedLocally;
            // These two flags are computed independently, so both are true when the local
            // authority holds both units.
            this.isExitCoordination = localAtcAuthority.containsUnit(exitingUnit);
            this.isEntryCoordination = localAtcAuthority.containsUnit(entryUnit);
            // Incoming is a remote request or a response to a local request. A dialogue that is
            // neither request nor response counts as outgoing.
            this.isIncoming = (AgreementDialogues.isRequest(dialogue) && this.isInitiatedRemotely) ||
                    (AgreementDialogues.isResponse(dialogue) && this.isInitiatedLocally);
            this.isOutgoing = !this.isIncoming;
        }
    }
}
