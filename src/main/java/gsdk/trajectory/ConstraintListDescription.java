package gsdk.trajectory;

import gsdk.geometry.Position;

import java.io.Serializable;

/**
 * The ConstraintListDescription class describes a ConstraintList object.
 */
public class ConstraintListDescription implements Serializable {

   /**
    * The description of the constraints which are assigned for the flight path.
    */
   public ConstraintPointDescription[] constraints = null;
   
   /** 
    * The time at which the trajectory is expected to start.
    */
   public double startTime;
   
   /**
    * The speed adjustment in knots.
    */
   public double speedAdjustmentKnots;
   
   /**
    * Whether the cruise CAS value is set.
    */
   public boolean cruiseCASSet;
   
   /**
    * Whether the cruise Mach value is set.
    */
   public boolean cruiseMachSet;
   
   /**
    * The CAS cruise value.
    */
   public double cruiseCAS;
   
   /**
    * The Mach cruise value.
    */
   public double cruiseMach;
   
   /**
    * The initial position of the aircraft.
    */
   public gsdk.geometry.Position initialPosition;
   
   /**
    * Creates the description of the provided constraint list.
    *
    * @param constraintList The ConstraintList object to create a description
    * for.
    */
   public ConstraintListDescription(ConstraintList constraintList) {
      // A null list leaves constraints null and the other fields at their defaults, which rebuilds
      // as an empty list at time zero.
      if (constraintList != null) {
         int totalConstraints = constraintList.getSize();
         // Sized to the list, so indexes match the list's and can identify rejoin constraints.
         constraints = new ConstraintPointDescription[totalConstraints];
         startTime = constraintList.getStartTime();
         cruiseCAS = constraintList.getCruiseCAS();
         cruiseCASSet = constraintList.hasCruiseCAS();
         cruiseMach = constraintList.getCruiseMach();
         cruiseMachSet = constraintList.hasCruiseMach();
         speedAdjustmentKnots = constraintList.getSpeedAdjustment();
         initialPosition = constraintList.getInitialPosition();
         for (int c = 0; c < totalConstraints; c++) {
            ConstraintPoint cstr = constraintList.getConstraint(c);
            constraints[c] = new ConstraintPointDescription(cstr);
            // Offsets are stored separately so ConstraintList(description) can resolve each rejoin
            // after all constraints exist.
            if (cstr.hasOffset()) {
               constraints[c].offset =
                  new ConstraintOffsetDescription(cstr.getOffset(),
                                                  constraintList);
            }
         }
      }
   }
   
   /**
    * Each call builds a new list with new constraint objects.
    */
   public ConstraintList getConstraintList() {
      return new ConstraintList(this);
   }
   
}
