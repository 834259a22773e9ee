package atc.fpm.server;

import atc.common.clearances.desc.PreparedClearanceDescription;

import gsdk.middleware.events.ExternalEvent;

/**
 * This class implements an external event that holds information about a
 * PreparedClearance description associated with a certain callsign.
 */
public class PACMessage extends ExternalEvent
{

   /******************************* PRIVATE DATA MEMBERS **********************************/

   private String callsign;

   /**
    * Both values are stored as given, with no null check, so receivers may get null back.
    */
   private PreparedClearanceDescription pac;

   /******************************* PUBLIC METHODS **********************************/

   /**
    * Constructor for the PACMessage object.
    * @param callsign String representing the aircraft's callsign.
    * @param pac The PreparedClearanceDescription of the PreparedClearance.
    * @param entryTime Simulated execution time (might not be present time).
    */
   public PACMessage(String     callsign,
                     PreparedClearanceDescription    pac,
                     double     entryTime)
   {
      // entryTime goes to ExternalEvent and may differ from the present simulation time. Fields
      // are set only after the superclass is built.
      super(entryTime);
      this.callsign = callsign;
      this.pac = pac;
   }

   /**
    * Returns the Callsign of the Aircraft.
    * @return The Callsign of the Aircraft.
    */
   public String getCallsign()
   {
      return callsign;
   }

   /**
    * Returns the Prepared Clearance Description.
    * @return The Prepared Clearance Description.
    */
   public PreparedClearanceDescription getPACDescription()
   {
      return pac;
   }
}
