package atc.fpm.server;

import atc.fm.entity.crossing.UnitCrossingDescription;

import gsdk.entity.Reference;
import gsdk.middleware.events.ExternalEvent;

/**
 * This class implements an external event that holds information about a
 * UnitCrossing description associated with a certain flight.
 */
public class UnitCrossingMessage extends ExternalEvent
{

   /******************************* Private Data Members **********************************/
   private Reference flight;
   /**
    * Both references are stored as given, with no null check, so receivers may get null back.
    */
   private UnitCrossingDescription ucd;

   /******************************* Public Methods **********************************/

   /**
    * Constructor for the UnitCrossingMessage class.
    * @param flight Reference of the Flight Entity.
    * @param ucd The UnitCrossingDescription to be added.
    * @param entryTime Simulated execution time (might not be present time).
    */
   public UnitCrossingMessage(Reference flight, UnitCrossingDescription ucd,
                                double entryTime)
   {
      // entryTime goes to ExternalEvent and may differ from the present simulation time. Fields
      // are set only after the superclass is built.
      super(entryTime);
      this.flight = flight;
      this.ucd = ucd;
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
    * Returns the UnitCrossingDescription object
    * @return The UnitCrossingDescription object.
    */   
   public UnitCrossingDescription getUnitCrossing()
   {
      return ucd;
   }
}
