package gsdk.middleware.ssl;

import gsdk.utilities.Reporter;

import java.io.IOException;
import java.io.Serializable;
import java.net.InetAddress;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * A custom SSL client socket factory.
 *
 */
public class GSDKSecureClientSocketFactory extends GSDKSecureSocketFactory implements RMIClientSocketFactory, Serializable {

    /**
     * Create a client socket connected to the specified host and port.
     *
     * @param host the host name
     * @param port the port number
     * @return a socket connected to the specified host and port
     * @throws IOException if an I/O error occurs during socket creation
     */
    public Socket createSocket(String host, int port) throws IOException {

        // Keystore path and passphrase are re-read on every call. Failure returns null rather than
        // throwing, so callers must check for null.
        if (!validateResources()) {
            Reporter.Message("Unable to deploy secure middleware.");
            return null;
        }

        SSLContext context = getSSLContext(host, port);
        if (context == null) {
            Reporter.Error("Unable to create SSL context for secure middleware.");
            return null;
        }

        SSLSocketFactory factory = context.getSocketFactory();
        // Resolving the name can throw UnknownHostException, which propagates as an IOException.
        InetAddress address = InetAddress.getByName(host);
        return factory.createSocket(address, port);
    }
}

// END of class GSDKSecureClientSocketFactory
