/*
 * A type-safe set of four connection outcomes whose identity survives Java serialization. Each
 * constant takes an index from a shared counter in declaration order. readResolve maps that index
 * back to the shared instance, and toString maps it to a name.
 */
package gsdk.componentnetwork.connection;

import java.io.Serializable;

/**
 *  ConnectionStatus describes different status of the communication between components
 * in the component network.
 */
public class ConnectionStatus implements Serializable {
    public static final ConnectionStatus OK_STATUS = new ConnectionStatus();
    public static final ConnectionStatus BUSY_STATUS = new ConnectionStatus();
    public static final ConnectionStatus UNAVAILABLE_STATUS = new ConnectionStatus();
    public static final ConnectionStatus ERROR_STATUS = new ConnectionStatus();

    private static final ConnectionStatus[] statusArray = {OK_STATUS, BUSY_STATUS, UNAVAILABLE_STATUS, ERROR_STATUS};
    private static final String[] statusStrings = {"OK", "BUSY", "UNAVAILABLE", "ERROR"};

    private static int nextIndex = 0;

    private final int connectionStatus;
    private ConnectionStatus() {
        this.connectionStatus = nextIndex++;
    }

    /**
     * A deserialized copy is replaced by the shared constant with the same index, so ==
     * comparisons still hold.
     */
    public Object readResolve() {
        if (connectionStatus >= 0 && connectionStatus < statusArray.length) {
            return statusArray[connectionStatus] ;
        }
        return null;
    }

    public String toString() {
        return statusStrings[connectionStatus];
    }
}
