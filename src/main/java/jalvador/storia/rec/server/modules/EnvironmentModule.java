package jalvador.storia.rec.server.modules;

import atc.fpm.client.MonitorService;
import atc.fpm.client.MonitorServiceImpl;

import torretec.airspace.client.AirspaceService;
import torretec.airspace.client.AirspaceServiceImpl;
import torretec.ifpl.client.IFPLService;
import torretec.ifpl.client.IFPLServiceImpl;
import torretec.ifpl.entity.FlightPlan;
import torretec.ifpl.events.FlightPlanEvent;
import torretec.meteo.client.MeteoService;
import torretec.meteo.client.MeteoServiceImpl;
import torretec.performance.client.PerformanceService;
import torretec.performance.client.PerformanceServiceImpl;

import jalvador.storia.rec.server.modules.writers.EnvironmentWriter;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.events.SubscriptionID;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.parser.xml.XmlWriterAdaptor;

import java.rmi.RemoteException;

/** EnvironmentModule.<p>
 * 
 * Contains recording functionality for the airspace, performance, meteo and flight plan environment.<p>
 * 
 */
public class EnvironmentModule extends RecModule
{
  /** Log recording writer.
   */
  private EnvironmentWriter environmentWriter;

  /** Subscription id.
   */
  private SubscriptionID  flightPlanSubscription;

  /** Subscription for sector crossing events.
   */
  private SubscriptionID sectorCrossingSubscription;

  /** Constructor.
   */
  public EnvironmentModule(ApplicationContext context, XmlWriterAdaptor xmlWriter)
  {
    super(context);

    // Get relevant writer.
    environmentWriter = (EnvironmentWriter) getWriter(EnvironmentWriter.class);
 
    // Nothing is loaded or subscribed unless an EnvironmentWriter is found.
    if (environmentWriter != null)
    {
      environmentWriter.initialise(context, xmlWriter);
      
      AirspaceService service = new AirspaceServiceImpl((context.name + "." + AirspaceService.class.getName()), context.database);
      
      // All services here are enabled on the first controller, which must be a
      // ComponentControllerImpl.
      ComponentControllerImpl ctrlrImpl = (ComponentControllerImpl) context.controllers[0];

      // Enable service on the first controller.
      ctrlrImpl.enableService(service);
      
      // Each service is enabled on the controller before its load call. The same enable-then-load
      // order follows for performance and meteo.
      service.loadAirspace();
     
      PerformanceService performanceService = new PerformanceServiceImpl((context.name + "." + PerformanceService.class.getName()), context.database);
      
      ctrlrImpl.enableService(performanceService);
      
      performanceService.loadAircraftPerformance();
      
      MeteoService meteoService = new MeteoServiceImpl((context.name + "." + MeteoService.class.getName()), context.database);
      
      ctrlrImpl.enableService(meteoService);
      
      meteoService.loadWeather();

      // Extract FlightPlans and Fixes from DataManager.
      EntityManager flightManager = context.database.getEntityManager("FLIGHTPLAN");
      // Both keys must match the names registered in RecDatabase, or these managers are not found.
      EntityManager fixManager    = context.database.getEntityManager("FIX");

      // Set up service passing its name.
      IFPLService ifplService = new IFPLServiceImpl((context.name + "." + IFPLService.class.getName()), flightManager); 

      ctrlrImpl.enableService(ifplService);

      // Register for subscription events.
      flightPlanSubscription = ifplService.registerForFlightPlanEvent(flightPlanListener);
      
      // Built over the same FLIGHTPLAN manager as the IFPL service, with the FIX manager and a
      // null final argument.
      MonitorService monitoredFlightService = 
        new MonitorServiceImpl(context.name + "." + MonitorService.class.getName(), flightManager, fixManager, null);

      ctrlrImpl.enableService(monitoredFlightService);
      
      // Subscribed with a null listener, so no callback reaches this module. The ID is kept only
      // for unregistering in stopRecording.
      sectorCrossingSubscription = monitoredFlightService.registerForSectorCrossingEvent(null);
    }
  }

  /** Record reference environment.
   */
  public void writeReferenceEnv()
  {
    // Usable only when the constructor found an EnvironmentWriter. environmentWriter is null
    // otherwise.
    environmentWriter.writeReferenceEnv();
  }

  /** Record airspace environment.
   */
  public void writeAirspaceEnvironment()
  {
    environmentWriter.writeAirspaceEnvironment();
  }
  
  /** Write out meteo environment within simulation.
   */
  public void writeMeteoEnvironment()
  {
    environmentWriter.writeMeteoEnvironment();
  }


  /** Write FlightPlan record.
   */
  public void writeFlightPlan(FlightPlan flightPlan)
  {
    environmentWriter.writeFlightPlan(flightPlan);
  }
  
  /** Prevents any more interaction with logging.
   * 
   * Unregisters for events and stops the writer.
   */
  public void stopRecording()
  {
    // Unregister with data manager/event manager for flight plan and sector crossing events.
    if (flightPlanSubscription != null)
    {
      context.database.getEventManager().unregisterForEvent(flightPlanSubscription);
    }

    if (sectorCrossingSubscription != null)
    {
      context.database.getEventManager().unregisterForEvent(sectorCrossingSubscription);
    }

    environmentWriter.stopRecording();
  }

  // Event listener for IFPLService.FlightPlanEvent events.
  private EventListener flightPlanListener = new EventListener()
  {
    public void notify(EventObject e) throws RemoteException
    {
     FlightPlanEvent fpe = (FlightPlanEvent) e;

     // Every FlightPlanEvent results in a flight plan record.
     writeFlightPlan(fpe.getFlightPlan());
    }
  };
}
