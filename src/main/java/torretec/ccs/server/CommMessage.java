package torretec.ccs.server;

import gsdk.middleware.events.ExternalEvent;

/**
* This is a comm. event to flow through the CCS.
* Its got unit from/to and comp from/to in it, plus a broadcast flag.
* The message goes to all receivers, it's up to the filters to see if anyone wants it.
*/
public class CommMessage extends ExternalEvent
{
	private String			componentTo;
	private String			componentFrom;
	private String			unitFrom;
	private String			unitTo;
	/**
	 * False unless set; the filters decide who gets a message, not the sender.
	 */
	private boolean 		broadcast;

	/**
	 * This is the family key that subscribeCommMessage registers under.
	 */
	public static String FAMILY_CLASS_NAME = CommMessage.class.getName();

	public CommMessage()
	{
		super(0.0);
	}

	/**
	 * Every subclass reports the family name unless it overrides this, so family subscribers see
	 * all of them.
	 */
	public String getEventClass()
	{
		return FAMILY_CLASS_NAME;
	}

	public String getComponentTo()
	{
		return componentTo;
	}

	public String getUnitFrom()
	{
		return unitFrom;
	}

	public String getUnitTo()
	{
		return unitTo;
	}

	public void setComponentTo(String componentDestination)
	{
		componentTo = componentDestination;
	}

	public void setUnitFrom(String unitFrom)
	{
		this.unitFrom = unitFrom;
	}

	public void setUnitTo(String unitTo)
	{
		this.unitTo = unitTo;
	}

	public String getComponentFrom()
	{
		return componentFrom;
	}

	public void setComponentFrom(String componentSender)
	{
		componentFrom = componentSender;
	}

	public String toString()
	{
		// type shows the runtime class, so subclasses can be told apart in logs even though
		// getEventClass reports the family.
		return "[CommMessage Cf=" + componentFrom + " Ct="+componentTo 
			+ " Uf=" + unitFrom + " Ut="+unitTo 
			+ " type=" + this.getClass().getName() + " ]";
	}

	public boolean isBroadcast()
	{
		return broadcast;
	}

	public void setBroadcast( boolean b) {
		broadcast = b;
	}
}
