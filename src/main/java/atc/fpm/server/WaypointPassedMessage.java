package atc.fpm.server;

import gsdk.entity.Reference;
import gsdk.middleware.events.ExternalEvent;
import gsdk.trajectory.WaypointDescription;

/**
 * This class implements an external event that holds information about a
 * waypoint passed by a certain flight.
 */
public class WaypointPassedMessage extends ExternalEvent
{

   /************************ Private Data Members ***********************************/
   
   private Reference flight;
   /**
    * The fix reference pairs with fixpointIndex and fixpointDesc. The waypoint data is held
    * separately in waypointIndex and waypointDesc.
    */
   private Reference fix;
   private int fixpointIndex;
   private int waypointIndex;
   private WaypointDescription waypointDesc;
   private WaypointDescription fixpointDesc;

   /************************ Public Methods ***********************************/

   /**
    * Constructor for the WaypointPassedMessage class.
    * @param flight Reference of the Flight Entity.
    * @param fix Reference to the Fix Entity.
    * @param index The Waypoint index in the corresponding trajectory.
    * @param waydesc WaypointDescription object of the Waypoint associated.
    * @param fixpointIndex The index of the corresponding Fix point.
    * @param fixdesc WaypointDescription object of the Fix point associated.
    * @param entryTime Simulated execution time (might not be present time).
    */
   public WaypointPassedMessage(Reference flight,   Reference fix, int index, 
                                WaypointDescription waydesc, 
                                int fixpointIndex, WaypointDescription fixdesc,
                                double entryTime)
   {
      // entryTime goes to ExternalEvent and may differ from the present simulation time.
      super(entryTime);

      this.flight = flight;
      this.fix = fix;
      this.fixpointIndex = fixpointIndex;
      // Argument order alternates between waypoint and fix: index and waydesc describe the
      // waypoint, then fixpointIndex and fixdesc describe the fix. Swapping them would silently
      // mix the two.
      this.waypointIndex = index;
      this.waypointDesc = waydesc;
      this.fixpointDesc = fixdesc;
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
    * Returns the FIX Reference.
    * @return The FIX Reference.
    */
   public Reference getFix()
   {
      return fix;
   }
   
   /**
    * Returns the index of the corresponding Fix 
    * @return The Fix point index.
    */
   public int getFixPointIndex()
   {
      return fixpointIndex;
   }
   
   /**
    * Returns the index of the corresponding Waypoint.
    * @return The Waypoint index.
    */
   public int getWaypointIndex()
   {
      return waypointIndex;
   }
   
   /**
    * Returns the Fixpoint description
    * @return The Fixpoint description.
    */
   public WaypointDescription getFixpoint()
   {
      // This returns the fix point description, not the waypoint one. Use getWaypoint for that.
      return fixpointDesc;
   }
   
   /**
    * Returns the Waypoint description
    * @return The Waypoint description.
    */
   public WaypointDescription getWaypoint()
   {
      return waypointDesc;
   }

}
