package gsdk.application;

import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;

import java.rmi.RemoteException;

/**
 * The per-instance steps of an application, most given the context explicitly. createDatabase and
 * createControllers may return null, as ApplicationAdapter does.
 */
public interface Application
{
    /** Sets the application context for this application instance. */
    public void setApplicationContext(ApplicationContext theContext);
    
    /** Returns the application context for this application instance. */
    public ApplicationContext getApplicationContext();

    /** Initialise application content. */
    public void create(ApplicationContext context);
    
    /** Register the application. */
    public void register(ApplicationContext context);
    
    /** Initialise other information that might be needed later */
    public void initialise(ApplicationContext context);
    
    /** Read the map data */
    public void readMapping(ApplicationContext context);
    
    /** Create the database */
    public Scenario createDatabase(ApplicationContext context);
    
    /** Create the graphical objects (map, panels etc.) */
    public void createGraphics(ApplicationContext context);
    
    /** Create component controllers. */
    public ComponentController[] createControllers(ApplicationContext context);
    
    /** Start controllers. */
    public void start(ApplicationContext context);
    
    /** Update application-specific data.*/
    public void update();

    /**
     * Sends commands to all the controllers to shutdown.
     */
    public void shutdown(ApplicationContext ac)
            throws RemoteException;
}
