/*
 * Flight-level agreement made of the agreed LevelValue plus an optional array of green levels. A
 * level satisfies it when it equals the agreed level or appears among the green levels. The green
 * flag is cached: setValue and setGreenLevels recompute it, while the description constructor
 * copies it as sent.
 */
package atc.coordination.common.agreements;

import atc.coordination.common.agreements.desc.AgreementDescription;
import atc.coordination.common.agreements.desc.LevelAgreementDescription;
import atc.coordination.common.agreements.values.AgreementValue;
import atc.coordination.common.agreements.values.LevelValue;
import atc.fm.entity.Clearance;

import gsdk.entity.EntityController;

public class LevelAgreement extends Agreement
{
	public static final String AGREEMENT_KIND = "FLIGHT_LEVEL";
	/**
	 * LevelValue.toString prints "NONE" for this value.
	 */
	public static final int NULL_LEVEL = -675;

	private LevelValue levelValue;
	private int[] greenLevels;
	private boolean isGreenCoordination;
	private boolean isConstrained;

	/**
	 * The green flag and isConstrained stay false and greenLevels stays null until setValue or
	 * setGreenLevels runs.
	 */
	public LevelAgreement(LevelValue flightLevelValue)
	{
		super(AGREEMENT_KIND);
		this.levelValue = flightLevelValue;
	}

	public LevelAgreement(EntityController entityController, AgreementDescription desc)
	{
		super(AGREEMENT_KIND);

		LevelAgreementDescription elad = (LevelAgreementDescription)desc;
		// The green flag is copied from the description, not recomputed.
		this.levelValue = new LevelValue(elad.flightLevel);
		this.greenLevels = elad.greenLevels;
		this.isGreenCoordination = elad.isGreenCoordination;
		this.isConstrained = elad.isConstrained;
	}

	public AgreementDescription toDescription()
	{
		return new LevelAgreementDescription(this);
	}

	public LevelValue getLevelValue()
	{
		return levelValue;
	}

	public AgreementValue getValue()
	{
		return levelValue;
	}

	public void setValue(AgreementValue agreementValue)
	{
		this.levelValue = (LevelValue) agreementValue;
		// The check runs after the assignment, so it compares the new level with itself; any
		// non-null value yields true.
		this.isGreenCoordination = isGreenCoordination(levelValue);
	}

	public int[] getGreenLevels()
	{
		// Returns the stored array itself, not a copy.
		return greenLevels;
	}

	public void setGreenLevels(int[] greenLevels, boolean isConstrained)
	{
		this.greenLevels = greenLevels;
		// The green levels are assigned before the recompute, but the check uses the current
		// value, which matches itself whenever it is non-null.
		this.isGreenCoordination = isGreenCoordination(getValue());
		this.isConstrained = isConstrained;
	}

	public boolean isGreenCoordination()
	{
		return isGreenCoordination;
	}

	public boolean isGreenCoordination(AgreementValue agreementValue)
	{
		// Anything other than a LevelValue, including null, is not green.
		if (!(agreementValue instanceof LevelValue)) return false;

		LevelValue proposedValue = (LevelValue)agreementValue;

		return isSatisfied(proposedValue.flightLevel);
	}

	public boolean isConstrained()
	{
		return isConstrained;
	}

	public String toString()
	{
		return "agreed flight level = " + levelValue.flightLevel;
	}

	public boolean isSatisfied(Clearance aircraftClearance)
	{
		// Checks the clearance's CFL against the agreed and green levels.
		return isSatisfied(aircraftClearance.getCFL());
	}

	/**
	 * Tells whether the given level satisfies the agreement: it must be either the
	 * currently agreed level or one of the green levels.
	 */
	public boolean isSatisfied(int flightLevel)
	{
		// Example: with an agreed level of 330 and green levels {310, 350}, 350 gives true and 340
		// gives false. With null green levels, only 330 passes.
		LevelValue currentLevel = (LevelValue) getValue();

		if (currentLevel != null && currentLevel.flightLevel == flightLevel) return true;
		else if (greenLevels != null)
		{
			for (int i = 0; i < greenLevels.length; i++)
			{
				if (flightLevel == greenLevels[i])
				{
					return true;
				}
			}

			return false;
		}
		else
		{
			return false;
		}
	}
}
