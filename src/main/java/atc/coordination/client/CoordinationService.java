package atc.coordination.client;

import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.dialogues.RouteDialogue;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Unit;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;

/** Interface for coordination service. */
public interface CoordinationService extends CoordinationServiceCommon {

	/**
	 *  Sends an abi confirmation to ATC coordination server for requesting given
	 * unit to transition auto hand over window for given flight from ATC
	 * datablock. Abi stands for Accepts Boundary Informed.
	 */
	public void sendAbi(Flight flight, Unit toUnit);

	/**
	 * Sends an act (activation) confirmation to ATC coordination server for
	 * requesting to transition auto hand over window for given flight ATC
	 * datablock. Act is used by accepting units only. This event is sent to the
	 * coordination server to indicate that this flight is about to enter the
	 * accepting units activation area. This typically results in the activation
	 * of that unit, and a UI update.
	 */
	public void sendAct(Flight flight, Unit toUnit);

	/**
	 * Skip sending handover to given Unit for given flight.
	 */
	public void skipUnit(Flight flight, Unit toUnit);

	/**
	 * This service is used to get the given flights frequencies depending on
	 * the flights coordination point. It routes through the coordination
	 * server, and provides, via the CoordinationServerCallback class a set of
	 * frequencies.
	 */
	public void requestOnFrequency(Flight flight);

	/**
	 * Transfer the identified flight to ATC.
	 */
	public void transfer(Flight flight, boolean automated);

	/**
	 * Release the identified flight for removal from database.
	 */
	public void release(Flight flight, boolean automated);

	/**
	 * Assume responsibility for the given flight.
	 * 
	 * @param flight
	 *            The flight to assume responsibility for.
	 */
	public void assume(Flight flight, boolean automated);

	/**
	 * Sends a message to Coordination server to reject handover request for
	 * given flight.
	 * 
	 * @param flight
	 */
	public void rejectHandover(Flight flight);

	/**
	 * Sends a message to Coordination server to cancel handover request for
	 * given flight.
	 * 
	 * @param flight
	 */
	public void cancelHandover(Flight flight);

	/**
	 * Sends a message to Coordination server to recall handover request for
	 * given flight (previously cancelled).
	 * 
	 * @param flight
	 */
	public void recallHandover(Flight flight);

	/**
	 * Start the AgreementDialogue. Initiates becoming the receiving unit.
	 */
	public void makeAgreementDialogue(AgreementDialogue dialogue);

	/**
	 * Start the HandoverDialogue. Initiates becoming the transmitting unit.
	 */
	public void makeHandoverDialogue(HandoverDialogue dialogue);

	/**
	 * Start the RouteDialogue. Initiates becoming the transmitting unit.
	 */
	public void makeRouteDialogue(RouteDialogue dialogue);

	/**
	 * Events ----------------------------------------------------------------
	 */

	public SubscriptionID registerForTransitedUnitsEvent(EventListener listener);

	/**
	 * Registration for receipt of an event updating the state of a
	 * HandoverDialogue.
	 * 
	 * @param listener
	 */
	public SubscriptionID registerFoHandoverStateChangeEvent(EventListener listener);

	/**
	 * Registration for receipt of acceptance or rejection of a flight during an
	 * in-progress Agreement Dialogue
	 * 
	 * @param listener
	 */
	public SubscriptionID registerForAgreementDialogueEvent(EventListener listener);

	/**
	 * Registration for receipt of an event updating the state of a
	 * RouteDialogue.
	 * 
	 * @param listener
	 */
	public SubscriptionID registerForRouteDialogueEvent(EventListener listener);

	/**
	 * Registration for receipt of other units entering the simulation boundary.
	 * 
	 * @param listener
	 */
	public SubscriptionID registerForUnitEntryEvent(EventListener listener);

	/**
	 * Events relayed from the authorised FM to this unit for a modification to
	 * an on-hold HandoverDialogue. See the class HandoverFlightModificationEvent
	 * 
	 * @param listener
	 */
	public SubscriptionID registerForFlightModificationEvent(EventListener listener);

	/**
	 * Notify coordination server that flight modification is in progress for
	 * specified flight
	 * 
	 * @param flight
	 */
	public void notifyFlightModificationInterruption(Flight flight);
}
