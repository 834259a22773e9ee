/*
 * Exposes advisory, flight-plan, piloted-flight and time services over the scenario database, and
 * hands them to one of two advisory sources. The CONNECTED setting picks the source. When it is
 * true, an ACSGateway is built here, initialised with the services and scheduler, and started and
 * stopped with the component. When it is false, a ScriptedEventReader is created at initialisation
 * and acsGateway stays null.
 */
package atcx.acsg.server;

import atc.pm.client.PilotedFlightAdvisoryService;
import atc.pm.client.PilotedFlightAdvisoryServiceImpl;
import atc.pm.client.PilotedFlightService;
import atc.pm.client.PilotedFlightServiceImpl;

import torretec.ifpl.client.IFPLService;
import torretec.ifpl.client.IFPLServiceImpl;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.scenario.Scenario;

import java.rmi.RemoteException;

public class ACSGControllerImpl
    extends ComponentControllerImpl
    implements ACSGController
{
    
    private ACSGateway acsGateway;
    private ACSGDefaults defaults;
    
    private PilotedFlightAdvisoryService advisoryService;
    private IFPLService ifplService;
    private PilotedFlightService pilotedFlightService;
    private TimeService timeService;
    private Scenario database;
    /**
     * The value is fixed in the constructor. Every later lifecycle method checks it before
     * touching acsGateway, which exists only when the value is true.
     */
    private boolean connected = false;
    
    public ACSGControllerImpl(ApplicationContext context)
        throws RemoteException
    {
        super(context);
        database = context.database;

        advisoryService = new PilotedFlightAdvisoryServiceImpl("ACSG_PilotedFlightAdvisoryService", database);
        // Uses the FLIGHTPLAN entity manager registered by ACSGDatabase. The gateway line casts
        // context.database to that class, so it must be an ACSGDatabase in connected mode.
        ifplService = new IFPLServiceImpl("ACSG_IFPLService", database.getEntityManager("FLIGHTPLAN"));
        pilotedFlightService = new PilotedFlightServiceImpl("ACSG_PMService", database, null, false);
        timeService = new TimeServiceImpl("ACSG_TimeService", database);
        
        defaults = new ACSGDefaults(context.name);
        connected = defaults.getConnected();
        if(connected)
        {
            acsGateway = new ACSGateway((ACSGDatabase) context.database);
        }
    }
    
    @Override
    public void initialiseComponent()
    {
        super.initialiseComponent();
        
        // The services are enabled before the registrations and before the gateway or the scripted
        // reader receive them.
        this.enableService(advisoryService);
        this.enableService(ifplService);
        this.enableService(pilotedFlightService);
        this.enableService(timeService);

        pilotedFlightService.registerForInitialFlightPlanEvent(null);
        pilotedFlightService.registerForTrajectoryEvent(null);
        pilotedFlightService.registerForMilitaryTrajectoryEvent(null);
        
        if(connected)
        {
            acsGateway.initialise(defaults, this, scheduler, context.database, advisoryService, pilotedFlightService);
        }
        else
        {
            // The reader is not kept in a field; in unconnected mode, constructing it is the only
            // step taken here.
            new ScriptedEventReader(context, advisoryService, this);
        }
    }
    
    @Override
    public void startComponent()
    {
        super.startComponent();
        
        if(connected)
        {
            acsGateway.start();
        }
    }
    
    @Override
    public void shutdownComponent()
    {
        if(connected)
        {
            // The gateway is stopped before the base class shuts the component down.
            acsGateway.stop();
        }
        super.shutdownComponent();
    }
     
}
