package atc.fpm.server;

import atc.common.clearances.desc.PreparedClearanceListDescription;

import gsdk.middleware.events.ExternalEvent;

/**
 * This class implements an external event that holds information about a
 * PreparedClearanceList description associated with a certain callsign.
 */
public class PACListMessage extends ExternalEvent
{


   /******************************* Private Data Members ***************************/

   private String callsign;

   /**
    * Both values are stored as given, with no null check, so receivers may get null back.
    */
   private PreparedClearanceListDescription pacList;

   /******************************* Public Methods ***************************/

   /**
    * Constructor for the PACListMessage object.
    * @param callsign String representing the aircraft's callsign.
    * @param pacList The PreparedClearanceListDescription of the PreparedClearanceList.
    * @param entryTime Simulated execution time (might not be present time).
    */
   public PACListMessage(String     callsign,
                         PreparedClearanceListDescription pacList, 
                         double     entryTime)
   {
      // entryTime goes to ExternalEvent and may differ from the present simulation time. Fields
      // are set only after the superclass is built.
      super(entryTime);
      this.callsign = callsign;
      this.pacList = pacList;
   }

   /**
    * Returns the callsign of the Aircraft.
    * @return The callsign of the Aircraft.
    */
   public String getCallsign()
   {
      return callsign;
   }

   /**
    * Returns the PreparedClearanceList Description.
    * @return The PreparedClearanceList Description.
    */
   public PreparedClearanceListDescription getPACList()
   {
      return pacList;
   }
}
