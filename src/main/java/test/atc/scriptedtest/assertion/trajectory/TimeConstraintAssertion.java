/*
 * Checks that each time-constrained waypoint on a flight's GROUND trajectory is either met within
 * 5 seconds or missed by no more than the TP's speed limits allow. validate reads the maximum
 * speed increase and decrease from the TP defaults and returns early if they cannot be loaded. For
 * each waypoint that misses its constraint by 5 seconds or more, it rewrites the matching control
 * point time and schedules a flight plan update. It then waits, rereads the waypoint and checks
 * the recorded time against the margin the speed change could absorb.
 */
package test.atc.scriptedtest.assertion.trajectory;

import atc.fm.entity.Flight;
import atc.tools.pvt.event.FlightPlanUpdateEvent;
import atc.tp.server.TPController;
import atc.tp.server.TPDefaults;

import torretec.ifpl.entity.ControlPoint;
import torretec.ifpl.entity.FlightPlan;

import gsdk.application.ApplicationContext;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.trajectory.Waypoint;

import java.rmi.RemoteException;
import java.util.List;

import test.atc.scriptedtest.assertion.pvt.PVTAssertion;

/**
 * Assertion that checks that the waypoint time is constrained to an allowed range around the expected time
 */
public class TimeConstraintAssertion extends PVTAssertion
{
    private String callsign;

    public TimeConstraintAssertion(String callsign)
    {
        this.callsign = callsign;
        this.useFlightTag("GROUND");
    }

    @Override
    public void validate()
    {
        // Holds the time of the previous constrained waypoint, starting at 0.0, and marks the
        // start of the span over which the speed change acts.
        double timeAtWaypoint = 0.0;

        TPDefaults defaults = getTPDefaults();
        if (defaults == null) return;
        double maximumSpeedIncrease = defaults.getMaximumSpeedIncrease();
        double maximumSpeedDecrease = defaults.getMaximumSpeedDecrease();

        Flight flight = this.getGroundFlight(this.callsign);

        if(flight != null)
        {
            Waypoint waypoint = flight.getSystemFlightPlan(this.flightTag).getTrajectory().getFirstWaypoint();
            
            // A first waypoint without a time constraint is skipped. If the trajectory has no
            // constrained waypoint at all, the walk ends with no assertion.
            if (!waypoint.isTimeConstraint()) waypoint = waypoint.nextTimeConstraint();
            while(waypoint != null)
            {
            	double actualTime = waypoint.getT();
            	String waypointName = waypoint.getName();
            	double constraintTime = waypoint.getConstraint().getTimeConstraint();

            	if (!(Math.abs(constraintTime - actualTime) <5.0))
            	{
            		//Get the IFPL and simulate a dummy update.
            		FlightPlan flightPlan = flight.getSystemFlightPlan("GROUND").getFlightPlan();
            		List segments = flightPlan.getPlanSegment();

        			int i;
        			for (i=0;i<segments.size();i++)
        			{
        				ControlPoint cp = (ControlPoint)segments.get(i);
        				if (cp.getFixName().equals(waypoint.getName()))
        				{
        					// Control points named like this waypoint get this fixed time. Every
        					// segment is written back with setPlanSegment, changed or not.
        					cp.setTime(-1.01010101E08);	
        				}
        				flightPlan.setPlanSegment(i, cp);
        			}

        			//Send in dummy IFPL
        			FlightPlanUpdateEvent ifplUpdateEvent = new FlightPlanUpdateEvent(flightPlan);
        			flightPlan.getEventManager().scheduleNow(ifplUpdateEvent);
        			
                    //Wait for TP to calculate
                    try {
                        // The pause gives the TP two seconds to recompute before the trajectory is
                        // read again. An interruption marks the assertion failed, but the check
                        // goes on.
                        Thread.sleep(2000);
                    }
                    catch (InterruptedException e)
                    {
                        this.markFailed("System pause failed");
                    }
                    //Get the time again
                    Waypoint newWaypoint = flight.getSystemFlightPlan( this.flightTag).getTrajectory().getWaypoint(waypointName);

                    double timeToMakeUp;
                    
                    if (newWaypoint.getT() >= constraintTime)
                    {
                        // Example: a reread time of 600 s, a previous constrained time of 0 and a
                        // maximum increase of 0.05 give 30 s that the speed change can absorb.
                        timeToMakeUp = (newWaypoint.getT() - timeAtWaypoint) * maximumSpeedIncrease;
                    }
                    else
                    {
                        timeToMakeUp = (newWaypoint.getT() - timeAtWaypoint) * maximumSpeedDecrease;
                    }
                    
                    //If after the dummy update we still cannot meet the time constraint, because the TP
                    //cannot change the speed to make up the time we know it fails
                    if (Math.abs(newWaypoint.getT() - constraintTime ) > timeToMakeUp)
                    {
                        // When the gap is larger than that margin, a late waypoint must have been
                        // recorded timeToMakeUp before the reread time and an early one
                        // timeToMakeUp after it, within 0.1 percent of the margin.
                        if (newWaypoint.getT() > constraintTime)
                        {
                            this.assertEqualsWithinTolerance(newWaypoint.getT()-timeToMakeUp,actualTime,0.001 * timeToMakeUp,"");
                        }
                        else
                        {
                            this.assertEqualsWithinTolerance(newWaypoint.getT()+timeToMakeUp,actualTime,0.001 * timeToMakeUp,"");
                        }
                    }
                }
            	else
            	{
                    this.assertLessThan(Math.abs(constraintTime - actualTime), 5.0,
                            " Flight " + flight.getName() + " at waypoint " + waypoint.getName() +
                            " time outside allowed range of " + 5.0 + "s");
            	}

                if(!this.isValid()) break;
                
                waypoint = waypoint.nextTimeConstraint();

                timeAtWaypoint = actualTime;
            }
        }
        else
        {
            this.markFailed("Flight " + this.callsign + " not found");
        }
    }

    /**
     * Finds the TP component through discovery and builds TPDefaults from its context name. A
     * RemoteException marks the assertion failed and returns null.
     */
    private TPDefaults getTPDefaults()
    {
        ComponentDescription cd = DiscoveryService.lookup("TP", DiscoveryService.DEFAULT_TIMEOUT);
        TPController tpController = (TPController) cd.mComponentController;

        try
        {
            ApplicationContext context = tpController.getContext();
            TPDefaults defaults = new TPDefaults(context.name);
            return defaults;
        }
        catch(RemoteException e)
        {
            this.markFailed("TP Service not found");
            return null;
        }
    }
}
