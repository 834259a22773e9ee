/*
 * Walks a flight's GROUND trajectory leg by leg and checks each leg's starting speed against the
 * speed that constant acceleration implies. For each pair of consecutive waypoints it takes the
 * horizontal distance, the time step and the first waypoint's acceleration, and solves for the
 * initial speed. That speed is compared with the first waypoint's V within 0.1 percent of the
 * computed value. Legs that start at a waypoint with attribute 128 or 512 are computed but not
 * asserted, and the loop stops once isValid is false.
 */
package test.atc.scriptedtest.assertion.trajectory;

import atc.fm.entity.Flight;

import gsdk.trajectory.Waypoint;

import test.atc.scriptedtest.assertion.pvt.PVTAssertion;

/***
 * CalculatedVelocityAssertion compares the speed at each waypoint to the initial velocity calculated
 * from the distance, time and acceleration to the next waypoint.
 * <br />
 * Any waypoint that has attribute 128 or 512 is ignored.
 *
 */
public class CalculatedVelocityAssertion extends PVTAssertion
{
    private String callsign;

    public CalculatedVelocityAssertion(String callsign)
    {
        this.callsign = callsign;
        this.useFlightTag("GROUND");
    }

    @Override
    public void validate()
    {
        double TP1 ;
        double squareX = 0.0 ;
        double squareY = 0.0 ;

        Flight flight = this.getGroundFlight(this.callsign);

        if(flight != null)
        {
            Waypoint waypoint = flight.getSystemFlightPlan(this.flightTag).getTrajectory().getFirstWaypoint();
            int noWaypoints = flight.getSystemFlightPlan(this.flightTag).getTrajectory().getSize();

            Waypoint wp1 = waypoint ;
            for(int i = 1; i < noWaypoints; i++)
            {
            	wp1 = waypoint;
                waypoint = waypoint.next();

                squareX = Math.pow((waypoint.getX() - wp1.getX()), 2);
                squareY = Math.pow((waypoint.getY() - wp1.getY()), 2);

                double S = Math.sqrt(squareX + squareY);
                TP1 = (waypoint.getT() - wp1.getT());

                // Solves S = VI*t + a*t*t/2 for VI: with S = 100, a = 2 and t = 5, VI = (100 - 25)
                // / 5 = 15.
                double VI = (S - (0.5 * (wp1.getAcceleration() * TP1 * TP1)))/ TP1;

                if(!wp1.isAttribute(128) && !wp1.isAttribute(512))
                {
                    this.assertEqualsWithinTolerance(VI, wp1.getV(), Math.abs(VI * 0.001), "Flight " + this.callsign + " expected speed");
                }

                if(!this.isValid()) break;
            }
        }
        else
        {
            this.markFailed("Flight " + this.callsign + " not found");
        }
    }
}
