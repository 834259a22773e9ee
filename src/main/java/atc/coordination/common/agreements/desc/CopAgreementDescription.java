/*
 * Serializable form of a CopAgreement that stores the value as a CopValueDescription. toAgreement
 * passes itself to the CopAgreement constructor, which resolves that value against the entity
 * controller.
 */
package atc.coordination.common.agreements.desc;

import atc.coordination.common.agreements.Agreement;
import atc.coordination.common.agreements.CopAgreement;
import atc.coordination.common.agreements.values.desc.CopValueDescription;

import gsdk.entity.EntityController;

public class CopAgreementDescription extends AgreementDescription
{
	public final CopValueDescription copValueDesc;

	public CopAgreementDescription(CopAgreement copAgreement)
	{
		super(copAgreement.getAgreementKind(), copAgreement.isGreenCoordination());

		// Throws NullPointerException when the agreement has no COP value.
		copValueDesc = (CopValueDescription) copAgreement.getCopValue().toDescription();
	}

	public Agreement toAgreement(EntityController entityController)
	{
		return new CopAgreement(entityController, this);
	}
}
