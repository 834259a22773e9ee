package torretec.performance.server;

import gsdk.entity.EntityDescriptionList;
import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * The Aircraft Type Repository Controller interface - providing access to aircraft types for
 * client applications
 */
public interface ACRController extends ComponentController
{
  /**
   * Declared to throw RemoteException because callers reach this method through RMI.
   */
  public EntityDescriptionList getAircraftTypes() throws RemoteException;
}
