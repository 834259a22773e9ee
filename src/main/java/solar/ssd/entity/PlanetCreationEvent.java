/*
 * Planet creation event whose processing adds nothing to the base creation event.
 */
package solar.ssd.entity;

import gsdk.entity.EntityCreationEvent;

public class PlanetCreationEvent extends EntityCreationEvent
{
   public void process()
   {
      super.process();
   }
}
