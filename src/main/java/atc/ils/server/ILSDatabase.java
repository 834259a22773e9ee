/*
 * Scenario holding the entity managers the ILS component reads. ILSMonitor and
 * establishOnLocaliser use the RUNWAY and PILOT managers, and the track source, TRACK and
 * FLIGHTPLAN managers are set up alongside them.
 */
package atc.ils.server;

import atc.ias.entity.TrackImpl;
import atc.pm.entity.PilotedFlightImpl;

import torretec.airspace.entity.Runway;
import torretec.airspace.entity.TrackSource;
import torretec.ifpl.entity.FlightPlan;

import gsdk.application.ApplicationContext;
import gsdk.scenario.ScenarioImpl;

public class ILSDatabase 
    extends ScenarioImpl 
{
  public ILSDatabase(ApplicationContext context)
  {
    super(context);
    // Managers are added in the constructor so that they exist before ILSControllerImpl looks them
    // up by name.
    addEntityManagers();
  }

  /**
   * Adds new entity managers to the database.
   */
  protected void addEntityManagers()
  {
    addEntityManager("RUNWAY",
                     Runway.class.getName(),0);
    addEntityManager(TrackSource.TYPE_ID,
                     TrackSource.class.getName());
    addEntityManager("PILOT",
                     PilotedFlightImpl.class.getName());
    addEntityManager("TRACK",
                     TrackImpl.class.getName());
    addEntityManager("FLIGHTPLAN",
                     FlightPlan.class.getName());
    
  }
}
