/*
 * Checks that the flight's speed moves steadily toward each speed constraint on its GROUND
 * trajectory. validate marks the assertion passed and then jumps from one speed-constrained
 * waypoint to the next. At each one it converts V into the constraint's speed type and decides
 * whether the speed should be increasing, decreasing or constant. For the first two cases it walks
 * the following waypoints, requiring each converted speed to be strictly above or below the one
 * before, until a speed matches the constraint within 0.001.
 */
package test.atc.scriptedtest.assertion.trajectory;

import atc.fm.entity.Flight;

import torretec.utilities.Speed;

import gsdk.trajectory.Waypoint;

import test.atc.scriptedtest.assertion.pvt.PVTAssertion;

/**
 * Checks that between speed constraints the aircraft speed changes monotonically towards the constraint speed.
 */
public class SpeedAccelerationAssertion extends PVTAssertion
{
    private String callsign;

    public SpeedAccelerationAssertion(String callsign)
    {
        this.callsign = callsign;
        this.useFlightTag("GROUND");
    }

    @Override
    public void validate()
    {
        double speedToCheck = 0.0;
        double speedAtWaypoint = 0.0;

        Flight flight = this.getGroundFlight(this.callsign);

        if(flight != null)
        {
            this.markPassed();

            Waypoint waypoint = flight.getSystemFlightPlan(this.flightTag).getTrajectory().getFirstWaypoint();

            if (!waypoint.isSpeedConstraint()) waypoint = waypoint.nextSpeedConstraint();
            
            // A trajectory with no speed constraint fails here, and the loop below never runs.
            if(waypoint == null) this.markFailed("Flight " + flight.getName() + " speed constraint not found");
                    
            while (waypoint != null && this.isValid())
            {
            	// speed type: 0 = CAS, 1 = Mach, 2 = TAS
            	int speedType = waypoint.getConstraint().getSpeedConstraint().getSpeedType();

            	// V is divided by 0.5144444 and the result is handled as TAS, type 2 in the list
            	// above.
            	double tas = waypoint.getV()/0.5144444;
            	Speed speed = new Speed(tas,2);
            	switch(speedType)
            	{
            		case 0:
            			speedAtWaypoint = speed.getCAS(waypoint.getPoint4D().z);
            			break;
            		case 1:
            			// Mach is multiplied by 100 before it is compared with the constraint
            			// speed, so Mach 0.78 becomes 78. Any other speed type leaves
            			// speedAtWaypoint at its previous value.
            			speedAtWaypoint = speed.getMach(waypoint.getPoint4D().z)*100;
            			break;
            		case 2:
            			speedAtWaypoint = tas;
            			break;
            	}
            	
            	double constraintSpeed = waypoint.getConstraint().getSpeedConstraint().getSpeed();
            	
            	String aircraftSpeed;
            	
            	// Example: a constraint of 250 against a speed of 240 gives 10, which means
            	// increasing. A difference within 0.001 either way means constant, and the inner
            	// walk is skipped.
            	if(constraintSpeed - speedAtWaypoint > 0.001)
            	{
            		aircraftSpeed = "increasing";
            	}
            	else if (waypoint.getConstraint().getSpeedConstraint().getSpeed()
                    	- speedAtWaypoint < - 0.001)
                {
            		aircraftSpeed = "decreasing";
                }
            	else
            	{
            		aircraftSpeed = "constant";
            	}
            	
            	if (!aircraftSpeed.equals("constant"))
            	{
	            	waypoint = waypoint.next();
	                while (waypoint != null && this.isValid())
	                {
	                	tas = waypoint.getV()/0.5144444;
	                	speed = new Speed(tas,2);
	                	switch(speedType)
	                	{
	                		case 0:
	                			speedToCheck = speed.getCAS(waypoint.getPoint4D().z);
	                			break;
	                		case 1:
	                			speedToCheck = speed.getMach(waypoint.getPoint4D().z)*100;
	                			break;
	                		case 2:
	                			speedToCheck = tas;
	                			break;
	                	}

	                	// A speed that reaches the constraint within 0.001 ends the walk before
	                	// any comparison is made for that waypoint.
	                	if (Math.abs(constraintSpeed - speedToCheck ) < 0.001) break;
	                	if (aircraftSpeed.equals("increasing"))
	                	{
                        this.assertGreaterThan(speedToCheck,speedAtWaypoint,
                            "Flight " + flight.getName() + " aircraft accelerating");
	                	}
	                	else if(aircraftSpeed.equals("decreasing"))
	                	{
	                    this.assertLessThan(speedToCheck,speedAtWaypoint,
	                            "Flight " + flight.getName() + " aircraft decelerating");
	                	}
	                	else //Speed constraint is constant
	                	{
	                		this.assertLessThan(Math.abs(speedToCheck - speedAtWaypoint),0.001,
                            "Flight " + flight.getName() + " aircraft should be level");
	                	}
	                	// Each waypoint is compared with the one before it, not with the
	                	// constrained waypoint, so the speed must change monotonically along the
	                	// way.
	                	speedAtWaypoint = speedToCheck;
	                    waypoint = waypoint.next();
            		}
            	}
            	// The search for the next constraint resumes where the inner walk stopped. If the
            	// walk ran off the end, waypoint is null and the outer loop ends.
            	if (waypoint != null) waypoint = waypoint.nextSpeedConstraint();
            }
        }
        else
        {
            this.markFailed("Flight " + this.callsign + " not found");
        }
    }
}
