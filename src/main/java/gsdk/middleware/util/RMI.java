package gsdk.middleware.util;

import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.server.RemoteObjectInvocationHandler;
import java.rmi.server.RemoteStub;

/**
 * Provides static methods to implement functionality for remote objects.
 */
public class RMI {

    /**
     * Returns true if the specified remote method call will actually be made
     * without going through stub marshalling mechanisms.
     * @param remoteref
     * @return 
     */
    public static boolean isCollocated(Remote remoteref) {
        // Any reference that is not a RemoteStub or a dynamic proxy stub counts as
        // collocated, including the implementation object itself.
        return (!(remoteref instanceof RemoteStub)
                && !(remoteref != null && Proxy.isProxyClass(remoteref.getClass())
                     && Proxy.getInvocationHandler(remoteref) instanceof RemoteObjectInvocationHandler));
    }

}
