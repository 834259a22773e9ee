package atc.fpm.server;

import atc.fm.entity.crossing.SectorCrossingDescription;

import gsdk.entity.Reference;
import gsdk.middleware.events.ExternalEvent;

/**
 * This class implements an external event that holds information about a
 * SectorCrossing description associated with a certain flight.
 */
public class SectorCrossingMessage extends ExternalEvent
{

   /******************************* Private Data Members **********************************/
   private Reference flight;
   /**
    * Both references are stored as given, with no null check, so receivers may get null back.
    */
   private SectorCrossingDescription scd;

   /******************************* Public Methods **********************************/

   /**
    * Constructor for the SectorCrossingMessage class.
    * @param flight Reference of the Flight Entity.
    * @param scd The SectorCrossingDescription to be added.
    * @param entryTime Simulated execution time (might not be present time).
    */
   public SectorCrossingMessage(Reference flight, SectorCrossingDescription scd,
                                double entryTime)
   {
      // entryTime goes to ExternalEvent and may differ from the present simulation time. Fields
      // are set only after the superclass is built.
      super(entryTime);
      this.flight = flight;
      this.scd = scd;
   }
   
   /**
    * Returns the Flight Reference.
    * @return the Flight Reference.
    */
   public Reference getFlight()
   {
      return flight;
   }
   
   /**
    * Returns the SectorCrossingDescription object
    * @return The SectorCrossingDescription object.
    */   
   public SectorCrossingDescription getSectorCrossing()
   {
      return scd;
   }
}
