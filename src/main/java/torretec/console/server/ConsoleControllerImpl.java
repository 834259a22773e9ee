package torretec.console.server;

import torretec.console.graphics.TimePanel;
import torretec.ts.client.TimeService;
import torretec.ts.client.TimeServiceImpl;

import gsdk.application.ApplicationContext;
import gsdk.middleware.server.ComponentControllerImpl;
import gsdk.utilities.TimeManager;

import java.rmi.RemoteException;

/**
 * Provides an implementation of ConsoleController.
 * <p>
 * It is a simplified {@code ComponentController} that instantiates and maintains 
 * a {@code TimeServiceImpl} and the {@link TimePanel}.
 * The controller handles interactions on the time panel.
 */
public class ConsoleControllerImpl extends ComponentControllerImpl
implements ConsoleController {
	
	/** The console database. */
	private ConsoleDatabase consoleData;
	
	/** The local clock. */
	private TimeManager localClock;
	
	/** The time service. */
	private TimeService timeService;
	
	/** The timepanel. */
	private TimePanel timepanel;
	
	/** The redirect proxy. */
	private ConsoleController redirectProxy;

    /**
     * Instantiates a new console controller.
     *
     * @param context the context
     * @throws RemoteException the remote exception
     */
    public ConsoleControllerImpl(ApplicationContext context) throws RemoteException {
        super(context);
        
        // The context's database must be a ConsoleDatabase, or this cast throws ClassCastException
        // during construction.
        consoleData = (ConsoleDatabase) context.database;
        localClock = consoleData.getTimeManager();
        // The play, fast-forward and pause commands are forwarded to this proxy whenever
        // redirectNeeded() is true, instead of being run on the local panel.
        redirectProxy = (ConsoleController) getRedirectProxy();
    }
    
    /* (non-Javadoc)
     * @see gsdk.middleware.server.ComponentControllerImpl#initialiseComponent()
     */
    @Override
    protected void initialiseComponent() {
        // The time service is built before the panel because TimePanel takes it as an argument.
        timeService = new TimeServiceImpl("Console_TimeService", consoleData);
        enableService(timeService);
        try {
			timepanel = new TimePanel(localClock, timeService);
			context.panelManager.register(timepanel);
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /* (non-Javadoc)
     * @see gsdk.middleware.server.ComponentControllerImpl#startComponent()
     */
    @Override
    protected void startComponent() {
    	// The panel is null when initialiseComponent() could not build it.
    	if (timepanel != null) {
    	    timepanel.setVisible(true);
    	}
    }
    
    /* (non-Javadoc)
     * @see torretec.console.server.ConsoleController#playSimulation()
     */
    @Override
    public void playSimulation() throws RemoteException {
        if (redirectNeeded()) {
            redirectProxy.playSimulation();
        } else if (timepanel != null) {
            timepanel.playAction();
        }
    }
    
    /* (non-Javadoc)
     * @see torretec.console.server.ConsoleController#fastForwardSimulation()
     */
    @Override
    public void fastForwardSimulation() throws RemoteException {
        if (redirectNeeded()) {
            redirectProxy.fastForwardSimulation();
        } else if (timepanel != null) {
            timepanel.fastForwardAction();
        }
    }
        
    /* (non-Javadoc)
     * @see torretec.console.server.ConsoleController#pauseSimulation()
     */
    @Override
    public void pauseSimulation() throws RemoteException {
        if (redirectNeeded()) {
            redirectProxy.pauseSimulation();
        } else if (timepanel != null) {
            timepanel.pauseAction();
        }
    }
    
    /* (non-Javadoc)
     * @see torretec.console.server.ConsoleController#stopSimulation()
     */
    @Override
    public void stopSimulation() throws RemoteException {
    	// Unlike the other commands, this one never checks redirectNeeded() and always acts on the
    	// local panel.
    	if (timepanel != null) {
    	    timepanel.stopAction();
    	}
    }
}
