/*
 * A SID is a departure segment whose route is built from its fixes. expandBasicRoute copies the
 * parent's constraints with flag 2049, puts the optional takeoff speed on the first constraint and
 * cancels speed restrictions at the last. create turns each SIDDescription element into an
 * ArrivalDepartureSegmentFix, and writeDescription writes the fixes and takeoff speed back.
 * validate inserts the runway threshold at the front when the segment does not already start
 * there.
 */
package torretec.airspace.entity;

import torretec.utilities.Speed;

import gsdk.entity.EntityController;
import gsdk.entity.EntityDescription;
import gsdk.entity.Reference;
import gsdk.trajectory.ConstraintList;
import gsdk.trajectory.ConstraintPoint;
import gsdk.utilities.Reporter;

/**
 * Description of an SID. 
 */

public class SID extends ArrivalDepartureSegment 
{
    public static final String TYPE_ID = "SID";
    
    // The speed the aircraft is assumed to takeoff from the runway at the
    // start of the SID.
    private Speed takeoffSpeed = null;

    /**
     * Creates a simple constraint list based on the list of arrival departure
     * segment fixes.
     * @return The constraint list.
     */
    @Override
    public ConstraintList expandBasicRoute() {
        ConstraintList resultantConstraintList = new ConstraintList(0.0);
        // The parent's constraints are copied into a fresh list with flag 2049 passed to addAll.
        resultantConstraintList.addAll(super.expandBasicRoute(), 2049);

        // With no takeoff speed, the first constraint keeps whatever speed the parent expansion
        // gave it.
        if (takeoffSpeed != null ) {
            ConstraintPoint firstCstr = resultantConstraintList.getFirst();
            firstCstr.setSpeedConstraint(takeoffSpeed);
        }
        ConstraintPoint lastCstr = resultantConstraintList.getLast();
        // The final constraint drops any speed restriction, so none carries on past the end of the
        // departure.
        lastCstr.setCancelSpeedConstraint();

        return resultantConstraintList;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void create(EntityDescription description) {
        super.create(description);
        if(description instanceof SIDDescription){
            SIDDescription arrivalDepartureSegmentDescription = 
                (SIDDescription) description;
            // The takeoff speed is copied whether or not the description holds any fix elements.
            takeoffSpeed = arrivalDepartureSegmentDescription.takeoffSpeed;
            // All the fixes associated with the SID.
            EntityController controller = getController();
            // sidElements defaults to an empty array, so a description without elements adds no
            // fixes.
            int sidSize = arrivalDepartureSegmentDescription.sidElements.length;
            for (int i = 0; i < sidSize; i++) {
                ArrivalDepartureSegmentFixDescription item = 
                    arrivalDepartureSegmentDescription.sidElements[i];
                Reference reference = item.fixReference;
                // Each element's reference is resolved through the controller and cast to Fix,
                // then paired with its target level and speed.
                Fix fix = (Fix) reference.resolve(controller);
                int associatedFlightLevel = item.targetFlightLevel;
                Speed associatedSpeed = item.targetSpeed;
                ArrivalDepartureSegmentFix adsFix = 
                    new ArrivalDepartureSegmentFix(fix, associatedFlightLevel, 
                            associatedSpeed);
                // Fixes are appended in description order, after any already in the list.
                arrivalDepartureSegmentFixes.add(adsFix);
            }
        }
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void writeDescription(EntityDescription description) {
        super.writeDescription(description);
        if (description instanceof SIDDescription) {
            SIDDescription sidDescription = (SIDDescription) description;
            sidDescription.write(arrivalDepartureSegmentFixes);
            sidDescription.takeoffSpeed = takeoffSpeed;
        }
    }
    
    public void setTakeoffSpeed(Speed takeoffSpeed) {
        this.takeoffSpeed = takeoffSpeed;
    }
    
    /**
     * Ensures the SID starts at the runway threshold fix.
     */
    @Override
    public boolean validate() {
        // The short-circuit means getFirstFix runs only when the list is not empty. An empty list,
        // or one whose first fix is not the runway threshold, gets the threshold inserted at index
        // 0.
        if (runway != null && 
                (this.arrivalDepartureSegmentFixes.size() == 0 || 
                        !getFirstFix().equals(runway.getThreshold()))) {
            Fix fix =  runway.getThreshold();
            if (fix != null) {
                ArrivalDepartureSegmentFix thrFix = 
                    new ArrivalDepartureSegmentFix(fix, (int)fix.getPosition().z, null);
                addArrivalDepartureSegmentFix(0, thrFix);
            }
            else {
                Reporter.Error("SID " + getName()+ ": runway " + runway.getName() + " has no threshold fix.");
            }
        }
        
        // Returns true in every case, even after only logging a missing threshold.
        return true;
    }

}
