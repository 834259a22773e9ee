/*
 * Abstract base for coordination agreements. Each subclass fixes a kind string and holds an
 * AgreementValue. It reports whether a value counts as green coordination or is constrained,
 * converts itself to a serializable description, and checks a clearance against the agreement.
 */
package atc.coordination.common.agreements;

import atc.coordination.common.agreements.desc.AgreementDescription;
import atc.coordination.common.agreements.values.AgreementValue;
import atc.fm.entity.Clearance;

public abstract class Agreement
{
	/**
	 * AgreementContainer compares this string to find, replace and remove agreements.
	 */
	protected final String agreementKind;

	public Agreement(String agreementKind)
	{
		this.agreementKind = agreementKind;
	}

	public String getAgreementKind()
	{
		return agreementKind;
	}

	public abstract void setValue(AgreementValue agreementValue);

	public abstract AgreementValue getValue();

	public abstract boolean isGreenCoordination();

	public abstract boolean isGreenCoordination(AgreementValue agreementValue);

	public abstract boolean isConstrained();

	public abstract AgreementDescription toDescription();

	public abstract boolean isSatisfied(Clearance aircraftClearance);

}
