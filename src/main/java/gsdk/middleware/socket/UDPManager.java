package gsdk.middleware.socket;

import gsdk.events.EventScheduler;

/**
 * Uses the datagram socket logic of {@link gsdk.middleware.socket.UDPConnection} 
 * to transfer information using the {@link gsdk.middleware.socket.BinaryDatagramNotificationEvent}
 * 
 */
public abstract class UDPManager {
    /**
     * Read directly by UDPConnection in this package to post received datagrams as events.
     */
    protected EventScheduler scheduler;
    /**
     * Appears in UDPConnection receive-error reports to tell managers apart.
     */
    protected String identifier;

    /**
     * 
     * @param scheduler
     * @param identifier
     */
    public UDPManager(EventScheduler scheduler, String identifier) {
	this.scheduler = scheduler;
	this.identifier = identifier;
    }
    
    /**
     * Connects the channel given by <code>channelName</code>.
     * @param channelName
     */
    public abstract void connect(String channelName);
	
    
    /**
     * Sends a message through a given <code>channelName</code>
     * @param message
     * @param channelName
     */
    public abstract void sendMessage(BinaryDatagram message, String channelName);
    

    /**
     * Returns the identifier that identifies this UDP manager  
     * @return
     */
    public String getIdentifier() {
	return identifier;
    }
}
