/*
 * Agreement on a coordination point, holding a CopValue. Any value counts as green coordination,
 * the agreement is never constrained, and any clearance satisfies it. It round-trips through
 * CopAgreementDescription, whose value description is resolved against an entity controller when
 * rebuilt.
 */
package atc.coordination.common.agreements;

import atc.coordination.common.agreements.desc.AgreementDescription;
import atc.coordination.common.agreements.desc.CopAgreementDescription;
import atc.coordination.common.agreements.values.AgreementValue;
import atc.coordination.common.agreements.values.CopValue;
import atc.fm.entity.Clearance;

import gsdk.entity.EntityController;

public class CopAgreement extends Agreement
{
	public static final String AGREEMENT_KIND = "COP";

	private CopValue copValue;

	public CopAgreement(CopValue copValue)
	{
		super(AGREEMENT_KIND);
		this.copValue = copValue;
	}

	public CopAgreement(EntityController entityController, AgreementDescription desc)
	{
		super(AGREEMENT_KIND);
		CopAgreementDescription cad = (CopAgreementDescription)desc;
		// The value is rebuilt from its description using the entity controller, so the fix
		// reference is resolved in the receiving context.
		copValue = (CopValue)cad.copValueDesc.toAgreementValue(entityController);
	}

	public AgreementDescription toDescription()
	{
		return new CopAgreementDescription(this);
	}

	public void setValue(AgreementValue agreementValue)
	{
		copValue = (CopValue)agreementValue;
	}

	public CopValue getCopValue()
	{
		return copValue;
	}

	public AgreementValue getValue()
	{
		return copValue;
	}

	public boolean isGreenCoordination()
	{
		return true;
	}

	public boolean isGreenCoordination(AgreementValue agreementValue)
	{
		return true;
	}

	public boolean isConstrained()
	{
		return false;
	}

	public String toString()
	{
		// Reads copName directly, so a null copValue throws NullPointerException here.
		return "agreed COP = " + copValue.copName;
	}

	public boolean isSatisfied(Clearance aircraftClearance)
	{
		return true;
	}
}
