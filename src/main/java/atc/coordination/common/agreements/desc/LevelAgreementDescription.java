/*
 * Serializable form of a LevelAgreement, copying the agreed level, green levels and constrained
 * flag.
 */
package atc.coordination.common.agreements.desc;

import atc.coordination.common.agreements.Agreement;
import atc.coordination.common.agreements.LevelAgreement;
import atc.coordination.common.agreements.values.LevelValue;

import gsdk.entity.EntityController;

public class LevelAgreementDescription extends AgreementDescription
{
	public int flightLevel;
	public int[] greenLevels;
	public boolean isConstrained;

	public LevelAgreementDescription(LevelAgreement levelAgreement)
	{
		super(levelAgreement.getAgreementKind(), levelAgreement.isGreenCoordination());

		flightLevel = levelAgreement.getLevelValue().flightLevel;
		// Shares the array reference with the agreement.
		greenLevels = levelAgreement.getGreenLevels();
		isConstrained = levelAgreement.isConstrained();
	}

	public Agreement toAgreement(EntityController entityController)
	{
		// Ignores the entity controller and the stored green flag. setGreenLevels recomputes the
		// flag, unlike the LevelAgreement description constructor, which copies it.
		LevelAgreement la = new LevelAgreement(new LevelValue(flightLevel));
		la.setGreenLevels(greenLevels, isConstrained);
		return la;
	}
}
