/*
 * Serves the coordination component's remote interface. initialiseComponent builds and enables the
 * airspace, time, flight and monitor services over the scenario's entity managers, wires a
 * route-modification listener and then hands control to the kernel. Each dialogue, sendAbi,
 * sendAct and skipUnit call either forwards to the redirect proxy or turns its descriptions and
 * references into live entities through the database controller, then passes them to the flight's
 * handover coordinator. Subscription calls register a listener for one message class, usually
 * behind a filter built from the caller's authority. The kernel, the flight entity manager and the
 * redirect proxy are shared state set in the constructor and initialiseComponent, so
 * initialiseComponent must have run before notifyFlightModificationInterruption reads
 * flightEntities.
 */
package atc.coordination.server;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.desc.AtcAuthorityDescription;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.dialogues.RouteDialogue;
import atc.coordination.common.dialogues.desc.AgreementDialogueDescription;
import atc.coordination.common.dialogues.desc.HandoverDialogueDescription;
import atc.coordination.common.dialogues.desc.RouteDialogueDescription;
import atc.coordination.events.routemodification.RouteModificationEvent;
import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.kernel.AtcCoordinationKernel;
import atc.coordination.server.kernel.handlers.flightmodification.FlightModificationEventListener;
import atc.coordination.server.messages.AgreementDialogueMessage;
import atc.coordination.server.messages.AgreementMonitoringMessage;
import atc.coordination.server.messages.HandoverMonitoringMessage;
import atc.coordination.server.messages.HandoverStateChangeMessage;
import atc.coordination.server.messages.RouteDialogueMessage;
import atc.coordination.server.messages.RouteMonitoringMessage;
import atc.coordination.server.messages.TransitedUnitsMessage;
import atc.coordination.server.messages.UnitEntryMessage;
import atc.coordination.server.messages.filters.AtcAuthorityFilter;
import atc.coordination.server.messages.filters.MonitoringFilter;
import atc.coordination.server.routemodification.messages.RouteModificationMessage;
import atc.fm.client.FlightService;
import atc.fm.client.FlightServiceImpl;
import atc.fm.entity.Flight;
import atc.fpm.client.MonitorService;
import atc.fpm.client.MonitorServiceImpl;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.airspace.entity.Unit;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.scenario.Scenario;

import java.rmi.RemoteException;

public class AtcCoordinationControllerImpl extends ComponentControllerImpl
		implements AtcCoordinationController
{

    /**
     * Created along with the controller but only initialised when initialiseComponent passes it
     * the context and this controller; registerAuthority and notifyFlightModificationInterruption
     * delegate to it.
     */
    protected AtcCoordinationKernel kernel = new AtcCoordinationKernel();

    private TimeService timer;
    private AirspaceService airspace;
    private MonitorService monitorService;
    /**
     * Set from the scenario's "FLIGHT" manager in initialiseComponent and read again in
     * notifyFlightModificationInterruption to look flights up by callsign; it stays null until
     * then.
     */
    private EntityManager flightEntities;

    /**
     * Fetched once in the constructor; every redirectNeeded() branch below passes its unchanged
     * arguments to this proxy instead of handling the call locally.
     */
    private AtcCoordinationController redirectProxy;

    public AtcCoordinationControllerImpl(ApplicationContext context) throws RemoteException
    {
        super(context);
        // The cast lets the forwarding branches call the same AtcCoordinationController methods on
        // the proxy that this class implements.
        redirectProxy = (AtcCoordinationController)getRedirectProxy();
    }

    /**
     * Steps are ordered so each service gets what it needs: the FLIGHTPLAN and FLIGHT managers are
     * fetched before the flight service that takes them, the FIX manager before the monitor
     * service, and the airspace is loaded and all listeners registered before the kernel is
     * initialised last.
     */
    @Override
    protected void initialiseComponent()
    {
        Scenario database = getContext().database;

        airspace = new AirspaceServiceImpl(CoordinationDefaults.AIRSPACE_SERVICE, database);
        enableService(airspace);

        timer = new TimeServiceImpl(CoordinationDefaults.TIME_SERVICE, database);
        enableService(timer);

        // These manager names must match those registered in
        // AtcCoordinationDatabase.addEntityManagers, which adds "FLIGHTPLAN", "FLIGHT" and "FIX"
        // among others.
        EntityManager ifplManager = database.getEntityManager("FLIGHTPLAN");

        flightEntities = database.getEntityManager("FLIGHT");
        FlightService fmService = new FlightServiceImpl(CoordinationDefaults.FLIGHT_SERVICE,
                flightEntities, ifplManager);
        enableService(fmService);

        fmService.registerForUnitCrossingListEvent(null, "GROUND");

        EntityManager fixManager = database.getEntityManager("FIX");

        // Unlike the other services, its name comes from the context rather than
        // CoordinationDefaults; a context named CS1 yields "CS1.atc.fpm.client.MonitorService".
        monitorService = new MonitorServiceImpl(context.name + "." + MonitorService.class.getName(), flightEntities, fixManager, null);
        enableService(monitorService);

        monitorService.registerForUnitCrossingEvent(null);

        // The listener is given this controller through initialise before the scheduler
        // registration, so it already holds the controller when the first RouteModificationEvent
        // arrives.
        FlightModificationEventListener fmd = new FlightModificationEventListener();
        fmd.initialise(this);
        scheduler.registerForEvent(RouteModificationEvent.class.getName(), fmd);

        // Loaded after every service is enabled and just before kernel initialisation, so the
        // kernel starts against a loaded airspace.
        airspace.loadAirspace();

        kernel.initialiseComponent(context, this);
    }

    /**
     * Left empty: all setup happens in initialiseComponent.
     */
    @Override
    protected void startComponent()
    {}

    /**
     * Like the other dialogue methods, forwards when redirectNeeded() is true; otherwise it
     * converts the description into a live dialogue with the database controller and hands it to
     * the handover coordinator of the flight it names.
     */
    @Override
    public void makeAgreementDialogue(AgreementDialogueDescription agreementDialogueDesc)
        throws RemoteException
    {

        if (redirectNeeded())
            redirectProxy.makeAgreementDialogue(agreementDialogueDesc);
        else
        {
            // flightIdentity must be a CoordinatedFlightSv or the cast below throws
            // ClassCastException; the FLIGHT manager in AtcCoordinationDatabase holds
            // CoordinatedFlightSvImpl entities.
            AgreementDialogue agreementDialogue = agreementDialogueDesc
                .toAgreementDialogue(context.database.getController());

            ((CoordinatedFlightSv)agreementDialogue.flightIdentity).getHandoverCoordinator()
                .makeAgreementDialogue(agreementDialogue);

        }
    }

    @Override
    public void makeHandoverDialogue(HandoverDialogueDescription handoverDialogueDesc)
        throws RemoteException
    {

        if (redirectNeeded())
            redirectProxy.makeHandoverDialogue(handoverDialogueDesc);
        else
        {
            // Same path as makeAgreementDialogue, ending in the coordinator's
            // makeHandoverDialogue.
            HandoverDialogue handoverDialogue = handoverDialogueDesc
                .toHandoverDialogue(context.database.getController());

            ((CoordinatedFlightSv)handoverDialogue.flightIdentity).getHandoverCoordinator()
                .makeHandoverDialogue(handoverDialogue);
        }
    }

    @Override
    public void makeRouteDialogue(RouteDialogueDescription routeDialogueDescription)
        throws RemoteException
    {

        if (redirectNeeded())
            redirectProxy.makeRouteDialogue(routeDialogueDescription);
        else
        {
            // Route dialogues also go through the flight's handover coordinator, using the same
            // cast on flightIdentity.
            RouteDialogue routeDialogue = routeDialogueDescription
                .toRouteDialogue(context.database.getController());

            ((CoordinatedFlightSv)routeDialogue.flightIdentity).getHandoverCoordinator()
                .makeRouteDialogue(routeDialogue);
        }

    }

    /**
     * The authority, destination unit and flight arrive as a description and two references; each
     * is resolved against the local database controller before the coordinator's sendAbi is
     * called.
     */
    @Override
    public void sendAbi(Reference flightRef, AtcAuthorityDescription atcAuthorityDesc,
            Reference toUnitRef) throws RemoteException
    {
        if (redirectNeeded())
            redirectProxy.sendAbi(flightRef, atcAuthorityDesc, toUnitRef);
        else
        {
            AtcAuthority atcAuthority = atcAuthorityDesc
                .toAtcAuthority(context.database.getController());

            // The cast throws ClassCastException if the reference resolves to something other than
            // a Unit.
            Unit unit = (Unit)toUnitRef.resolve(context.database.getController());

            CoordinatedFlightSv flight = (CoordinatedFlightSv)flightRef
                .resolve(context.database.getController());

            flight.getHandoverCoordinator().sendAbi(atcAuthority, unit);

        }

    }

    /**
     * Same resolution steps as sendAbi, ending in the coordinator's sendAct.
     */
    @Override
    public void sendAct(Reference flightRef, AtcAuthorityDescription atcAuthorityDesc,
            Reference toUnitRef) throws RemoteException
    {
        if (redirectNeeded())
            redirectProxy.sendAct(flightRef, atcAuthorityDesc, toUnitRef);
        else
        {
            AtcAuthority atcAuthority = atcAuthorityDesc
                .toAtcAuthority(context.database.getController());

            Unit unit = (Unit)toUnitRef.resolve(context.database.getController());

            CoordinatedFlightSv flight = (CoordinatedFlightSv)flightRef
                .resolve(context.database.getController());

            flight.getHandoverCoordinator().sendAct(atcAuthority, unit);
        }
    }

    /**
     * Resolves the authority, the unit to skip and the flight as sendAbi does, then asks that
     * flight's coordinator to skip the unit.
     */
    @Override
    public void skipUnit(Reference flightRef, AtcAuthorityDescription atcAuthorityDesc,
            Reference skippedUnitRef) throws RemoteException
    {

        if (redirectNeeded())
            redirectProxy.skipUnit(flightRef, atcAuthorityDesc, skippedUnitRef);
        else
        {
            AtcAuthority atcAuthority = atcAuthorityDesc
                .toAtcAuthority(context.database.getController());

            Unit skippedUnit = (Unit)skippedUnitRef.resolve(context.database
                .getController());

            CoordinatedFlightSv flight = (CoordinatedFlightSv)flightRef
                .resolve(context.database.getController());

            flight.getHandoverCoordinator().skipUnit(atcAuthority,
                    skippedUnit);

        }
    }

    /**
     * Has no redirectNeeded() check, so the authority is always added to this instance's kernel.
     */
    @Override
    public void registerAuthority(AtcAuthorityDescription atcAuthorityDesc) throws RemoteException
    {
        kernel.addAtcAuthority(atcAuthorityDesc.toAtcAuthority(context.database
            .getController()));
    }

    /**
     * Each authority-filtered subscription forwards when redirecting; otherwise it registers the
     * listener for one message class with an AtcAuthorityFilter for the resolved authority and
     * returns the SubscriptionID from registerFor.
     */
    @Override
    public SubscriptionID subscribeForTransitedUnitsMessage(
            AtcAuthorityDescription atcAuthorityDesc, EventListener listener) throws RemoteException
    {

        if (redirectNeeded())
            return redirectProxy.subscribeForTransitedUnitsMessage(atcAuthorityDesc, listener);
        else
        {
            AtcAuthority atcAuthority = atcAuthorityDesc
                .toAtcAuthority(context.database.getController());

            return registerFor(TransitedUnitsMessage.class.getName(), listener,
                    new AtcAuthorityFilter(atcAuthority));

        }
    }

    @Override
    public SubscriptionID subscribeForAgreementDialogueMessage(
            AtcAuthorityDescription atcAuthorityDesc, EventListener listener) throws RemoteException
    {
        if (redirectNeeded())
            return redirectProxy.subscribeForAgreementDialogueMessage(atcAuthorityDesc, listener);
        else
        {
            AtcAuthority atcAuthority = atcAuthorityDesc
                .toAtcAuthority(context.database.getController());

            return registerFor(AgreementDialogueMessage.class.getName(), listener,
                    new AtcAuthorityFilter(atcAuthority));

        }
    }

    @Override
    public SubscriptionID subscribeForRouteDialogueMessage(
            AtcAuthorityDescription atcAuthorityDesc, EventListener listener) throws RemoteException
    {
        if (redirectNeeded())
            return redirectProxy.subscribeForRouteDialogueMessage(atcAuthorityDesc, listener);
        else
        {
            AtcAuthority atcAuthority = atcAuthorityDesc
                .toAtcAuthority(context.database.getController());

            return registerFor(RouteDialogueMessage.class.getName(), listener,
                    new AtcAuthorityFilter(atcAuthority));

        }
    }

    @Override
    public SubscriptionID subscribeForHandoverStateChangeMessage(
            AtcAuthorityDescription atcAuthorityDesc, EventListener listener) throws RemoteException
    {
        if (redirectNeeded())
            return redirectProxy.subscribeForHandoverStateChangeMessage(atcAuthorityDesc, listener);
        else
        {
            AtcAuthority atcAuthority = atcAuthorityDesc
                .toAtcAuthority(context.database.getController());

            return registerFor(HandoverStateChangeMessage.class.getName(), listener,
                    new AtcAuthorityFilter(atcAuthority));
        }
    }

    @Override
    public SubscriptionID subscribeForUnitEntryMessage(AtcAuthorityDescription atcAuthorityDesc,
            EventListener listener) throws RemoteException
    {
        if (redirectNeeded())
            return redirectProxy.subscribeForUnitEntryMessage(atcAuthorityDesc, listener);
        else
        {
            AtcAuthority atcAuthority = atcAuthorityDesc
                    .toAtcAuthority(context.database.getController());

            return registerFor(UnitEntryMessage.class.getName(), listener, new AtcAuthorityFilter(
                atcAuthority));
        }
    }

    /**
     * Monitoring subscriptions accept a null description: the filter then stays null and is passed
     * to registerFor as is, while a non-null description yields a MonitoringFilter for that
     * authority.
     */
    @Override
    public SubscriptionID subscribeForHandoverMonitoringMessage(
        AtcAuthorityDescription atcAuthorityDesc, EventListener listener)
        throws RemoteException
    {
        if (redirectNeeded())
            return redirectProxy.subscribeForHandoverMonitoringMessage(atcAuthorityDesc, listener);
        else
        {
            MonitoringFilter filter = null;
            if(atcAuthorityDesc != null) 
                filter = new MonitoringFilter(atcAuthorityDesc.toAtcAuthority(context.database.getController()));
            
            return registerFor(HandoverMonitoringMessage.class.getName(), listener, filter);
        }
    }
    
    /**
     * Same null-description rule as subscribeForHandoverMonitoringMessage, for agreement
     * monitoring messages.
     */
    @Override
    public SubscriptionID subscribeForAgreementMonitoringMessage(
        AtcAuthorityDescription atcAuthorityDesc, EventListener listener)
        throws RemoteException
    {
        if (redirectNeeded())
            return redirectProxy.subscribeForAgreementMonitoringMessage(atcAuthorityDesc, listener);
        else
        {
            MonitoringFilter filter = null;
            if(atcAuthorityDesc != null) 
                filter = new MonitoringFilter(atcAuthorityDesc.toAtcAuthority(context.database.getController()));
            
            return registerFor(AgreementMonitoringMessage.class.getName(), listener, filter);
        }
    }
    
    /**
     * Same null-description rule as subscribeForHandoverMonitoringMessage, for route monitoring
     * messages.
     */
    @Override
    public SubscriptionID subscribeForRouteMonitoringMessage(
        AtcAuthorityDescription atcAuthorityDesc, EventListener listener)
        throws RemoteException
    {
        if (redirectNeeded())
            return redirectProxy.subscribeForRouteMonitoringMessage(atcAuthorityDesc, listener);
        else
        {
            MonitoringFilter filter = null;
            if(atcAuthorityDesc != null) 
                filter = new MonitoringFilter(atcAuthorityDesc.toAtcAuthority(context.database.getController()));
            
            return registerFor(RouteMonitoringMessage.class.getName(), listener, filter);
        }
    }

    
    /**
     * Looks the flight up by callsign in the FLIGHT manager, which is set only once
     * initialiseComponent has run, and passes it with the unit name to the kernel.
     */
    @Override
    public void notifyFlightModificationInterruption(String unitName, String callsign)
        throws RemoteException
    {
        if (redirectNeeded())
            redirectProxy.notifyFlightModificationInterruption(unitName, callsign);
        else
        {
            // The callsign is used as the entity key, and the returned entity is cast to Flight.
            Flight flight = (Flight)flightEntities.getEntity(callsign);
            
            kernel.notifyFlightModificationInterruption(unitName, flight);
        }       
        
    }

    /**
     * Registers without a redirect check and through the two-argument registerFor, so no filter
     * object is attached.
     */
    @Override
    public SubscriptionID subscribeFlightModificationMessage(EventListener listener) throws RemoteException
    {
        return registerFor(RouteModificationMessage.class.getName(), listener);
    }
    
}
