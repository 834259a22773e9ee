package solar.gravity.server;

import gsdk.entity.EntityManager;
import gsdk.entity.EntityMotion;
import gsdk.entity.MobileEntity;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;

import solar.gravity.entity.Planet;
import solar.gravity.entity.Star;

/**
 * PlanetaryMotion - defines PlanetMotion which records all of the math needed to
 * calculate a new planets position. The planets has to calculate from all other
 * planets (N-Body problem) so it delegates to the planet to get this information.
 */
public class PlanetaryMotion implements EntityMotion
{
   // CONSTANTS
   public static final double GRAVITY = 6.675259e-11;

   // ATTRIBUTES.
   private double lastUpdateTime;

   // Get used a lot so cache them here.
   private Planet planet;
   private Star star;
   private EntityManager planets;

   // Total energy is a time invariant in real life.
   private double totalEnergy;


   /**
    * PlanetMotion - constructs a planets motion system which places the planet in its
    * initial position and sets the velocity to where the planet should be, in real life
    * you would need far more information then this to initialise a planetary system.
    * @param planet the planet that follows this motion
    * @param star the primary heavenly body, null means no reference star
    */
   public PlanetaryMotion( Planet planet, Star star)
   {
      this.planet = planet;
      this.star = star;
      this.planets = planet.getManager();
      // Convert persistent time (days) to our internal units (sec).
      this.lastUpdateTime = planet.getTime() * 24 * 60 * 60;

      // The constructor seeds position and speed, and also fixes the energy total that later
      // updates hold.
      calculateInitialPosition( star);
   }

   /**
    * calculateInitialPosition - calculates the initial position of a planet from
    * the planets description.
    * @param star the primary heavenly body
    */
   protected void calculateInitialPosition( Star star)
   {
      // With no star nothing is seeded. The current position is kept and totalEnergy stays 0.
      if ( star != null)
      {
         // Set up planets initial position and speed to be at distance of the apogee.
         Position pos = new Position( planet.getOrbitApogee(), 0, 0, 0,  planet.getEntryTime());

         // Set planet heading at 90 deg to planets x-axis, i.e.heading north.
         pos.v = getApogeeSpeed( star);        // here velocity
         // Apogee lies on the x-axis, so a heading of 90 degrees makes the velocity tangential.
         pos.h = new Vector2D( Math.PI / 2.0); // this gives velocity direction.
         pos.h.setLength( pos.v);

         // Set planets new position.
         planet.setPosition( pos);

         // Must follow setPosition so the kinetic energy uses the apogee speed. balanceEnergy
         // holds every later step to this total.
         totalEnergy = getTotalEnergy();
      }
      else
      {
         Position pos = planet.getPosition();
         pos.h = new Vector2D( 1, 0); // Just pointing north.
      }
   }

   /**
    * update - implementation of EntityMotion contract, returns the position the planet
    * should be at the given time.
    * @param timeNow in days to be consistent with EntityDescription.
    * @param entity is the mobile entity that we are moving.
    * @return new postion
    */
   public Position update( double timeNow, MobileEntity entity)
   {
      // Cast entity which should always be a planet.
      Planet planet = (Planet) entity;
      // Obtain planets current position.
      Position position = planet.getPosition();
      // Units of simulation are days to be consistent with description,
      // here we scale to our internal reps in s.
      double scaleTimeNow = timeNow * 24 * 60 * 60;

      // Equal or earlier times skip the step. Example: last 0.5 day, now 1.0 day gives dt = 43200
      // s.
      if ( scaleTimeNow > lastUpdateTime)
      {
         // N-Particle system is a time slice system dt determines the accuracy
         // of the resolution the shorter the time interval the more accurate the
         // results.
         double dt = scaleTimeNow - lastUpdateTime;

         // Sums the mutual gravitational accelerations from the other bodies.
         Vector2D a = resolveAccelerationVector(); // accelationFabricator

         // Do newtonian equations of motion, calculate dv = a*dt and add it to current
         // heading to get new heading, this is very basic kinematics.
         Vector2D v = new Vector2D( position.h.x + a.x * dt, position.h.y + a.y * dt);

         // need to keep the last heading to calculate the new position.
         Vector2D lastv = position.h;
         // The heading is replaced here, which is why the displacement below uses lastv.
         position.h = v;
         // v is the current linear speed of the object along
         position.v = v.length();

         // Calculate d = v*dt + 1/2*a*dt*dt to get position
         double dx = lastv.x * dt + (a.x * dt*dt) / 2.0;
         double dy = lastv.y * dt + (a.y * dt*dt) / 2.0;

         // to get magnitude of motion.
         double distance = Math.sqrt( dx*dx + dy*dy);

         // Finally apply motion to planet.
         position.x += dx;
         position.y += dy;
         
         // Replaces the integrated speed with the one energy conservation allows.
         balanceEnergy( position);
      }
      // Set even when no step ran, so the next dt counts from this call.
      lastUpdateTime = scaleTimeNow;
      return position;
   }

   /**
    * resolveAccelerationVector - sums all of the gravitation forces operating on this
    * planet and produce a vector if acceleration in the plane of the planet system.
    * @return the accleration vector
    */
   protected Vector2D resolveAccelerationVector()
   {
      // Sums accelerations, not forces, despite the name.
      Vector2D netForce = new Vector2D();

      // Sum forces from other planets.
      for ( int p = 0; p < planets.getEntityCount(); p++)
      {
         // Now sum the contribution from the other planets planets.
         Planet gravitatingPlanet = (Planet) planets.getEntity( p);
         // Ensure we do not include the planets gravitational contribution on itself!
         if ( gravitatingPlanet != planet)
         {
            Vector2D f = planet.getAcceleration( gravitatingPlanet);
            netForce.add( f);
         }
      }
      // if no star -> no force.
      if ( star != null)
      {
         Vector2D a = planet.getAcceleration( star);
         netForce.add( a);
      }
      return netForce;
   }

   /**
    * getApogeeSpeed - gets the speed of the planet at its apoaspron passed in gravity source
    * @param star the gravity source (may be a heavenly body)
    * @return speed inm/s
    */
   protected double getApogeeSpeed( Star star)
   {
      double apogee = planet.getOrbitApogee();
      double perigee = planet.getOrbitPerigee();
      // This is the vis-viva speed at apogee. When apogee equals perigee r it reduces to
      // sqrt(G*M/r), a circular orbit.
      return Math.sqrt( 2.0 * (GRAVITY * star.getMass()) * perigee / ( apogee * ( apogee + perigee)));
   }

   /**
    * getEnergy - conservation of total energy, E, of a body moving under gravity is a
    * time invariant.
    * @return the total energy
    */
   public double getTotalEnergy()
   {
      double ke = getKineticEnergy();
      double pe = getPotentialEnergy();
      return ke + pe;
   }

   /**
    * getKineticEnergy - returns energy of motion.
    * @return planets KE
    */
   public double getKineticEnergy()
   {
      double v = planet.getVelocity();
      double m = planet.getMass();
      double ke = m*v*v/2.0;
      return ke;
   }

   /**
    * getPotentialEnergy - it takes some work to move a gravitating body in a gravitational field,
    * the work done is equal to the potential energy of the object when it is in that position
    * so total energy is (PE + KE)
    * @return planets PE
    */
   public double getPotentialEnergy()
   {
      double pe = star == null ? 0.0 : star.getPotential( planet);
      // Only the body at index 0 adds a term. When this planet is at index 0, only the star
      // counts.
      for ( int p = 0; p < 1; p++) // Only do this once for 2 body problem (see N-Body above).
      {
         Planet gravitatingPlanet = (Planet) planets.getEntity( p);
         if ( planet != gravitatingPlanet)
         {
            pe += gravitatingPlanet.getPotential(planet);
         }
      }
      return pe;
   }
   
   /**
    * balanceEnergy - iterative equations can drift due to quantization errors
    * so make a small adjustment to ensure that energy is preserved
    * @param position has the velocity that need to be adjusted 
    */ 
   private void balanceEnergy(Position position)
   {
      // With no star no total energy was seeded, so the integrated speed is kept.
      if ( star == null)
      {
         return;
      }
      double pe = getPotentialEnergy();
      if(pe > totalEnergy)
      {
         // Reported, and the integrated speed is kept.
         System.out.println("Failed to balance energy");
         return;
      }
      // Set planets velocity to what it should be.
      position.v = Math.sqrt(2.0 * (totalEnergy - pe) / planet.getMass());
      position.h.setLength( position.v);
   }
}
