package jalvador.storia.rec.server.entity.flight;

import atc.fm.entity.Flight;
import atc.mtcd.client.entity.flight.VerticalRisk;
import atc.mtcd.client.entity.flight.VerticalRiskImpl;
import atc.mtcd.entity.Conflict;
import atc.pm.entity.PilotedFlight;

import torretec.airspace.entity.Unit;

import gsdk.entity.EntityManager;
import gsdk.events.SubscriptionID;

/** Recording VerticalRisk class - extends VerticalRiskImpl.<p>
 * 
 * Extensions are for recording and replay.<p>
 * 
 */
public class RecVerticalRisk extends VerticalRiskImpl
{
  /** Associated PilotedFlight.
   */
  private PilotedFlight pilotedFlight;
  
  /** Subscription for associated piloted flight events.
   */
  private SubscriptionID pmSubscription;


  //--------------------------------------------------------------------------------------
  //  Initialisation methods.
  //--------------------------------------------------------------------------------------

  /** Initialises the RecVerticalRisk.<p>
   */
  @Override
  public void initialise(Flight flight)
  {
    // Call default initialisation.
    super.initialise(flight);
    
    // Get associated piloted flight.
    EntityManager eManager = (EntityManager) flight.getComponentContext().database.getEntityManager("PILOT");
    // The piloted flight is found under the flight's own name. It stays null when the PILOT
    // manager or entity is absent, and then AFL comes only from the superclass.
    pilotedFlight = (eManager != null) ? (PilotedFlight) eManager.getEntity(flight.getName()) : null;

    // Update VerticalRisk information, taking set from PilotedFlight.
    if (track == null)
    {
      // Piloted-flight AFL is used only when no track is associated.
      updateAflFromPilotedFlight();
    }

    // Registered after super.initialise, so the superclass has set the flight before change events
    // can arrive.
    flight.registerForChangeEvent("CONTROLLING_UNIT", updateListener);
    flight.registerForChangeEvent("CURRENT_XFL", updateListener);
  }


  //--------------------------------------------------------------------------------------
  //  Attribute updating methods.
  //--------------------------------------------------------------------------------------

  /** Get vertical risk level of associated Conflict with respect to other flight.
   */
  public int getVerticalRiskLevel(Conflict conflict, VerticalRisk otherVerticalRisk)
  {
    // Get the controlling unit.
    Unit unit = flight.getMonitoredCoordination().getCurrentControllingUnit();
    
    // Invalid pairs give 0. Otherwise it is 2 when there is no controlling unit or the conflict is
    // outside its area of interest, else the superclass level.
    if (!isValidConflict(conflict, otherVerticalRisk))
    {
      return 0;
    }
    else
    {
      // Check for controlling unit and conflict in its area of interest.
      return ((unit != null) && conflict.isInAreaOfInterest(unit.getName())) ? super.getVerticalRiskLevel(conflict, otherVerticalRisk) : 2;
    }
  }

  /** Returns true if this is a valid conflict.   
   */
  protected boolean isValidConflict(Conflict conflict, VerticalRisk otherVerticalRisk)
  {
    // An AFL of 0 counts as on the ground. otherVerticalRisk must be a RecVerticalRisk, or the
    // cast throws.
    if ((afl == 0) || (((RecVerticalRisk) otherVerticalRisk).afl == 0))
    {
      // One or more aircraft are on the ground...
      return false;
    }
    
    // Vertical risk level set by super-class.
    return true;
  }
  
  /** Update the AFL using normal RDP data.
   */
  protected void updateAfl()
  {
    // The superclass update runs first, so a piloted-flight AFL overrides it only when there is no
    // track.
    super.updateAfl();
    
    if (track == null)
    {
      updateAflFromPilotedFlight();
    }
  }

  /** Update the AFL from PilotedFlight.
   */
  private void updateAflFromPilotedFlight()
  {
    if (pilotedFlight != null)
    {
      // Associate attribute handler to pick up changes to piloted flight AFL.
      if (pmSubscription == null)
      {
        // The null check keeps repeated calls from subscribing more than once.
        pmSubscription = pilotedFlight.registerForChangeEvent("AFL", aflListener);
      }

      // Update AFL.
      afl = pilotedFlight.getAircraftKinematics().getAFL();
    }
  }

  /** Updates the attributes for XFL and CFL.<p>
   */
  protected void updateAtcFlightLevels()
  {
    xfl = flight.getMonitoredCoordination().getCurrentXfl();
    // CFL is 0 when the flight has no clearance.
    cfl = (flight.getClearance() != null) ? flight.getClearance().getCFL(): 0;
  }
}
