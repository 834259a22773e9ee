package solar.gravity.entity;

import gsdk.entity.MobileEntity;

/**
 * The HeavenlyBody interface is implemented by coherent gravitational bodies - planets, moons, comets, asteroids.
 */
public  interface  HeavenlyBody extends MobileEntity
{
	/**
	 * Same value as Planet.TYPE_ID.
	 */
	public static String	TYPE_ID = "PLANET";

	public  double  getRadius();

	public  double  getMass();
}
