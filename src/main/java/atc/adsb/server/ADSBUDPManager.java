/*
 * Manages the ADSB component's UDP connections, setting them up once from configured resources and
 * then routing outgoing datagrams to them by channel name. The first completed connect reads each
 * configured entry, builds a UDPConnection with the configured message type and read size, and
 * keeps those that start in a list. sendMessage and getChannelNames only read that list, so before
 * connect has completed, sends go nowhere and no names are returned. Incoming data is handled by
 * the connections themselves, which receive this manager and the context when built.
 */
package atc.adsb.server;

import gsdk.application.ApplicationContext;
import gsdk.events.EventScheduler;
import gsdk.middleware.socket.BinaryDatagram;
import gsdk.middleware.socket.UDPConnection;
import gsdk.middleware.socket.UDPManager;
import gsdk.resources.ResourceIterator;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * GENESYS project
 * <p/>
 * ADSBUDPmanager handles all outgoing and incoming UDP messages for the ADSB
 * Component
 * 
 * 
 */


public class ADSBUDPManager extends UDPManager {

    /**
     * Per instance, so the first completed connect on this manager sets up its connections.
     * Later calls do nothing, whatever the channel argument.
     */
    private boolean connected = false; // flag that identifies that this
    // manager is connected

    private List connectionList = new ArrayList();

    /**
     * Handed to every UDPConnection this manager creates.
     */
    private ApplicationContext context;

    public ADSBUDPManager(ApplicationContext context, EventScheduler scheduler, String identifier) {
        super(scheduler, identifier);
        this.context = context;
    }

    @Override
    public void connect(String channel) {
        if (!connected) {
            // When UDP is disabled, connected stays false, so every later connect call checks the
            // flag again and logs the same debug line.
            if (!ADSBDefaults.connectUDP) {
                Reporter.Debug("ADSBUDPManager.connect - Resources indicate no UDP connections are to be made.");
            } else {
                ResourceIterator connections = ADSBDefaults.udpConnections;
                try {
                    // Each list element describes one connection as five items in order: channel
                    // name, local port, host port, host name and multicast flag.
                    while (!connections.isEmpty() && connections.isListNext()) {
                        ResourceIterator connectionDetails = connections.nextListElement();
                        if (connectionDetails.isStringNext()) {
                            String channelName = connectionDetails.nextStringElement();
                            if (connectionDetails.isIntegerNext()) {
                                int localPort = connectionDetails.nextIntegerElement();
                                if (connectionDetails.isIntegerNext()) {
                                    int hostPort = connectionDetails.nextIntegerElement();
                                    if (connectionDetails.isStringNext()) {
                                        String hostName = connectionDetails.nextStringElement();
                                        if (connectionDetails.isBooleanNext()) {
                                            boolean isMulticastAddress = connectionDetails.nextBooleanElement();
                                            // The constructor takes the host port before the local
                                            // port, the reverse of their order in the entry.
                                            UDPConnection connection = new UDPConnection(context, this, ADSBDefaults.messageType, channelName,
                                            		                                     hostName, hostPort, localPort, ADSBDefaults.readSize, isMulticastAddress);
                                            // A connection that fails to initialise is logged and
                                            // skipped, and the scan moves on to the next entry.
                                            if (connection.initialiseConnection()) {
                                                connection.startConnection();
                                                connectionList.add(connection);
                                            } else {
                                                Reporter.Error("Failed to make connection to ADSB host " + hostName);
                                            }
                                        } else {
                                            Reporter
                                                    .Error("ADSB UDP Manager - expected fifth item in connection details to be the isMulticastAddress flag.");
                                            // A malformed entry returns before connected is set,
                                            // so later entries are skipped, connections already
                                            // kept stay in the list, and a later connect call
                                            // scans again.
                                            return;
                                        }
                                    } else {
                                        Reporter.Error("ADSB UDP Manager - expected forth item in connection details to be the host name / address.");
                                        return;
                                    }
                                } else {
                                    Reporter.Error("ADSB UDP Manager - expected third item in connection details to be an integer.");
                                    return;
                                }
                            } else {
                                Reporter.Error("ADSB UDP Manager - expected second item in connection details to be an integer.");
                                return;
                            }
                        } else {
                            Reporter.Error("ADSB UDP Manager - expected first item in connection details to be a string.");
                            return;
                        }
                    }
                } catch (NoSuchElementException e) {
                    // Running out of items mid-entry is caught here and logged, and the manager is
                    // still marked connected below.
                    Reporter.Error("Error in list of connections", e);
                }
                // Reached after a full scan or a caught exception, so later connect calls do
                // nothing.
                connected = true;
            }
        }
    }

    /**
     * Sends the message on the first connection whose channel name matches
     * the given channel name.
     * 
     */
    @Override
    public synchronized void sendMessage(BinaryDatagram message, String channelName) {
        // Only the first connection with a matching channel name is used; when none match, nothing
        // is sent and nothing is logged.
        for (int i = 0; i < connectionList.size(); i++) {
            UDPConnection connection = (UDPConnection) connectionList.get(i);
            if (connection.getChannelName().equals(channelName)) {
                try {
                    // Any exception from the send is logged rather than thrown, and the loop still
                    // stops at this connection.
                    connection.sendMessage(message.getRawData());
                } catch (Exception e) {
                    Reporter.Error("ADSBUDPManager.sendMessage - Invalid Message detected." + e.toString());
                }
                break;
            }
        }
    }

    public String[] getChannelNames() {
        // Names come out in the order the connections were added, one per kept connection.
        String[] channelNames = new String[connectionList.size()];
        for (int i = 0; i < connectionList.size(); i++) {
            UDPConnection conn = (UDPConnection) connectionList.get(i);
            channelNames[i] = conn.getChannelName();
        }
        return channelNames;
    }

}
