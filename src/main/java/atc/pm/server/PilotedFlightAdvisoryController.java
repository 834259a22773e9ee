/*
 * Contract for a remote component controller of a piloted flight. It takes order descriptions to
 * execute and TCAS advisory reports in three phases (start, ongoing advisory, end), and lets
 * listeners subscribe to a broadcast of each phase, in a plain and a Delayed variant. Every method
 * declares RemoteException, so every caller must handle a failed remote call.
 */
package atc.pm.server;

import atc.common.entity.TCASAdvisory;
import atc.common.orders.desc.OrderDescription;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

public interface PilotedFlightAdvisoryController extends ComponentController
{
    //------------------------------------------------------------------
    // Public Methods
    //------------------------------------------------------------------

    public void executeOrder(OrderDescription orderDescription) throws
        RemoteException;
    /**
     * The three report methods follow an advisory through its phases; each subscription below is
     * paired with one of these phases.
     */
    public void reportTCASStartAdvisory(TCASAdvisory tcasAdvisory) throws
        RemoteException;
    public void reportTCASAdvisory(TCASAdvisory tcasAdvisory) throws
        RemoteException;
    public void reportTCASEndAdvisory(TCASAdvisory tcasAdvisory) throws
        RemoteException;
    public SubscriptionID subscribeBroadcastTCASStartMessage(EventListener reportTCASStart) throws RemoteException;
    public SubscriptionID subscribeBroadcastTCASAdvisoryMessage(EventListener
        reportTCAS) throws RemoteException;
    public SubscriptionID subscribeBroadcastTCASEndMessage(EventListener
        reportTCASRAEnd) throws
        RemoteException;

    /**
     * Delayed counterparts of the three subscriptions above, one per advisory phase, each
     * returning its own SubscriptionID.
     */
    public SubscriptionID subscribeBroadcastDelayedTCASStartMessage(EventListener reportTCASStart) throws RemoteException;
    public SubscriptionID subscribeBroadcastDelayedTCASAdvisoryMessage(EventListener
        reportTCAS) throws RemoteException;
    public SubscriptionID subscribeBroadcastDelayedTCASEndMessage(EventListener
        reportTCASRAEnd) throws
        RemoteException;
}
