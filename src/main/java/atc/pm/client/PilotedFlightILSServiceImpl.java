/*
 * Mirrors ILS lock-on changes reported by a remote PM controller into the local flight entities
 * and local scheduler events. start() looks up the controller through discovery, except in REPLAY.
 * Each register method then builds a receiver, enables it, subscribes it remotely (outside REPLAY)
 * and registers the caller's listener locally. When a message arrives, the receiver finds the
 * flight by callsign in the shared EntityManager, sets its lock-on flag and schedules the matching
 * local event. start() must run before registration, or every register call outside REPLAY returns
 * null.
 */
package atc.pm.client;

import atc.ils.entity.ILSMonitoredFlight;
import atc.pm.events.ILSLockOnAchievedEvent;
import atc.pm.events.ILSLockOnBrokenEvent;
import atc.pm.server.ILSEnabledPMController;
import atc.pm.server.messages.ILSLockOnAchievedMessage;
import atc.pm.server.messages.ILSLockOnBrokenMessage;

import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.middleware.events.RemoteListenerAdapter;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

public class PilotedFlightILSServiceImpl extends ComponentServiceImpl implements PilotedFlightILSService
{
    /**
     * Set only by start(). It stays null before start(), in REPLAY, or when discovery finds
     * nothing.
     */
    private ILSEnabledPMController pmController;
    /**
     * Supplied by the constructor and shared with both receivers, which look up flights in it by
     * the callsign carried in each message.
     */
    private EntityManager ilsFlights;

    /**
     * Passed to the superclass constructor as this component's server name.
     */
    private static final String SERVER_NAME = "PM";
    /**
     * Receives lock-broken messages from the controller. It clears the flight's lock-on flag and
     * re-publishes the change as a local event.
     */
    private class LockOnBrokenReceiver extends RemoteListenerAdapter
    {
        public LockOnBrokenReceiver ()
                    throws RemoteException
        {
            // The receiver runs on the outer service's scheduler and is named after the service,
            // so each receiver's name is the service name plus a fixed suffix.
            super(PilotedFlightILSServiceImpl.this.scheduler, PilotedFlightILSServiceImpl.this.name + "/ILSLockOnBrokenReceiver");
        }

        public void internalNotify(EventObject ev)
        {
            // Update the relevant entity and broadcast event
            ILSLockOnBrokenMessage ILBM = (ILSLockOnBrokenMessage)ev;
            ILSMonitoredFlight flight = (ILSMonitoredFlight)ilsFlights.getEntity(ILBM.callsign);
            flight.setLockedOn(false);
            // The event is scheduled with time 0.0 on the shared scheduler, where it reaches
            // listeners registered under ILSLockOnBrokenEvent's class name.
            PilotedFlightILSServiceImpl.this.scheduler.schedule(new ILSLockOnBrokenEvent(0.0, ILBM.callsign));
            Reporter.Debug("ILSLockonPilotedFlightServiceImpl: LockonBrokenReceiver: scheduling ILSLockonEvent for flight " + ILBM.callsign);
        }
    }
    /**
     * Counterpart of LockOnBrokenReceiver: it sets the lock-on flag to true and schedules
     * ILSLockOnAchievedEvent instead.
     */
    private class LockOnAchievedReceiver extends RemoteListenerAdapter
    {
        public LockOnAchievedReceiver ()
                    throws RemoteException
        {
            super(PilotedFlightILSServiceImpl.this.scheduler, PilotedFlightILSServiceImpl.this.name + "/ILSLockOnAchievedReceiver");
        }

        public void internalNotify(EventObject ev)
        {
            // Update the relevant entity and broadcast event
            ILSLockOnAchievedMessage ILBM = (ILSLockOnAchievedMessage)ev;
            ILSMonitoredFlight flight = (ILSMonitoredFlight)ilsFlights.getEntity(ILBM.callsign);
            flight.setLockedOn(true);
            PilotedFlightILSServiceImpl.this.scheduler.schedule(new ILSLockOnAchievedEvent(0.0, ILBM.callsign));
            Reporter.Debug("PilotedFlightILSServiceImpl: LockOnAchievedReceiver: scheduling " +
                "ILSLockonAcheviedEvent for flight " + ILBM.callsign);
        }
    }

    public PilotedFlightILSServiceImpl(String name, Scenario database, EntityManager ilsFlights)
    {
        super(name, PilotedFlightILSServiceImpl.SERVER_NAME, database);
        this.ilsFlights = ilsFlights;
    }

    public void start()
    {
        // In REPLAY no lookup is made, so pmController stays null and both register methods make
        // only the local registration.
        if (getRecordMode() != RecordMode.REPLAY)
        {
            ComponentDescription cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
            if (cd != null)
            {
                pmController = (ILSEnabledPMController)cd.mComponentController;
            }
        }
    }

    /**
     * Creates a fresh receiver on every call, so two calls give two remote subscriptions. Returns
     * null, with nothing registered, when no controller was found in start() outside REPLAY.
     */
    public SubscriptionID registerForILSLockOnBrokenEvent(EventListener action)
    {
        // Outside REPLAY a controller is required. In REPLAY the method carries on with a null
        // controller, because the remote call below is skipped in that mode.
        if (pmController == null && getRecordMode() != RecordMode.REPLAY)
        {
            return null;
        }

        try
        {
            ILSEnabledPMController ilsController = pmController;
            LockOnBrokenReceiver ilsReceiver = new LockOnBrokenReceiver();
            // The receiver is enabled as a remote listener before the controller is given it. In
            // REPLAY this enabling is the only remote-side step.
            enableRemoteListener(ilsReceiver);

            if (getRecordMode() != RecordMode.REPLAY)
            {
                ilsController.subscribeILSLockOnBrokenMessage(ilsReceiver);
            }
        }
        catch (RemoteException ex)
        {
            // The failure is logged and null is returned, with no local registration made.
            Reporter.Error("Remote subscription failed", ex);
            return null;
        }

        // The returned ID comes from the local scheduler registration only. The remote
        // subscription made above has no handle returned to the caller.
        return scheduler.registerForEvent(ILSLockOnBrokenEvent.class.getName(), action);
    }

    /**
     * Same sequence as registerForILSLockOnBrokenEvent, using the achieved receiver, the achieved
     * subscription and the achieved event class.
     */
    public SubscriptionID registerForILSLockOnAchievedEvent(EventListener action)
    {
        if (pmController == null && getRecordMode() != RecordMode.REPLAY)
        {
            return null;
        }

        try
        {
            ILSEnabledPMController ilsController = pmController;
            LockOnAchievedReceiver ilsReceiver = new LockOnAchievedReceiver();
            enableRemoteListener(ilsReceiver);

            if (getRecordMode() != RecordMode.REPLAY)
            {
                ilsController.subscribeILSLockOnAchievedMessage(ilsReceiver);
            }
        }
        catch (RemoteException ex)
        {
            // A remote failure is logged and null returned, so the caller's listener is never
            // registered locally.
            Reporter.Error("Remote subscription failed", ex);
            return null;
        }

        return scheduler.registerForEvent(ILSLockOnAchievedEvent.class.getName(), action);
    }
}
