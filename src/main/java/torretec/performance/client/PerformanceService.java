package torretec.performance.client;

import gsdk.middleware.client.ComponentService;

/**
 * The TORRETEC Aircraft Performance Service interface. Transfers data from the
 * remote ACR component service into the local performance service.
 */
public interface PerformanceService extends ComponentService {

  /**
   * Transfer the aircraft type information from remote entity database to local.
   */
  public void loadAircraftPerformance();

}
