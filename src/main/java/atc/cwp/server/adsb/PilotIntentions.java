/*
 * Keeps each flight's projected flight leg and pilot preferences report in step with its DAP data.
 * The constructor listens for DAP report changes on flights. On each change, dapListener creates,
 * moves or deletes the flight's PROJECTED system flight plan and copies any pilot preferences
 * report onto the flight. Trajectories it builds get trajectoryUpdateListener, which re-raises
 * their events on the flight.
 */
package atc.cwp.server.adsb;

import atc.adsb.entity.ProjectedProfilePoint;
import atc.common.pilotpreferences.ias.PilotPreferencesReport;
import atc.cwp.server.CwpDefaults;
import atc.fm.entity.Flight;
import atc.fm.entity.SystemFlightPlan;
import atc.ias.entity.dap.additional.DAPAdditional;
import atc.trajectory.ProjectedTrajectory;

import gsdk.entity.EntityChangeEvent;
import gsdk.entity.EntityManager;
import gsdk.events.EventListener;
import gsdk.events.EventObject;
import gsdk.scenario.Scenario;
import gsdk.trajectory.Trajectory;

import java.rmi.RemoteException;

///////////////////////////////////////////////////////////////////////////////////////////////
///  PilotIntentions
///
///  Handles all events that have to do with the Pilot's intentions, which includes:
///
///     - The Projected trajectory 
///     - The Pilot preferences report
///
///////////////////////////////////////////////////////////////////////////////////////////////
public class PilotIntentions
{  
  private Scenario scenario;
  private EntityManager flightManager;
  
  
  public PilotIntentions(Scenario scenario)
  {   
    this.scenario = scenario;
    
    // Java runs field initializers before this constructor body, so dapListener is already set
    // when it is registered below.
    flightManager = scenario.getEntityManager("FLIGHT");
        
    // With the projected flight leg option off, nothing is registered and DAP changes are ignored.
    if(CwpDefaults.projectedFlightLegEnabled)      
      flightManager.registerForAllChangeEvents("DAPReport", dapListener, null); 
  }

  
  ///////////////////////////////////////////////////////////////////////////////////////////////
  /////  dapListener
  /////
  /////   This listener will notify this class when the DAP data has changed.  If projected
  /////   trajectories are enabled, a projected flight leg will be created an updated
  /////
  ///////////////////////////////////////////////////////////////////////////////////////////////   
  private EventListener dapListener = new EventListener()
  {    
    public void notify(EventObject e) throws RemoteException
    {
      // Every delivered event must be an EntityChangeEvent whose subject is a Flight, or the casts
      // throw ClassCastException.
      Flight flight = (Flight)(((EntityChangeEvent)(e)).getSubject());
      
      // PROJECTED TRAJECTORY ////////////////////////////////////////      
      boolean hasDAP = flight.hasTrack() ? flight.getTrack().hasDAP() : false;
      // Null when the flight has no track, no DAP, or a DAP giving no projected profile.
      ProjectedProfilePoint[] projectedProfile = hasDAP ? flight.getTrack().getDAP().getProjectedProfile() : null;
      
      SystemFlightPlan sfpl = flight.getSystemFlightPlan("PROJECTED");

      // A profile alone is not enough: without a current position the flight counts as having
      // nothing to project.
      if(projectedProfile != null && flight.getPosition() != null) // create sfpl for projected
      {      
        if(sfpl == null)
          sfpl = flight.createSFPL("PROJECTED");
      
        Trajectory trajectory = sfpl.getTrajectory();
        
        // The trajectory is built once per plan and reused, so later DAP updates only move it to
        // the new flight time.
        if(trajectory == null)
        {
          trajectory = new ProjectedTrajectory(scenario, flight, trajectoryUpdateListener);
          sfpl.setTrajectory(trajectory);
        }
        
        trajectory.updatePosition(flight.getTime()); 
      }
      else if(sfpl != null)
      {
        // A PROJECTED plan without a trajectory is left in place; only one with a trajectory is
        // deleted.
        if(sfpl.getTrajectory() != null)
        {
          flight.deleteSFPL("PROJECTED");
        }
      }
      
      
      // PILOT PREFERENCES //////////////////////////////////////////
      DAPAdditional additionalDap = hasDAP ? flight.getTrack().getDAP().getAdditional() : null;
      if(additionalDap != null)
      {
        PilotPreferencesReport preferencesReport = (PilotPreferencesReport)additionalDap.getDapReport("PILOT_PREFERENCES");
        // A missing report leaves any earlier report on the flight unchanged.
        if(preferencesReport != null)
          flight.setPilotPreferenceReport(preferencesReport);
      }
      
    }   
  };
  
  
  /**
   * Handed to each ProjectedTrajectory created above; it turns that trajectory's events into a
   * PROJECTED change event on the flight.
   */
  private EventListener trajectoryUpdateListener = new EventListener()
  {
    public void notify(EventObject e) throws RemoteException
    {
      Flight flight = (Flight)(((EntityChangeEvent)(e)).getSubject());
      
      flight.notifyChangeEvent("PROJECTED");    
    }
  };
  
  
}
