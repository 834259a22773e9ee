/*
 * Immutable flight-level value for level agreements. Equality looks only at the level number, and
 * the description copies that number for transport.
 */
package atc.coordination.common.agreements.values;

import atc.coordination.common.agreements.LevelAgreement;
import atc.coordination.common.agreements.values.desc.AgreementValueDescription;
import atc.coordination.common.agreements.values.desc.LevelValueDescription;

public class LevelValue implements AgreementValue
{
	public final int flightLevel;

	public LevelValue(int flightLevel)
	{
		this.flightLevel = flightLevel;
	}

	public AgreementValueDescription toDescription()
	{
		return new LevelValueDescription(this);
	}

	public String getAgreementKind()
	{
		return LevelAgreement.AGREEMENT_KIND;
	}

	/**
	 * Overloads rather than overrides Object.equals, so List.contains or HashMap keys still
	 * compare by identity.
	 */
	public boolean equals(AgreementValue agreementValue)
	{
		if (agreementValue == null) return false;
		if (!(agreementValue instanceof LevelValue)) return false;
		if (((LevelValue)agreementValue).flightLevel != this.flightLevel) return false;

		return true;
	}

	public String toString()
	{
		// NULL_LEVEL prints "NONE"; any other value prints "FL = " plus the number, for example
		// "FL = 350".
		return (flightLevel != LevelAgreement.NULL_LEVEL) ? "FL = " + Integer.toString(flightLevel) : "NONE";
	}
}
