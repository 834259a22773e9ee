/*
 * Copies aircraft type descriptions from a remote ACR controller into a local "AIRCRAFT_TYPE"
 * entity manager. start() must run first: it looks up the server by name through the discovery
 * service and keeps its controller, and until that succeeds loadAircraftPerformance returns
 * without doing anything. Loading creates a local entity for each description whose name is not
 * yet present and reports an error for names already there, so repeating a load adds nothing new.
 * The shorter constructors default the server name to "ACR" and take the manager from the given
 * scenario.
 */
package torretec.performance.client;

import torretec.performance.server.ACRController;

import gsdk.entity.Entity;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityManager;
import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.scenario.Scenario;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * The default implementation of PerformanceService.
 */
public class PerformanceServiceImpl extends ComponentServiceImpl implements PerformanceService {

  private EntityManager aircraftTypeManager;

  /**
   * Stays null until start() finds the server, which is what gates loading.
   */
  private ACRController ACRServer;

  public PerformanceServiceImpl (String ClientName, Scenario ACRdata) {
    this(ClientName, "ACR", ACRdata);
  }

  public PerformanceServiceImpl (String ClientName, String ServerName, Scenario ACRdata) {
    this(ClientName, ServerName, ACRdata.getEntityManager("AIRCRAFT_TYPE"));
  }

/* The preferred constructor.
 */
	public PerformanceServiceImpl (String clientName, String serverName, EntityManager AircraftTypeManager) {
    // The service is bound to the scenario that owns the given manager.
    super(clientName, serverName, AircraftTypeManager.getScenario());
    this.aircraftTypeManager = AircraftTypeManager;
 }


  /**
   * Synchronized so that two concurrent loads cannot both find a name missing and create it twice.
   */
  public synchronized void loadAircraftPerformance() {
    if (ACRServer == null) return;
    if (aircraftTypeManager != null) {
      try {
        EntityDescriptionList types = ACRServer.getAircraftTypes();
        Reporter.Debug("PerformanceServiceImpl : loaded "+types.getSize()+" aircraft types");
        for (int a = 0; a < types.getSize(); a++) {
          // Types are matched by name only, so an existing entity with that name is kept
          // unchanged.
          Entity type = aircraftTypeManager.getEntity(types.getDescription(a).getName());
          if (type == null) {
            type = aircraftTypeManager.createEntity(types.getDescription(a));
            Reporter.Debug("Added aircraft type "+ type);
          } else {
            Reporter.Error("Attempt to load duplicate aircraft type "+ type.getName());
          }
        }
      }
      catch (RemoteException ex) {
        // The failure is only logged and the method returns normally, so callers receive no signal
        // that loading stopped.
        ex.printStackTrace();
        Reporter.Error("PerformanceServiceImpl.loadAircraftPerformance : Remote Exception");
      }
    }
  }

  public void start() {
    // Blocks for up to the default discovery timeout; a null result leaves ACRServer unset.
    ComponentDescription cd = DiscoveryService.lookup(serverName, DiscoveryService.DEFAULT_TIMEOUT);
    if (cd != null)
      ACRServer = (ACRController) cd.mComponentController;
    else
      Reporter.Error("Cannot locate performance service with server name " + serverName);
  }
  

}
