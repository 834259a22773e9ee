/*
 * Maps middleware settings onto string property keys and reads or writes them through Resources.
 * Each getter passes its key with a hard-coded default as the last argument, and each setter
 * stores a value under the same key, so a setter called before a getter changes what that getter
 * later reports. DiscoveryService.initialise reads the collocation, remote-discovery, timeout,
 * port, SSL and host values once, so discovery settings must be set before it runs.
 */
package gsdk.middleware.defaults;

import gsdk.resources.Resources;

public class OptimisationParameters
{
 /**
  * Each constant is a property key, not a value; the getters and setters below share them, so
  * renaming one changes which configured property is read.
  */
 public static String DISCOVERY_HOST = "GSDK.MIDDLEWARE.DISCOVERY_HOST";
 public static String DISCOVERY_PORT = "GSDK.MIDDLEWARE.DISCOVERY_PORT";
 
 public static String RUN_DISCOVERY_SERVER = "GSDK.MIDDLEWARE.RUN_DISCOVERY_SERVER";
 public static String ENABLE_REMOTE_DISCOVERY = "GSDK.MIDDLEWARE.ENABLE_REMOTE_DISCOVERY";
 public static String DISCOVERY_TIMEOUT = "GSDK.MIDDLEWARE.DISCOVERY_DEFAULT_TIMEOUT";
 public static String SSL_DEPLOY_SECURITY = "GSDK.MIDDLEWARE.SSL.DEPLOY_SECURITY";
 public static String SSL_KEYSTORE_PASSPHRASE = "GSDK.MIDDLEWARE.SSL.KEYSTORE_PASSPHRASE";
 public static String SSL_KEYSTORE_FILEPATH = "GSDK.MIDDLEWARE.SSL.KEYSTORE_FILEPATH";
 public static String MULTITHREAD_EVENT_DISPATCHING = "GSDK.MIDDLEWARE.MULTITHREAD_EVENT_DISPATCHING";
 public static String OPTIMISE_ONEWAY_CALLS = "GSDK.MIDDLEWARE.OPTIMISE_ONEWAY_CALLS";
 public static String OPTIMISE_COLLOCATION = "GSDK.MIDDLEWARE.OPTIMISE_COLLOCATION";
 public static String OPTIMISE_EVENT_MARSHALLING = "GSDK.MIDDLEWARE.OPTIMISE_EVENT_MARSHALLING";
 public static String EVENT_DISPATCHING_THREADPOOL_SIZE = "GSDK.MIDDLEWARE.EVENT_DISPATCHING_THREADPOOL_SIZE";
 public static String ASYNCHRONOUS_CALL_THREADPOOL_SIZE = "GSDK.MIDDLEWARE.ASYNCHRONOUS_CALL_THREADPOOL_SIZE";
 public static String SHOW_DISCOVERY_DISPLAY = "GSDK.MIDDLEWARE.SHOW_DISCOVERY_DISPLAY";
 
 public static boolean canMultiThreadEventDispatching()
 {
   return Resources.getBoolean(null, MULTITHREAD_EVENT_DISPATCHING, false);
 }
 
 public static boolean canOptimiseOneWayCalls()
 {
   return Resources.getBoolean(null, OPTIMISE_ONEWAY_CALLS, false);
 }

 public static boolean canOptimiseCollocation()
 {
   return Resources.getBoolean(null, OPTIMISE_COLLOCATION, true);
 }
 
 public static boolean canOptimiseEventMarshalling()
 {
   return Resources.getBoolean(null, OPTIMISE_EVENT_MARSHALLING, false);
 }

 public static int getEventDispatchingThreadPoolSize()
 {
   return Resources.getInteger(null, EVENT_DISPATCHING_THREADPOOL_SIZE, 5);
 }

 public static int getAsynchronousCallThreadPoolSize()
 {
   return Resources.getInteger(null, ASYNCHRONOUS_CALL_THREADPOOL_SIZE, 5);
 }
 
 public static long getDefaultTimeOut()
 {
   // The setting is read as an int and widened to long, and DiscoveryService copies the result
   // into its DEFAULT_TIMEOUT.
   return Resources.getInteger(null, DISCOVERY_TIMEOUT, 10000);
 }
 
 public static int getDiscoveryPort()
 {
   // 1099 is the standard RMI registry port, and setDefaultRegistryPort writes this same key.
   return Resources.getInteger(null, DISCOVERY_PORT, 1099);
 }
 
 public static boolean deploySSLSecurity()
 {
   return Resources.getBoolean(null, SSL_DEPLOY_SECURITY, false);
 }
 
 public static String getSSLKeystoreFilepath()
 {
   return Resources.getString(null, SSL_KEYSTORE_FILEPATH, null);
 }
 
 public static char[] getSSLKeystorePassphrase()
 {
   String phrase = Resources.getString(null, SSL_KEYSTORE_PASSPHRASE, null);
   // A null string comes back as null rather than as an empty char array.
   return (phrase == null) ? null : phrase.toCharArray();
 }
 
 public static boolean runDiscoveryServer()
 {
   // Defaults to true, and DiscoveryService.deregisterAll asks the remote server to clear all its
   // entries only when this is true.
   return Resources.getBoolean(null, RUN_DISCOVERY_SERVER, true);
 }
 
 public static boolean enableRemoteDiscovery()
 {
   return Resources.getBoolean(null, ENABLE_REMOTE_DISCOVERY, false);
 }
 
 public static String getDiscoveryHost()
 {
   return Resources.getString(null, DISCOVERY_HOST, null);
 }
 
 public static void setDefaultRegistryPort(int port)
 {
   // Writes the discovery port key, so getDiscoveryPort and the next DiscoveryService.initialise
   // see this port.
   Resources.addProperty(DISCOVERY_PORT, port);
 }
 
 public static void setRunDiscoveryServer(boolean runDiscovery)
 {
   Resources.addProperty(RUN_DISCOVERY_SERVER, runDiscovery);
 }
 
 public static void setEnableRemoteDiscovery(boolean enableRemoteDiscovery)
 {
   Resources.addProperty(ENABLE_REMOTE_DISCOVERY, enableRemoteDiscovery);
 }
 
 public static void setDiscoveryHost(String host)
 {
   Resources.addProperty(DISCOVERY_HOST, host);
 }
 
}
