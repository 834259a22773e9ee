/*
 * Pairs a fix with a flight level and an optional speed, and turns them into a single route
 * constraint at the fix position.
 */
package torretec.airspace.entity;

import torretec.utilities.Speed;

import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;

public class ArrivalDepartureSegmentFix
{
    protected Fix fix;
    protected int flightLevel;
    protected Speed speed;
    
    public ArrivalDepartureSegmentFix(Fix fix,int flightLevel,Speed speed)
    {
	this.fix = fix;
	this.flightLevel = flightLevel;
        this.speed = speed;
    }

    /**
     * Builds a one-element list so callers can concatenate results from several fixes; the point
     * takes the fix's x, y and name.
     */
    public ConstraintList expandBasicRoute(ConstraintFactory constraintFactory)
    {
        
        ConstraintPoint constraintPoint = constraintFactory.createConstraint();
        constraintPoint.setConstraintAttributes(fix.getPosition().x, fix.getPosition().y);
        
        // When the level equals -675 no altitude constraint is set; otherwise the level is
        // multiplied by 100, so 350 gives 35000.0.
        if (flightLevel != -675)
        {
           constraintPoint.setAltitudeConstraint(flightLevel*100.0);
        }
        
        constraintPoint.setName(fix.getName());
        
        // A null speed leaves the point without a speed constraint.
        if (speed!=null)
            constraintPoint.setSpeedConstraint(speed);
        ConstraintList constraintList = new ConstraintList(0);
        
        constraintList.add(constraintPoint);
        return constraintList;
    }
    
    // for debugging purposes
    public String toString()
    {
    StringBuffer temp = new StringBuffer();
	temp.append(fix + " " + flightLevel);
	return temp.toString();
    }
     public Fix getFix() {
         return fix;
     }
     
     public int getFlightLevel() {
        return flightLevel;
     }
    
     public Speed getSpeed() {
        return speed;
     }
}
