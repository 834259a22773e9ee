package atc.coordination.server.flight;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.dialogues.RouteDialogue;
import atc.coordination.server.flight.handover.TransitedUnitSv;
import atc.coordination.server.flight.handover.UnitTransferList;
import atc.fm.entity.crossing.UnitCrossingList;

import torretec.airspace.entity.Unit;

import gsdk.geometry.Point4D;

import java.util.Stack;

/**
 * Handover coordination for a single flight. CoordinatedFlightSvImpl creates one in setResolved
 * and passes it the flight.
 */
public interface HandoverCoordinator  {
	
	/**
	 * Notification that a flight has exited the previous unit and entered the current one.
	 * @param fromUnit
	 * @param toUnit
	 * @param posn
	 */
	void notifyUnitCrossing(Unit fromUnit, Unit toUnit, Point4D posn);

	/**
	 * This receives the whole detected crossing list, whereas notifyUnitCrossing reports one
	 * crossing at a time.
	 */
	void notifyDetectedUnitCrossingList(UnitCrossingList unitCrossingList);
	
	void makeAgreementDialogue(AgreementDialogue dialogue);
	
	void makeHandoverDialogue(HandoverDialogue acceptedDialogue);
	
	void makeRouteDialogue(RouteDialogue dialogue);

	TransitedUnitSv getCurrentControllingUnit();
	Unit getCurrentEnclosingUnit();
	Unit getPreviousEnclosingUnit();
	boolean hasAgreementDialogue(Unit originator, Unit otherUnit, String connection);
	
	/**
	 * Get the current list of units to be transferred.
	 * @return list and state of units to be transferred.
	 */
	UnitTransferList getUnitTransferList();
	
	/**
	 * Send an ABI for the given unit.
	 * @param atc the controlling ATC sending the ABI.
	 * @param unitToTransfer the unit that the ABI is for
	 */
	void sendAbi(AtcAuthority atc, Unit unitToTransfer);

	/**
	 * Send an ACT for the given unit.
	 * @param atc the controlling ATC sending the ACT.
	 * @param unitToTransfer the unit that the ACT is for
	 */
	void sendAct(AtcAuthority atc, Unit unitToTransfer);

	/**
	 * This takes the same controlling ATC authority argument as sendAbi and sendAct.
	 */
	void skipUnit(AtcAuthority atc, Unit unitToSkip);

	/**
	 * These are raw Stacks, so callers must cast the elements they pop, and the most recently
	 * pushed element comes out first.
	 */
	Stack getPendingAgreementDialogues();
	Stack getPendingHandoverStateChanges();
	Stack getPendingRouteDialogues();
	Stack getPendingHandoverMonitoringMessages();
}
