package gsdk.middleware.monitor.entity;

import gsdk.entity.EntityImpl;
import gsdk.middleware.server.ComponentController;

/**
 * Entity to represent a {@link gsdk.middleware.server.ComponentController ComponentController}.
 *
 */
public class ComponentServerModel extends EntityImpl
{
	/** Entity type identifier. **/ 
	public static final String TYPE_ID = "ComponentServer";

	/** Default constructor. */
	public ComponentServerModel ()
	{
		// nothing needed here
	}

	/**
	 * Defines the {@link gsdk.middleware.server.ComponentController ComponentController} that this entity represents.
	 * The controller is currently not stored.
	 * 
	 * @param controller - The {@link gsdk.middleware.server.ComponentController ComponentController} represented by this entity
	 */
	public void setComponentController (ComponentController controller)
	{
	}
}
