/*
 * Serializable snapshot of an agreement for transport, holding its kind and green flag. Each
 * subclass rebuilds a live Agreement through toAgreement, given an entity controller.
 */
package atc.coordination.common.agreements.desc;

import atc.coordination.common.agreements.Agreement;

import gsdk.entity.EntityController;

import java.io.Serializable;

public abstract class AgreementDescription implements Serializable
{
	public final String agreementKind;
	public final boolean isGreenCoordination;

	public AgreementDescription(String agreementKind, boolean isGreenCoordination)
	{
		this.agreementKind = agreementKind;
		this.isGreenCoordination = isGreenCoordination;
	}

	public abstract Agreement toAgreement(EntityController entityController);
}
