/*
 * COP agreement value pairing a Fix with its name. When rebuilt from a description without a
 * reference, the Fix is null while the name is still copied.
 */
package atc.coordination.common.agreements.values;

import atc.coordination.common.agreements.CopAgreement;
import atc.coordination.common.agreements.values.desc.AgreementValueDescription;
import atc.coordination.common.agreements.values.desc.CopValueDescription;

import torretec.airspace.entity.Fix;

import gsdk.entity.EntityController;

public class CopValue implements AgreementValue
{
	public final Fix cop;
	public final String copName;

	public CopValue(Fix cop, String copName)
	{
		this.cop = cop;
		this.copName = copName;
	}

	public CopValue(EntityController entityController, CopValueDescription desc)
	{
		// The serialized reference is resolved into a live Fix through the entity controller.
		this.cop = (desc.copReference != null) ? (Fix)desc.copReference.resolve(entityController) : null;
		this.copName = desc.copName;
	}

	public AgreementValueDescription toDescription()
	{
		return new CopValueDescription(this);
	}

	public String getAgreementKind()
	{
		return CopAgreement.AGREEMENT_KIND;
	}

	/**
	 * Compares the Fix by reference and the names with equals, where a null name matches only a
	 * null name. This overloads rather than overrides Object.equals, so collections still compare
	 * by identity.
	 */
	public boolean equals(AgreementValue agreementValue)
	{
		if (agreementValue == null) return false;
		if (!(agreementValue instanceof CopValue)) return false;
		if (((CopValue)agreementValue).cop != this.cop) return false;
		if (((CopValue)agreementValue).copName == null ? this.copName != null : !((CopValue)agreementValue).copName.equals(this.copName)) return false;

		return true;
	}

	public String toString()
	{
		// A null name prints "NONE".
		return (copName != null) ? "COP = " + copName : "NONE";
	}
}
