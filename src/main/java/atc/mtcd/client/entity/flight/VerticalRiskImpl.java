package atc.mtcd.client.entity.flight;

import atc.fm.entity.Flight;
import atc.mtcd.entity.Conflict;

public class VerticalRiskImpl extends VerticalRiskCommonImpl
{
	/**
	 * Returns 0 for an invalid conflict, 1 for low, 2 for risk and 3 for conflict. A conflict
	 * whose risk is already 1 stays at 1.
	 */
	public int getVerticalRiskLevel(Conflict conflict, VerticalRisk otherVerticalRisk)
	{
		Flight otherFlight = conflict.getFlight1();
		if (otherFlight == flight)
		{
			otherFlight = conflict.getFlight2();
		}

		if (!isValidConflict(conflict, otherVerticalRisk)) 
		{
			return 0;
		}

		if (conflict.getRisk() == 1)
		{
			return 1;
		}
	
		// The other risk must be a VerticalRiskImpl, because its afl, cfl and xfl are read
		// directly.
		VerticalRiskImpl otherVerticalRiskImpl = (VerticalRiskImpl) otherVerticalRisk;		
		int risk = calculateRiskFromOverlaps(conflict, otherFlight, otherVerticalRiskImpl);
		
		// Level 3 drops straight to 1, not 2, when both flights level off before the horizon.
		if (useConflictHorizon && risk == 3)
		{
			if (isConflictOutsideTimeHorizon(conflict, afl, cfl, otherVerticalRiskImpl.afl, otherVerticalRiskImpl.cfl))
			{
				risk = 1;
			}
		}
		
		return risk;
	}
	
	protected int calculateRiskFromOverlaps(Conflict conflict, Flight  otherFlight, VerticalRiskImpl otherVerticalRiskImpl)
	{
		int otherAfl = otherVerticalRiskImpl.afl;
		int otherCfl = otherVerticalRiskImpl.cfl;
		int otherXfl = otherVerticalRiskImpl.xfl;
			
		boolean isConflictCandidate = false;
		boolean isRiskCandidate = false;
			
		// Check for conflict if: 
		//    this flights AFL may be between the other flight extents and other flights conflict portion is between this flights extents
		
		isConflictCandidate =
			(isWithin(afl, otherAfl, otherCfl) && isConflictWithinLevels(conflict, flight, otherAfl, otherCfl)) || 				
			(isWithin(otherAfl, afl, cfl) && isConflictWithinLevels(conflict, otherFlight, afl, cfl));

		// IF not a definite conflict, check if may be a potential risk based on clearance extents
			
		if (!isConflictCandidate)
		{
			// check for risk: this flights AFL may be between the other flight extents and other flights conflict portion is between this
			// flights extents	
			isRiskCandidate = (isWithin(afl, otherAfl, otherXfl) && isConflictWithinLevels(conflict, flight, otherAfl, otherXfl)) || 				
			(isWithin(otherAfl, afl, xfl) && isConflictWithinLevels(conflict, otherFlight, afl, xfl));
		}
	
		return isConflictCandidate ? 3 : (isRiskCandidate ? 2 : 1); 
	}
}
