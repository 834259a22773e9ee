package gsdk.application;

import gsdk.middleware.client.ComponentService;
import gsdk.middleware.server.ComponentController;
import gsdk.scenario.Scenario;

import java.rmi.RemoteException;

/**
 * An adapter for {@link Application Application} interface. Most methods in this
 * class do nothing; shutdown stops all component services.
 */
public class ApplicationAdapter implements Application 
{
    /**
     * The application context.
     */
    protected ApplicationContext context;

    public void create(ApplicationContext context) 
    {
    }

    public void register(ApplicationContext context) 
    {
    }

    public void initialise(ApplicationContext context) 
    {
    }

    public void start(ApplicationContext context) 
    {
    }

    /**
     * Does nothing.
     */
    public void readMapping(ApplicationContext context) 
    {
    }

    /**
     * Does nothing and returns null.
     */
    public Scenario createDatabase(ApplicationContext context) 
    {
        // Callers must allow for a null database.
        return null;
    }

    /**
     * Does nothing.
     */
    public void createGraphics(ApplicationContext context) 
    {
    }

    /**
     * Does nothing and returns null.
     */
    public ComponentController[] createControllers(ApplicationContext context) 
    {
        // Callers must allow for a null controller array.
        return null;
    }

    /**
     * Does nothing.
     */
    public void update() 
    {
    }

    /**
     * Shuts down every component service of the database, cleans the
     * entities and sets running to false.
     */
    public void shutdown(ApplicationContext ac) throws RemoteException
    {
        // Shuts-down each ComponentService.
        ComponentService[] controllers = ac.database.getServices();
        // ac.database must be set and must return a non-null array, otherwise a
        // NullPointerException is thrown.
        for (int i = 0 ; i < controllers.length ; i++)
        {
            ComponentService nextController = controllers[i];
            // If a service throws RemoteException, the remaining services are not shut down,
            // cleanEntities is not called and running stays true.
            nextController.shutdown();
            controllers[i] = null;
        }
        ac.database.cleanEntities();
        
        // Cleared last, only after every service has been shut down and the entities cleaned.
        ac.running = false;
    }

    public void setApplicationContext(ApplicationContext theContext) 
    {
        // shutdown uses its ac argument, not this stored context.
        this.context = theContext;
    }

    public ApplicationContext getApplicationContext() {
        return this.context;
    }
}
