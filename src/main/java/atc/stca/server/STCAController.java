/*
 * Remote interface of the short-term conflict alert component. It lets clients push foreign
 * conflicts for a time span, remove one by reference and fetch the current conflicts. It also
 * subscribes listeners to conflict updates and to area proximity warning creation and deletion,
 * and every method may throw RemoteException.
 */
package atc.stca.server;

import gsdk.entity.EntityDescriptionList;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * <p>Title: Short Term Conflict Alert (STCA) Interface class.</p>
 */

  public interface STCAController extends ComponentController
  {
    public void addForeignConflicts(EntityDescriptionList conflicts, double timeSpan)
      throws RemoteException;
    public void removeForeignConflict(Reference conflict) throws RemoteException;
    public EntityDescriptionList getConflicts() throws RemoteException;

    public SubscriptionID subscribeConflictUpdateMessage(EventListener listener)
      throws RemoteException;

    public SubscriptionID subscribeAPWCreatedEvent(EventListener listener)
      throws RemoteException;

    public SubscriptionID subscribeAPWDeletedEvent(EventListener listener)
      throws RemoteException;
  }
