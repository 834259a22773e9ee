/*
 * Wraps an agreement dialogue together with an AgreementDialogueContext worked out for one local
 * authority, so callers can tell which side owns each unit and which way the dialogue runs. There
 * are two ways to build one: from explicit flight, unit and value arguments, or from a description
 * plus an entity controller.
 */
package atc.coordination.client.dialogues;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.agreements.values.AgreementValue;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.common.dialogues.desc.AgreementDialogueDescription;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityController;

public class UnitAgreementDialogue extends AgreementDialogue {

    /**
     * Built once per instance from the same units, requesting authority and dialogue code that the
     * superclass receives. If either unit is null, it holds the fallback context: no remote unit,
     * and both incoming and outgoing set.
     */
    public final AgreementDialogueContext dialogueContext;

    /**
     * Constructs a UnitAgreementDialogue object using the following parameters.
     * 
     * @param flightIdentity
     *            - the flight identity
     * @param exitingUnit
     *            - the exiting unit
     * @param entryUnit
     *            - the entry unit
     * @param agreementValue
     *            - the agreement value
     * @param dialogue
     *            - the dialogue type
     */
    public UnitAgreementDialogue (FlightIdentity flightIdentity, AtcAuthority localAtcAuthority,
            AtcAuthority requestingAtcAuthority,
            Unit exitingUnit, Unit entryUnit, AgreementValue agreementValue, int dialogue,
            AgreementValue rapRecoverValue) {

        super (flightIdentity, requestingAtcAuthority, exitingUnit, entryUnit, agreementValue, dialogue);

        /**
         * Also record the recovery value.
         */
        setRapRecoverValue (rapRecoverValue);

        this.dialogueContext = new AgreementDialogueContext (
                localAtcAuthority,
                requestingAtcAuthority,
                exitingUnit,
                entryUnit,
                dialogue);
    }

    public UnitAgreementDialogue (AtcAuthority localAtcAuthority, AgreementDialogueDescription desc,
            EntityController entityController) {
        super (desc, entityController);

        // Must run after super, because it reads requestingAtcAuthority, exitingUnit and entryUnit
        // from fields that the superclass constructor fills from the description.
        dialogueContext = new AgreementDialogueContext (
                localAtcAuthority,
                this.requestingAtcAuthority,
                this.exitingUnit,
                this.entryUnit,
                desc.dialogue);

    }
}
