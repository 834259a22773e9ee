package gsdk.middleware.server;

import java.io.Serializable;
import java.util.Date;

/**
 * Sent back by value from the remote ping call, hence Serializable. The implementing class is
 * named by configuration and created through ObjectFactory, so it must be constructible that way
 * and implement this interface.
 */
public interface PingInfo 
	extends Serializable
{
	/**
	 * Method to Set the name of the Component discovered.
	 * 
	 * @param name the name of the Component
	 */
	public void setName(String name);
	/**
	 * Method to get the name of the Component discovered.
	 * 
	 * @return name the name of the Component
	 */
	public String getName();
	
	/**
	 * Method to set the time that the component started.
	 * 
	 * @param time the start time of the component
	 */
	public void setStarted(Date time);
	/**
	 * Method to get the time that the component started.
	 * 
	 * @return the start time of the component
	 */
	public Date getStarted();
	
	/**
	 * Method to set the message string for this ping.  This is the
	 * place that you would put all the rest of the info you want
	 * regarding the ping info.
	 * 
	 * @param message the message to display
	 */
	public void setMessage(String message);
	/**
	 * Method to get the message that has been set for this ping info.
	 * 
	 * @return the message as a String
	 */
	public String getMessageString();

	/**
	 * Method to set this component as being "dead" on the network.
	 */
	public void setDead();
	/**
	 * Method to query if this component has been declared dead.
	 * 
	 * @return true if the component has been declared dead, false if not.
	 */
	public boolean isDead();

	/**
	 * Method to set the time that the ping was received.
	 * 
	 * @param time the time the ping was received
	 */
	public void setReceivedAt(Date time);
	/**
	 * Method to get the time that the ping info was received.
	 * 
	 * @return the received at time
	 */
	public Date getReceivedAt();
}
