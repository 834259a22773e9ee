/*
 * Connects the coordination component to the monitor and flight services at initialisation.
 * Unit-crossing and ground system flight plan events are forwarded to each flight's handover
 * coordinator, and change listeners on the FLIGHT entity manager are each given the same
 * atcAuthorityRecords list object. Authorities added later through addAtcAuthority go into that
 * list, and their units are taken out of the unmanned authority that the coordination monitor
 * listener watches. Handed-over states and modification interruptions go to the route modifier
 * control, and a destroyed flight is removed from every authority record.
 */
package atc.coordination.server.kernel;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.UnmannedAtcAuthority;
import atc.coordination.common.handover.AtcHandoverState;
import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.flight.HandoverCoordinator;
import atc.coordination.server.flight.handover.TransitedUnitSv;
import atc.coordination.server.kernel.handlers.CoordinationMonitorListener;
import atc.coordination.server.kernel.handlers.CurrentUnitListener;
import atc.coordination.server.kernel.handlers.PendingAgreementDialogueListener;
import atc.coordination.server.kernel.handlers.PendingHandoverStateChangeListener;
import atc.coordination.server.kernel.handlers.PendingRouteDialogueListener;
import atc.coordination.server.kernel.handlers.TransitedUnitListener;
import atc.coordination.server.routemodification.RouteModifierControl;
import atc.fm.client.FlightService;
import atc.fm.client.SystemFlightPlanEvent;
import atc.fm.entity.Flight;
import atc.fpm.client.MonitorService;
import atc.fpm.events.UnitCrossingEvent;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.middleware.server.ComponentControllerKernel;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;
import java.util.ArrayList;

/**
 * AtcCoordinationKernel implements the coordination component kernel. It 
 * initialises the lists required by the coordination model and registers 
 * the listeners for unit crossings, system flight plans and flight changes.
 */
public class AtcCoordinationKernel 
    implements ComponentControllerKernel {
    private MonitorService monitorService;
    private FlightService fmService;
    //reference to the time manager (simulation clock).
    private TimeManager timeManager;
    /**
     * Holds one AtcAuthorityRecord per partnerId. This instance is passed to the transited unit,
     * agreement, handover, current unit and route dialogue listeners, so any record added here is
     * the one they hold.
     */
    private ArrayList atcAuthorityRecords = new ArrayList();
    /**
     * Filled with every UNIT entity by initialiseUnmannedUnits. Each manned authority accepted by
     * addAtcAuthority is then passed to its removeUnits.
     */
    private UnmannedAtcAuthority unmannedUnitsAuthority = new UnmannedAtcAuthority();
    private RouteModifierControl routeModifierControl;

    @Override
    public void initialiseComponent(ApplicationContext context,
                ComponentControllerImpl component) {
        // Services are looked up and subscribed to first, because the route modifier control built
        // at 185 needs fmService.
        monitorService = (MonitorService)context.database.getService(
        		MonitorService.class);
        monitorService.registerForUnitCrossingEvent(unitCrossingEventListener);
        fmService = (FlightService)context.database.getService(
        		FlightService.class);
        // The subscription is made with the "GROUND" argument, so only flight plan events matching
        // it reach systemFlightPlanEventListener.
        fmService.registerForSystemFlightPlanEvent(
        		systemFlightPlanEventListener, 
                "GROUND");
        routeModifierControl = new RouteModifierControl(
        		context.database, fmService);
        timeManager = context.simClock;
        EntityManager flightManager =  context.database.getEntityManager(
                        "FLIGHT");

        // Loads the unmanned units before any change listener is registered, so the unmanned
        // authority already holds every unit by the time the monitor listener can receive an
        // event.
        initialiseUnmannedUnits(context);
        flightManager.registerForChangeEvent(
                "TRANSITED_UNITS", 
                new TransitedUnitListener(
                component,
                atcAuthorityRecords));
        flightManager.registerForChangeEvent(
                "PENDING_AGREEMENT_DIALOGUES",
                new PendingAgreementDialogueListener(
                component,
                atcAuthorityRecords));
        flightManager.registerForChangeEvent(
                "HANDOVER_STATE_CHANGE",
                new PendingHandoverStateChangeListener(
                component,
                atcAuthorityRecords));
        // A second listener on HANDOVER_STATE_CHANGE. The pending handover listener above works on
        // the authority records, while this one only informs the route modifier control.
        flightManager.registerForChangeEvent(
                "HANDOVER_STATE_CHANGE",handoverListener);        
        flightManager.registerForChangeEvent(
                "CURRENT_UNIT",
                new CurrentUnitListener(
                component,
                atcAuthorityRecords));

        flightManager.registerForChangeEvent(
                "PENDING_ROUTE_DIALOGUES",
                new PendingRouteDialogueListener(
                component,
                atcAuthorityRecords));
        //To monitor unmanned units
        CoordinationMonitorListener monitorListener = new 
            CoordinationMonitorListener(
            component,
            unmannedUnitsAuthority);
        flightManager.registerForChangeEvent(
                "COORDINATION_MONITORING", monitorListener);
        flightManager.registerForChangeEvent(
                "DESTROY", flightDestroyListener);
    }

    @Override
    public void startComponent() {        
    }

    public void addAtcAuthority(AtcAuthority atcAuthority) {
        // Unmanned authorities are ignored entirely. They get no record and change nothing.
        if (!(atcAuthority instanceof UnmannedAtcAuthority)) {
            //Do not create a unit authority for unmanned units
            for (int i = 0; i < atcAuthorityRecords.size(); i++) {
                AtcAuthority nextAuthority = 
                    ((AtcAuthorityRecord)atcAuthorityRecords.get(i)).atcAuthority;
                // A second authority with an already registered partnerId returns silently. The
                // first one stays in place, and its units are not taken from the unmanned pool a
                // second time.
                if (nextAuthority.partnerId.equals(atcAuthority.partnerId)) {
                    //only one authority per partner can be added
                    return;
                }
            }
            atcAuthorityRecords.add(new AtcAuthorityRecord(atcAuthority, timeManager));
            unmannedUnitsAuthority.removeUnits(atcAuthority);
        }
    }

    
    /**
     * Receives notification as an aircraft crosses from one unit to 
     * another and forwards it to the flight's handover coordinator.
     */
    private final EventListener unitCrossingEventListener = new EventListener() {
        @Override
        public void notify(EventObject e) throws RemoteException {
            // The casts require a UnitCrossingEvent whose flight is a CoordinatedFlightSv. Any
            // other type throws ClassCastException inside notify.
            UnitCrossingEvent uce = (UnitCrossingEvent)e;
            //forward to the flight's handover coordinator
            HandoverCoordinator flightHandover = 
                ((CoordinatedFlightSv)uce.getFlight()).getHandoverCoordinator();
            flightHandover.notifyUnitCrossing(
                    uce.getUnitCrossing().getFromUnit(),
                    uce.getUnitCrossing().getToUnit(),
                    uce.getUnitCrossing().getCrossPoint());
        }
    };

    /**
     * Receives notification of a system flight plan event and forwards the 
     * detected unit crossing list to the flight's handover coordinator.
     */
    private final EventListener systemFlightPlanEventListener = new EventListener() {

        @Override
        public void notify(EventObject eo) throws RemoteException {
            SystemFlightPlanEvent sfple = (SystemFlightPlanEvent)eo;
            HandoverCoordinator flightHandover = 
                ((CoordinatedFlightSv)sfple.getFlight()).getHandoverCoordinator();
            // The whole detected crossing list is handed over at once. Each crossing is not
            // forwarded one by one as in unitCrossingEventListener.
            flightHandover.notifyDetectedUnitCrossingList(
            	sfple.getUnitCrossingList());
        }
    };

    private final EventListener flightDestroyListener = new EventListener() {

        @Override
        public void notify(EventObject eo) throws RemoteException {
            EntityChangeEvent ece = (EntityChangeEvent)eo;
            CoordinatedFlightSv flight = (CoordinatedFlightSv)ece.getSubject();
            // Visits every authority record, because the destroyed flight may be held by any of
            // them. Records that do not hold the flight are left unchanged by the map removal.
            for (int i = 0; i < atcAuthorityRecords.size(); i++) {
                AtcAuthorityRecord rec = 
                    (AtcAuthorityRecord)atcAuthorityRecords.get(i);
                
                rec.removeFlight(flight);
            }
        }
    };

    private void initialiseUnmannedUnits(ApplicationContext context) {
        EntityManager unitManager = context.database.getEntityManager("UNIT");
        // Reads the UNIT entities by index from 0 to getEntityCount() minus one, adding each to
        // the unmanned authority.
        for (int i = 0; i < unitManager.getEntityCount(); i++) {
            unmannedUnitsAuthority.addUnit((Unit)unitManager.getEntity(i));
        }
    }

	public RouteModifierControl getRouteModifierControl() {
		return routeModifierControl;
	}
	
	/**
	 * Update the flight modification with an interruption.
	 */
	public void notifyFlightModificationInterruption(String unitName, Flight flight) {
		// The callsign is taken from the flight itself and sent along with the flight and the
		// interrupting unit's name.
		routeModifierControl.notifyFlightModifierInterrupt(unitName, 
				flight.getCallsign(), flight);
	}

    private EventListener handoverListener = new EventListener(){
        public void notify(EventObject e) throws RemoteException{
            EntityChangeEvent ece = (EntityChangeEvent)e;
            CoordinatedFlightSv flight = (CoordinatedFlightSv)ece.getSubject();
            // The state is read from the coordinator's current controlling unit at the time of the
            // event, not from the event itself.
            TransitedUnitSv tUnit = 
                    flight.getHandoverCoordinator().getCurrentControllingUnit();
            // Only a state that AtcHandoverState reports as handed over triggers the transfer
            // notice. Every other handover change is ignored here.
            if(AtcHandoverState.isHandedOver(tUnit.getHandoverState())){
                routeModifierControl.notifyFlightTransfer(flight,
                	tUnit.getUnit().getName());
            }
        }
    };    
}
