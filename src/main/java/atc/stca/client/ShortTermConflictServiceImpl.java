/*
 * Client-side mirror of the STCA server's conflicts and area proximity warnings. start() looks the
 * server up through discovery and subscribes a ConflictReceiver and an APWReceiver; server
 * messages reaching these listeners are turned into local ShortTermConflict entities in
 * conflictManager, or into APWs attached to flights, and then republished as local events through
 * the shared scheduler. updateConflicts, addForeignConflicts and removeForeignConflict call the
 * server directly and return at once while server is still null. The register and unregister
 * methods only add or remove subscriptions on the local scheduler.
 */
package atc.stca.client;

import atc.fm.entity.Flight;
import atc.stca.entity.AreaProximityWarning;
import atc.stca.entity.ShortTermConflict;
import atc.stca.entity.ShortTermConflictCreationEvent;
import atc.stca.entity.ShortTermConflictDescription;
import atc.stca.entity.ShortTermConflictDestructionEvent;
import atc.stca.events.APWCreatedEvent;
import atc.stca.events.APWDeletedEvent;
import atc.stca.events.ShortTermConflictsEvent;
import atc.stca.server.STCAController;
import atc.stca.server.messages.APWCreatedMessage;
import atc.stca.server.messages.APWDeletedMessage;
import atc.stca.server.messages.ConflictUpdateMessage;

import torretec.airspace.entity.MilitarySector;

import gsdk.entity.Entity;
import gsdk.entity.EntityController;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityList;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.EventScheduler;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.resources.Resources;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Implementation of the <code>ShortTermConflictService</code>.
 *
 * @see ShortTermConflictService
 * @see atc.stca.server.STCAController
 */
public class ShortTermConflictServiceImpl
    extends ComponentServiceImpl
    implements ShortTermConflictService {

  /**
   * Holds the local ShortTermConflict entities; processConflictDescriptions creates, updates and
   * destroys entries so the set matches the latest server snapshot.
   */
  protected EntityManager conflictManager;

  /**
   * Entity controller, used to access server.
   */
  private EntityController controller;

  /**
   * Server used for conflict access.
   */
  private STCAController server;

  /**
   * Fallback used when the "STCA.SERVER_NAME" resource is not set for the application context; the
   * resolved name is passed as the second superclass argument.
   */
  private static final String DEFAULT_SERVER_NAME = "STCA";
  /**
   * Taken from the same controller as the conflicts; APWReceiver resolves message callsigns and
   * sector ids against these two managers.
   */
  private EntityManager flightManager;
  private EntityManager militarySectorManager;


  /**
   * Helper class, listens for conflict updates changes from the server and triggers
   * local conflict updates.
   */
  private class ConflictReceiver extends RemoteListenerAdapter {

    public ConflictReceiver(EventScheduler scheduler) throws RemoteException {
      super(scheduler, name + "/" + "ConflictReceiver");
    }

    /**
     * Every message delivered here is cast to ConflictUpdateMessage, so this listener must only be
     * subscribed to conflict updates; the message's own time becomes the stamp used to find stale
     * conflicts.
     */
    public void internalNotify(EventObject e) {

      ConflictUpdateMessage CUM = (ConflictUpdateMessage) e;
      double updateTime = CUM.getTime();

      Reporter.Debug("STCA Update Message : " + CUM.getConflictCount() + " Conflicts");
      processConflictDescriptions(CUM.getConflicts(), updateTime);
    }

  }

  /**
   * Everything comes from the conflict manager: its scenario's application name selects the
   * server-name resource, and its controller supplies the flight and restricted-area managers and
   * the event scheduler used for all local events.
   */
  public ShortTermConflictServiceImpl(String name, EntityManager conflictManager) {
    super(name,
        Resources.getString(conflictManager.getController().getScenario().getApplicationContext().name,
            "STCA.SERVER_NAME", DEFAULT_SERVER_NAME),
        conflictManager.getScenario());
    this.controller = conflictManager.getController();

    this.conflictManager = conflictManager;
    flightManager = controller.getEntityManager("FLIGHT");
    militarySectorManager = controller.getEntityManager("RESTRICTED_AREA");
    scheduler = controller.getEventManager();
  }

  /**
   * Pull-style refresh of the full conflict list, stamped with the local elapsed time rather than
   * a server time.
   */
  public void updateConflicts() {
    if (server == null) return;
    try {
      EntityDescriptionList conflicts = server.getConflicts();
      double updateTime = controller.getTimeManager().getElapsedTime();
      processConflictDescriptions(conflicts, updateTime);
    } catch (RemoteException re) {
      Reporter.Error("Exception in call to GetConflicts ", re);
    }
  }

  /**
   * Helper method synchronizes the local list of conflicts with those in EntityDescriptionList descriptions
   */
  protected void processConflictDescriptions(EntityDescriptionList conflicts, double updateTime) {
    // Treats the list as the complete current set: each listed conflict is created or updated and
    // stamped with updateTime, then any conflict with an older stamp is destroyed. For example,
    // with updateTime 120.0, a conflict last stamped 115.0 and absent from the list is destroyed,
    // while listed ones now carry 120.0. An empty list destroys every older conflict and still
    // schedules an empty event.
    ShortTermConflict conflict;
    ShortTermConflictDescription STCD;
    ShortTermConflictsEvent STCE = new ShortTermConflictsEvent(updateTime);

    for (int i = 0; i < conflicts.getSize(); i++) {
      STCD = (ShortTermConflictDescription) conflicts.getDescription(i);
      conflict = (ShortTermConflict) conflictManager.getEntity(STCD.getName());
      if (conflict == null) {
        conflict = (ShortTermConflict) conflictManager.createEntity(STCD);
      } else {
        conflict.updateState(STCD);
      }
      conflict.update(updateTime);
      STCE.addConflict(conflict);
    }
    // The aggregate event holds only the conflicts named in this list, not the ones about to be
    // destroyed.
    scheduler.scheduleNow(STCE);

    // Counts down from the last index so that, if destroy() removes an entity from the manager,
    // the indices still to be visited do not shift.
    for (int i = conflictManager.getEntityCount() - 1; i >= 0; i--) {
      ShortTermConflict c = (ShortTermConflict) conflictManager.getEntity(i);
      if (c.getUpdateTime() < updateTime) {
        c.destroy();
      }
    }
  }

  /**
   * One listener serves both APW creation and deletion messages; other message types are ignored.
   * The flight lookup must succeed, since its result is dereferenced directly.
   */
  private class APWReceiver extends RemoteListenerAdapter {

    public APWReceiver(EventScheduler scheduler) throws RemoteException {
      super(scheduler, name + "/" + "APWReceiver");
    }

    public void internalNotify(EventObject e) {
      if (e instanceof APWCreatedMessage) {
        APWCreatedMessage acm = (APWCreatedMessage) e;
        Flight flight = (Flight) flightManager.getEntity(acm.getCallsign());
        MilitarySector militarySector = (MilitarySector) militarySectorManager.getEntity(acm.getMilitarySectorId());
        AreaProximityWarning apw = new AreaProximityWarning(flight, militarySector, acm.getTime(), acm.getApwId());
        flight.addAPW(apw);
        APWCreatedEvent ace = new APWCreatedEvent(apw);
        scheduler.scheduleNow(ace);

      } else if (e instanceof APWDeletedMessage) {
        APWDeletedMessage adm = (APWDeletedMessage) e;
        Flight flight = (Flight) flightManager.getEntity(adm.getCallsign());
        MilitarySector militarySector = (MilitarySector) militarySectorManager.getEntity(adm.getMilitarySectorId());
        // The flight drops its APW by sector, and a new AreaProximityWarning with the message's
        // time and id is built only to travel in the deletion event.
        flight.removeAPW(militarySector);
        AreaProximityWarning apw = new AreaProximityWarning(flight, militarySector, adm.getTime(), adm.getApwId());
        APWDeletedEvent ade = new APWDeletedEvent(apw);
        scheduler.scheduleNow(ade);
      }
    }
  }

  /**
   * Converts each entity to a ShortTermConflictDescription via writeDescription and sends the
   * batch in one remote call with the database's current elapsed time.
   */
  public void addForeignConflicts(EntityList conflicts) {
    if (server == null) return;
    try {
      EntityDescriptionList edl = new EntityDescriptionList(conflicts.getSize());
      for (int i = 0; i < conflicts.getSize(); i++) {
        Entity c = conflicts.getEntity(i);
        ShortTermConflictDescription desc = new ShortTermConflictDescription();
        c.writeDescription(desc);
        edl.add(desc);
      }
      server.addForeignConflicts(edl, database.getTimeManager().getElapsedTime());
    } catch (RemoteException re) {
      Reporter.Error("Error adding foreign conflicts.", re);
    }
  }


  /**
   * Only a Reference to the conflict is sent, not its full description.
   */
  public void removeForeignConflict(ShortTermConflict conflict) {
    if (server == null) return;
    try {
      server.removeForeignConflict(new Reference(conflict));
    } catch (RemoteException re) {
      Reporter.Error("Error removing foreign conflict.", re);
    }
  }

  /**
   * These subscriptions are local only; in this class ShortTermConflictsEvent is scheduled by
   * processConflictDescriptions and the APW events by APWReceiver.
   */
  public SubscriptionID registerForShortTermConflictsEvent(EventListener action) {
    return scheduler.registerForEvent(ShortTermConflictsEvent.class.getName(), action);
  }

  public void unregisterForShortTermConflictsEvent(SubscriptionID ID) {
    scheduler.unregisterForEvent(ID);
  }

  public SubscriptionID registerForShortTermConflictCreationEvent(EventListener action) {
    return scheduler.registerForEvent(ShortTermConflictCreationEvent.class.getName(), action);
  }

  public void unregisterForShortTermConflictCreationEvent(SubscriptionID ID) {
    scheduler.unregisterForEvent(ID);
  }

  public SubscriptionID registerForShortTermConflictDestructionEvent(EventListener action) {
    return scheduler.registerForEvent(ShortTermConflictDestructionEvent.class.getName(), action);
  }

  public void unregisterForShortTermDestructionEvent(SubscriptionID ID) {
    scheduler.unregisterForEvent(ID);
  }

  /**
   * Attempt to find the STCA Server, if found an EventListener is registered
   * to listen for server updates
   */
  public void start() {

    // The conflict listener is enabled before the mode check, so it exists even in REPLAY mode,
    // where no lookup is made and server stays null.
    try {
      //Creates a listener which will report changes made to conflicts on the server locally.
      ConflictReceiver conflictProcessor = new ConflictReceiver(scheduler);
      enableRemoteListener(conflictProcessor);

      //only subscribe if not replaying recorded data
      if (getRecordMode() != RecordMode.REPLAY) {
        //Look for the server
        ComponentDescription cd = DiscoveryService.lookup(serverName,
            DiscoveryService.DEFAULT_TIMEOUT);

        // A failed lookup also leaves server null, making every direct server call a no-op.
        if (cd != null) {
          server = (STCAController) cd.mComponentController;
          //Connect conflict receiver
          SubscriptionID id = server.subscribeConflictUpdateMessage(conflictProcessor);
          registerSubscription(id, conflictProcessor);

          APWReceiver apwProcessor = new APWReceiver(scheduler);
          enableRemoteListener(apwProcessor);
          //Connect APW receiver
          id = server.subscribeAPWCreatedEvent(apwProcessor);
          registerSubscription(id, apwProcessor);

          id = server.subscribeAPWDeletedEvent(apwProcessor);
          registerSubscription(id, null);
        }
      }
    } catch (RemoteException re) {
      // A RemoteException stops the remaining subscriptions; those made before it stay registered.
      Reporter.Error("Remote exception in ShortTermConflictService constructor");
    }
  }

  public SubscriptionID registerForAPWCreatedEvent(EventListener action) {
    return scheduler.registerForEvent(APWCreatedEvent.class.getName(), action);

  }

  public SubscriptionID registerForAPWDeletedEvent(EventListener action) {
    return scheduler.registerForEvent(APWDeletedEvent.class.getName(), action);
  }
}
