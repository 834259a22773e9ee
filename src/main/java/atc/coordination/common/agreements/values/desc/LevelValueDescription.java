package atc.coordination.common.agreements.values.desc;

import atc.coordination.common.agreements.values.AgreementValue;
import atc.coordination.common.agreements.values.LevelValue;

import gsdk.entity.EntityController;

/**
 * Serializable description of LevelValue.
 */
public class LevelValueDescription implements AgreementValueDescription
{
	/**
	 * A flight level is a plain int, so unlike the cop description no entity reference is stored.
	 */
	public final int flightLevel;
	
	/**
	 * Constructs a description of a LevelValue.
	 * 
	 * @param levelValue to describe.
	 */
	public LevelValueDescription(LevelValue levelValue)
	{
		flightLevel = levelValue.flightLevel;
	}
	
	/**
	 * @see AgreementValueDescription#getAgreementKind()
	 */
	public String getAgreementKind()
	{
		return "FLIGHT_LEVEL";
	}
	
	/**
	 * @see AgreementValueDescription#toAgreementValue(EntityController)
	 */
	public AgreementValue toAgreementValue(EntityController entityController)
	{
		// The entity controller is not needed here because the level holds no entity.
		return new LevelValue(flightLevel);
	}
}
