/*
 * A STAR is an arrival segment whose fixes each carry an approach phase. expandBasicRoute copies
 * the parent's constraints into a new list with flag 8193. create builds a STARFix from each
 * STARDescription element by resolving its fix reference, and writeDescription writes the fixes
 * back. validate appends the runway threshold as a FINAL-phase fix when the last fix is not
 * already that threshold.
 */
package torretec.airspace.entity;

import torretec.utilities.Speed;

import gsdk.entity.EntityController;
import gsdk.entity.EntityDescription;
import gsdk.entity.Reference;
import gsdk.trajectory.ConstraintList;
import gsdk.utilities.Reporter;

/**
 * Description of a STAR. 
 */

public class STAR extends ArrivalDepartureSegment 
{
    public static final String TYPE_ID = "STAR";
    
    /**
     * Creates a simple constraint list based on the list of arrival departure
     * segment fixes.
     * @return The constraint list.
     */
    @Override
    public ConstraintList expandBasicRoute() {
        ConstraintList resultantConstraintList = new ConstraintList(0.0);
        // No speed changes are made here, unlike the SID expansion.
        resultantConstraintList.addAll(super.expandBasicRoute(), 8193);
        return resultantConstraintList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void create(EntityDescription description) {
        super.create(description);
        if (description instanceof STARDescription) {
            STARDescription starDescription = (STARDescription) description;
            // All the fixes associated with the STAR.
            EntityController controller = getController();
            // Fixes are appended in description order, each keeping its target level, speed and
            // approach phase.
            for (int i = 0; i < starDescription.starElements.length; i++) {
                STARFixDescription item = starDescription.starElements[i];
                Reference reference = item.fixReference;
                Fix fix = (Fix) reference.resolve(controller);
                int associatedFlightLevel = item.targetFlightLevel;
                Speed associatedSpeed = item.targetSpeed;
                String approachPhase = item.approachPhase;
                STARFix starFix = 
                    new STARFix(fix, associatedFlightLevel, associatedSpeed, 
                            approachPhase);
                arrivalDepartureSegmentFixes.add(starFix);
            }
        }
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public void writeDescription(EntityDescription description) {
        super.writeDescription(description);
        if (description instanceof STARDescription) {
            ((STARDescription)description).write(arrivalDepartureSegmentFixes);
        }
    }
    
    /**
     * Ensures the STAR ends at the runway threshold fix.
     */
    @Override
    public boolean validate() {
        // The STAR is expected to end at the threshold, so the check looks at the last fix rather
        // than the first.
        if (runway != null && !getLastFix().equals(runway.getThreshold())) {
            Fix fix =  runway.getThreshold();
            if (fix != null) {
                // The threshold fix's altitude is z truncated to int, it has no speed, and its
                // phase is FINAL.
                STARFix thrFix = new STARFix(fix, (int)fix.getPosition().z, null,
                        STARFix.FINAL);
                addArrivalDepartureSegmentFix(thrFix);
            }
            else {
                Reporter.Error("STAR " + getName()+ ": runway " + runway.getName() + " has no threshold fix.");
            }
        }
        
        // Returns true in every case, even after only logging a missing threshold.
        return true;
    }

}
