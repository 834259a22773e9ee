package torretec.airspace.entity;

import gsdk.events.EventListener;
import gsdk.events.SubscriptionID;
import gsdk.trajectory.ConstraintList;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A convenience class to store an ordered list of fixes.
 * This list can be verified quickly by calling the verified method. Once
 * verification is complete then it is safe to assume that the fixes found
 * withing this fix list correctly indicate the ordering of the individual
 * fixes.
 *
 * The fix list contains methods that are used to 1) add a fix, 2) remove
 * a fix, 3) get a fix, and 4) provide an Iterator that can be used
 * to access the fixes in order.
 *
 */
public class FixList 
{
   // Note: the fixes list objects must maintain the following
   // states:
   // 1) the fix list must contain the fix objects
   // 2) the fix list must contain the subscription ids and the change event
   //    subscriptions should be registered with the fix list fixes
   // 3) the internal data structures should maintain an PositionedFix list
   //    structure so that a verify operation can validate the ordering of the fixes
   //    based upon their post indentifier (index)
   private List positionedFixes = new ArrayList();
   /**
    * One subscription id is added per added fix. removeFix and removeSubscriptions pair ids with
    * fixes by list index.
    */
   private List subscriptions = new ArrayList();
   /**
    * An empty list counts as verified. addFix with an explicit position clears this flag until
    * verify() is called again.
    */
   private boolean verified = true;

   //--------- FixList ---------
   /**
    * Returns the number of fixes in this fix list.
    *
    * @return The number of fixes in this fix list.
    */
   public int size()
   {
      return positionedFixes.size();
   }

   //--------- addFix ---------
   /**
    * Adds a fix to the fix list. The position of the fix is identified
    * by the post index.
    *
    * @param fix The fix to be added to the list.
    * @param position A value that identifies the fix's position within the route.
    *        The position can be any int value and determines the location of the fix
    *        in subsequent route traversals.
    * @param fixChanger an EventListener for changes to the fix object.
    */
   public void addFix(Fix fix, int position, EventListener fixChanger)
   {
      // Keeps the list sorted by position, with equal positions placed after those already
      // present.
      int insertionPoint = getPositionedFixesInsertionPoint(position);    
      positionedFixes.add(insertionPoint,new PositionedFix(fix,position));
      SubscriptionID id = fix.registerForChangeEvent("POSITION_CHANGED",fixChanger);
      subscriptions.add(insertionPoint, id); 
      verified = false;
   }



  
   //--------- addFix ---------
   /*
    * The same as above but adds 1 to the last index. 
    */
   public void addFix(Fix fix, EventListener fixChanger)
   {
       // Takes the next position after the last one, so positions 0,1,4 give the new fix position
       // 5. This overload leaves the verified flag unchanged.
       if(positionedFixes.size() > 0)
       {
           PositionedFix lastIndexedFix = (PositionedFix)positionedFixes.get(positionedFixes.size()-1);
           int lastPositionNumber = lastIndexedFix.getPosition();
           positionedFixes.add(new PositionedFix(fix,lastPositionNumber + 1));
       }
       else
           positionedFixes.add(new PositionedFix(fix,0));
       
      SubscriptionID id = fix.registerForChangeEvent("POSITION_CHANGED", fixChanger);
      subscriptions.add(id);
   }


   //--------- removeFix ---------
   /**
    * Removes the specified fix. Any event subscriptions to the fix
    * are also removed.
    *
    * @param fix The fix to be removed.
    */
   public void removeFix(Fix fix)
   {
      int index = -1;
      for (int i = 0; i < positionedFixes.size() && index < 0; i++)
      {
         if (((PositionedFix)positionedFixes.get(i)).getFix() == fix)
         {
            index = i;
         }
      }

      positionedFixes.remove(index);
      SubscriptionID id = (SubscriptionID)subscriptions.remove(index);
      fix.unregisterForEvent(id);
   }

   //--------- getFix ---------
   /**
    * Retrieves the fix with the given index if the list of fix
    * is verified.
    *
    * @param index The index of the fix to be retrieved.
    * @return The fix with the given index if the list is verified; null if the
    *         fixes within the list are not properly positioned.
    * @see verify
    */
   public Fix getFix(int index)
   {
      Fix fix = null;

      // Returns null both for an index past the end and for an unverified list. A negative index
      // throws from List.get.
      if (positionedFixes.size() > index && verified)
      {
         fix = getPositionedFix(index).getFix();
         
      }
      return fix;
   }


   //--------- iterator ---------
   /**
    * Provides a list iterator to retrieve the fixes in the order
    * based upon their position.
    *
    * @return An iterator that provides access to the fixes of the
    *         list in order.
    */
   public Iterator iterator()
   {
       // Iterates over a copy, so removing through the iterator leaves this list unchanged.
       return getFixes().iterator();
   }

   //--------- indexOf ---------
   public int indexOf(Fix fix)
   {
      // Compares by identity. Gives -1 when the fix is absent or the list is unverified.
      PositionedFix positionedFix = getPositionedFix(fix);
      
      return positionedFixes.indexOf(positionedFix);
  }
   
    //--------- subList ---------
    
   public FixList subList(Fix fix1,
                          Fix fix2)
   {
       if (positionedFixes.size() == 0)
       {
           return new FixList();
       }
       
       // A null fix1 starts at the first fix, and a null fix2 ends at the last.
       int iFix1 = (fix1 != null) ? indexOf(fix1) : 0;
       int iFix2 = (fix2 != null) ? indexOf(fix2) : positionedFixes.size()-1;

       // if first index greater than second, reverse the relevant fix list...
       boolean reversed = (iFix1 > iFix2);

       if (reversed)
       {
           int tmp = iFix1;
           iFix1 = iFix2;
           iFix2 = tmp;
       }

       // Both fixes must be found, because an index of -1 makes subList throw.
       List tempList = positionedFixes.subList(iFix1,iFix2+1);
       
       FixList tempFixList = new FixList();
       
      if (reversed)
      {
         // reversed list...
         int size = tempList.size();
         // The reversed result is a new list: for fixes A,B,C,D, subList(D,B) gives D,C,B.
         tempFixList.positionedFixes = new ArrayList(size);

         for (int i=size-1; i>=0; i--)
         {
            tempFixList.positionedFixes.add(tempList.get(i));
         }
         
         return tempFixList;
      }
      
       // The forward result is a view backed by this list, so changes to one show in the other,
       // and structural changes here invalidate the view. The new list holds no subscriptions.
       tempFixList.positionedFixes = tempList;       
      
       return tempFixList;
   }

   //--------- expandBasicRoute ---------
/**
 * build a constraint list laying out the basic route for the fix list. This may not be achievable
 * - the only fact that one can be confident about is that the Fix list represents the flightplan.
 * it may not represent the actual route.
 */
  
public ConstraintList expandBasicRoute()
{
   // One constraint per fix in stored order, with no altitude or speed. The verified flag is not
   // consulted.
   ConstraintList resultantConstraintList = new ConstraintList(0);
   // expand routes for all the fixes on the list. First loop through all the fix on the original route
        PositionedFix tempIndexedFix = null;
        Fix tempFix = null;
	for (Iterator iterator = positionedFixes.iterator(); iterator.hasNext();)
        {
            tempIndexedFix = (PositionedFix)iterator.next();
            tempFix = tempIndexedFix.getFix();
            resultantConstraintList.add(tempFix.getConstraintPoint());
        }  
    return resultantConstraintList;
 }
     
//--------- removeSubscriptions ---------
/**
 * Removes all fix-list events subscriptions to the fixes.
 */
public void removeSubscriptions()
{
   int index = 0;

   while (index < subscriptions.size())
   {
      PositionedFix indexedFix = (PositionedFix)positionedFixes.get(index);
      Fix fix = indexedFix.getFix();
      SubscriptionID id = (SubscriptionID)subscriptions.get(index);

      // Null ids are skipped. Ids stay in the list after unregistering.
      if (id != null)
      {
         fix.unregisterForEvent(id);
      }
      index++;
   }
}

   //--------- toString ---------
   /**
    * This is the string version of the fix list which is used mainly
    * for debugging purposes.
    */
   public String toString()
   {
      StringBuffer outputString = new StringBuffer();
      PositionedFix tempIndexedFix = null;
      Fix tempFix = null;
      
      for (Iterator iterator = positionedFixes.iterator(); iterator.hasNext();)
      {
         tempIndexedFix = (PositionedFix)iterator.next();
         tempFix = tempIndexedFix.getFix();
         outputString.append(tempFix + "; ");
      }
      return outputString.toString();    
   } 
   
   public List getFixes() 
   {
       // Returns a fresh list in stored order regardless of the verified flag.
       List fixList = new ArrayList();
       PositionedFix indexedFix;
       
       for (int i=0; i<positionedFixes.size(); i++)
       {
           indexedFix = (PositionedFix)positionedFixes.get(i);
           fixList.add(indexedFix.getFix());
       }
       
       return fixList;
   }
      
   //================================================================================
   //================================== Private Methods =============================
   //================================================================================

   //--------- getPositionedFix ---------
   private PositionedFix getPositionedFix(int index)
   {
      PositionedFix positionedFix = null;

      if (positionedFixes.size() > index && verified)
      {
        positionedFix = (PositionedFix)positionedFixes.get(index);
      }
      return positionedFix;
   }
   
   //--------- getPositionedFix ---------
   private PositionedFix getPositionedFix(Fix fix)
   {
      int i = 0;
      boolean found = false;
      PositionedFix positionedFix = null;

      //---- Find the PositionedFix associated with the fix
      while (i < positionedFixes.size() && !found && verified)
      {
         PositionedFix iFix = (PositionedFix)positionedFixes.get(i);
 
         if (iFix.getFix() == fix)
         {
            positionedFix = iFix;
            found = true;
         }
         i++;
      }
      return positionedFix;
   }
   
   //--------- verify ---------
   public void verify()
   {
      int i = 0;
      boolean verified = true;
      int fixPosition;

      // Positions must run 0,1,2,... and match list indexes exactly, so positions 0,1,3 fail at
      // index 2. The scan stops at the first mismatch.
      while (i < positionedFixes.size() && verified)
      {
         PositionedFix iFix = (PositionedFix)positionedFixes.get(i);

         fixPosition = iFix.getPosition();
         verified = (fixPosition == i);

         i++;
      }

      if (!verified)
      {
	 // Reported once per failed verify. The flag stays false until a later verify succeeds.
	 Reporter.Error("FixList order of fixes cannot be verified.");
      }
      this.verified = verified;
   }

   //--------- isVerified ---------
   /**
    * Determines whether or not the fixes of this list have been verified to be consistently ordered.
    *
    * @return true if the fix list has been verified to contain the fixes in their correct order; false otherwise. 
    */
   public boolean isVerified()
   {
      return verified;
   }

   //--------- getPositionedFixesInsertionPoint ---------
   private int getPositionedFixesInsertionPoint(int fixPosition)
   {
      int listSize = size();
      int insertLocation = (listSize > 0) ? listSize : 0;
      boolean locationFound = false;

      for (int i = 0; i < positionedFixes.size() && !locationFound; i++)
      {
         PositionedFix iFix = (PositionedFix)positionedFixes.get(i);
         int fPosition = iFix.getPosition();

         // The comparison is strict, so the new fix goes after any with an equal position:
         // positions 0,2,5 with a new 3 give index 2.
         if (fixPosition < fPosition)
         {
             insertLocation = i;
             locationFound = true;
         }
      }

      return insertLocation;
   }
}
