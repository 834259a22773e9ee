package torretec.airspace.entity;

import gsdk.entity.EntityDescription;
import gsdk.entity.EntityManager;
import gsdk.entity.PositionedEntityImpl;
import gsdk.entity.Reference;
import gsdk.geometry.Position;
import gsdk.trajectory.ConstraintFactory;
import gsdk.trajectory.ConstraintPoint;
import gsdk.trajectory.WaypointImpl;

/**
 * Fix
 *
 * The Fix class represents a single fix (or point) within the ATC world.
 */
public class Fix extends PositionedEntityImpl
{
   //----------------------
   //----- Definitions ----
   //----------------------
   public static final String TYPE_ID = "FIX";
   /**
    * Squared in the margin test, giving 1.0E40, which a double still holds. The single-range
    * getClosestFix therefore rejects only fixes farther than 1.0E20.
    */
   private static final double MAX_MARGIN = 1.0E20;

   //The fix type 
   private FixType fixType = new FixType();
   
   private ConstraintFactory constraintFactory = new ConstraintFactory();
   
   //----------------------
   // Event keys
   //----------------------
   public static final String ASSIGNED_HOLD = "Assigned Hold";

   private Hold hold;
   private boolean displayOnCWP = true;
   //==========================================================================
   //                               Public Methods 
   //==========================================================================
   public Fix() {}
   
   //--------- constructor ---------
   public Fix(String name, EntityManager manager)
   {
      super(name, manager);
   }
   
   //--------- create ---------
   /**
    * Initialize the fix from a description
    */
   public void create(EntityDescription Description)
   {
      super.create(Description);
      
      //---- Copy local attributes
      if (Description instanceof FixDescription)
      {
         FixDescription fixDetails = (FixDescription)Description;
         fixType = fixDetails.fixType;
         displayOnCWP = fixDetails.displayOnCWP;
         // The hold reference is resolved without a null check, so every FixDescription must carry
         // one.
         setHold((Hold)fixDetails.hold.resolve(getController()));
      }
   }
      
   //--------- updateState ---------
   public void updateState(EntityDescription Description)
   {
      super.updateState(Description);

      if (Description instanceof FixDescription)
      {
         FixDescription fixDetails = (FixDescription)Description;
         fixType = fixDetails.fixType;
         displayOnCWP = fixDetails.displayOnCWP;
         setHold((Hold)fixDetails.hold.resolve(getController()));
      }
   }
   
   //--------- writeDescription ---------
   public void writeDescription(EntityDescription Description)
   {
      super.writeDescription(Description);

      if (Description instanceof FixDescription)
      {
         FixDescription fixDetails = (FixDescription)Description;
         fixDetails.fixType = fixType;
         fixDetails.displayOnCWP = displayOnCWP;
         fixDetails.hold = new Reference(hold);
      }
   }
   
   //--------- getFixType ---------
   public FixType getFixType()
   {
      return fixType;
   }
   
   //--------- setFixType ---------
   public void setFixType(FixType fixType)
   {
      this.fixType = fixType;
   }


   //--------- setHold ---------
   public void setHold(Hold hold)
   {
        this.hold = hold;
        // Listeners are notified on every call, including when the same hold, or null, is set
        // again.
        notifyChangeEvent(ASSIGNED_HOLD);
   }
   
   public Hold getHold()
   {
      return hold;
   }


   //--------- getClosestFix ---------
   /**
    * This is a convenience that searches the db for any fix under a given point
    *
    * @param X,Y    The world point of interest
    * @param fixManager the entity manager that contains all the fixes
    * @return a fix under the given point (returns null if none found)
    */
   public static Fix getClosestFix(double X,
                                   double Y,
                                   EntityManager fixManager)
   {
      return getClosestFix(X,Y,MAX_MARGIN,fixManager);
   }

   //--------- getDistanceFrom ---------
   public double getDistanceFrom(Position position)
   {     
          // Planar distance in world units: a fix at (0,0) and a position at (3,4) give 5.0.
          double dx = position.x - getX();
          double dy = position.y - getY();
          double rangeSquared = dx * dx + dy * dy;
          return Math.sqrt(rangeSquared);
   }
        
      
  
    //--------- getClosestFix with defined range ---------
     public static Fix getClosestFix(double X,
                                     double Y,
                                     double Margin,
                                     EntityManager fixManager)
     {
            // A null manager gives null rather than an exception.
            if (fixManager == null) {
		return null;
            }
            // Calculate closest range
            double MinRangeSq = Double.MAX_VALUE;
            Fix closestFix = null;
            int index = 0;
            Fix fix = null;

            // An empty manager leaves closestFix null and MinRangeSq at Double.MAX_VALUE, so null
            // is returned.
            while (index < fixManager.getEntityCount())
            {
               fix = (Fix)fixManager.getEntity(index);
               double dx = X - fix.getX();
               double dy = Y - fix.getY();
               // Squared ranges are compared so no square root is taken per fix. On a tie the
               // first fix found is kept.
               double RangeSq = (dx * dx) + (dy * dy);
               if (RangeSq < MinRangeSq)
               {
                  MinRangeSq = RangeSq;
                  closestFix = fix;
               }
               index++;
            }

            //---- Determine if its within the given range
            if (MinRangeSq > (Margin * Margin))
            {
                //---- Closest fix is not not within the margin so return null
                return null;
            }
            // Reached only when the closest fix lies within Margin, with the boundary included.
            return closestFix;
     }
    
    //--------- getFix ---------
    /**
     * A convenience method that returns a fix by name 
     * 
     * @param fixName the name of the fix
     * @param fixManager the entity manager that contains all the fixes
     * @return a fix 
     */
    public static Fix getFix(String fixName,
                             EntityManager fixManager)
    {
            if (fixManager == null) {
		return null;
            }
     
            // The cast requires the entity stored under that name to be a Fix.
            return (Fix)fixManager.getEntity(fixName);
    }
   
    public ConstraintPoint getConstraintPoint() {
       // The point carries only position and name, with no altitude or speed constraint.
       ConstraintPoint constraintPoint = constraintFactory.createConstraint();
       constraintPoint.setConstraintAttributes(getPosition().x, getPosition().y);
       constraintPoint.setName(getName());
       return constraintPoint;
    
    }
      
   
   /**
    * Tests this fix for equality with another fix.
    * 
    * @param object a fix to check for equality with this fix
    * @return true if the two fixes are the same; false otherwise
    */
   public boolean equals(Object object)
   {
      if (object instanceof Fix)
      {
         Fix fix = (Fix) object;
         
         // Equality is by name only. A fix with a null name equals nothing, not even itself.
         if (this.getName() == null)
         {
            return false;            
         }
         else
         {
            return this.getName().equals(fix.getName());
         }
      }
      else
      {
         return false;
      }
   }
	
   //--------- toString ---------
   // For debug purposes
   public String toString()
   {
       return super.toString() + " " + fixType;
   }
   
   public boolean displayOnCWP()
   {
      return displayOnCWP;
   }
   public void setDisplayOnCWP(boolean displayOnCWP)
   {
      this.displayOnCWP = displayOnCWP;
   }

   public boolean hasHold() {
       if(hold == null) return false;
       else
           return true;   
   }
   
   // function used to validate the format of Fix names
    public static boolean isFixName(String pointName)
    {
        // The accepted name format is whatever WaypointImpl.isFixName allows.
        return WaypointImpl.isFixName(pointName);
    }

}
