package test.atc.scriptedtest.assertion.trajectory;

import atc.fm.entity.Flight;

import gsdk.trajectory.Waypoint;

import test.atc.scriptedtest.assertion.pvt.PVTAssertion;

/***
 * ChangeInHeadingAssertion compares the rate of change in heading between waypoints to the calculated turn rate,
 * and checks that the turn rate is not too high.
 *
 */
public class ChangeInHeadingAssertion extends PVTAssertion
{
    private String callsign;

    public ChangeInHeadingAssertion(String callsign)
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
            double flightHeading = waypoint.getHeading();
            double flightTurnRate = waypoint.getTurnRate();

            for(int i = 1; i < noWaypoints; i++)
            {
                waypoint = waypoint.next();

                // Heading difference per second over the leg, with the difference wrapped
                // into the range -PI to PI.
                double changeInHeadingPerSecond = Math.IEEEremainder(waypoint.getHeading() - flightHeading, 2 * Math.PI) / (waypoint.getT() - time);

                // A rate at or above this limit fails here, and the turn-rate comparison is then
                // skipped.
                this.assertGreaterThan(23.561944901923447, Math.abs(changeInHeadingPerSecond), "Flight " + this.callsign + " turn rate too high");
                if(this.isValid())
                {
                    // The tolerance is a fixed PI/2 rather than a fraction of the turn rate.
                    this.assertEqualsWithinTolerance(flightTurnRate, changeInHeadingPerSecond, Math.abs(Math.PI / 2), "Flight " + this.callsign + " calculated turn rate ");
                }

                if(!this.isValid()) break;

                // The current waypoint becomes the start of the next leg.
                flightHeading = waypoint.getHeading();
                flightTurnRate = waypoint.getTurnRate();
                time = waypoint.getT();
            }
        }
        else
        {
            this.markFailed("Flight " + this.callsign + " not found");
        }
    }
}
