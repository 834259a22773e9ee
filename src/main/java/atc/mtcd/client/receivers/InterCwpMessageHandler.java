package atc.mtcd.client.receivers;

import atc.mtcd.entity.AbstractConflict;

import gsdk.entity.EntityChangeEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;

/**
 * Applies transfer and warning requests passed between planner and tactician
 * positions to the conflict they refer to.
 */
public class InterCwpMessageHandler implements EventListener
{                                                                                               
	/**
	 * Ignores events with a null subject and topics other than TRANSFER and WARNING. setWarning
	 * toggles, so a repeated WARNING request switches the warning back off. transfer has no effect
	 * on a conflict already with the tactician.
	 */
	public void notify(EventObject e)
	{
		EntityChangeEvent ece = (EntityChangeEvent)e;
		AbstractConflict absConflict = (AbstractConflict)ece.getSubject();
		String topic = ece.getTopic();
		if (absConflict != null)
		{
			if (topic.equals(AbstractConflict.TRANSFER))
			{
				absConflict.transfer();
			}
			else if (topic.equals(AbstractConflict.WARNING))
			{
				absConflict.setWarning();
			}
		}
	}
}
