/*
 * Walks a flight's GROUND trajectory and checks the vertical speed on each leg. For each pair of
 * consecutive waypoints, the altitude change divided by the time step must match the earlier
 * waypoint's climb rate within a thousandth of that rate. If that check holds and the change is
 * not negative, its size must also stay below 166.67 per second. The previous altitude, climb rate
 * and time move forward only after a leg passes, because a failing leg ends the loop first.
 */
package test.atc.scriptedtest.assertion.trajectory;

import atc.fm.entity.Flight;

import gsdk.trajectory.Waypoint;

import test.atc.scriptedtest.assertion.pvt.PVTAssertion;

/***
 * ChangeInAltitudeAssertion compares the rate of change in altitude between waypoints to the climb rate,
 * and checks that climbs are not too fast.
 *
 */
public class ChangeInAltitudeAssertion extends PVTAssertion
{
    private String callsign;

    public ChangeInAltitudeAssertion(String callsign)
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
            Waypoint waypoint = flight.getSystemFlightPlan(this.flightTag).getTrajectory().getFirstWaypoint();
            int noWaypoints = flight.getSystemFlightPlan(this.flightTag).getTrajectory().getSize();

            double time = waypoint.getT();
            double flightAltitude = waypoint.getZ();
            double flightClimbRate = waypoint.getClimbRate();

            for(int i = 1; i < noWaypoints; i++)
            {
                waypoint = waypoint.next();

                // Example: Z rising from 1000 to 1500 over 10 seconds gives 50 per second, and
                // against a climb rate of 50 the tolerance is 0.05.
                double changeInAltitudePerSecond = (waypoint.getZ() - flightAltitude) / (waypoint.getT() - time);

                this.assertEqualsWithinTolerance(flightClimbRate, changeInAltitudePerSecond, Math.abs(flightClimbRate / 1000), "Flight " + this.callsign + " calculated climb rate ");

                if(this.isValid() && (changeInAltitudePerSecond >= 0))
                {
                    // Fast climb rate is 10000 feet per minute, or 166.66 feet per second
                    this.assertGreaterThan(166.66666666666666, Math.abs(changeInAltitudePerSecond), "Flight " + this.callsign + " climb rate too high");
                }

                if(!this.isValid()) break;

                flightAltitude = waypoint.getZ();
                flightClimbRate = waypoint.getClimbRate();
                time = waypoint.getT();
            }
        }
        else
        {
            this.markFailed("Flight " + this.callsign + " not found");
        }
    }
}
