/*
 * Runs one UDP endpoint as a thread. initialiseConnection opens a socket on localPort, joining
 * hostName as a multicast group when asked, and resolves hostName; it must succeed before
 * startConnection or sendMessage, which use that socket. Once started, run calls receive over and
 * over. Each datagram becomes a new object of class messageType, is given the context and the
 * bytes, and is scheduled as a BinaryDatagramNotificationEvent on the manager's scheduler.
 * Outgoing packets go to the resolved host and hostPort, one at a time through the synchronized
 * sendMessage.
 */
package gsdk.middleware.socket;

import gsdk.application.ApplicationContext;
import gsdk.events.EventScheduler;
import gsdk.utilities.ObjectFactory;
import gsdk.utilities.Reporter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.SocketException;
import java.net.UnknownHostException;

/**
 * A datagram socket connector, used by the {@link gsdk.middleware.socket.UDPManager} 
 * to manage the transfer of data via DatagramSocket
 * 
 */
public class UDPConnection extends Thread{
    private String hostName;

    private int hostPort;

    private int localPort;
    
    private int readSize;

    private boolean isMulticastAddress;
    
    private InetAddress serverIP;
    
    private DatagramSocket socket;

    private String channelName;
    
    private UDPManager manager;
    
    private EventScheduler scheduler;
    
    private ApplicationContext context;
  
    private String messageType;

    /**
     * Only stores settings, and no socket is opened until initialiseConnection; the scheduler is
     * read from the manager here, so manager must not be null.
     */
    public UDPConnection(ApplicationContext context, UDPManager manager, String messageType, String channelName, String hostName, int hostPort, int localPort, int readSize, boolean isMulticastAddress) {
	this.manager = manager;
	this.messageType = messageType;
	this.channelName = channelName;
	this.hostName = hostName;
	this.hostPort = hostPort;
	this.localPort = localPort;
	this.readSize = readSize;
	
	this.scheduler = manager.scheduler;
	this.isMulticastAddress = isMulticastAddress;
	this.context = context;
    }

    /**
     * Returns whether or not the host information was valid
     * @return
     */
    public boolean initialiseConnection( ){
	// create the UDP datagram socket
	try {
	    // For multicast, the group address is also the send target, so both receiving and
	    // sendMessage use hostName.
	    if(isMulticastAddress) {  // Join Multicast IP Address group
		socket = new MulticastSocket(localPort);
		serverIP = InetAddress.getByName(hostName);
		((MulticastSocket)socket).joinGroup(serverIP);
	    } else { // assign UDP Port for listening
		socket = new DatagramSocket(localPort);
		serverIP = InetAddress.getByName(hostName);	
	    }
	    return true;
	} catch (SocketException se) {
	    // SocketException is caught ahead of the broader IOException. Each failure closes any
	    // socket already created and returns false.
	    Reporter.Error("Could not create datagram socket on port "+localPort+" - possibly caused by the local port already being in use.");
	    Reporter.Message("If the connection is multicast, it must be in the range 224.0.0.0 - 239.255.255.255");
	    if (socket != null) socket.close();
	    return false;
	} catch (UnknownHostException uhe) {
	    Reporter.Error("Unknown host: "+hostName);
	    if (socket != null) socket.close();
	    return false;
	} catch (IOException ioe) {
	    Reporter.Error("IOException connecting to: "+hostName);
	    if (socket != null) socket.close();
	    return false;
	}
    }
    
    public void startConnection(){
	this.start();
    }

    /**
     * Sends the message
     * @param message
     */
    public synchronized void sendMessage(byte[] message) {
	DatagramPacket packetToSend = new DatagramPacket( message, message.length, serverIP, hostPort);
	try {
	    socket.send(packetToSend);
	} catch (IOException e) {
	    Reporter.Error("UDPConnector - Packet not sent");
	}
    }

    /**
     * Returns the channel name for this connection
     * @return
     */
    public String getChannelName() {
	return channelName;
    }

    /**
     * Overide Run method to listen for UDP Packets
     */
    public void run() {
	// The loop has no exit: the thread blocks inside receive until each datagram arrives, and an
	// error in one receive does not stop it.
	while (true) {
	    receive();
	}
    }

    public void receive() {      
	// create a packet to hold reading
	DatagramPacket dataReceived = new DatagramPacket(
		new byte[readSize], readSize);

	try {
	    // read the packet
	    socket.receive(dataReceived);
	    // Only the received length is copied out of the readSize buffer; a 100-byte datagram with
	    // readSize 1024 yields a 100-byte array.
	    byte[] data = new byte[dataReceived.getLength()];

	    for (int i = 0; i < data.length; i++) {
		data[i] = dataReceived.getData()[i];
	    }

	    // creates a message
	    ObjectFactory factory = new ObjectFactory(messageType);
	    // A fresh object is built for every datagram, and its context is set before the raw data
	    // so setRawData can already use it.
	    BinaryDatagram message = (BinaryDatagram) factory.createObject();
	    message.setContext( context );
	    message.setRawData(data);
	    
	    // sends a message notification through the scheduler
	    scheduler.scheduleNow(new BinaryDatagramNotificationEvent(message, channelName));
	} catch (ClassCastException e) {
	    // Logged when messageType names a class that does not implement BinaryDatagram; other
	    // failures from the factory or setRawData fall to the last handler.
	    Reporter.Error("Class '"+messageType+"' does not implement BinaryDatagram", e);	
	} catch (IOException e) {
	    Reporter.Error(manager.getIdentifier()+" UDP Connection to "+hostName+". Error receiving data."); 
	    e.printStackTrace();
	} catch (Exception e) {
	    Reporter.Error(e.toString()); 
	    e.printStackTrace();
	}
    }
}
