/*
 * Gathers the conflicts changed by one update into live ones (still existing) and dead ones
 * (removed), together with the flight, trajectory tag and change kind they relate to.
 * toDescription turns all of this into a ConflictChangeListDescription. In it, live conflicts
 * travel as full descriptions and dead ones only as references.
 */
package atc.mtcd.entity;

import atc.fm.entity.Flight;

import gsdk.entity.Reference;

/**
 * Group of conflicts that have been modified or removed
 */
public class ConflictChangeList 
{
   /**
    * Values for changeKind; a new list starts at NOT_SPECIFIED until setChangeKind is called.
    */
   public static final int NOT_SPECIFIED = 0;
   
   public static final int FLIGHT_CONFLICTS_UPDATE = 1;
   
   public static final int LOOKAHEAD_UPDATE = 2;
   
   private Flight referenceFlight;
   
   private String trajectoryTag;
   
   private int changeKind = NOT_SPECIFIED;
   
   /** Conflicts that still exist */
   private ConflictList liveConflicts;

   /** Conflicts that no longer exist */
   private ConflictList deadConflicts;

   public ConflictChangeList()
   {
      liveConflicts = new ConflictList();
      
      deadConflicts = new ConflictList();
   }

   /**
    * Keeps the given lists themselves, so later adds or clear() also change the caller's lists.
    */
   public ConflictChangeList(ConflictList liveConflicts, ConflictList deadConflicts)
   {
      this.liveConflicts = liveConflicts;

      this.deadConflicts = deadConflicts;
   }

   public void clear()
   {
      liveConflicts.clear();

      deadConflicts.clear();
   }

   /**
    * Counts both lists together, e.g. 3 live plus 2 dead gives 5.
    */
   public int size()
   {
      return liveConflicts.size() + deadConflicts.size();
   }

   public boolean isEmpty()
   {
      if (liveConflicts.isEmpty() && deadConflicts.isEmpty())
      {
         return true;
      }

      return false;
   }

   public void addDeadConflict(Conflict c)
   {
      deadConflicts.add(c);
   }

   public void addLiveConflict(Conflict c)
   {
      liveConflicts.add(c);
   }

   public ConflictList getDeadConflicts()
   {
      return deadConflicts;
   }

   public ConflictList getLiveConflicts()
   {
      return liveConflicts;
   }

   /**
    * A null list becomes a null field in the description, and flightRef is left unset when no
    * reference flight was given.
    */
   public ConflictChangeListDescription toDescription()
   {
      ConflictChangeListDescription desc = new ConflictChangeListDescription(
            liveConflicts != null ? liveConflicts.toDescription() : null,
            deadConflicts != null ? deadConflicts.toReference() : null);

      if (referenceFlight != null)
      {
         desc.flightRef = new Reference(referenceFlight);
      }
      
      desc.trajectoryTag = trajectoryTag;
      
      desc.changeKind = changeKind;
      
      return desc;
   }

   public int getChangeKind()
   {
      return changeKind;
   }

   public void setChangeKind(int changeKind)
   {
      this.changeKind = changeKind;
   }

   public Flight getReferenceFlight()
   {
      return referenceFlight;
   }

   public void setReferenceFlight(Flight referenceFlight)
   {
      this.referenceFlight = referenceFlight;
   }
   
   public String getTrajectoryTag()
   {
      return trajectoryTag;
   }
   
   public void setTrajectoryTag(String trajectoryTag)
   {
      this.trajectoryTag = trajectoryTag;
   }
}
