package torretec.airspace.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityReferenceList;

/**
 * This class describes an airway (byroute).
 *
 */
public class RouteDescription extends EntityDescription {
	/**
	 * Fix references in route order. Route.create resolves each one against the controller.
	 */
	public EntityReferenceList fixes = new EntityReferenceList();
        public boolean isDisplayable;
}
