package torretec.console.server;

import gsdk.middleware.server.ComponentController;

import java.rmi.RemoteException;

/**
 * Defines the API to be implemented by any ConsoleControllerImpl.
 * <p>
 * ConsoleController is a special-case application controller that exists to control
 * the GUI and thus the rate of the simulation clock.
 */
public interface ConsoleController extends ComponentController {
    /** Commands the system to start running the simulation.
     *
     * @throws RemoteException
     */
    public void playSimulation() throws RemoteException;
    
    /** Commands the system to run the simulation as fast as possible.
     *
     * @throws RemoteException
     */
    public void fastForwardSimulation() throws RemoteException;
    
    /** Commands the system to stop running the simulation.
     *
     * @throws RemoteException
     */
    public void pauseSimulation() throws RemoteException;
    
    /** Commands the system to tear down and stop as soon as possible.
     *
     * @throws RemoteException
     */
    public void stopSimulation() throws RemoteException;
}
