package gsdk.trajectory;

import gsdk.format.StringFormat;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.geometry.Vector2D;
import gsdk.utilities.Constants;
import gsdk.utilities.Reporter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** Defines a container for a list of constraints.
 */

public class ConstraintList {
   
   /**
    * The index value meaning "no constraint".
    */
   public static final int NULL_INDEX = -1;
   
   /**
    * The base estimated speed in knots.
    */
   public static final double SPEED0 = 200.0;
   
   /**
    * The estimated speed increase in knots per unit of altitude.
    */
   public static final double SPEED_RATE = 0.0085;
  
   /** 
    * The constraints of the list.
    */
   private List constraints;
   
   /** 
    * The list start time.
    */
   private double startTime;
   
   /**
    * The speed adjustment in knots.
    */
   private double speedAdjustmentKnots;
   
   // cruise speed settings
   private boolean cruiseCASSet;
   private boolean cruiseMachSet;
   /**
    * Each cruise value is meaningful only while its Set flag is true; unsetting clears the flag
    * but keeps the old value.
    */
   private double cruiseCAS;
   private double cruiseMach;
   
   /** 
    * The initial aircraft position.
    */
   private gsdk.geometry.Position initialPosition;
   
   /**
    * Creates an empty list. 
    */
   public ConstraintList () {
      // Delegates with a start time of zero.
      this(0.0);
   }

   /**
    * Creates an empty list with the provided start time.
    *
    * @param startTime The start time.
    */
   public ConstraintList(double startTime) {
      constraints = new ArrayList();
      this.startTime = startTime;
      cruiseCASSet = false;
      cruiseCAS = 0;
      cruiseMachSet = false;
      cruiseMach = 0.0;
      initialPosition = null;
   }

   /**
    * Creates an empty list with the provided start time, and cruise CAS and
    * Mach values taken from the provided list.
    *
    * @param startTime The start time.
    * @param oldConstraints The cruise CAS and MACH values.
    */
   public ConstraintList(double startTime, ConstraintList oldConstraints) {
      constraints = new ArrayList();
      this.startTime = startTime;
      // Only the cruise settings are copied; constraints, initial position and speed adjustment
      // start empty, null and zero.
      this.cruiseCASSet = oldConstraints.cruiseCASSet;
      this.cruiseCAS = oldConstraints.cruiseCAS;
      this.cruiseMachSet = oldConstraints.cruiseMachSet;
      this.cruiseMach = oldConstraints.cruiseMach;
      initialPosition = null;
   }
   
   /**
    * Creates a list from the provided description.
    *
    * @param description The ConstraintListDescription.
    */
   public ConstraintList(ConstraintListDescription description) {
      this(description.startTime);
      this.speedAdjustmentKnots = description.speedAdjustmentKnots;
      this.cruiseCAS = description.cruiseCAS;
      this.cruiseCASSet = description.cruiseCASSet;
      this.cruiseMach = description.cruiseMach;
      this.cruiseMachSet = description.cruiseMachSet;
      this.initialPosition = description.initialPosition;
      // A null constraints array yields an empty list.
      if (description.constraints != null) {
         ConstraintFactory constraintFactory = new ConstraintFactory();
         // Constraints go straight into the backing list rather than through add(), so no plan
         // distances are computed here; only the prev/next links are built.
         ConstraintPoint prevCstr = null;
         for (int c = 0; c < description.constraints.length; c++) {
            ConstraintPoint constraint =
               (ConstraintPoint) constraintFactory.createObject();
            constraint.setConstraintAttributes(description.constraints[c]);
            constraints.add(constraint);
            if (prevCstr != null) {
               prevCstr.setNext(constraint);
               constraint.setPrev(prevCstr);
            }
            prevCstr = constraint;
         }
         // Offsets are resolved in a second pass because a rejoin index may refer to a later
         // constraint, which must already be in the list.
         for (int c = 0; c < description.constraints.length; c++) {
            ConstraintPoint constraint = getConstraint(c);
            ConstraintOffsetDescription offsetDescription =
               description.constraints[c].offset;
            if (offsetDescription != null) {
               ConstraintOffset offset =
                  new ConstraintOffset(offsetDescription, this);
               constraint.setOffset(offset);
            }
         }
      }
   }
   
   /** 
    * Appends all of the elements in the list to the end of constraint list.
    */
   public void addAll(ConstraintList constraintList ) {
      // Appended constraints are given attribute 0.
      addAll(constraintList, 0);
   }
   
   /** 
    * Appends all of the elements in the list to the end of constraint list.
    */
   public void addAll(ConstraintList constraintList, int attribute ) {
      // The passed list's constraint objects are shared, not copied; both lists then refer to the
      // same points, and their attributes are changed here.
      List addedConstraints = constraintList.constraints;
      int startIndex = 0;
      ConstraintPoint endCstr = null;
      ConstraintPoint startCstr = null;
      
      // Determine if the current last constraint equals the first constraint
      // from the passed list.
      if (!constraints.isEmpty() && !addedConstraints.isEmpty()) {
         endCstr = (ConstraintPoint)constraints.get(constraints.size()-1);
         startCstr = (ConstraintPoint)addedConstraints.get(0);
      
         // A duplicate joint is either two beacons with the same name or two points with exactly
         // equal x and y (exact double comparison).
         if (((endCstr.isBeacon() && startCstr.isBeacon()) &&
             endCstr.getName().equals(startCstr.getName())) || 
             (endCstr.getX() == startCstr.getX() &&
             endCstr.getY() == startCstr.getY())) {
         
            // This constraint is already in the list, merge it and skip it
            // in the passed list.
            endCstr.mergeConstraint(startCstr);
            // Skip the merged first element of the passed list.
            startIndex = 1;
            
            // Fix the start constraint to be what would have been the next
            // constraint to add
            if (startIndex < addedConstraints.size()) {
               startCstr = 
                (ConstraintPoint)addedConstraints.get(startIndex);
            } else {
               startCstr = null;
            }
         } 
      }
      
      // Appended directly, so plan distances are not updated and links among the added constraints
      // stay as they were in the passed list.
      for (int c = startIndex; c < addedConstraints.size(); c++) {
         ConstraintPoint C = (ConstraintPoint) addedConstraints.get(c);
         C.setAttribute(attribute);
         constraints.add(C);
      }
      
      // Add a link from the cached end constraint to the first cached
      // start constraint.
      if ((endCstr != null) && (startCstr != null)) {
         endCstr.setNext(startCstr);
         startCstr.setPrev(endCstr);
      }
   }
   
   /** 
    * Appends the specified element to the end of this Constraint list.
    */
   public void add(ConstraintPoint constraint) {
      // The first constraint sits at plan distance zero; later ones add their 2D range from the
      // current last, e.g. 10.0 + 3.5 = 13.5.
      if (constraints.size() == 0) {
         constraint.setPlanDistance(0.0);
      } else {
         ConstraintPoint cstr = 
            (ConstraintPoint) constraints.get(constraints.size()-1);
         constraint.setPlanDistance(cstr.getPlanDistance() +
                                    cstr.getRange2D(constraint));
      }
      
      ConstraintPoint prevConstraint = getLast();
      if (prevConstraint != null) {
         prevConstraint.setNext(constraint);
         constraint.setPrev(prevConstraint);
      }
      constraints.add(constraint);
   }
   
   /** 
    * Inserts the specified element into this Constraint list after the 
    * constraint at the index specified.
    */
   public void insertAfter(ConstraintPoint constraint, int n) {
      // n + 1 equal to the size is rejected by insertBefore's bounds check, so appending must go
      // through add().
      insertBefore(constraint, n + 1);
   }
   
   /** 
    * Inserts the specified element into this Constraint list before the 
    * constraint at the index specified.
    */
   public void insertBefore(ConstraintPoint constraint, int n) {
      double dl = 0.0;

      // n must name an existing constraint; the new one goes before it.
      if ((n < 0) || (n >= getSize())) {
         Reporter.Error("Illegal constraint index " + n 
                        + " for insert (list size = " + getSize() + ")");
         return;
      } 

      // The new first constraint takes distance zero and every existing one shifts by its range to
      // the old first.
      if (n == 0) {
         constraint.setPlanDistance(0.0);
         
         ConstraintPoint C0 = (ConstraintPoint) constraints.get(0);

         dl = constraint.getRange2D(C0);
         
         // Update plan distances
         for (int c = 0; c < constraints.size(); c++) {
            ConstraintPoint C = (ConstraintPoint) constraints.get(c);
            C.setPlanDistance(C.getPlanDistance() + dl);
         }
      } else if (n < constraints.size()) {
         ConstraintPoint C0 = (ConstraintPoint) constraints.get(n - 1);
         ConstraintPoint C1 = (ConstraintPoint) constraints.get(n);

         // Find length adjustment
         dl = C1.getPlanDistance() - C0.getPlanDistance();

         // Add the new constraint
         constraint.setPlanDistance(
            C0.getPlanDistance() + C0.getRange2D(constraint));

         // The detour through the new point minus the old leg; for example, 6 + 7 - 10 = 3 shifts
         // every later distance by 3.
         double newl = C1.getRange2D(constraint) + C0.getRange2D(constraint);
         dl = newl - dl;

         // Update plan distances
         for (int c = n; c < constraints.size(); c++) {
            ConstraintPoint C = (ConstraintPoint) constraints.get(c);
            C.setPlanDistance(C.getPlanDistance() + dl);
         }
      }
      
      // Determine the constraints on either side of the new constraint.
      ConstraintPoint prevConstraint = null;
      ConstraintPoint nextConstraint = null;
      
      // Neighbours are read before the list insert, so index n is still the constraint that will
      // follow the new one.
      if (n > 0) {
         prevConstraint = (ConstraintPoint)constraints.get(n-1);
      }
      
      if (n < constraints.size()) {
         nextConstraint = (ConstraintPoint)constraints.get(n);
      }
      
      // Set the cross-linkage
      constraint.setPrev(prevConstraint);
      constraint.setNext(nextConstraint);
      
      if (prevConstraint != null) {
         prevConstraint.setNext(constraint);
      }
      
      if (nextConstraint != null) {
         nextConstraint.setPrev(constraint);
      }
      
      // Now add the constraint
      constraints.add(n, constraint);
   }
   
   /** 
    * Removes the element at the specified index from this constraint list.
    */
   public void remove(int n) {
      ConstraintPoint C1;

      ConstraintPoint C0 = null;
      // An index outside the list throws IndexOutOfBoundsException from the backing list.
      ConstraintPoint C = (ConstraintPoint) constraints.get(n);
      
      C1 = null;
      if (n > 0) C0 = (ConstraintPoint) constraints.get(n - 1);
      if (n < constraints.size() - 1) 
         C1 = (ConstraintPoint) constraints.get(n + 1);
    
      // For a middle removal, later distances shift by the direct C0-C1 range minus the old path
      // via C. Removing the first or last leaves the other distances unchanged.
      if (C0 != null && C1 != null) {
         double dl = C0.getRange2D(C1) - (C1.getPlanDistance() - C0.getPlanDistance());
         for (int c = n + 1; c < constraints.size(); c++)  {
            ConstraintPoint cstr = (ConstraintPoint) constraints.get(c);
            cstr.setPlanDistance(cstr.getPlanDistance() + dl);
         }
      }

      // Reset the cross-linkage
      C.setPrev(null);
      C.setNext(null);
      if (C0 != null) {
         C0.setNext(C1);
      }
      if (C1 != null) {
         C1.setPrev(C0);
      }
      
      constraints.remove(n);
   }

   /** 
    * Removes any element that has the attributes specified
    * from this constraint list
    */
   public void removeConstraints(int attributes) {
      ConstraintPoint C;
      // Iterates backwards so a removal doesn't shift indexes still to be visited.
      for (int c = constraints.size() - 1; c >= 0; c--) {
         C = (ConstraintPoint) constraints.get(c);
         if (C.isAttribute(attributes)) {
            remove(c);
         }
      }
      // Recomputes from zero, which also covers a removed first constraint.
      calculateDistances();
   }
   
   /** 
    * Returns the number of components in this list.
    */
   public int getSize() {
      return constraints == null ? 0 :constraints.size();
   }
   
   /** 
    * Returns the component at the specified index.
    */
   public ConstraintPoint getConstraint(int cstr) {
      // NULL_INDEX returns null quietly; other out-of-range indexes are reported and also return
      // null.
      if (cstr == NULL_INDEX) {
         return null;
      }
      
      if (cstr < 0 || cstr >= constraints.size()) {
         Reporter.Error("Unexpected constraint index: " + cstr +
                        " is out of bounds.");
         return null;
      }
      
      return (ConstraintPoint) constraints.get(cstr);
   }
   
   /** 
    * Returns the component closest to the provided 4D point.
    */
   public ConstraintPoint getConstraintNearestTo(Point4D pos, double delta) {
      double r;
      double minRange = Double.MAX_VALUE;
      ConstraintPoint cstr;
      ConstraintPoint nearest = null;
      for (int c = 0; c < constraints.size(); c++) {
         cstr = (ConstraintPoint) constraints.get(c);
         r = pos.getRange(cstr.getPosition());
         // Only ranges strictly below delta count; with none, null is returned. On equal ranges
         // the earlier constraint wins.
         if (r < minRange && r < delta) {
            nearest = cstr;
            minRange = r;
         }
      }
      
      return nearest;
   }

   /**
    * Returns the index of the specified constraint.
    *
    * @param constraint The constraint.
    * @return The index.
    */
   public int getConstraintIndex(ConstraintPoint constraint) {
      // Returns -1, equal to NULL_INDEX, when the constraint isn't in the list.
      return constraints.indexOf(constraint);
   }
   
   /** 
    * Returns the index of the first constraint after a given plan distance 
    */
   public int getConstraintIndexAfter(double distance) {
      ConstraintPoint cstr;
      for (int c = 0; c < constraints.size(); c++) {
         cstr = (ConstraintPoint) constraints.get(c);
         // Strictly greater, so a constraint exactly at the distance is skipped.
         if (cstr.getPlanDistance() > distance) return c;
      }
      return NULL_INDEX;
   }
   
   /**
    * Returns the index of the first constraint not at starting or crossed.
    * @param p The starting point.
    * @return The index.
    */
   public int getConstraintIndexBefore(Point4D p) {
      ConstraintPoint nextCstr;
      ConstraintPoint prevCstr = getFirst();
      int result;
      Position pos = null;

      // Each leg is tested from its start, headed toward the next constraint. The first nonzero
      // displacement returns c - 2, the index before that leg's start; for the first leg this is
      // -1 (NULL_INDEX).
      for (int c = 1; c < constraints.size(); c++) {
         nextCstr = (ConstraintPoint) constraints.get(c);
         pos = new Position(prevCstr.getPoint4D());
         pos.h = new Vector2D(prevCstr.getPosition(), nextCstr.getPosition());

         result = pos.getLongitudinalDisplacementFrom(p);
         if (result != 0) {
            return c - 2;
         }
         prevCstr = nextCstr;
      }

      // After the loop, pos keeps the last leg's heading and is moved onto the last constraint.
      // With fewer than two constraints pos stays null and NULL_INDEX is returned.
      if (pos != null) {
         pos.x = prevCstr.getPosition().x;
         pos.y = prevCstr.getPosition().y;
         result = pos.getLongitudinalDisplacementFrom(p);
         if (result != 0) {
            return constraints.size() - 2;
         }
      }
      return NULL_INDEX;
   }

   /**
    * Returns the index of the first constraint not yet crossed.
    *
    * @param p The starting point.
    * @return The index.
    */
   public int getConstraintIndexAfter(Point4D p) {
      int index = getConstraintIndexBefore(p);
      // NULL_INDEX is returned unchanged, and an index already at the last constraint is not
      // advanced.
      if (index != NULL_INDEX && index < constraints.size() - 1) {
         ++index;
      }
      return index;
   }
   
   /** 
    * Removes all of the elements from this list. 
    */
   public void clearList() {
      // Constraint prev/next links are left as they were.
      constraints.clear();
   }
   
   /** 
    * Returns true if this list contains no elements.
    */
   public boolean isEmpty() {
      if (constraints.size() == 0) {
         return true;
      } else {
         return false;
      }
   }
   
   /**
    * Returns the list start time.
    * 
    * @return Returns the list start time.
    */
   public double getStartTime() {return startTime;}

   /**
    * Sets the list's start time. 
    */
   public void setStartTime(double startTime) {
      this.startTime = startTime;
   }

   /**
    * Calculates the plan distances for all the constraints with the
    * first at distance zero.  
    */
   public void calculateDistances() {
      ConstraintPoint C0;
      ConstraintPoint C1;
      
      if (constraints.isEmpty()) {
         return;
      }
      
      C0 = (ConstraintPoint) constraints.get(0);
      // Plan distances are cumulative 2D ranges, e.g. legs of 5 and 8 give 0, 5, 13.
      C0.setPlanDistance(0.0);
      
      for (int c = 1; c < constraints.size(); c++) {
         C1 = (ConstraintPoint) constraints.get(c);
         C1.setPlanDistance(C0.getPlanDistance() + C1.getRange2D(C0));
         C0 = C1;
      }
   }

   /**
    * Sets the speed adjustment for the list in knots.
    */
   public void setSpeedAdjustment(double speedAdjustmentKnots) { 
      this.speedAdjustmentKnots = speedAdjustmentKnots;
   }

   /**
    * Returns the speed adjustment for the list in knots. 
    */
   public double getSpeedAdjustment() { 
      return speedAdjustmentKnots; 
   }

   /**
    * Returns the constraint with the specified name or null if none is found.
    */
   public ConstraintPoint findConstraint(String name) {
      ConstraintPoint cstr;

      for (int c = 0; c < constraints.size(); c++) {
         cstr = (ConstraintPoint)constraints.get(c);
         // The first match in list order wins; a null name throws NullPointerException.
         if (name.equals(cstr.getName())) return cstr;
      }

      return null;
   }

   /**
    * Returns the constraint with the specified projected naming convention
    * or null if none was found.
    */
   public ConstraintPoint findCOPConstraint(String cop) {
      ConstraintPoint cstr;
      // Matches either the bare name or the "COP__" prefixed name, but only on a projected COP;
      // the first such constraint in list order is returned.
      String projectedName = "COP__" + cop;

      for (int c = 0; c < constraints.size(); c++) {
         cstr = (ConstraintPoint)constraints.get(c);
         if (cop.equals(cstr.getName()) && (cstr.isProjectedCOP())) {
            return cstr;
         } else if (projectedName.equals(cstr.getName()) && 
               (cstr.isProjectedCOP())) {
            return cstr;
         }
      }

      return null;
   }

   /**
    * Returns the first constraint found with the specified attributes
    * set, or null if none is found.
    */
   public ConstraintPoint findConstraint(int attributes) {
      ConstraintPoint cstr;

      for (int c = 0; c < constraints.size(); c++) {
         cstr = getConstraint(c);
         if (cstr.isAttribute(attributes)) return cstr;
      }

      return null;
   }
   
   public ConstraintPoint getFirst() {
      if ( constraints.isEmpty() ) {
         return null;
      }
      return (ConstraintPoint)constraints.get(0);
   }

   public ConstraintPoint getLast() {
      if ( constraints.isEmpty() ) {
         return null;
      }
      return (ConstraintPoint)constraints.get(constraints.size()-1);
   }
   
   /* 
    * Sets the constraint list's cruise Mach value.
    */
   public void setCruiseMach(double cruiseMach) {
      // Setting a value also sets its flag; unsetting keeps the value, so getCruiseMach still
      // returns it.
      this.cruiseMach = cruiseMach;
      this.cruiseMachSet = true;
   }
   
   /*
    * Unsets the constraint list's cruise Mach value.
    */
   public void unsetCruiseMach() {
      this.cruiseMachSet = false;
   }
   
   /* 
    * Sets the constraint list's cruise CAS value.
    */
   public void setCruiseCAS(double cruiseCAS) {
      this.cruiseCAS = cruiseCAS;
      this.cruiseCASSet = true;
   }
   
   /*
    * Unsets the constraint list's cruise CAS value.
    */
   public void unsetCruiseCAS() {
      this.cruiseCASSet = false;
   }
   
   /*
    * Gets the cruise Mach value. Validity of this value should be verified prior
    * to use by running hasCruiseMach().
    */ 
   public double getCruiseMach() { 
      return cruiseMach;
   }
   
   /*
    * Gets the cruise CAS value. Validity of this value should be verified prior
    * to use by running hasCruiseCAS().
    */ 
   public double getCruiseCAS() {
      return this.cruiseCAS;
   }
   
   /*
    * Returns true if the cruise Mach value has been set, false otherwise.
    */ 
   public boolean hasCruiseMach() {
      return this.cruiseMachSet;
   }
   
   /*
    * Returns true if the cruise CAS value has been set, false otherwise.
    */  
   public boolean hasCruiseCAS() {
      return this.cruiseCASSet;
   }
   
   /**
    * Returns the last constraint in the CLIMB-OUT/SID section, or null if
    * no match is found.
    *
    * @return The last constraint in the CLIMB-OUT/SID section.
    */
   public ConstraintPoint getEndOfSID() {
      if (isEmpty()) {
         return null;
      }
      ConstraintPoint cstr = null;
      ConstraintPoint sidCstr = null;

      for (int c = 0; c < constraints.size(); c++) {
         cstr = (ConstraintPoint)constraints.get(c);
         // Only the leading run of constraints with this attribute counts; it returns null if the
         // first constraint lacks it.
         if (!cstr.isAttribute(2048)) {
            break;
         }
         sidCstr = cstr;
      }

      return sidCstr;
   }

   /**
    * Finds the first constraint in the DESCEND/STAR section, or null if no
    * match is found.
    *
    * @return The first constraint in the DESCEND/STAR section.
    */
   public ConstraintPoint getStartOfSTAR() {
      if (isEmpty()) {
         return null;
      }

      ConstraintPoint cstr = null;
      ConstraintPoint starCstr = null;
      
      // Scans from the end over the trailing run with this attribute and returns the earliest of
      // that run.
      for (int c = constraints.size() - 1; c >= 0; c--) {
         cstr = (ConstraintPoint)constraints.get(c);
         if (!cstr.isAttribute(8192)) {
            break;
         }
         starCstr = cstr;
      }
      
      return starCstr;
   }
   
   /** 
    * Reports the Constraint contents.
    */
   public void print() {
      Reporter.Message("Constraint list start time:  " + startTime);
      Reporter.Message("                cruise CAS:  " + (hasCruiseCAS() ?
            Double.toString(cruiseCAS) : "none"));
      Reporter.Message("                cruise MACH: " + (hasCruiseMach() ?
            Double.toString(cruiseMach) : "none"));
      Speed s;
      String speedCstr;
      ConstraintPoint C;
      StringFormat csf = new StringFormat(5);
      StringFormat fmt = new StringFormat(10);
      StringFormat sft = new StringFormat(9);
      DecimalFormat dcf = new DecimalFormat("###,##0.0");
      DecimalFormat msf = new DecimalFormat("0.00");
      DecimalFormat ksf = new DecimalFormat("000");
      DecimalFormat icf = new DecimalFormat("00");
      double speedValue;
      
      for (int c = 0; c < constraints.size(); c++) {
         C = (ConstraintPoint) constraints.get(c);
         
         if (C.isSpeedConstraint()) {
            s = C.getSpeedConstraint();
            speedValue = s.getSpeed();
            // speed type 1 is a Mach speed
            if (s.getSpeedType() == 1) {
               // Mach values are shown times 100 with two decimals, e.g. 0.78 prints as 78.00.
               speedCstr = sft.rightJustify("" + s.getSpeedMnemonic() +
                                            msf.format(speedValue * 100.0));
            } else {
               // Padded to three digits, e.g. 90 prints as 090.
               speedCstr = sft.rightJustify("" + s.getSpeedMnemonic() +
                                            ksf.format(speedValue));
            }
         } else if (C.isCancelSpeedConstraint()) { 
            // Nine characters wide to match the speed column, keeping the columns aligned.
            speedCstr = " RESUME  ";
         } else {
            speedCstr = "         ";
         }
                                
         // Missing values print as blanks of the column width so rows stay aligned.
         Reporter.Message(icf.format(c) + ": " +
                          csf.leftJustify(C.getName()) + " " +
                          C.getAttributeString() +
                          fmt.rightJustify(dcf.format(C.getX())) + ", " + 
                          fmt.rightJustify(dcf.format(C.getY())) + ", " +
                          (C.isAltitudeConstraint() ?
                           fmt.rightJustify(dcf.format(
                              C.getAltitudeConstraint())) : "          ") +
                          (C.isForwardAltitudeConstraint() ?
                           "/" + fmt.rightJustify(dcf.format(
                              C.getForwardAltitudeConstraint())) : "           ") +
                          (C.isTimeConstraint() ?
                           fmt.rightJustify(dcf.format(
                              C.getTimeConstraint())) : "          ") + 
                           (C.hasOffset() ?
                            fmt.rightJustify(dcf.format(
                               C.getOffset().getOffset())) : "          ") +
                          speedCstr +
                          fmt.rightJustify(dcf.format(C.getPlanDistance()))
                                     );
      }
   }
   
   /**
    * Returns the initial aircraft position.
    * 
    * @return Returns the initial position.
    */
   public gsdk.geometry.Position getInitialPosition() {
      return initialPosition;
   }

   /**
    * Sets the initial aircraft position. 
    * 
    * @param initialPosition The initialPosition to set.
    */
   public void setInitialPosition(gsdk.geometry.Position initialPosition) {
      this.initialPosition = initialPosition;
   }

   /** Returns the (nominal) trajectory for the constraint list.
    */
   public Trajectory createEstimatedTrajectory() {
      Waypoint w;
      Trajectory trajectory;
      ConstraintPoint cstr;
      
      TrajectoryFactory tf = new TrajectoryFactory();
      trajectory = tf.createTrajectory();

      // Altitude and speed carry forward from the last altitude constraint; constraints before any
      // altitude constraint use 0 and SPEED0 in metres per second.
      double lastz = 0.0;
      double estv = SPEED0 * Constants.KnotsToMs;
      for (int c = 0; c < constraints.size(); c++) {
         cstr = getConstraint(c);
         if (cstr.isAltitudeConstraint()) {
            lastz = cstr.getAltitudeConstraint();
            // knots to metres per second
            estv = (SPEED0 + lastz * SPEED_RATE) * 0.5144444;
         }
         
         w = trajectory.addWaypoint(cstr.getName(), cstr.getX(), cstr.getY(), 
                                    lastz, estv);
         w.setConstraint(cstr);
      }

      trajectory.setStartTime(startTime);
      return trajectory;
   }
  
   /**
    * Removes current offset (if any) of this list. See
    * removeOffset( ConstraintPoint offsetStart ) below.
    * <br>
    * This method uses the first <em>found</em> constraint with the
    * offset attribute to remove the offset; therefore, it is assumed
    * that the constraint is still on the list and up to date.
    */
   public void removeOffset() {
      // If no constraint has this attribute, cstr is null and offsets are reset from the second
      // constraint on.
      ConstraintPoint cstr = findConstraint( 262144 );
      removeOffset( cstr );
   }

   /**
    * Removes the specified offset by resetting the offset position on all
    * constraints between the offset and the rejoin constraint. If the offset
    * is null, the offset positions are reset from the second constraint on.
    *
    * @param offsetStart the start of the offset to remove.
    */
   public void removeOffset( ConstraintPoint offsetStart ) {
      ConstraintPoint rejoin = null;
      // Requires a non-empty list; getFirst() returns null otherwise.
      ConstraintPoint cstr = getFirst().getNext();

      if( offsetStart != null ) {
         if( offsetStart.getOffset() != null ) {
            // The rejoin is read before the offset is cleared, because it is reachable only
            // through the offset.
            rejoin = offsetStart.getOffset().getRejoinConstraint();
         }
         offsetStart.setOffset( null );
         cstr = offsetStart.getNext();
      }

      // The rejoin constraint itself is not reset; a null rejoin walks to the end of the list.
      while( ( cstr != null ) && ( cstr != rejoin ) ) {
          cstr.resetOffsetPosition();
          cstr = cstr.getNext();
      }
    }

    /**
     * Provide a text string with the content of the constraints
     * @return A textual representation of all the constraints
     */
   public String toString() {
     String string = "";
     for (int index = 0; index < constraints.size(); index++) {
       ConstraintPoint constraint = (ConstraintPoint) constraints.get(index);
       string += "Constraint " + index + ": ";
       string += constraint.getName() + ", ";
       string += constraint.getAttributeString() + ", ";
       string += constraint.getAltitudeConstraint() + "/";
       string += constraint.getForwardAltitudeConstraint() + ", ";
       string += constraint.getSpeedConstraint() + "\n";
     }
     return string;
   }

   /**
    * Returns the control Speed for the route (i.e. the speed constraint
    * for the first constraint).
    *
    * @return The control Speed for the route.
    */
   public Speed getControlSpeed() {
     // Returns null for an empty list.
     if (constraints.size() > 0) {
       ConstraintPoint constraint = (ConstraintPoint) constraints.get(0);
       return constraint.getSpeedConstraint();
     }
     else {
       return null;
     }
   }

   /**
    * Returns a description object for this ConstraintList object.
    * @return The description object for this ConstraintList object.
    */
   public ConstraintListDescription getDescription() {
      return new ConstraintListDescription(this);
   }

}
