/*
 * Models one unit on a flight's route on the server side, built from a UnitCrossing. The
 * constructor adds a COP agreement when the crossing gives a COP point or name. It always adds a
 * level agreement, whose green levels come from the LOA (merged with the route level) or from the
 * route level alone. Units are chained through next and previous links, and the ignored and
 * skipped flags decide which ones getNextRequired returns. The notify and activation lookaheads
 * drive resetInboundState, which moves the inherited handover state forward as time nears the
 * entry point.
 */
package atc.coordination.server.flight.handover;

import atc.coordination.common.agreements.CopAgreement;
import atc.coordination.common.agreements.values.CopValue;
import atc.coordination.common.agreements.values.LevelValue;
import atc.coordination.common.unit.TransitedUnit;
import atc.coordination.server.CoordinationDefaults;
import atc.coordination.server.flight.agreement.AgreementSv;
import atc.coordination.server.flight.agreement.CopAgreementSv;
import atc.coordination.server.flight.agreement.LevelAgreementSv;
import atc.fm.entity.crossing.UnitCrossing;

import java.util.ArrayList;
import java.util.List;

public class TransitedUnitSv extends TransitedUnit {


    private static final double ABI_PERIOD = CoordinationDefaults.NOTIFY_LOOKAHEAD;
    private static final double ACT_PERIOD = CoordinationDefaults.ACTIVATION_LOOKAHEAD;

    private TransitedUnitSv next;
    private TransitedUnitSv previous;

    private boolean ignored;
    private boolean skipped;

    /**
     * Per-instance copies of the defaults, so a unit's own LOA can change its activation
     * lookahead.
     */
    private double abi_period;
    private double act_period;


    public TransitedUnitSv(UnitCrossing uc, LevelValue routeLevelEntry) {
super(uc.getToUnit());

abi_period = ABI_PERIOD;
act_period = ACT_PERIOD;


	// A COP agreement is made if either the point or the name is known, so one of them may be
	// null.
	if (uc.getCOP()!=null || uc.getCopName()!=null) {
	    CopAgreement ca = new CopAgreementSv(new CopValue(uc.getCOP(), uc.getCopName()));
	    addAgreement(ca);
	    }


	LevelAgreementSv la = new LevelAgreementSv(new LevelValue(uc.getCOPLevel()));
	la.setRouteBasedValue(routeLevelEntry);

if (uc.getLOA()!=null && uc.getLOA().getGreenLevels()!=null) {
	int[] levels = uc.getLOA().getGreenLevels();
	// The route entry level is added to the LOA green levels so that the planned level always
	// counts as green.
	if (routeLevelEntry!=null) levels = getMergedFlightLevels(levels, routeLevelEntry.flightLevel );
	la.setGreenLevels(levels, uc.getLOA().isLevelConstrained());
	}
else if (routeLevelEntry!=null) {
	la.setGreenLevels(new int[] {routeLevelEntry.flightLevel}, false);
	}

	addAgreement(la);

	// A zero activation delay means the LOA sets none, so the default activation lookahead stays.
	if (uc.getLOA()!=null && uc.getLOA().getActivationDelay()!=0.d) act_period = uc.getLOA().getActivationDelay();
	}


    public boolean isSkipped() {
	return skipped;
	}

    public void setSkipped(boolean skip) {
	skipped = skip;
	}

    public boolean isIgnored() {
	return ignored;
	}

    public void setIgnored(boolean ignore) {
	ignored = ignore;
	}


    /**
     * True only when the unit is neither ignored nor skipped.
     */
    public boolean isRequired() {
	if (ignored || skipped) return false;
	else return true;
	}


    public void setPrevious(TransitedUnitSv unit) {
	previous = unit;
	}

    public TransitedUnitSv getPrevious() {
	return previous;
	}

    public void setNext(TransitedUnitSv unit) {
	next = unit;
	}

    public TransitedUnitSv getNext() {
	return next;
	}


    /**
     * Follows the next links past units that are not required, and returns null when the chain
     * ends without a required one.
     */
    public TransitedUnitSv getNextRequired(){
	TransitedUnitSv tu = next;
	while (tu!=null && !tu.isRequired()) {
	    tu = tu.next;
	    }
	return tu;
	}




    public double getAbiPeriod() {
	return abi_period;
	}

    public double getActPeriod() {
	return act_period;
	}



    /**
     * The state 8 and 7 checks come first, so an earlier advance is never undone. With
     * entryPoint.t=1000, act_period=300 and abi_period=600, t=500 gives 7 (500 > 400), while t=750
     * gives 8 (750 > 700).
     */
    public void resetInboundState(double t) {
	// States only advance: 1 -> 7 (notify window) -> 8 (activation window)
	if (this.handoverState == 8 || t > entryPoint.t - act_period) {
	    this.handoverState = 8;
	    }
	else if (this.handoverState == 7 || t > entryPoint.t - abi_period) {
	    this.handoverState = 7;
	    }
	else {
	    this.handoverState = 1;
	    }
	}








    public List getModifiedAgreements(){
	ArrayList modifiedList = new ArrayList();
	for(int i=0; i<agreements.size(); i++){
	    // Every inherited agreement must be an AgreementSv, or the cast throws ClassCastException.
	    AgreementSv agreement = (AgreementSv)agreements.get(i);
	    if(agreement.getModification().hasNegotiated() || agreement.getModification().hasReferred()){
		//add modified agreement to the list
		modifiedList.add(agreement);
		}
	    }
	return modifiedList;
	}





    /**
     * Returns the input array itself when the level is already in it. Otherwise it returns a new
     * array with the level appended, so {310, 330} and 350 give {310, 330, 350}.
     */
    private int[] getMergedFlightLevels(int[] levels, int level){
	// If the flight level is not in the list, create a list with the flight level
	// else the list contains the flight level
	for (int i = 0; i < levels.length; i++) {
	    if (levels[i] == level) {
		return levels;
		}
	    }

	// Create a new array with this element appended at the end.

	int[] newLevels = new int[levels.length + 1];
	for (int i = 0; i < levels.length; i++)
	    newLevels[i] = levels[i];
	newLevels[levels.length] = level;
	return newLevels;
	}


}
