package atc.ias.client;

import atc.ias.server.IASController;
import atc.pm.entity.StateVectorList;

import gsdk.middleware.client.ComponentServiceImpl;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.scenario.Scenario;
import gsdk.tools.analysis.common.RecordMode;
import gsdk.utilities.Reporter;

import java.rmi.RemoteException;

/**
 * Implementation of foreign track service.
 */
public class ForeignTrackServiceImpl extends ComponentServiceImpl implements ForeignTrackService
{
   /**
    * Null until start finds the controller; it stays null in replay mode or when the lookup fails.
    */
   protected IASController iasController;

   /**
    * Constructor required as per parent class.
    * @param name the component name
    * @param scenario the owning scenario
    */
   public ForeignTrackServiceImpl(String name, Scenario scenario)
   {
      super(name, "IAS", scenario);
   }


   /**
    * Looks up the IAS controller through the discovery service.
    */
   public void start()
   {
      // In replay mode no controller is looked up, so later addStateVectors calls only warn.
      if (getRecordMode() != RecordMode.REPLAY)
      {
         ComponentDescription cd = DiscoveryService.lookup(serverName,
                  DiscoveryService.DEFAULT_TIMEOUT);
         if(cd != null)
         {
            iasController = (IASController) cd.mComponentController;
         }
      }
   }


   /**
    * Passes the specified StateVectorList to IASController.
    * @param vectors object containing the list of state vectors
    */
   public void addStateVectors(StateVectorList vectors)
   {
      // Calls made before a successful start are dropped with a warning, not queued.
      if(iasController == null)
      {
         Reporter.Warning("TrackService.addStateVectors: No track service available");
         return;
      }

      try
      {
         // A RemoteException is reported and the vectors are not retried.
         iasController.addStateVectors(vectors);
      }
      catch(RemoteException re)
      {
         Reporter.Error("Remote exception in TrackService.addStateVectors", re);
      }
   }
}
