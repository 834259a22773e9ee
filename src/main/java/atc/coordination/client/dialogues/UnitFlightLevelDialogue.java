package atc.coordination.client.dialogues;

import atc.coordination.common.agreements.values.LevelValue;

/**
 * Level-specific view of an agreement dialogue whose value is a LevelValue.
 */
public class UnitFlightLevelDialogue extends UnitAgreementDialogue {

    // =============================================================|CONSTRUCTOR|=====================================================================//

    /**
     * Constructs a UnitFlightLevelDialogue object based on the provided unit agreement
     * dialogue.
     * 
     * @param unitAgreementDialogue
     *            - the unit agreement dialogue
     */
    public UnitFlightLevelDialogue (UnitAgreementDialogue unitAgreementDialogue) {

        // Rebuilds the dialogue from the source's own fields and local authority. The context is
        // therefore recomputed from the same inputs and gives the same flags.
        super (
                unitAgreementDialogue.flightIdentity,
                unitAgreementDialogue.dialogueContext.localAtcAuthority,
                unitAgreementDialogue.requestingAtcAuthority,
                unitAgreementDialogue.getExitingUnit (),
                unitAgreementDialogue.getEntryUnit (),
                unitAgreementDialogue.agreementValue,
                unitAgreementDialogue.getDialogue (),
                unitAgreementDialogue.getRapRecoverValue ()
                );
    }

    // =============================================================|GETTERS|=====================================================================//

    /**
     * Gets the flight level agreed upon.
     * 
     * @return flight level
     */
    public int getFlightLevel () {

        // Throws ClassCastException unless the value is a LevelValue, and NullPointerException if
        // it is null.
        return ((LevelValue) this.agreementValue).flightLevel;
    }

    /**
     * Gets the level agreement value.
     * 
     * @return level agreement value
     */
    public LevelValue getLevelAgreementValue () {

        // Same cast as above, but a null value is returned as null.
        return (LevelValue) this.agreementValue;
    }
}
