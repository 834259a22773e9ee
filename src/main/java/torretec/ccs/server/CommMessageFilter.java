package torretec.ccs.server;

import gsdk.events.EventObject;
import gsdk.events.SubscriberFilter;

/**
* Base filter to figure out whether a CommMessage is for me
* Just pick up a target unit and component and then parse
* together with hooks to allow this to change/be extended.
*/
public class CommMessageFilter implements SubscriberFilter
{
	private String unitName;
	private String componentName;

	public CommMessageFilter(String componentName, String unitName)
	{
		this.componentName = componentName;
		this.unitName = unitName;
	}

	/**
	 * figure out if the specified EventObject (here a CommMessage) is for me
	 */
	public boolean matches(EventObject e)
	{
		if( e instanceof CommMessage)
		{
			CommMessage CM = (CommMessage)e;
			String sender = CM.getComponentFrom();
			// A broadcast reaches every component except its sender; with a null sender it reaches
			// everyone.
			if (CM.isBroadcast() && ((sender!=null && !sender.equals(componentName)) || sender == null) )
			{
				return true;
			}
			String dest = CM.getComponentTo();
			// A named component must match exactly, and then the unit is not checked.
			if (dest != null)
			{
				return dest.equals(componentName);	//must be to me.
			}
			else
			{
				// if sent by me and no destination then would have been broadcast!
				if (sender != null && sender.equals(componentName))
				{
					return false;	//not for me.
				}

				// ok - so is this unit the target unit
				String unitTo = CM.getUnitTo();
				// With no component destination, a null unitTo accepts any unit; otherwise the
				// unit must match.
				if (unitTo != null)
				{
					if (!unitTo.equals(unitName))
					{
						return false;
					}
				}
				return true;
			}
		}
		// Events that are not CommMessages never match.
		return false;
	}
}
