/*
 * Checks the time step between consecutive waypoints of a flight's GROUND trajectory against the
 * TP defaults. Once the flight is found, validate loads the cruise and manoeuvre time steps and
 * returns early if the defaults cannot be read. It then classifies each leg by its earlier
 * waypoint and the speed change over the leg, compares the step with the matching default, and
 * stops at the first failing leg.
 */
package test.atc.scriptedtest.assertion.trajectory;

import atc.fm.entity.Flight;
import atc.tp.server.TPController;
import atc.tp.server.TPDefaults;

import gsdk.application.ApplicationContext;
import gsdk.middleware.discovery.ComponentDescription;
import gsdk.middleware.discovery.client.DiscoveryService;
import gsdk.trajectory.Waypoint;

import java.rmi.RemoteException;

import test.atc.scriptedtest.assertion.pvt.PVTAssertion;

/***
 * TimeStepAssertion checks the time step between consecutive waypoints against the TP defaults,
 * using the cruise or manoeuvre tolerance depending on whether the aircraft is in steady flight.
 *
 */
public class TimeStepAssertion extends PVTAssertion
{
    private String callsign;

    public TimeStepAssertion(String callsign)
    {
        this.callsign = callsign;
        this.useFlightTag("GROUND");
    }

    @Override
    public void validate()
    {
        Flight flight = this.getGroundFlight(this.callsign);

        if(flight != null)
        {
            TPDefaults defaults = getTPDefaults();
            if(defaults == null)
                return;
            double cruiseTimestep = defaults.getCruiseTimestep();
            double manouvereTimestep = defaults.getManoeuvreTimestep();
            Waypoint waypoint = flight.getSystemFlightPlan(this.flightTag).getTrajectory().getFirstWaypoint();
            int noWaypoints = flight.getSystemFlightPlan(this.flightTag).getTrajectory().getSize();

            for(int i = 1; i < noWaypoints; i++)
            {
                Waypoint previousWaypoint = waypoint;
                waypoint = waypoint.next();

                // Gives the mean acceleration over the leg: V rising from 200 to 210 over 5
                // seconds gives 2, which sends the leg to the manoeuvre branch.
                double acceleration = (waypoint.getV() - previousWaypoint.getV()) / (waypoint.getT() - previousWaypoint.getT());
         
                // A leg counts as steady only with zero climb rate, a turn rate under 0.0001 in
                // size and no speed change at all. Every other leg is treated as manoeuvring.
                if (previousWaypoint.getClimbRate() == 0.0 && Math.abs(previousWaypoint.getTurnRate())<0.0001 && (acceleration == 0.0))
                {
                    // Cruise legs use twice the cruise time step as the tolerance, so a step of 10
                    // gives a tolerance of 20.
                    this.assertEqualsWithinTolerance(waypoint.getT() - previousWaypoint.getT(),defaults.getCruiseTimestep(),cruiseTimestep*2,"Flight " + flight.getName() + " cruise time step assert");
                }
                else
                {
                    // Manoeuvring steps are compared with the manoeuvre step, and twice the
                    // manoeuvre step is used as the tolerance.
                    this.assertEqualsWithinTolerance(waypoint.getT() - previousWaypoint.getT(),manouvereTimestep,manouvereTimestep*2,"Flight " + flight.getName() + " manouvere time step assert");
                }

                if(!this.isValid())
                    break;
            }
        }
        else
        {
            this.markFailed("Flight " + this.callsign + " not found");
        }
    }


    /**
     * Works the same way as the lookup in the trajectory time constraint check. The TP is found
     * through discovery, TPDefaults is built from its context name, and a RemoteException marks
     * the assertion failed and returns null.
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
