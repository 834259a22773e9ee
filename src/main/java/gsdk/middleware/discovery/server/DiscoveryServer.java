package gsdk.middleware.discovery.server;

import gsdk.middleware.defaults.OptimisationParameters;
import gsdk.middleware.ssl.GSDKSecureClientSocketFactory;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.rmi.AccessException;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.ExportException;
import java.rmi.server.RMIClientSocketFactory;

/**
 * Will run the discovery service using the settings from OptimisationParameters
 *
 */
public class DiscoveryServer
{
	public static void main(String[] args)
	{
	    if ( parseArgs(args) )
	    {
	        launchServer();    
	    }
	    
	}
	
	/**
	 * Will attempt to setup a RMISecurity manager and then test for the existence of a previously
	 * deployed discovery server. Failing that a new discovery service is spawned.
	 * The access details are obtained from OptimisationParameters.
	 */
	public static void launchServer()
	{
        if (OptimisationParameters.runDiscoveryServer() )
        {
    		//load defaults
    		String host = OptimisationParameters.getDiscoveryHost();
    		int port = OptimisationParameters.getDiscoveryPort();
    		if ( !isDiscoveryRunning() ) 
    		{
    			try
    			{
    				Reporter.Message("[INFO] : Discovery Server starting ...");
    				System.setSecurityManager( new RMISecurityManager() );
    				DiscoveryImpl.startDiscoveryService()	;
    				Reporter.Message("[INFO] : Discovery Server started on ["+host+":"+port+"]");
    			}
    			catch(ExportException exp)
    			{
    				Reporter.Message("[INFO] : Discovery server already running on ["+host+":"+port+"]");
    			}
    			catch ( Exception ex )
    			{
    			    ex.printStackTrace();
    				Reporter.Error("Failed to launch the discovery server",ex);
    			}
    		}
    		else
    			Reporter.Message("[INFO] : Discovery Server not launched : configured for ["+host+":"+port+"]");
        }
        else
            Reporter.Message("[INFO] : Discovery Server not launched : server not required");
	}

	/**
	 * Is a discovery service reachable at the configured host and port
	 * 
	 * @return true if the registry is accessible and the discovery service is bound in it
	 */
	public static boolean isDiscoveryRunning()
	{
		String host = OptimisationParameters.getDiscoveryHost();
		Registry registry = null;
				
        int port = OptimisationParameters.getDiscoveryPort();
		
		try
		{
		    if(OptimisationParameters.deploySSLSecurity() == true)
		    {    
		        RMIClientSocketFactory csf = new GSDKSecureClientSocketFactory();
		        registry = LocateRegistry.getRegistry(host, port, csf);
		    }
		    else
		        registry = LocateRegistry.getRegistry(host, port);
		    
		    registry.list();							//forces registration check
			return isDiscoveryBound( registry );
		}
		catch ( RemoteException ex )
		{}
		return false;
	}
	
	/**
	 * Is there an instance of a Discovery implementation registered at this registry
	 * 
	 * @param registry the registry to check
	 * @return true if the discovery service is bound
	 */
	private static boolean isDiscoveryBound(Registry registry)
	{
		try
		{
			Object o = registry.lookup("gsdk_discovery");
			if ( o != null )
				return true;
		}
		catch (AccessException ex){}
		catch (RemoteException ex)	{}
		catch (NotBoundException ex){}
		return false;
	}

	
	private static boolean parseArgs( String[] args )
	{
	    if (args == null || args.length == 0)
	    {
	        usage();
	        return false;
	    }
	    
	    String resources = null;
	    String host = null;
	    int port = 1099;
	    boolean ok = true;
	    
	    for( int a=0;a<args.length;a++ )
	    {
	        if ( args[a].equals("-h"))
	            host = args[++a];
	        else if (args[a].equals("-p"))
	            port = Integer.parseInt(args[++a]);
	        else if (a == args.length -1)
	            resources = args[a];
	        else
	        {
	            ok = false;
	            break;
	        }
	    }
	    
	    if ( ok )
	    {
	        if ( resources != null )
	            Resources.initialise(resources);
	        
	        if ( host != null )
	            Resources.addProperty(OptimisationParameters.DISCOVERY_HOST,host);
	        Resources.addProperty(OptimisationParameters.DISCOVERY_PORT, port);

	        //Always run server if launching from command line
	        Resources.addProperty(OptimisationParameters.RUN_DISCOVERY_SERVER, true);
	    }
	    else
	    {
	        usage();
	    }
	    
	    return ok;
	}
	
	private static void usage()
	{
  	    System.out.println("USAGE java gsdk.middleware.discovery.server.DiscoveryServer" +
		        		" [-h host]" +
		        		" [-p port]" +
		        		" [resources.gsdk]" 
		        		);
	}
}
