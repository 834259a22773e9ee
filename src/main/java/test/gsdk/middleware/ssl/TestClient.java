package test.gsdk.middleware.ssl;

import gsdk.middleware.defaults.OptimisationParameters;
import gsdk.middleware.ssl.GSDKSecureClientSocketFactory;
import gsdk.resources.Resources;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 *	Simple test class to verify rmi/ssl security function:
 *  client.
 */
public class TestClient
{
	/**
	 *  Usage - run this locally then run the TestServer on one of your labs
	 *  machines, setting the property OptimisationParameters.DISCOVERY_HOST
	 *  to its name. Note that this is currently set up to use port 443 SSL.
	 *  
	 */
	public static void main(String[] args)
	{
		if (System.getSecurityManager() == null) 
		{  
			System.setSecurityManager(new SecurityManager());  
		}
		Resources.addProperty(OptimisationParameters.DISCOVERY_HOST, "discovery.example");
		// The port must match the one TestServerImpl uses for its registry and its exported
		// object.
		Resources.addProperty(OptimisationParameters.DISCOVERY_PORT, 443);
		Resources.addProperty(OptimisationParameters.SSL_DEPLOY_SECURITY, true);
    	Resources.addProperty(OptimisationParameters.SSL_KEYSTORE_PASSPHRASE, "passphrase");
		Resources.addProperty(OptimisationParameters.SSL_KEYSTORE_FILEPATH, "d:/user/workspace/GSDK/GSDK/src/test/gsdk/middleware/ssl/testkeys.kst");
		
		String host = OptimisationParameters.getDiscoveryHost();
		int port = OptimisationParameters.getDiscoveryPort();
		try
		{
			GSDKSecureClientSocketFactory csf = new GSDKSecureClientSocketFactory();
			
			// The client socket factory is passed so the registry lookup itself goes over SSL, not
			// plain RMI.
			Registry registry = LocateRegistry.getRegistry (host, port, csf);
			TestServer obj = (TestServer) registry.lookup("TestServer");
			if (obj!=null)
			{
				String message = obj.sayHello();
				System.out.println(message);
			}
			else
			{
				System.out.println("Failed to locate test server");
			}
		} 
		catch (Exception e)
		{		
			// Any failure ends up here and is only printed, including an unbound name or a failed
			// handshake.
			System.out.println("TestClient exception: " + e.getMessage());
			e.printStackTrace();
		}	
	}

}
