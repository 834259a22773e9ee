package selleVia.util.access;

import selleVia.util.trace.GenericLogDbg;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Implementation to obtain the InitialContext using the JNDI for connection
 */
public class JNDI
{
    /**
     * to get the InitialContext of the host
     * @param host the host name
     * @return InitialContext
     */
    public static Context getJBossInitialContext(String host) throws NamingException{
        // Returns null when host is null, so callers must check for it.
        Context initialCxt = null;
        Hashtable JNDIParm = new Hashtable();
        
        // Establishing JNDI communication to the AS Server if needed:
        if (host != null)
        {
            GenericLogDbg.giveInstance().log("Connecting to host:" + host + "...");        
            // host is passed unchanged as the provider URL for the JBoss jnp naming factory.
            JNDIParm.put(Context.PROVIDER_URL, host);
            JNDIParm.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
            initialCxt = new InitialContext(JNDIParm);
        }
        else
        {
            GenericLogDbg.giveInstance().log("Host name not found");
        }
    
        return initialCxt;
    }

    
}
