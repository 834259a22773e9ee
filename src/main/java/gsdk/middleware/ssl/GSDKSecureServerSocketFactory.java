package gsdk.middleware.ssl;

import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Serializable;
import java.net.ServerSocket;
import java.rmi.server.RMIServerSocketFactory;

import javax.net.ServerSocketFactory;
import javax.net.ssl.SSLContext;

/**
 * A custom SSL server socket factory.
 *
 */
public class GSDKSecureServerSocketFactory extends GSDKSecureSocketFactory implements RMIServerSocketFactory, Serializable {

    /**
     * Create a server socket on the specified port.
     * @param port the port to listen to
     * @return a server socket on the specified port
     * @throws IOException if an I/O error occurs during server socket creation
     */
    public ServerSocket createServerSocket(int port) throws IOException {

        // As in the client factory, a failed check yields null rather than an IOException.
        if (!validateResources()) {
            Reporter.Message("Unable to deploy secure middleware.");
            return null;
        }

        // A server socket has no remote host, so "localhost" and the port only label the
        // certificate alias built in getSSLContext.
        SSLContext context = getSSLContext("localhost", port);
        if (context == null) {
            Reporter.Error("Unable to create SSL context for secure middleware.");
            return null;
        }

        ServerSocketFactory factory = context.getServerSocketFactory();
        return factory.createServerSocket(port);
    }
}
// END of class ssl.GSDKSecureServerSocketFactory
