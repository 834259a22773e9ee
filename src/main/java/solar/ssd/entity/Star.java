/*
 * Star entity that reuses the planet's radius, mass and star lookup; its StarDescription hooks run
 * after the planet ones but store and write nothing extra.
 */
package solar.ssd.entity;

import gsdk.entity.EntityDescription;

import solar.gravity.entity.StarDescription;

public class Star extends Planet
{
   /**
    * This hides Planet.TYPE_ID, so the value seen depends on the class named in the access.
    */
   public static String TYPE_ID = "STAR";

   public void create( EntityDescription description)
   {
      super.create( description);
      if ( description instanceof StarDescription)
      {
         // This calls Star's own private setDescription, because private methods are not
         // overridden.
         setDescription( (StarDescription) description);
      }
   }

   public void updateState( EntityDescription description)
   {
      super.updateState( description);
      if ( description instanceof StarDescription)
      {
         setDescription( (StarDescription) description);
      }
   }

   private void setDescription( StarDescription description)
   {
   }

   public void writeDescription( EntityDescription description)
   {
      super.writeDescription( description);
      if ( description instanceof StarDescription)
      {
         StarDescription description1 = (StarDescription) description;
      }
   }
}
