package atc.coordination.client.events.notification;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.server.messages.content.UnitEntry;

import gsdk.events.EventObject;

/**
 * Pairs a unit entry with the authority that received it. It is not a DialogueEvent, so
 * UnitDialogueFilter cannot select it.
 */
public class UnitEntryEvent extends EventObject {

  /**
   * This represents the {@link AtcAuthority} within which this {@link UnitEntryEvent} was received.
   */
  public final AtcAuthority localAtcAuthority;

  /**
   * This represents the {@link UnitEntry} related to this {@link UnitEntryEvent}.
   */
  public final UnitEntry unitEntry;

  /**
   * Constructs a {@link UnitEntryEvent} object.
   * 
   * @param localAtcAuthority
   *            - the local atc authority
   * @param unitEntry
   *            - the unit entry
   */
  public UnitEntryEvent(final AtcAuthority localAtcAuthority, final UnitEntry unitEntry) {

    // Both references are stored as given; neither is checked for null.
    this.localAtcAuthority = localAtcAuthority;
    this.unitEntry = unitEntry;
  }

  /**
   * Processes the {@link UnitEntryEvent}.
   */
  @Override
  public void process() {

    // Not currently implemented...
  }
}
