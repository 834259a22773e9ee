package atc.coordination.client.flight.agreements;

import atc.coordination.client.dialogues.UnitAgreementDialogue;
import atc.coordination.common.unit.TransitedUnit;

/**
 * The internal interface to update an 'AgreementCoordination' instance.
 */
public interface AgreementCoordinationUpdater
{
  /**
   * Update the agreement coordination list with new unit information.
   * 
   * @param entryUnit The entry unit.
   * @param exitUnit The exit unit.
   * @param handoverUnit The handover unit.
   */
  void updateUnits(TransitedUnit entryUnit, TransitedUnit exitUnit,
    							 TransitedUnit handoverUnit);

  /**
   * Update the agreement coordination list with new dialogue information.
   * 
   * @param agreementDialogue Either the entry, or exit dialogue to update the
   *          agreement coordination list with.
   */
  void updateAgreementDialogue(UnitAgreementDialogue agreementDialogue);

  /**
   * Changes from the two update methods are only queued; this delivers them, so call it after a
   * batch of updates.
   */
  void fireEntityChangeEvents();
}
