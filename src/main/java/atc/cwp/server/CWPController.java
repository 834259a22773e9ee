package atc.cwp.server;

import torretec.airspace.entity.Unit;

import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * This interface defines the methods that a CWP provides for external access
 * during runtime.
 */
public interface CWPController extends ComponentController {
    /**
     * Get the name of this CWP.
     *
     * @return the name
     */
    String getCwpName() throws RemoteException;

    /**
     * Get the unit associated with this CWP.
     *
     * @return the unit
     */
    Unit getUnit() throws RemoteException;

}
