/*
 * Opens the configured TISB UDP channels and sends datagrams over them by channel name. connect
 * walks the configured entries, builds one connection per entry, and starts and keeps in a shared
 * list only those that initialise. sendMessage then searches that list for a connection with the
 * matching channel name and writes the datagram's raw bytes to it, so connect must have run first.
 */
package atc.tisb.server;

import gsdk.application.ApplicationContext;
import gsdk.events.EventScheduler;
import gsdk.middleware.socket.BinaryDatagram;
import gsdk.middleware.socket.UDPConnection;
import gsdk.middleware.socket.UDPManager;
import gsdk.resources.ResourceIterator;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TISBUDPManager extends UDPManager
{

	/**
	 * This flag is per instance, so only the first successful connect on this manager reads the
	 * channel configuration.
	 */
	private boolean connected = false;
	
	public TISBUDPManager(ApplicationContext context, EventScheduler runtime, String dataPreference)
	{
		super(runtime, dataPreference);
		this.context = context;
	}
	
		
	public void connect(String channelName) 
	{
		// Once a pass has completed, later calls return at once, whatever channel name they pass.
		if (connected) return;
		
		if(!TISBDefaults.udpConnect)
		{
			Reporter.Debug("TISBUDPManager.connect - Resources indicate no UDP connections are to be made.");
			return;
		}
			
		ResourceIterator outer = TISBDefaults.getConnections(channelName);
		
		// Each entry: channel name, local port, host port, host, multicast flag
		while (!outer.isEmpty())
		{
			UDPConnection udpConnection;
			int receivePort;
			int transmitPort;
			String host;
			boolean isMulticastAddress = false;
			String channel;
			
			ResourceIterator inner = outer.nextListElement();	

			if (inner.isStringNext())
				channel = inner.nextStringElement();
			else
			{
				Reporter.Error("TISB UDP Manager - expected first item in connection details to be a string.");
				// A malformed entry ends the whole call early. Connections opened for earlier
				// entries stay in the list, but connected stays false, so the next call reads the
				// configuration again.
				return;
			}

			if (inner.isIntegerNext())
				receivePort = inner.nextIntegerElement();
			else		
			{
				Reporter.Error("ADSB UDP Manager - expected second item in connection details to be an integer.");
				return;
			}
			if (inner.isIntegerNext())
				transmitPort = inner.nextIntegerElement();
			else
			{
				Reporter.Error("TISB UDP Manager - expected third item in connection details to be an integer.");
				return;
			}
			if (inner.isStringNext())
				host = inner.nextStringElement();
			else
			{
				Reporter.Error("TISB UDP Manager - expected fourth item in connection details to be the host name / address.");
				return;	
			}
			if (inner.isBooleanNext())
				isMulticastAddress = inner.nextBooleanElement();
			else
			{
				Reporter.Error("TISB UDP Manager - expected fifth item in connection details to be the isMulticastAddress flag.");
				return;	
			}
			
			// The constructor takes the transmit port before the receive port.
			udpConnection = new UDPConnection(context,this,TISBDefaults.messageType,channel,host,transmitPort,receivePort,TISBDefaults.readSize,isMulticastAddress);
			
			// A failed initialisation is reported and that entry is skipped. Unlike a malformed
			// entry, it does not stop the loop, and connected is still set afterwards.
			if (udpConnection.initialiseConnection())
			{
				udpConnection.startConnection();
				connectionList.add(udpConnection);	
			}
			else
				Reporter.Error("Failed to make connection to TISB host " + host);
		}	
		connected = true;			
	}

	public synchronized void sendMessage(BinaryDatagram message,	String channelName) 
	{	
		if (connectionList.size() == 0)
		{
			Reporter.Error("TISBUDPManager.sendMessage - attempt to send a message with null connection.");
			return;
		}	
	
		Iterator i = connectionList.iterator();
		while (i.hasNext())
		{
			UDPConnection connection = (UDPConnection)i.next();
			// Only the first matching connection is used. If none matches, the message is dropped
			// with no report.
			if (connection.getChannelName().equals(channelName))
			{
				try
				{
					// Any send failure is logged and swallowed, so callers never see it.
					connection.sendMessage(message.getRawData());
				}
				catch (Exception e)
				{
					Reporter.Error("TISBUDPManager.sendMessage - Invalid Message detected." + e.toString());
				}
				break;
			}
		}
	}
	
	private ApplicationContext context;
	private List connectionList = new ArrayList();
}
