package solar.gravity.entity;

import gsdk.entity.MobileEntityDescription;

/**
 *  The PlanetDescription
 */
public class PlanetDescription extends MobileEntityDescription
{
	public double   radius;      
	public double   mass;      

	/**
	 * @param   entity  the Entity generating this description
	 */
	public  PlanetDescription (HeavenlyBody entity)
    {
		// Radius and mass are copied when the description is built, so later changes to the entity
		// are not reflected.
		super(entity);

		radius = entity.getRadius();
		mass = entity.getMass();
    }
}
