/*
 * Reads the UDP connection settings stored under this manager's identifier and opens one
 * connection for each configured entry. It then sends outgoing datagrams to the connection whose
 * channel name matches. The constructor calls connect once. Each CONNECTIONS entry must hold, in
 * order, a channel name, a local port, a host port, a host name and a multicast flag. The message
 * type and read size come from separate keys and apply to every connection. sendMessage only walks
 * the list that connect built, so nothing is sent before connect has added connections.
 */
package vallelio.artas.server;

import gsdk.application.ApplicationContext;
import gsdk.events.EventScheduler;
import gsdk.middleware.socket.BinaryDatagram;
import gsdk.middleware.socket.UDPConnection;
import gsdk.middleware.socket.UDPManager;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class ARTASUDPManager extends UDPManager
{

  private static final String CONNECTION_KEY     = "CONNECTIONS",
                              UDP_ENABLED_KEY    = "UDP.ENABLED",
                              MESSAGE_TYPE_KEY   = "UDP.MESSAGE_TYPE";
  /**
   * Static, so it is shared by every instance in the JVM. Once any instance finishes reading its
   * list, connect returns at once on every instance.
   */
  private static boolean      connected          = false;
  private static final String READ_SIZE_KEY      = "UDP.READ_SIZE";
  private static final int    READ_SIZE_DEFAULT  = 4096;
  /**
   * Holds only the connections that initialised, in configuration order. sendMessage reads this
   * list.
   */
  private List                connectionList     = new ArrayList();
  private ApplicationContext  context;
  
  public ARTASUDPManager(ApplicationContext context, EventScheduler scheduler, String identifier)
  {
    super(scheduler, identifier);
    this.context = context;
    // The channel argument is not read by connect, so null is harmless here.
    connect(null);
  }
  
  public void connect(String channel)
  {
    // Don't connect multiple times
    if(connected == true)        return;
    
    // When UDP is disabled the method returns before setting connected, so no connection is
    // opened.
    boolean connect = Resources.getBoolean(identifier, UDP_ENABLED_KEY);
    
    if(connect == false)
    {
      Reporter.Debug("ARTASUDPManager.connect - Resources indicate no UDP connections are to be made.");
      return;
    }
    
    ResourceIterator connections = Resources.getIterator(identifier, CONNECTION_KEY);
    
    try
    {
      // Each list element is one connection entry. The loop can end either when isListNext is
      // false or through the NoSuchElementException caught below.
      while(connections.isListNext() == true)
      {
        ResourceIterator connectionDetails = connections.nextListElement();
        
        if(connectionDetails.isStringNext() == true)
        {
          String channelName      = connectionDetails.nextStringElement();
          
          if(connectionDetails.isIntegerNext() == true)
          {
            int localPort           = connectionDetails.nextIntegerElement();
            
            if(connectionDetails.isIntegerNext() == true)
            {
              int hostPort           = connectionDetails.nextIntegerElement();
              
              if(connectionDetails.isStringNext() == true)
              {
                String hostName         = connectionDetails.nextStringElement();
                
                if(connectionDetails.isBooleanNext() == true)
                {
                  boolean isMulticastAddress = connectionDetails.nextBooleanElement();
                  
                  // These two settings are read per entry but come from manager-wide keys, so
                  // every connection gets the same message type and a read size that defaults to
                  // 4096.
                  String messageType      = Resources.getString(identifier, MESSAGE_TYPE_KEY, "");
                  int    readSize         = Resources.getInteger(identifier, READ_SIZE_KEY, READ_SIZE_DEFAULT);
                  
                  UDPConnection connection = new UDPConnection(context,this, messageType, channelName, hostName, hostPort, localPort, readSize, isMulticastAddress);
               
                  // Only connections that initialise are started and kept. A failed one is
                  // reported and the scan moves on to the next entry.
                  if(connection.initialiseConnection() == true)
                  {
                    connection.startConnection();
                    connectionList.add(connection);
                  }
                  else
                    Reporter.Error("Failed to make connection to ARTAS host " + hostName);
                }
                else
                {
                  // A malformed entry ends the scan here. Connections opened earlier stay in the
                  // list, but connected stays false.
                  Reporter.Error("ARTAS UDP Manager - expected fifth item in connection details to be the isMulticastAddress flag.");
                  return;
                }
              }
              else
              {
                Reporter.Error("ARTAS UDP Manager - expected forth item in connection details to be the host name / address.");
                return;
              }
            }
            else
            {
              Reporter.Error("ARTAS UDP Manager - expected third item in connection details to be an integer.");
              return;
            }
          }
          else
          {
            Reporter.Error("ARTAS UDP Manager - expected second item in connection details to be an integer.");
            return;
          }
        }
        else
        {
          Reporter.Error("ARTAS UDP Manager - expected first item in connection details to be a string.");
          return;
        }
      }
    }
    catch (NoSuchElementException nsme)
    {
      // Catches the list end
    }
    
    // Reached after the list ends normally or through NoSuchElementException, but not after a
    // malformed entry.
    connected = true;
  }
  
  /**
   * Synchronized on this manager, so concurrent sends are serialised. Only the first connection
   * with a matching channel gets the datagram, and an unmatched channel name sends nothing and
   * reports nothing. Exceptions from building or sending the raw data are reported, not thrown.
   */
  public synchronized void sendMessage(BinaryDatagram message, String channelName)
  {
    if(connectionList.size() == 0)
    {
      Reporter.Error("ARTASUDPManager.sendMessage - attempt to send a message with null connection.");
      return;
    }
    
    Iterator i = connectionList.iterator();
    
    while(i.hasNext())
    {
      UDPConnection connection = (UDPConnection)i.next();
      
      if(connection.getChannelName().equals(channelName))
      {
        try
        {
          connection.sendMessage(message.getRawData());
        }
        catch (Exception e)
        {
          Reporter.Error("ARTASUDPManager.sendMessage - Invalid Message detected." + e.toString());
        }
        break;
      }
    }
  }  
}
