package atc.stca.client;

import atc.stca.entity.ShortTermConflict;

import gsdk.entity.EntityList;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentService;

/**
 * Defintion of access to the Short Term Conflict Aware server from clients.
 *
 * @see atc.stca.server.STCAController
 */
public interface ShortTermConflictService extends ComponentService {

  /**
   * Adds a list of updated foreign conflicts to the short term conflict aware system.
   *
   * @param conflicts Foreign conflict descriptions.
   */
  public void addForeignConflicts(EntityList conflicts);

  /**
   * Removes a foreign conflict from the short term conflict aware system.
   *
   * @param conflict Foreign conflict to be removed.
   */
  public void removeForeignConflict(ShortTermConflict conflict);

  /**
   * Get the short term conflicts from the STCA server
   */
  public void updateConflicts();

  /**
   * Registers the <code>EventListener</code> for notification of ShortTermConflictsEvents.
   *
   * @param action Listener for events.
   * @return The unique identifier for the registered listener.
   * @see #unregisterForShortTermConflictsEvent
   * @see ShortTermConflict
   * @see atc.stca.entity.ShortTermConflict
   */
  public SubscriptionID registerForShortTermConflictsEvent(EventListener action);

  /**
   * Unregisters the earlier <code>registerForShortTermConflictsEvent</code> request with the specified
   * <code>SubscriptionID</code>.
   *
   * @param ID ID Returned when the <code>EventListener</code> was registered.
   * @see #registerForShortTermConflictsEvent
   * @see ShortTermConflict
   * @see atc.stca.entity.ShortTermConflict
   */
  public void unregisterForShortTermConflictsEvent(SubscriptionID ID);

  /**
   * Register for notification when a conflict is created.
   *
   * @param action Listener for the  ShortTermConflictCreationEvent events.
   * @return The unique identifier for the registered listener.
   * @see atc.stca.entity.ShortTermConflictCreationEvent
   */
  public SubscriptionID registerForShortTermConflictCreationEvent(EventListener action);

  /**
   * Unregisters with the specified <code>SubscriptionID</code>, for notification when a
   * ShortTermConflict is created.
   *
   * @param ID ID contained within the <code>SubscriptionID</code>.
   * @see atc.stca.entity.ShortTermConflictCreationEvent
   */
  public void unregisterForShortTermConflictCreationEvent(SubscriptionID ID);


  /**
   * Registers for nofication when a conflict is destroyed.
   *
   * @param action Listener for the  <code>ShortTermConflictDestructionEvent</code> events.
   * @return The unique identifier for the registered listener.
   * @see atc.stca.entity.ShortTermConflictDestructionEvent
   */
  public SubscriptionID registerForShortTermConflictDestructionEvent(EventListener action);


  /**
   * Unregisters event notification for <code>ShortTermConflictDestructionEvents</code> for the
   * specified <code>SubscriptionID</code>
   *
   * @param ID ID contained within the <code>SubscriptionID</code>.
   * @see atc.stca.entity.ShortTermConflictDestructionEvent
   */
  public void unregisterForShortTermDestructionEvent(SubscriptionID ID);

  /**
   * Registers a listener for APWCreatedEvents, which the service schedules when the server reports
   * a new area proximity warning for a flight and restricted area. Returns the ID of the
   * registration.
   */
  public SubscriptionID registerForAPWCreatedEvent(EventListener action);

  /**
   * Registers a listener for APWDeletedEvents, raised when the server reports that a warning has
   * ended. The event carries a newly built warning with the same flight, area, time and
   * identifier, not the instance delivered with the creation event.
   */
  public SubscriptionID registerForAPWDeletedEvent(EventListener action);
}
