package atc.coordination.client.flight.handover;

import atc.coordination.client.dialogues.UnitHandoverStateChange;
import atc.coordination.common.unit.TransitedUnit;
import atc.coordination.server.messages.content.UnitEntry;

/**
 * A flight handover updater gets notified by the flight handler if the flight
 * is to be updated.
 * <p>
 * The implementing class can the trigger further calculations or reactions of
 * derived classes.
 */
public interface FlightHandoverUpdater {
  
  /**
   * This method sets and derives the handover states from the given unit sequences.
   * 
   * @param transferringUnits current transferring sequence
   * @param ownTransitedUnits sequence of the own flight
   * @param handoverUnit accepted or advanced unit after take over or confirmed transfer
   */
  public void updateTransitedUnits(
      TransitedUnit[] transferringUnits,
      TransitedUnit[] ownTransitedUnits,
      TransitedUnit handoverUnit);
  
  /**
   * A flight handover update due to another controller dialogue is for up to
   * four handover state attributes.
   * <ul>
   *   <li>syscoStatus
   *   <li>handoverState
   *   <li>assumedUnit
   *   <li>the handover state of the target unit
   * </ul>
   *
   * @param unitDialogueStateChange content
   */
  public void updateUnitHandoverState(UnitHandoverStateChange unitDialogueStateChange);

  /**
   * An update on a boundary cross is a <u>must</u> for the handover parts of
   * the given flight instance. 
   * 
   * @param unitEntry contains the entered unit
   */
  public void updateCurrentUnit(UnitEntry unitEntry);
  
  /**
   * Updates the SYSCO status and publishes it if it has changed.
   * 
   * @param syscoStatus The current simultaneous coordination status
   */
  public void updateSyscoStatus(int syscoStatus);
  
  /**
   * Fires the pending entity change events.
   */
  public void fireEntityChangeEvents();
}
