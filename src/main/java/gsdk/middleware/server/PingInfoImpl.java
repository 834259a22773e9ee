package gsdk.middleware.server;

import java.text.DateFormat;
import java.util.Date;

/**
 * Value holder that ComponentControllerImpl.ping fills in with name, start time and a memory and
 * entity summary.
 */
public class PingInfoImpl
	implements PingInfo
{
	// The value the class had before hashCode was added, so ping replies still match.
	private static final long serialVersionUID = -6407432249794665270L;

	/**
	 * The blank Constructor for this PingInfo class.
	 * 
	 */
	public PingInfoImpl()
	{	
	}
	/**
	 * Method to Set the name of the Component discovered.
	 * 
	 * @param name the name of the Component
	 */
	public void setName(String name)
	{
		componentName = name;
	}
	/**
	 * Method to get the name of the Component discovered.
	 * 
	 * @return name the name of the Component
	 */
	public String getName()
	{
		return componentName;
	}
	
	/**
	 * Method to set the time that the component started.
	 * 
	 * @param time the start time of the component
	 */
	public void setStarted(Date time)
	{
		started = time;
	}
	/**
	 * Method to get the time that the component started.
	 * 
	 * @return the start time of the component
	 */
	public Date getStarted()
	{
		return started;
	}
	
	/**
	 * Method to set the message string for this ping.  This is the
	 * place that you would put all the rest of the info you want
	 * regarding the ping info.
	 * 
	 * @param message the message to display
	 */
	public void setMessage(String message)
	{
		this.message = message;
	}
	/**
	 * Method to get the message that has been set for this ping info.
	 * 
	 * @return the message as a String
	 */
	public String getMessageString()
	{
		return message;
	}
	
	/**
	 * Method to set this component as being "dead" on the network.
	 */
	public void setDead()
	{
		// dead only goes from false to true; nothing in this class clears it.
		dead = true;	
	}
	/**
	 * Method to query if this component has been declared dead.
	 * 
	 * @return true if the component has been declared dead, false if not.
	 */
	public boolean isDead()
	{
		return dead;
	}
	
	/**
	 * Method to set the time that the ping was received.
	 * 
	 * @param time the time the ping was received
	 */
	public void setReceivedAt(Date time)
	{
		receivedAt = time;
	}
	/**
	 * Method to get the time that the ping info was received.
	 * 
	 * @return the received at time
	 */
	public Date getReceivedAt()
	{
		return receivedAt;
	}
	/**
	 * Method to check if the ping info object references the same
	 * component.
	 * 
	 */
	public boolean equals(Object obj)
	{
		// Two ping infos are equal when their component names match, whatever their other fields
		// hold. The argument's name must be non-null, since equals is called on it.
		if(obj instanceof PingInfo)
		{
			PingInfo pi = (PingInfo)obj;
			if(pi.getName().equals(getName()))
			{
				return true;
			}
		}
		return false;
	}
	/**
	 * Method that returns a hash code based on the component name,
	 * consistent with equals.
	 * 
	 * @return the hash code
	 */
	public int hashCode()
	{
		return componentName == null ? 0 : componentName.hashCode();
	}
	/**
	 * Method that returns a string representation of the ping info.
	 * 
	 * @return the string representation.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Component Name : " + getName() +"\n");
		if(receivedAt != null)
		{
			// Receipt is shown as time of day only, and the start as date and time, both in the
			// default locale.
			String received = DateFormat.getTimeInstance().format(receivedAt);
			sb.append("Received At    : " + received + "\n");
		}
		// The start time is formatted without a null check, unlike receivedAt and message, so it
		// must be set before toString is called.
		sb.append("Running Since  : " + DateFormat.getDateTimeInstance().format(getStarted()) +"\n");
		if(message != null)
		{
			sb.append(getMessageString());
		}
		return sb.toString();
	}
	
	private Date started;
	private Date receivedAt;
	private String componentName;
	private String message;
	private boolean dead;	
}
