/*
 * Shared base for client conflict services. Initialisation builds the ATC authority, a
 * RecentlyDestroyedFlights tracker over the FLIGHT entity manager, a conflict updater factory, and
 * an InterCwpMessageHandler registered for ConflictDelegationEvent. Subclasses then add updaters
 * by type id, which collects them in one shared list, and afterwards hand that list to a flight
 * progress listener. setAtcAuthority must run before the factory is built, because the factory is
 * constructed with the authority.
 */
package atc.mtcd.client;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.AtcAuthorityFactory;
import atc.fm.entity.RecentlyDestroyedFlights;
import atc.mtcd.ccs.client.ConflictDelegationEvent;
import atc.mtcd.client.entity.flight.FlightProgressListener;
import atc.mtcd.client.entity.flight.FlightProgressListenerImpl;
import atc.mtcd.client.receivers.InterCwpMessageHandler;
import atc.mtcd.entity.updaters.ConflictUpdater;
import atc.mtcd.entity.updaters.ConflictUpdaterFactory;

import gsdk.application.ApplicationContext;
import gsdk.middleware.client.ComponentServiceImpl;

import java.util.ArrayList;

public abstract class CommonConflictServiceImpl extends ComponentServiceImpl
{
  protected AtcAuthority atcAuthority;

  protected RecentlyDestroyedFlights recentlyDestroyedFlights;

  protected ConflictUpdaterFactory conflictUpdaterFactory;

  /**
   * Raw list of ConflictUpdater objects filled by addConflictUpdater; this list object is what
   * setFlightProgressListener passes to the listener.
   */
  protected ArrayList conflictUpdaters = new ArrayList();

  private InterCwpMessageHandler interCwpMessageHandler;

  /**
   * Creates a new <code>CommonConflictServiceImpl</code> instance.
   *
   */
  public CommonConflictServiceImpl()
  {
  }

  /**
   * Creates a new <code>CommonConflictServiceImpl</code> instance.
   *
   * @param context an <code>ApplicationContext</code> value
   */
  public CommonConflictServiceImpl(ApplicationContext context,
                                   String clientName, 
                                   String serverName)
  {
    initialise(clientName, serverName, context);
  }

  /**
   * <code>initialise</code> .
   *
   * @param serverName a <code>String</code> value
   * @param context an <code>ApplicationContext</code> value
   */
  public void initialise(String clientName,
                         String serverName,
                         ApplicationContext context)
  {
    super.initialise(clientName, serverName, context);

    setAtcAuthority();

    recentlyDestroyedFlights = new
      RecentlyDestroyedFlights(context.database.getEntityManager("FLIGHT"));

    conflictUpdaterFactory = new ConflictUpdaterFactory(context, atcAuthority);

    interCwpMessageHandler = new InterCwpMessageHandler();

    context.database.getEventManager().registerForEvent(ConflictDelegationEvent.class.getName(), interCwpMessageHandler);
  }

  protected void setAtcAuthority()
  {
    atcAuthority = AtcAuthorityFactory.createAtcAuthority(getContext());
  }

  protected ConflictUpdater addConflictUpdater(String typeId,
                                               Class conflictClass)
  {
    ConflictUpdater conflictUpdater = conflictUpdaterFactory.
      getConflictUpdater(typeId, conflictClass);
    // A null updater from the factory is not stored, and null is still returned so the caller can
    // detect it.
    if (conflictUpdater != null)
      conflictUpdaters.add(conflictUpdater);

    return conflictUpdater;
  }

  protected void setFlightProgressListener()
  {
    FlightProgressListener flightProgressListener = new FlightProgressListenerImpl();

    // The listener is not kept in a field here; initialise is what ties it to the context and the
    // shared updater list.
    flightProgressListener.initialise(getContext(), conflictUpdaters);
  }
}
