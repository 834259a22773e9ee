/*
 * Decides when monitored flights intercept a runway localiser. On each update() every PILOT entity
 * is advanced to the elapsed time, and each flight monitoring the localiser is tested against the
 * runways. The first ILS-equipped runway whose approach polygon contains a descending or level
 * flight at or below 3000, with a heading within the runway's lateral angle, gets a
 * LocaliserInterceptedEvent scheduled, and the flight switches from monitoring to locked on.
 */
package atc.ils.server;

import atc.ils.entity.ILSMonitoredFlight;
import atc.ils.events.LocaliserInterceptedEvent;
import atc.pm.entity.PilotedFlight;

import torretec.airspace.entity.Runway;

import gsdk.entity.EntityManager;
import gsdk.events.EventScheduler;
import gsdk.geometry.Vector2D;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

public class ILSMonitor
{
  private EntityManager runwayManager;
  private EventScheduler scheduler;
  private EntityManager flightManager;
  private TimeManager timeManager;

  public ILSMonitor(EntityManager runwayManager,
                  EntityManager flightManager,
                  EventScheduler scheduler,
                  TimeManager timeManager)
  {
    this.runwayManager = runwayManager;
    this.scheduler = scheduler;
    this.flightManager = flightManager;
    this.timeManager = timeManager;
  }

  public void update()
  {
    // One elapsed time is read per pass, so every flight is advanced to the same instant.
    double timeNow = timeManager.getElapsedTime();

    for(int i = 0; i < flightManager.getEntityCount(); i++ )
    {
      ILSMonitoredFlight ilsFlight = (ILSMonitoredFlight)flightManager.getEntity(i);
       
      //Skip the flight but continue searching for flights
      if( ilsFlight == null)
      {              
        continue;
      }
      // Flights are advanced before testing, so the tested position and heading are current.
      ilsFlight.update( timeNow);
      
      //Test whether flight should be locked on or not...
      if( ilsFlight.isMonitoringLocaliser()) 
      {
       	// The cast requires each monitored PILOT entity to also be a PilotedFlight.
       	testLockon((PilotedFlight)ilsFlight);
      }
    }
  }
  /*
	* Tests to see whether the flight should be 'locked on' to the
	* landing runway
	*/
  private void testLockon( PilotedFlight flight)
  {
   	
    // Flights with z above 3000 are skipped but keep monitoring, so they are tested again on later
    // updates once they descend.
    if (flight.getPosition().z > 3000) {
    	return;
    }
    for( int i = 0; i < runwayManager.getEntityCount(); i++ )
    {
      Runway runway = (Runway)runwayManager.getEntity(i);
      Reporter.Debug(runway.getName() + " on heading " + runway.getHeading() +
				" is ILS equipped = " + runway.isILSEquipped() +
				" Flight " + flight.getCallsign() + " at level " + flight.getAircraftKinematics().getAFL() + 
				" on heading " + flight.getHeading().getBearing());
			if (!runway.isILSEquipped()) continue;
			// A climbing flight skips this runway; a level flight, with rate 0, still passes.
			if (flight.getAircraftKinematics().getClimbRate() > 0) continue; 
			    	 
			boolean inApproach = runway.getILSApproachPolygon().contains(
				flight.getPosition().x,
				flight.getPosition().y);

			double tolerance = runway.getLateralAngle();
			double difference = Vector2D.getDifferenceBetweenAnglesInDegrees( 
				runway.getHeading(), flight.getHeading().getBearing());
			// The difference is rounded before it is compared: with a tolerance of 5, a difference
			// of 5.4 rounds to 5 and passes, while 5.5 rounds to 6 and fails.
			boolean onToleratedBearing = Math.round(difference)<= tolerance;
			Reporter.Debug("difference is : " + difference + 
				           "for flight " + flight.getCallsign() + 
                                           " and runway" + runway.getName());
			if (inApproach && onToleratedBearing)
			{
				Reporter.Debug("Flight: " + flight.getCallsign() + " intercepted localiser.");  	   
				// The event is stamped with the flight's own time rather than timeNow.
				scheduler.schedule( new LocaliserInterceptedEvent(flight.getTime(),
           	 	                                                  flight.getCallsign(),
                  	                                                  runway.getName()));
				// Clearing monitoring stops further tests for this flight, and returning keeps any
				// later runway from also matching, so each monitoring period schedules at most one
				// event.
				flight.setMonitorLocaliser(false);
				flight.setLockedOn(true);
				return;
			}
			Reporter.Debug("Flight: " + flight.getCallsign() + " MISSED localiser."+ 
				              inApproach + 
				              onToleratedBearing); 
			Reporter.Debug("ils equipped runway ?" + runway.isILSEquipped());
			Reporter.Debug("flight climb rate is " + flight.getAircraftKinematics().getClimbRate());
			Reporter.Debug("runway approach contains flight " + inApproach);
			Reporter.Debug("angle of approach good ?" + onToleratedBearing);
            
    }    		
  }

}
