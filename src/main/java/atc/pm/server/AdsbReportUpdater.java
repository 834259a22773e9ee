/*
 * Builds the simulator's ADS-B report list, rebuilding it at most once per unit of elapsed
 * simulation time and otherwise returning the cached list. For each piloted flight, a
 * cockpit-driven flight contributes its last stored report. A simulated flight gets a fresh report
 * built from its position, speed, heading, clearance and up to three upcoming trajectory points.
 * Building a fresh report also changes the flight: it gets a new DAP and the report is added to
 * the flight's own history.
 */
package atc.pm.server;

import atc.adsb.entity.GeneratedADSBReport;
import atc.adsb.entity.GeneratedADSBReportList;
import atc.adsb.entity.ProjectedProfilePoint;
import atc.ias.entity.dap.DAP;
import atc.ias.entity.dap.DAPImpl;
import atc.pm.entity.PilotedFlight;
import atc.pm.entity.PilotedFlightImpl;

import torretec.performance.entity.AircraftType;
import torretec.ts.client.TimeService;
import torretec.utilities.Speed;

import gsdk.application.ApplicationContext;
import gsdk.entity.EntityManager;
import gsdk.geometry.LatLongPosition;
import gsdk.geometry.Position;
import gsdk.geometry.Projector;
import gsdk.trajectory.Trajectory;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.Reporter;
import gsdk.utilities.TimeManager;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AdsbReportUpdater {

    private ApplicationContext context;

    private TimeService timeService;
    private TimeManager timeManager;
    private EntityManager aircraftTypeManager;
    private EntityManager pilotedFlightManager;

    // waypoint attribute bits that make a waypoint part of the projected profile
    private static final int PROJECTED_PROFILE_ATTRIBUTES = 15;


    /**
     * Debug level read at construction: "OFF" disables logging, "VERBOSE" appends each report's
     * long form, and any other value logs only the target identifications.
     */
    private String debugGenerateADSB = "OFF";

    /**
     * Starts at -1 so the first call at elapsed time 0 already passes the one-unit difference test
     * (|0 - -1| = 1).
     */
    private double lastUpdateTime = -1;
    /**
     * Cache returned between regenerations; it is replaced by a new list, never modified in place.
     */
    private GeneratedADSBReportList adsbReportList = new GeneratedADSBReportList();

    /**
     * Looks up every service, manager and the clock once, so later calls depend on these database
     * names resolving when the updater is created.
     */
    public AdsbReportUpdater(ApplicationContext context)
    {
        this.context = context;
        timeService = (TimeService) context.database.getService("PM_TimeService");
        aircraftTypeManager = context.database.getEntityManager("AIRCRAFT_TYPE");
        pilotedFlightManager = context.database.getEntityManager("PILOT");
        timeManager = context.simClock;

        debugGenerateADSB = PMDefaults.getDebugGenerateADSB(context);

    }


    public GeneratedADSBReportList getGeneratedADSBReportList()
    {
        // Regenerate or retrieve adsb records, depending on the state of the clock
        if (Math.abs(timeManager.getElapsedTime() - lastUpdateTime) >= 1)
        {
            adsbReportList = generateADSBReports();
            lastUpdateTime = timeManager.getElapsedTime();
        }

        return adsbReportList;
    }



    /**
     * Collects the ADSB reports of all flights, creating new reports
     * only for simulator controlled flights.
     */
    private GeneratedADSBReportList generateADSBReports()
    {
        int flightCount = pilotedFlightManager.getEntityCount();

        GeneratedADSBReportList list = new GeneratedADSBReportList();
        GeneratedADSBReport report = null;
        PilotedFlightImpl flight = null;

        // Flights are visited by index in entity-manager order, so the list keeps that order. A
        // flight whose source is neither "Cockpit" nor "Simulated" adds nothing.
        for (int x = 0; x < flightCount; x++) 
        {
            flight = (PilotedFlightImpl) pilotedFlightManager.getEntity(x);

            String posSource = flight.getPositionUpdateSource();

            /*
             *  Two possibilities:
             *  1- Simulated -> The PM generates the ADSB report
             *  2- Cockpit -> The PM just uses the report issued from the cockpit
             */

            if ( posSource.equals( "Cockpit" ) )
            {
                // A cockpit flight that has not yet stored a report is simply left out of this
                // round.
                if (flight.getLastGeneratedADSBReport() != null) {

                    report = flight.getLastGeneratedADSBReport();

                    list.addGeneratedADSBReport( report );
                }
            }
            else if ( posSource.equals( "Simulated" ) )
            {
                // All three conditions must hold, so an inactive flight, one whose initial flight
                // plan disables emission, or one with no position is left out entirely.
                if ( flight.isActive() &&
                     PMDefaults.isAdsbEmissionEnabled( flight.getInitialFlightPlan() ) &&
                     flight.getPosition() != null)
                {
                    GeneratedADSBReport newReport = createADSBReport(flight);

                    DAP dap = new DAPImpl( newReport );

                    flight.getPilotPreferences().update();

                    // The additional DAP data is optional and is only attached when a generator
                    // has been registered.
                    if ( PMDefaults.dapAdditionalGenerator != null )
                    {
                        dap.setAdditional(PMDefaults.dapAdditionalGenerator.generate(flight));
                    }

                    flight.setDAP( dap );

                    flight.addGeneratedADSBReport( newReport );
                    list.addGeneratedADSBReport( newReport );
                }
            }
        }


        // With two reports the message reads "PM generated 2 adsb reports for AB1, CD2". The long
        // form is concatenated straight after each identification.
        if ( !this.debugGenerateADSB.equals("OFF") )
        {
            String debugString = "PM generated "+list.getSize()+" adsb reports for";

            for ( int i = 0; i < list.getSize(); i++ )
            {
                GeneratedADSBReport nextReport = list.getGeneratedADSBReport(i);

                debugString += (i==0) ? " " : ", ";
                debugString += nextReport.getTargetIdentification();

                if (this.debugGenerateADSB.equals( "VERBOSE" ) )
                {
                    debugString += nextReport.toLongString();
                }
            }

            Reporter.Message(debugString);
        }

        return list;
    }    
    

    /**
     * Creates a single new adsb report based on the
     * current state of the given flight
     *
     * @param flight the flight to update the ADSB info from
     */
    private GeneratedADSBReport createADSBReport(PilotedFlightImpl flight)
    {
        // Fields that need a position, such as speed, altitude, heading and vertical rate, stay
        // unset when the flight has none. Identity, position, status and times are always filled.
        GeneratedADSBReport report = new GeneratedADSBReport();

        Position pos = flight.getPosition();

        report.setTrajectoryId( flight.getInitialFlightPlan().getTrajectoryID() );

        report.setTargetIdentification( flight.getCallsign() );

        report.setSelectedFlightLevel( flight.getClearance().getCFL() , true);

        if( pos != null )
        {
            AircraftType type = (AircraftType)aircraftTypeManager.getEntity( flight.getAircraftType() );

            if (type != null)
            {
                // Climbing, meaning a positive climb rate, uses the type's climb transition
                // altitude. A level or descending flight uses the descent one.
                double casMachTransition;

                // select cas to mach transition
                if ( pos.cr > 0.0 )
                {
                    // climbing
                    casMachTransition = type.getClimbCasMachTransition();
                }
                else
                {
                    // cruiseing or descending
                    casMachTransition = type.getDescentCasMachTransition();
                }

                // select the correct air speed based on current altitude
                if (pos.z < casMachTransition)
                {
                    // Below the transition the instrumented air speed is reported, and at or above
                    // it the Mach speed. Each is built with its own Speed type code.
                    report.setAirSpeed( new Speed( flight.getInstrumentedAirSpeed() , 3 ));
                }
                else
                {
                    report.setAirSpeed( new Speed( flight.getMachSpeed() , 1)  );
                }
            }
            else
            {
                // An unknown aircraft type does not stop the report. It logs a warning and falls
                // back to instrumented air speed.
                Reporter.Warning("Could not find the Aircraft Type '"+ flight.getAircraftType()+ "' for flight: "+flight.getName());

                report.setAirSpeed( new Speed( flight.getInstrumentedAirSpeed() , 3 ));
            }

            // The flight level is the altitude divided by 100, so an altitude of 35000 becomes
            // level 350.
            report.setGeometricAltitude(pos.z);

            //flightlevel is in FLs, so adjust for flightlevel

            report.setFlightLevel( pos.z/100.0 );

            // Ground speed is set only when pos.h exists. Heading and course come from pos.h only
            // when no orientation is present.
            if (pos.h != null)
            {
                report.setGroundSpeed( flight.getAircraftKinematics().getGroundSpeed() );
                if (pos.orientation == null)
                {
                    report.setMagneticHeading(pos.h.getBearing());
                    report.setCourse(pos.h.getBearing());
                }
            }
            // Orientation, when present, takes priority and sets heading and course to the same
            // bearing.
            if (pos.orientation != null)
            {
                report.setMagneticHeading(pos.orientation.getBearing());
                report.setCourse(pos.orientation.getBearing());
            }

            // The climb rate is multiplied by 60, so a rate of 25 is reported as 1500.
            report.setBarometricVerticalRate( pos.cr*60.0 );

        }

        report.setPosition( flight.getLatLongPosition() );

        if( flight.getInitialFlightPlan() != null )
        {
            report.setIcao24BitAddress( flight.getInitialFlightPlan().getIcao24BitAddress() );
        }

        // Squawk codes other than the four special ones map to status 1.
        report.setTargetStatus( calculateTargetStatus(  flight.getInitialFlightPlan().getSsrCodeString() ));

        // set time received
        report.setReceivedTime(flight.getTime());

        // set time of day (seconds past midnight)
        
        Date startTime = timeService.getStartTime();
        // The calendar uses the JVM's default time zone, so the hour taken from the start time
        // depends on it.
        Calendar c = new GregorianCalendar();
        c.setTime(startTime);
        // Seconds since midnight of the simulation start, plus the flight's time. A start of
        // 10:30:15 gives 37815; with a flight time of 120.5 the sum is 37935.5, and longValue
        // truncates it to 37935.
        long secsSinceMidnight = 
            new Double(
        		(((c.get(Calendar.HOUR_OF_DAY)*60) + c.get(Calendar.MINUTE)) * 60) 
        		+ c.get(Calendar.SECOND)
        		+ flight.getTime())
        		.longValue();
        report.setTimeOfDay(secsSinceMidnight);

        // Projected profile points are appended after the core fields, so the report is complete
        // before the pilot selection report is set.
        this.generateTrajectoryIntent(flight, report);

        report.setPilotSelectionReport(  flight.getFlightControlUnit().getPilotSelectionReport() );

        return(report);
    }

    /**
     * Only a flight whose trajectory tag is "AIRCRAFT" gets intent data, and up to MAX_ENTRIES
     * points are added. It starts from the next waypoint after the current position and keeps only
     * fixes or waypoints carrying one of the mask's attribute bits.
     */
    private void generateTrajectoryIntent(PilotedFlight flight, GeneratedADSBReport report)
    {
    	String tag = flight.getTrajectoryTag();
    	
    	if (tag != null && tag.equals("AIRCRAFT")) 
    	{
    		final int MAX_ENTRIES = 3; 
    		int newTCPNum=0;
    		Trajectory traj = flight.getTrajectory(tag);
    		Position posn = flight.getPosition();
    		boolean inTraj = posn != null && traj != null;
    		if (inTraj) 
    		{
    			// The first pass uses this waypoint as found, and later passes first step to the
    			// following one, so no waypoint is reported twice.
    			Waypoint waypoint = traj.getNextWaypoint(posn);
    			for (int i=0; i<MAX_ENTRIES; i++)
    			{
    				if (waypoint==null)
    					break;
    				if (i != 0) 
    					waypoint = waypoint.next();	
    				// skip past waypoints if they don't have the right attributes
    				while (waypoint != null && !waypoint.isFix() && 
    					  (waypoint.getAttributes() & PROJECTED_PROFILE_ATTRIBUTES) == 0 ) {
    					waypoint = waypoint.next();
    				}
    				
    				// Running off the end of the trajectory stops adding points, even if fewer
    				// than MAX_ENTRIES were found.
    				if (waypoint != null) 
    				{
    					Position pos;
    					// A named constraint waypoint reports its constraint position instead of
    					// its geometric position.
    					if (waypoint.isConstraint() && waypoint.getName()!=null) {
    			    		pos = waypoint.getCstrPosition();
    			    	}
    					else {
    						pos = waypoint.getPosition();
    					}
    					boolean tca=false;
    					boolean nc=false;
    					int tcp = 0;
    					int alt = (int) pos.z;
    					Projector proj = context.projector;
    					LatLongPosition llp = proj.toLatLong(pos);
    					// waypoint type by attribute

    					if ((waypoint.isAttribute(1)))
    						tcp = 62;
    					else if (waypoint.isAttribute(8))
    						tcp = 63;
    					else 
    						//default
    						tcp = newTCPNum++;
    					
    					// Time to go is the waypoint's time minus the flight's current time, so a
    					// waypoint at 600 seen at 450 gives 150.
    					double ttg = waypoint.getT()-flight.getTime();
						ProjectedProfilePoint point = new ProjectedProfilePoint(
								alt,
								llp,
								tca,
								ttg,
								tca,
								nc,
								tcp,
								waypoint.getAttributes(),
								waypoint.getName());

						report.addProjectedProfile(point);
    					
    				}
    				else
    					return;
    					                
    			}
    		}
        }
    }


    /**
     * Maps four specific code strings to target status values 2, 3, 5 and 6, and returns 1 for any
     * other code.
     */
    private int calculateTargetStatus(String SSRCode )
    {
        int targetStatus = 1;

        if( SSRCode.equals( "7700" ) )
        {
            targetStatus = 2;
        }
        else if( SSRCode.equals( "7711" ) )
        {
            targetStatus = 3;
        }
        else if( SSRCode.equals( "7600" ) )
        {
            targetStatus = 5;
        }
        else if( SSRCode.equals( "7500" ) )
        {
            targetStatus = 6;
        }

        return targetStatus;
    }

}
