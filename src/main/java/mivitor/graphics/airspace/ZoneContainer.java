package mivitor.graphics.airspace;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.entity.Entity;
import gsdk.entity.EntityCreationEvent;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.region.Zone;
import gsdk.region.ZoneOverlay;

/**
 * Description:	Container class that creates a ZoneOverlay for each Zone
 *				entity created in the panel's scenario.
 */
public class ZoneContainer
{
	protected AwsPanel panel;
	protected AwsWidgetManager overlayManager;

	/**
	 * Description: Constructor for ZoneContainer
	 *
	 * @param	panel Panel to add the ZoneOverlay to
	 */
	public ZoneContainer(AwsPanel panel)
	{
		// Only zones created after this constructor runs get an overlay.
		this.panel = panel;

		// Register for entity creation events
		this.panel.getScenario().getEventManager().registerForEvent(
			EntityCreationEvent.class.getName(), new ZoneCreator());
	}

	/**
	 * Description:  Inner class for dealing with the notification of
	 * an entity creation.  If the created entity was a Zone then we create
	 * the relevant overlay.
	 *
	 */
	private class ZoneCreator implements EventListener
	{
		/**
		 * Registered only for EntityCreationEvent, so every event reaching here is cast to that
		 * type; any other event type would throw ClassCastException.
		 */
		public void notify(EventObject e)
		{
			// Get the created entity
			EntityCreationEvent creationEvent = (EntityCreationEvent)e;
			Entity entityObj = creationEvent.getSubject();

			// Create the overlay if the entity is a zone
			if(entityObj instanceof Zone)
			{
				// No reference to the overlay is kept, and nothing in this class removes it later.
				new ZoneOverlay((Zone) entityObj, panel.getConverter());
			}
		}
	} // End ZoneCreator class
} // End ZoneContainer class
