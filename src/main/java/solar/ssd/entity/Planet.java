/*
 * Display-side planet entity. It copies radius and mass from a PlanetDescription on creation and
 * on each state update, and writes them back into outgoing descriptions. It also finds its star
 * through the controller's star manager. Descriptions of other types are handled by the superclass
 * alone.
 */
package solar.ssd.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityManager;
import gsdk.entity.MobileEntityImpl;

import solar.gravity.entity.HeavenlyBody;
import solar.gravity.entity.PlanetDescription;

public class Planet extends MobileEntityImpl implements HeavenlyBody
{
   public static String TYPE_ID = "PLANET";

   private double radius;
   private double mass;

   public void create( EntityDescription description)
   {
      super.create( description);
      if ( description instanceof PlanetDescription)
      {
         // Only a PlanetDescription carries radius and mass; any other description leaves the
         // previous values, which are zero if they were never set.
         setDescription( (PlanetDescription) description);
      }
   }

   public void updateState( EntityDescription description)
   {
      super.updateState( description);
      if ( description instanceof PlanetDescription)
      {
         setDescription( (PlanetDescription) description);
      }
   }

   private void setDescription( PlanetDescription description)
   {
      radius = description.radius;
      mass = description.mass;
   }

   public void writeDescription( EntityDescription description)
   {
      super.writeDescription( description);
      if ( description instanceof PlanetDescription)
      {
         PlanetDescription details = (PlanetDescription) description;
         details.radius = radius;
         details.mass = mass;
      }
   }

   public double getRadius() { return radius;}

   public double getMass() { return mass;}

   public Star getStar()
   {
      // The star manager is looked up through the controller on every call rather than cached.
      EntityManager stars = manager.getController().getEntityManager( Star.TYPE_ID);
      if ( stars != null && stars.getEntityCount() > 0)
      {
         // The first star is returned; if there is no star manager or it has no stars, the result
         // is null.
         return (Star) stars.getEntity( 0);
      }
      else
      {
         return null;
      }
   }
}
