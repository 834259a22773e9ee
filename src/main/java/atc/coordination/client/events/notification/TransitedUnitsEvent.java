package atc.coordination.client.events.notification;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.content.TransitedUnits;

import gsdk.events.EventObject;

/**
 * Pairs planned transited units with the authority that received them. It is not a DialogueEvent,
 * so UnitDialogueFilter cannot select it.
 */
public class TransitedUnitsEvent extends EventObject {

  /**
   * This represents the {@link AtcAuthority} within which this {@link TransitedUnitsEvent} was received.
   */
  public final AtcAuthority localAtcAuthority;

  /**
   * This represents the {@link TransitedUnits} related to this {@link TransitedUnitsEvent}.
   */
  public final TransitedUnits plannedTransitedUnits;

  /**
   * Constructs a {@link TransitedUnitsEvent} object.
   * 
   * @param plannedTransitedUnits
   *            - the planned transited units
   */
  public TransitedUnitsEvent(final AtcAuthority localAtcAuthority, final TransitedUnits plannedTransitedUnits) {

    // Both references are stored as given; neither is checked for null.
    this.localAtcAuthority = localAtcAuthority;
    this.plannedTransitedUnits = plannedTransitedUnits;
  }

  @Override
  public void process() {

    // Not currently implemented...
  }
}
