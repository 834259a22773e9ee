package solar.gravity.entity;

import gsdk.entity.MobileEntityDescription;

/**
 * The StarDescription class is used to create a comprehensive description 
 * of the Star which may be used to create proxies in remote components using
 * java serialisation
 */
public class StarDescription extends MobileEntityDescription
{
	/**
	 * @param   entity  the HeavenlyBody of the Star itself
	 */
	public  StarDescription(HeavenlyBody entity)
	{
		// This extends MobileEntityDescription rather than PlanetDescription, so radius and mass
		// are not carried.
		super(entity);
	}
}
