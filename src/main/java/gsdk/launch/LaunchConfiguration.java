package gsdk.launch;

import gsdk.GSDK;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * LaunchConfiguration Manages the state necessary to launch a GSDK application
 * Generic GSDK launch configuration. Manages the creation and initialisation of
 * the GSDK toolkit.
 * 
 */
public class LaunchConfiguration implements Launchable
{
    /**
     * The ordered set of resources required to be utilised before the
     * configuration can be launched
     */
    private List resources;
    /**
     * The set of command line parameters that are customised
     */
    private Map parameters;
    /**
     * The GSDK instance managed by this launch configuration
     */
    protected GSDK gsdk;
    /**
     * The indicator of whether the configuration has been launched
     */
    private boolean launched;

    /**
     * Constructor for the LaunchConfiguration instance.
     * 
     */
    public LaunchConfiguration()
    {
        // Kept in insertion order, which is the order loadResources utilises them in.
        resources = new ArrayList();
    }

    /**
     * Method setUp loads the resources and sets up the GSDK instance
     * 
     * @throws GSDKstateErrorException
     */
    protected void setUp() throws GSDK.GSDKstateErrorException
    {
        // Resources are utilised before the GSDK is created, so their default files are registered
        // before the toolkit exists.
        loadResources();
        setupGSDK();
    }

    /**
     * Method loadResources utilises the required resources which for a class path resource will add the location of the
     * resource to the list of default files utilised by the Resources singleton
     * 
     */
    private void loadResources()
    {
        Iterator iterator = getResources().iterator();
        while (iterator.hasNext())
        {
            LaunchResource resource = (LaunchResource) iterator.next();
            resource.utilise();
        }
    }

    /**
     * Method setupGSDK creates the GSDK instance
     * 
     * @throws GSDKstateErrorException
     */
    protected void setupGSDK() throws GSDK.GSDKstateErrorException
    {
        // Protected so a subclass can build the GSDK with other arguments.
        gsdk = new GSDK(null, true, true, false);
    }

    /**
     * Launches the GSDK instance.
     * 
     * @throws GSDKstateErrorException
     * @see gsdk.launch.Launchable#launch()
     */
    public void launch() throws GSDK.GSDKstateErrorException
    {
        // setUp runs only when no GSDK exists, so a configuration already set up by LaunchManager
        // is not set up twice. After shutdown it runs again and utilises every resource again.
        if (gsdk == null)
        {
            setUp();
        }
        // Set before startToolkit, so shutdown is still permitted if starting throws.
        launched = true;
        gsdk.startToolkit();
    }

    /**
     * Adds a Launch resource that will be utilised by this LaunchConfiguraion
     * 
     * @param resource
     *            LaunchResource the resource required to be loaded before the
     *            configuration is launched
     */
    public void addResource(LaunchResource resource)
    {
        resources.add(resource);
    }

    /**
     * Removes a Launch resource that will be utilised by this LaunchConfiguraion
     * 
     * @param resource
     *            LaunchResource the resource required to be loaded before the
     *            configuration is launched
     */
    public void removeResource(LaunchResource resource)
    {
        resources.remove(resource);
    }

    /**
     * This method allows the LaunchManager to set the parameters of a launch
     * configuration
     * 
     * @param parameters
     */
    public void setParameters(Map parameters)
    {
        // LaunchManager passes the parser's own map, keyed by flag, with CommandLineParameter
        // values.
        this.parameters = parameters;
    }

    /**
     * Method getParameters.
     * 
     * @return Map The parameters
     */
    public Map getParameters()
    {
        return parameters;
    }

    /**
     * Method getResources.
     * 
     * @return List The resources
     */
    public List getResources()
    {
        return resources;
    }
    
    /**
     * Method shutdown shutsdown the GSDK
     */
    public void shutdown()
    {
        if(launched)
        {
            // GSDK.shutdown is static. Clearing gsdk makes the next launch call setUp again.
            if(gsdk != null) GSDK.shutdown(0);
            gsdk = null;
            launched = false;
        }else{
            // A shutdown before launch, or a second shutdown, only reports an error.
            Reporter.Error("Attempt to shutdown unlaunched configuration");
        }
    }
    
    public boolean isLaunched()
    {
        return launched;
    }
}
