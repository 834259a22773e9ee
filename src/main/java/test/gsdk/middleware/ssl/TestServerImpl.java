/*
 * Starts a standalone RMI registry and remote object over the SSL socket factories, so a client
 * can call sayHello across an encrypted link. main installs a security manager if none is set,
 * writes the discovery and SSL keystore properties into Resources, then builds the factories,
 * creates the registry on the discovery port, exports the object on that same port and binds its
 * stub under the name the client looks up.
 */
package test.gsdk.middleware.ssl;

import gsdk.middleware.defaults.OptimisationParameters;
import gsdk.middleware.ssl.GSDKSecureClientSocketFactory;
import gsdk.middleware.ssl.GSDKSecureServerSocketFactory;
import gsdk.resources.Resources;

import java.io.Serializable;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

/**
 *	Simple test class to verify that secure communication via rmi/ssl works.
 */
public class TestServerImpl implements TestServer, Serializable
{

  public String sayHello() 
  {
    return "Hello World!";
  }

 
  public static void main(String args[]) 
  {
  	if (System.getSecurityManager() == null) 
  	{  
  		System.setSecurityManager(new SecurityManager());  
  	}
        
    // The port is read from these properties below, so they must be added first.
    Resources.addProperty(OptimisationParameters.DISCOVERY_HOST, "discovery.example");
	Resources.addProperty(OptimisationParameters.DISCOVERY_PORT, 443);
	Resources.addProperty(OptimisationParameters.SSL_DEPLOY_SECURITY, true);
	Resources.addProperty(OptimisationParameters.SSL_KEYSTORE_PASSPHRASE, "passphrase");
	Resources.addProperty(OptimisationParameters.SSL_KEYSTORE_FILEPATH, "d:/user/workspace/GSDK/GSDK/src/test/gsdk/middleware/ssl/testkeys.kst");
	
    int port = OptimisationParameters.getDiscoveryPort();
    
    try 
    {
      GSDKSecureClientSocketFactory csf = new GSDKSecureClientSocketFactory();  
      GSDKSecureServerSocketFactory ssf = new GSDKSecureServerSocketFactory();
      Registry registry = LocateRegistry.createRegistry(port, csf, ssf);
      
      TestServerImpl obj = new TestServerImpl();
      TestServer stub = 
        (TestServer) UnicastRemoteObject.exportObject(obj, port, csf, ssf);
      registry.rebind("TestServer", stub);
      
      System.out.println("\nSSL RMI Server bound into registry.");
    }
    catch (Exception e) 
    {
        e.printStackTrace();
    }
  }
}
