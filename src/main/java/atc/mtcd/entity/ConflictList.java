package atc.mtcd.entity;

import atc.fm.entity.Flight;

import gsdk.entity.EntityController;
import gsdk.entity.EntityDescriptionList;
import gsdk.entity.EntityReferenceList;
import gsdk.entity.Reference;
import gsdk.tools.cp.ConflictRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * A list of conflict objects
 */
public class ConflictList extends AbstractConflictList
{
   /**
    * Out-parameter for getConflictFor. nullValue is the caller's chosen "no match" value, and it
    * is written to value at the start of every search.
    */
   public static final class MatchedConflictId
   {
      public final int nullValue;
      
      public int value;
      
      public MatchedConflictId(int nullValue)
      {
         this.nullValue = nullValue;
      }
   }
   
   /**
    * Constructor
    */
   public ConflictList() 
   {
   }

   /**
    * Constructor
    * 
    * @param size The initial array size
    */
   public ConflictList(int size) 
   {
      super(size);
   }

   /**
    * Constructor - load from another ConflictList
    * 
    * @param list The conflict list to copy
    */
   public ConflictList(final ConflictList list) 
   {
      super(list);
   }


   /**
    * Constructor - load from list of entity references
    * 
    * @param erl The entity reference list to convert
    * @param controller The entity controller for resolving references
    */
   public ConflictList(final EntityReferenceList erl,
                       final EntityController controller)
   {
      // Create the array to the correct size
      conflicts = new ArrayList<>(erl.getCount());

      for( int i = 0 ; i < erl.getCount() ; i++ )
      {
         Reference ref = erl.getEntityReference(i);

         // References that resolve to null are skipped, so the list can end up shorter than
         // erl.getCount().
         Conflict c = (Conflict)ref.resolve(controller);

         if (c != null)
         {
            add(c);
         }
      }
   }

   /**
    * Get a conflict by index
    * 
    * @param N The index to return
    * 
    * @return The conflict
    */
   public Conflict get(int N)
   {
      return (Conflict)conflicts.get(N);
   }

   /**
    * Remove all conflicts that involve the given flight
    * 
    * @param flight The flight to remove conflicts for
    */
   public void clear(Flight flight)
   {
      // Walks backwards so removing index c does not shift the elements still to be visited.
      for( int c = conflicts.size() - 1 ; c >= 0 ; c-- )
      {
         Conflict C = (Conflict)conflicts.get(c);

         if (C.involves(flight))
         {
            conflicts.remove(c);
         }
      }
   }

   /**
    * Get all conflicts that involve the given flight
    * 
    * @param flight The flight to check
    * 
    * @return an list of conflicts involving the specified flight
    */
   public ConflictList getConflictsFor(Flight flight)
   {
      ConflictList filteredList = new ConflictList();

      for( int c = 0 ; c < conflicts.size() ; c++ )
      {
         Conflict C = (Conflict)conflicts.get(c);

         if (C.involves(flight))
         {
            filteredList.add(C);
         }
      }

      return filteredList;
   }

   /** 
    * Sort the list in order of conflict start time (earliest at top)
    */
   public void sortByStartTime()
   {
      // Orders by start time only. Collections.sort is stable, so conflicts with equal start times
      // keep their existing order.
      Collections.sort(conflicts, new Comparator()
            {
            // Sort by conflict start (earliest at top)
            public int compare(Object o1, Object o2)
            {
            Conflict c1 = (Conflict)o1;
            Conflict c2 = (Conflict)o2;

            double t1 = c1.getStartTime();
            double t2 = c2.getStartTime();

            if (t1 < t2)
            {
               return -1;
            }
            else if (t1 > t2)
            {
               return 1;
            }

            return 0;
            }
            });
   }

   /**
    * Get the conflict between the given flight and a second flight with closest approach at the given time
    * @param flight
    * @param closestApproachTime
    * @param tolerance the maximum allowed difference between the conflict's closest approach time and that given
    * @return the conflict with the given flight/closest approach time, or null if none were found
    */
   public Conflict getConflictFor(Flight flight, double closestApproachTime, double tolerance)
   {
      for( int c = 0; c < conflicts.size() ; c++ )
      {
         Conflict conflict = (Conflict)conflicts.get(c);

         // Strict less-than. With tolerance 2, a difference of exactly 2 does not match, and a
         // tolerance of 0 never matches.
         if (conflict.involves(flight) && Math.abs(conflict.getTimeOfClosestApproach()-closestApproachTime) < tolerance)
         {
            return conflict;
         }
      }

      return null;
   }

   /**
    * Get the conflict between the two flights with the given tags that overlaps the given range.
    * The id of the last conflict between the flights overlapping the range, regardless of tags,
    * is stored in matchedId (or its null value if there is none).
    */
   public Conflict getConflictFor(Flight flight, String tag, Flight otherFlight, String otherTag, ConflictRange conflictRange, MatchedConflictId matchedId)
   {
      // Reset first, so a value left from an earlier call never survives a search that finds
      // nothing.
      if (matchedId != null)
      {
         matchedId.value = matchedId.nullValue;
      }
         
      Conflict conflict = null;
      
      for( int c = 0; c < conflicts.size() ; c++ )
      {
         conflict = (Conflict)conflicts.get(c);

         // Only the pair of flights and the time overlap are checked here. Tags are checked below.
         if (conflict.involves(flight) && conflict.involves(otherFlight)
             && conflict.overlaps(flight, conflictRange))
         {
            if (matchedId != null)
            {
               // Overwritten for each overlapping conflict between the pair. After a full scan it
               // holds the last one. After an early return it holds the returned conflict's id.
               matchedId.value = conflict.getConflictId();
            }

            // Each flight must carry its own tag. Swapping tag and otherTag does not match.
            if (conflict.involves(flight, tag) && conflict.involves(otherFlight, otherTag))
            {
               return conflict;
            }
         }
      }

      return null;
   }
   
   /**
    * Convert to a description list
    * 
    * @return an EntityDescriptionList version of this list
    */
   public EntityDescriptionList toDescription()
   {
      EntityDescriptionList EDL = new EntityDescriptionList();

      for( int i = 0 ; i < conflicts.size() ; i++ )
      {
         Conflict conf = (Conflict)conflicts.get(i);

         ConflictDescription cd = new ConflictDescription();

         conf.writeDescription(cd);

         EDL.add(cd);
      }

      return EDL;
   }

   /**
    * Convert to a reference list
    * 
    * @return an EntityReferenceList version of this list
    */
   public EntityReferenceList toReference()
   {
      EntityReferenceList ERL = new EntityReferenceList();

      for( int i = 0 ; i < conflicts.size() ; i++ )
      {
         Conflict conf = (Conflict)conflicts.get(i);

         // The type id comes from the runtime class, so each subclass keeps its own type in the
         // reference.
         Reference ref = new Reference(conf.getName(), Conflict.getTypeId(conf.getClass()));

         ERL.add(ref);
      }

      return ERL;
   }

   /**
    * Produce a string representing all the conflicts
    */
   public String toString()
   {
      StringBuffer sb = new StringBuffer();

      for( int i = 0 ; i < conflicts.size() ; i++ )
      {
         Conflict conf = (Conflict)conflicts.get(i);

         sb.append(conf.toString());
      }

      return sb.toString();
   }
}
