package solar.gravity.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityManager;
import gsdk.entity.MobileEntityImpl;
import gsdk.geometry.Vector2D;

import solar.gravity.server.PlanetaryMotion;

public class Planet extends MobileEntityImpl implements HeavenlyBody
{
	public static String	TYPE_ID = "PLANET";

	private     double      radius; 
	private     double      mass;      
	private     double      orbitApogee;
	private     double      orbitPerigee;
	private     double      orbitalPeriod;
	private     double      entryTime;
	
	@Override
	public	void	    start()
	{
	    // locateCentralStar returns null when no star exists, and that null is passed to the
	    // motion.
	    Star    star = locateCentralStar();
	    
	    setMotion(new PlanetaryMotion(this, star));
	}

	public  void    setEntryTime(double time)
	{
	    entryTime = time;
	}

    public  void    setOrbitApogee(double orbitApogee)
    {
        this.orbitApogee = orbitApogee;
    }    

    public  void    setOrbitPerigee(double orbitPerigee)
    {
        this.orbitPerigee = orbitPerigee;
    }    

    public  void    setOrbitalPeriod(double orbitalPeriod)
    {
        this.orbitalPeriod = orbitalPeriod;
    }    

    public  void    setRadius(double radius)
    {
        this.radius = radius;
    }    

    public  void    setMass(double mass)
    {
        this.mass = mass;
    }    

    public  double  getEntryTime()
    {
        return  entryTime;
    }

    public  double  getOrbitApogee()
    {
        return  orbitApogee;
    }

    public  double  getOrbitPerigee()
    {
        return  orbitPerigee;
    }

    public  double  getOrbitalPeriod()
    {
        return  orbitalPeriod;
    }

    public  double  getRadius()
    {
        return  radius;
    }

    public  double  getMass()
    {
        return  mass;
    }

    /**
	 * Calculate the acceleration imparted on this body from the supplied planet
	 * 
	 * @param  planet  the opposing force
	 * @return   a vector representing the direction and magnitude of the resulting
	 *           acceleration.  
	 */
    public  Vector2D    getAcceleration(Planet planet)
    {
        // The vector points from this body toward the other. Its length becomes G·m/r²; for m =
        // 5.972e24 and r = 6.371e6 this gives about 9.82.
        Vector2D    force = getDirectionOf(planet);
        
        // Coincident positions give r = 0, and the division then yields an infinite magnitude.
        double      r = force.length();
        
        // gravitational constant times the mass of the other body, over r squared
        double      f = 6.675259e-11 * planet.mass / (r*r);
        
        force.setLength(f);
        
        return  force;
    }
    
    /**
     * Calculate and return the potential associated with this body and the supplied planet
     * 
     * @param   planet  the opposing force
     * @return  the resulting potential
     */
    public  double  getPotential(Planet planet)
    {
        // The potential is negative and approaches zero as r grows; r = 0 gives negative infinity.
        double      r = planet.getRange(this);
        
        return  -6.675259e-11 * mass * planet.mass / r;
    }
    
    /**
     * Calculate and return the direction of the supplied planet
     * 
     * @param   planet  the opposing force
     * @return  a vector resolving to the relative position of the planet
     */
    public  Vector2D    getDirectionOf(Planet planet)
    {
        // Only x and y are used; the result runs from this body to the other.
        return  new Vector2D(planet.getX()-this.getX(), planet.getY()-this.getY());
    }
	
	@Override
    public  void    create(EntityDescription  description)
	{
		super.create(description);

    	// Only a PlanetDescription carries planet fields; other descriptions update just the
    	// inherited state.
    	if (description instanceof  PlanetDescription)
    	{
    		setDescription((PlanetDescription) description);
    	}
	}

    @Override
    public  void    updateState(EntityDescription description)
    {
        super.updateState(description);
        
        if (description instanceof PlanetDescription)
        {
            setDescription((PlanetDescription) description);
        }
    }

    private	void	setDescription(PlanetDescription  description)
	{
	}

	@Override
    public void    writeDescription(EntityDescription description) 
	{
		super.writeDescription(description);
		
    	if (description instanceof PlanetDescription)
		{
			PlanetDescription  planetDescription = (PlanetDescription) description;
		}
	}
	
	/**
	 * Takes entity 0 from the STAR manager, so with several stars only the first is used.
	 */
	private Star    locateCentralStar()
	{
        EntityManager   stars = getController().getEntityManager(Star.TYPE_ID);
        
        if (stars.getEntityCount() > 0)
        {
            return  (Star) stars.getEntity(0);
        }
        
        return  null;

	}
}
