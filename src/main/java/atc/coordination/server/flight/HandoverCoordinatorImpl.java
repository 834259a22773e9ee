package atc.coordination.server.flight;

import atc.coordination.common.agreements.values.AgreementValue;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.common.dialogues.AtcDialogue;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.dialogues.RouteDialogue;
import atc.coordination.server.flight.agreement.AgreementDialogueManager;
import atc.coordination.server.flight.agreement.AgreementDialogueTimeoutListener;
import atc.coordination.server.flight.agreement.AgreementUpdateListener;
import atc.coordination.server.flight.fmOrders.FmOrders;
import atc.coordination.server.flight.handover.AutoHandoverStateListener;
import atc.coordination.server.flight.handover.CurrentUnitsImpl;
import atc.coordination.server.flight.handover.HandoverStateListener;
import atc.coordination.server.flight.handover.HandoverStateManager;
import atc.coordination.server.flight.handover.TransitedUnitSv;
import atc.coordination.server.flight.handover.UnitTransfer;
import atc.coordination.server.flight.handover.UnitTransferList;
import atc.coordination.server.flight.monitoring.MonitoringMessageManager;
import atc.coordination.server.flight.route.CoordinatedRouteManager;
import atc.coordination.server.flight.route.RouteDialogueTimeoutListener;
import atc.fm.entity.crossing.UnitCrossingList;

import torretec.airspace.entity.Unit;

import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.geometry.Point4D;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;
import java.util.Stack;

/**
 * Implementation of HandoverCoordinator.   HandoverCoordinator provides an interface
 * to managers of agreement dialogues and route dialogues relative to a Flight Plan.
 * It monitors entry and exit crossings and maintains the list of units to be
 * transferred from one atc authority to another. Based on these changes, it reports
 * a list of monitoring messages to be sent to ATC users and unit agencies.
 *
 */
public class HandoverCoordinatorImpl implements HandoverCoordinator {

  private final CoordinatedFlightSv flight;
  private CurrentUnitsImpl currentUnits = new CurrentUnitsImpl();
  /**
   * This stays null until the first detected crossing list arrives. Several entry points check for
   * that before acting.
   */
  private UnitTransferList unitTransferList;
  private AgreementDialogueManager agreementDialogueManager;
  private HandoverStateManager handoverStateManager;
  private CoordinatedRouteManager coordinatedRouteManager;
  private MonitoringMessageManager monitoringMessageManager;
  private FmOrders fmOrders;


  /**
   * Constructor that associates with a Flight and creates managers for the
   * flight's handover coordination and FM functions.
   * @param flight
   */
  public HandoverCoordinatorImpl(CoordinatedFlightSv flight) {
    // All field initializers, including the listener fields declared further down, run before this
    // body, so the listeners handed to the managers here are already built.
    super();
    this.flight = flight;
    this.monitoringMessageManager = new MonitoringMessageManager(flight, this.currentUnits);
    this.agreementDialogueManager = new AgreementDialogueManager(flight, this.agreementUpdateListener,
        this.monitoringMessageManager, this.dialogueTimeoutListener);
    this.handoverStateManager = new HandoverStateManager(flight, this.monitoringMessageManager,
        this.handoverStateListener, this.autoHandoverStateListener);
    this.coordinatedRouteManager = new CoordinatedRouteManager(
        this.routeDialogueTimeoutListener, this.monitoringMessageManager);
    this.fmOrders = new FmOrders(flight);
    this.flight.registerForDestroyEvent(this.flightDestructionListener);
  }

  public UnitTransferList getUnitTransferList() {
    return this.unitTransferList;
  }

  public TransitedUnitSv getCurrentControllingUnit() {
    return this.currentUnits.getCurrentControllingUnit();
  }

  public Unit getCurrentEnclosingUnit() {
    return this.currentUnits.getCurrentEnclosingUnit();
  }

  public Unit getPreviousEnclosingUnit() {
    return this.currentUnits.getPreviousEnclosingUnit();
  }

  /**
   * Notify coordinator of changes to the entered units or unit transfers that a
   * Flight Plan has encountered relative to its filed trajectory.  This updates
   * the unit transfer list and posts messages to the stack of unit transit monitoring messages.
   */
  public void notifyDetectedUnitCrossingList(UnitCrossingList ucl) {
    Reporter.Debug("HandoverCoordinatorImpl: notifyDetectedUnitCrossingList - "
        + this.flight.getName() + " = " + ucl.toString());
    // A crossing list that arrives after the flight was destroyed is ignored, because the
    // managers were destroyed with it.
    if (this.currentUnits == null) {
      return;
    }
    // No transfer list yet: build it from this crossing list
    boolean firstCrossingList = (this.unitTransferList == null);
    if (firstCrossingList) {
      this.unitTransferList = new UnitTransferList(this.flight, ucl);
    }
    else {
      this.unitTransferList.update(ucl, this.currentUnits, this.flight.getTime());
    }

    // Set current units from the transfer to the assumed unit
    UnitTransfer assumeTransfer = this.unitTransferList.getTransferToAssumedUnit();
    TransitedUnitSv assumedUnit = assumeTransfer.getEntryUnit();
    // The enclosing unit is seeded only the first time. After that it changes only through
    // notifyUnitCrossing. The controlling and handover units below are reset on every call.
    if (firstCrossingList) {
      // Set enclosing unit from the assumed unit's entry
      this.currentUnits.setCurrentEnclosingUnit(assumedUnit.getUnit(), assumedUnit.getEntryPoint());
    }
    this.currentUnits.setCurrentControllingUnit(assumedUnit);
    this.currentUnits.setHandoverUnit(assumedUnit.getNext());
    // The state manager must get the new list before the stacks are cleared, so that no state
    // changes queued against the old list survive.
    this.handoverStateManager.setUnitTransferList(this.unitTransferList);
    // Clear all pending messages and replace with single complete unit list message
    this.modifyMessageStacksForCompleteUnitTransitMessage();
    this.notifyCoordinationUpdate();
    if (firstCrossingList) {
      this.flight.notifyChangeEvent("CURRENT_UNIT");
    }
    // Modify xfl fm orders to match state of units entered or exited
    this.fmOrders.sendXflOrders(this.unitTransferList, this.currentUnits);
    Reporter.Debug("HandoverCoordinatorImpl: transfer list now: " +
        this.unitTransferList.toString());
  }

  /**
   * Notify coordinator list that a Flight Plan changes the unit that encloses it.
   */
  public void notifyUnitCrossing(Unit fromUnit, Unit toUnit, Point4D crossingPoint) {
    // This is ignored until a crossing list has built the transfer list. It is also ignored when
    // toUnit is already the enclosing unit (reference comparison), so repeated notices of one
    // crossing do nothing.
    if (this.unitTransferList != null && this.currentUnits.getCurrentEnclosingUnit() != toUnit) {
      this.currentUnits.setCurrentEnclosingUnit(toUnit, crossingPoint);
      // Check whether a default transfer from one unit to another is implied
      boolean rollupHandover = this.unitTransferList.checkHandoverRollup(fromUnit, toUnit, this.currentUnits);
      // Set new handover unit based on rollup rules
      if (rollupHandover) {
        this.currentUnits.setHandoverUnit(this.currentUnits.getCurrentControllingUnit().getNext());
      }
      // Process automatic transfers etc.
      this.handoverStateManager.notifyUnitCrossing(this.currentUnits);
      // Remove transfers for units now passed
      this.unitTransferList.purgePassedTransfers(this.currentUnits);
      this.handoverStateManager.setUnitTransferList(this.unitTransferList);
      // Clear all pending messages and replace with single complete unit list message
      if (rollupHandover) {
        this.modifyMessageStacksForCompleteUnitTransitMessage();
      }
      this.notifyCoordinationUpdate();
      this.flight.notifyChangeEvent("CURRENT_UNIT");
    }
  }

  /**
   * Called to make an agreement dialogue for the matching unit transfer.
   * @param agreementDialogue
   */
  public void makeAgreementDialogue(AgreementDialogue agreementDialogue) {
    UnitTransfer unitTransfer = this.unitTransferList.getDialogueTransfer(agreementDialogue.getExitingUnit(),
        agreementDialogue.getEntryUnit(), this.currentUnits);
    if (unitTransfer != null) {
      this.verifyDialogueUnits(agreementDialogue, unitTransfer);
      this.agreementDialogueManager.makeAgreementDialogue(unitTransfer, agreementDialogue, false);
      this.notifyCoordinationUpdate();
    }
  }

  /**
   * Called to make Handover dialogue for the matching unit transfer.
   * @param handoverDialogue
   */
  public void makeHandoverDialogue(HandoverDialogue handoverDialogue) {
    UnitTransfer unitTransfer = this.unitTransferList.getDialogueTransfer(handoverDialogue.getExitingUnit(),
        handoverDialogue.getEntryUnit(), this.currentUnits);
    if (unitTransfer != null) {
      this.verifyDialogueUnits(handoverDialogue, unitTransfer);
      this.handoverStateManager.notifyHandoverDialogue(handoverDialogue, unitTransfer,
          this.currentUnits.getCurrentEnclosingUnit());
      this.notifyCoordinationUpdate();
    }
  }

  /**
   * Called to make coordinated request for route conditions.
   * @param routeDialogue
   */
  public void makeRouteDialogue(RouteDialogue routeDialogue) {
    // The transfer list is passed as it stands, so before the first crossing list it is null.
    this.coordinatedRouteManager.makeRouteDialogue(routeDialogue, this.unitTransferList);
    if (this.coordinatedRouteManager.getPendingRouteDialogues().size() > 0) {
      this.notifyCoordinationUpdate();
    }
  }

  /**
   * Check whether an agreement dialogue exists for the requested values.
   * @param exitingUnit
   * @param entryUnit
   * @param agreementKind
   * @return
   */
  public boolean hasAgreementDialogue(Unit exitingUnit, Unit entryUnit,
      String agreementKind) {
    return this.agreementDialogueManager.hasAgreementDialogue(exitingUnit, entryUnit, agreementKind);
  }

  /**
   * Called to send an ABI message for the transfer to a unit.
   * @param atcAuthority authority initiating action
   * @param toUnit
   */
  public void sendAbi(AtcAuthority atcAuthority, Unit toUnit) {
    // An authority or unit with no matching transfer at the current time is ignored silently, and
    // no notice is sent.
    UnitTransfer unitTransfer = this.unitTransferList.getTransfer(atcAuthority, toUnit, this.flight.getTime());
    if (unitTransfer != null) {
      this.handoverStateManager.sendAbi(atcAuthority, unitTransfer);
      this.notifyCoordinationUpdate();
    }
  }

  /**
   * Called to send an ACT message for the transfer to a unit.
   * @param atcAuthority authority initiating action
   * @param toUnit
   */
  public void sendAct(AtcAuthority atcAuthority, Unit toUnit) {
    UnitTransfer unitTransfer = this.unitTransferList.getTransfer(atcAuthority, toUnit, this.flight.getTime());
    if (unitTransfer != null) {
      this.handoverStateManager.sendAct(atcAuthority, unitTransfer);
      this.notifyCoordinationUpdate();
    }
  }

  /**
   * Called to skip a unit so it is no longer part of the transfers. The authority
   * must contain the unit being skipped, and the unit must not already be activated.
   * @param atcAuthority authority that called the request
   * @param unit
   */
  public void skipUnit(AtcAuthority atcAuthority, Unit unit) {
    if (this.unitTransferList != null) {
      // The transfer is looked up at the flight's current time. The skip is ignored with no notice
      // if the transfer has no entry unit, if that unit's state is 9, or if the authority lacks
      // the unit.
      UnitTransfer utSkipped = this.unitTransferList.getTransferToUnit(unit, this.flight.getTime());
      if (utSkipped != null && utSkipped.getEntryUnit() != null &&
          utSkipped.getEntryUnit().getHandoverState() != 9 &&
          atcAuthority.containsUnit(unit)) {
        this.unitTransferList.skipTransfer(utSkipped, this.currentUnits.getCurrentControllingUnit());
        // The handover unit is taken again from the controlling unit's next, so it matches the
        // list after the skip.
        this.currentUnits.setHandoverUnit(this.currentUnits.getCurrentControllingUnit().getNext());
        this.handoverStateManager.setUnitTransferList(this.unitTransferList);
        this.flight.notifyChangeEvent("TRANSITED_UNITS");
      }
    }
  }

  public Stack getPendingAgreementDialogues() {
    return this.agreementDialogueManager.getPendingAgreementDialogues();
  }

  public Stack getPendingHandoverStateChanges() {
    return this.handoverStateManager.getHandoverStateChangeStack();
  }

  public Stack getPendingRouteDialogues() {
    return this.coordinatedRouteManager.getPendingRouteDialogues();
  }

  public Stack getPendingHandoverMonitoringMessages() {
    return this.monitoringMessageManager.getMonitoringMessageStack();
  }

  /**
   * Set the exiting and entry units of a dialogue from the matching unit transfer.
   * @param dialogue
   * @param unitTransfer
   */
  private void verifyDialogueUnits(AtcDialogue dialogue, UnitTransfer unitTransfer) {
    // The dialogue's units are overwritten with those of the matched transfer. A side that the
    // transfer lacks becomes null.
    dialogue.setExitingUnit(unitTransfer.getExitingUnit() != null ? unitTransfer.getExitingUnit().getUnit() : null);
    dialogue.setEntryUnit(unitTransfer.getEntryUnit() != null ? unitTransfer.getEntryUnit().getUnit() : null);
  }

  private EventListener flightDestructionListener = new EventListener() {
    public void notify(EventObject e) throws RemoteException {
      // Cleanup happens only after a crossing list has arrived. Setting currentUnits to null makes
      // a later crossing list be ignored.
      if (unitTransferList != null) {
        agreementDialogueManager.destroy();
        handoverStateManager.destroy();
        monitoringMessageManager.destroy();
        unitTransferList.clear();
        currentUnits = null;
        fmOrders.destroy();
      }
    }
  };

  /**
   * HandoverStateListener handles automatic handover state changes that need to be
   * forwarded to a dialogue manager that affect messages or dialogues.
   */
  private HandoverStateListener handoverStateListener = new HandoverStateListener() {

    // Only states 3, 4, 8 and 9 trigger work here. Other states are ignored.
    public void notifyStateChange(TransitedUnitSv tUnit) {
      switch (tUnit.getHandoverState()) {
        case 3:
        case 4: {
          Unit nextUnit = (tUnit.getNext() != null) ? tUnit.getNext().getUnit() : null;
          // Dialogues are cancelled for the pair between this unit and its next unit. With no next
          // unit, null is passed as the entry side.
          agreementDialogueManager.cancelDialogues(tUnit.getUnit(), nextUnit);
          coordinatedRouteManager.cancelDialogue();
          break;
        }
        case 8:
          UnitTransfer advanceTransfer = unitTransferList.getTransferToUnit(tUnit.getUnit(), flight.getTime());
          // Agreement dialogues are made before the xfl orders are sent, and the transfer is
          // looked up by unit at the flight's current time.
          agreementDialogueManager.makeAutomaticAgreementDialoguesAfterActivation(advanceTransfer, currentUnits.getCurrentControllingUnit());
          //  Now check whether the handover state change requires change in fm orders
          fmOrders.sendXflOrders(unitTransferList, currentUnits);
          break;
        case 9:
          // Unit activated: it becomes the controlling unit
          currentUnits.setCurrentControllingUnit(tUnit);
          currentUnits.setHandoverUnit(tUnit.getNext());
          // The rollup is reset before purging, and the purged list is then handed back to the
          // state manager so it stops tracking passed transfers.
          unitTransferList.resetHandoverRollup(currentUnits);
          unitTransferList.purgePassedTransfers(currentUnits);
          handoverStateManager.setUnitTransferList(unitTransferList);
          break;
      }
    }
  };

  private AgreementUpdateListener agreementUpdateListener = new AgreementUpdateListener() {
    /**
     * Update from agreement dialogue manager.  Set fm orders when a flight level
     * dialogue is recovered or a dialogue completes.
     */
    public void notifyUpdate(AgreementDialogue agreementDialogue, UnitTransfer associatedUnitTransfer,
        AgreementValue valueBeforeDialogue, boolean isReferralDialogue) {
      int unitTransferIndex = unitTransferList.getTransferIndex(associatedUnitTransfer);
      // Updates for a transfer that is no longer in the list, for example one already purged, are
      // ignored.
      if (unitTransferIndex == -1) {
        return;
      }
      // FLIGHT_LEVEL agreement with a recover value: recover xfl orders
      if ("FLIGHT_LEVEL".equals(agreementDialogue.agreementValue.getAgreementKind()) &&
          agreementDialogue.getRapRecoverValue() != null) {
        fmOrders.recoverXflAfterRapRefusal(currentUnits);
      }
      else if (agreementDialogue.getDialogue() == 2) {
        fmOrders.sendXflOrders(unitTransferList, currentUnits);
      }
    }
  };

  /**
   * Timeouts are sent back through makeAgreementDialogue, so a timed-out dialogue gets the same
   * transfer lookup and unit overwrite as a new one. If its transfer is no longer in the list, the
   * timeout is dropped.
   */
  private final AgreementDialogueTimeoutListener dialogueTimeoutListener =
      new AgreementDialogueTimeoutListener() {
    public void notifyDialogueTimeout(AgreementDialogue agreementDialogue) {
      agreementDialogue.setDialogue(5);
      makeAgreementDialogue(agreementDialogue);
    }
  };

  private final RouteDialogueTimeoutListener routeDialogueTimeoutListener =
      new RouteDialogueTimeoutListener() {
    public void notifyDialogueTimeout(RouteDialogue routeDialogue) {
      // The route timeout is sent back through makeRouteDialogue, so the coordination notice fires
      // only if route dialogues are still pending.
      routeDialogue.setDialogue(null, 5);
      makeRouteDialogue(routeDialogue);
    }
  };

  private final AutoHandoverStateListener autoHandoverStateListener = new AutoHandoverStateListener() {
    public void notifyAutomaticHandoverMessages() {
      notifyCoordinationUpdate();
    }
  };

  /**
   * Clear all message stacks and add a single complete transit list update
   * message to the monitoring message stack.
   */
  private void modifyMessageStacksForCompleteUnitTransitMessage() {
    this.handoverStateManager.getHandoverStateChangeStack().clear();
    // TRANSITED_UNITS is announced between the two clears. A null monitoring message stands for
    // the complete transit list.
    this.flight.notifyChangeEvent("TRANSITED_UNITS");
    this.monitoringMessageManager.getMonitoringMessageStack().clear();
    this.monitoringMessageManager.addHandoverMonitoringMessage(null);
  }

  /**
   * Send notices of coordination stacks with new entries.
   */
  private void notifyCoordinationUpdate() {
    // Send a notice whenever a new state change occurs
    if (!this.handoverStateManager.getHandoverStateChangeStack().isEmpty()) {
      // Each notice fires whenever its stack is non-empty, not only when entries were just added,
      // so every call re-announces entries that are still pending.
      this.flight.notifyChangeEvent("HANDOVER_STATE_CHANGE");
    }
    // Send a notice whenever a new pending agreement change occurs
    if (!this.agreementDialogueManager.getPendingAgreementDialogues().isEmpty()) {
      this.flight.notifyChangeEvent("PENDING_AGREEMENT_DIALOGUES");
    }
    // Send a notice whenever a new pending route change occurs
    if (!this.coordinatedRouteManager.getPendingRouteDialogues().isEmpty()) {
      this.flight.notifyChangeEvent("PENDING_ROUTE_DIALOGUES");
    }
    // Send a notice whenever a new handover state monitoring message occurs
    if (!this.monitoringMessageManager.getMonitoringMessageStack().isEmpty()) {
      this.flight.notifyChangeEvent("COORDINATION_MONITORING");
    }
  }

}
