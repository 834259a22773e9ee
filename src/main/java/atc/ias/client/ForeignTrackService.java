package atc.ias.client;

import atc.pm.entity.StateVectorList;

import gsdk.middleware.client.ComponentService;

/**
 * Foreign Track service interface
 */
public interface ForeignTrackService extends ComponentService
{
   /**
    * Passes the specified StateVectorList to the controller.
    * @param vectors object containing the list of state vectors
    */
   public void addStateVectors(StateVectorList vectors);
}
