/*
 * Aligns a unit crossing list with the flight's enclosing and controlling units and the active
 * unit transfers. setUnitCrossingList finds both units among the crossings and transfers. When the
 * enclosing unit is the second crossing, it drops the first crossing so the enclosing unit sits at
 * the head. It then walks crossings and transfers backwards from the controlling unit, skipping or
 * removing crossings that do not match. getValidatedList and isInsertAssumedUnitToHead report only
 * the latest call.
 */
package atc.coordination.server.flight.handover;

import atc.coordination.server.CoordinationDefaults;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;

import torretec.airspace.entity.Unit;

import java.util.List;

public class ValidatedUnitCrossingList
{
   /**
    * Reset at the start of every setUnitCrossingList call; set when the controlling unit's
    * crossing cannot be linked back to the head by matching crossings.
    */
   private boolean        insertAssumedUnitToHead;
   private UnitCrossingList   validatedUnitCrossingList;


   public void setUnitCrossingList(UnitCrossingList ucl, List activeUnitTransfers, CurrentUnits currentUnits)
   {
      insertAssumedUnitToHead=false;

      validatedUnitCrossingList=ucl;

      /* determine the index of units to check */
      int enclosingUnitIndex=getUnitIndex(ucl,currentUnits.getCurrentEnclosingUnit());                      /* index of enclosing unit */
      int csEnclosingUnitIndex=getUnitTransferIndex(activeUnitTransfers,currentUnits.getCurrentEnclosingUnit());    /* index of changeable sector's entering unit */
      int assumedUnitIndex=getUnitIndex(ucl,currentUnits.getCurrentControllingUnit().getUnit());                  /* index of assumed unit */

      // A missing unit, or an enclosing unit past the second crossing, keeps the list as given;
      // e.g. enclosing at 2 with assumed at 3 returns with the flag set, while assumed at 1 leaves
      // it clear.
      if (enclosingUnitIndex==-1 || enclosingUnitIndex>1 || csEnclosingUnitIndex==-1 || assumedUnitIndex==-1)
      {  insertAssumedUnitToHead=(assumedUnitIndex==-1 || assumedUnitIndex>1);
         return;
      }

      /* start removing from head until equal to enclosing unit */
      if (enclosingUnitIndex!=0)
      {  validatedUnitCrossingList=new UnitCrossingList();

         // With the enclosing unit at index 1 this copies crossings from 1 onwards, so an assumed
         // unit at 3 becomes 2 and one at 0 becomes -1.
         for (int i=enclosingUnitIndex; i<ucl.getSize(); i++) validatedUnitCrossingList.add(ucl.getCrossingPoint(i));
         ucl=validatedUnitCrossingList;  /* reset */
         assumedUnitIndex-=enclosingUnitIndex;  /* indexes now count from the enclosing unit */
         enclosingUnitIndex=0;
         // An assumed unit dropped with the first crossing has to go back to the head.
         insertAssumedUnitToHead=(assumedUnitIndex==-1);
      }

      // Null means nothing was removed, so the trimmed or original list stands.
      UnitCrossingList modifiedUnitCrossingList=validateUnitSequenceToAssumedUnit(assumedUnitIndex,enclosingUnitIndex,csEnclosingUnitIndex,ucl,activeUnitTransfers,currentUnits);

      if (modifiedUnitCrossingList!=null) validatedUnitCrossingList=modifiedUnitCrossingList;
   }

   public UnitCrossingList getValidatedList()
   {  return validatedUnitCrossingList;
   }

   /**
    * Pairs crossing iUcl with transfer iCs, both counting down from the controlling unit. On a
    * mismatch it moves up the crossings while the gap to the following crossing is under
    * AUTO_SKIP_THRESHOLD, or removes the single crossing between the enclosing and assumed units.
    * A full match ends with iUcl at -1; any crossing left unmatched sets the head flag. Returns
    * the list with removals, or null.
    */
   private UnitCrossingList validateUnitSequenceToAssumedUnit(int assumedUnitIndex, int enclosingUnitIndex, int csEnclosingUnitIndex, UnitCrossingList ucl, List activeUnitTransfers, CurrentUnits currentUnits)
   {  int iUcl=assumedUnitIndex,iCs=getUnitTransferIndex(activeUnitTransfers,currentUnits.getCurrentControllingUnit().getUnit());
      UnitCrossing uc=null;
      TransitedUnitSv tUnit=null;
      UnitCrossingList modifiedUnitCrossingList=null;

      for (; iCs>=csEnclosingUnitIndex && iUcl>=0; iCs--)
      {  uc=(UnitCrossing) ucl.getCrossingPoint(iUcl);
         tUnit=((UnitTransfer) activeUnitTransfers.get(iCs)).getEntryUnit();

         /* iterate up the unit crossing list until matching unit is found */
         if (tUnit.getUnit()!=uc.getToUnit())
         {  boolean interveningUnit=(iUcl+1==assumedUnitIndex && iUcl-1==enclosingUnitIndex);

            while(uc!=null && uc.next()!=null && tUnit.getUnit()!=uc.getToUnit() &&
                  (interveningUnit || uc.next().getCrossingTime()-uc.getCrossingTime()<CoordinationDefaults.AUTO_SKIP_THRESHOLD))
            {  if (interveningUnit) modifiedUnitCrossingList=removeCrossing(modifiedUnitCrossingList!=null ? modifiedUnitCrossingList : ucl,iUcl);

               uc=(--iUcl!=-1) ? (UnitCrossing) ucl.getCrossingPoint(iUcl) : null;
            }

            if (!(uc!=null && tUnit.getUnit()==uc.getToUnit()))
               break;   /* no loop match so break */
         }

         if (uc!=null) iUcl--;
      }

      if (iUcl!=-1) insertAssumedUnitToHead=true;

      return modifiedUnitCrossingList;
   }

   public boolean isInsertAssumedUnitToHead()
   {  return insertAssumedUnitToHead;
   }

   private int getUnitIndex(UnitCrossingList ucl, Unit unit)
   {  for (int i=0; i<ucl.getSize(); i++)
      {  UnitCrossing uc=(UnitCrossing) ucl.getCrossingPoint(i);

         if (uc.getToUnit()==unit) return i;
      }
      return -1;
   }

   private int getUnitTransferIndex(List unitTransfers, Unit unit)
   {  for (int i=0; i<unitTransfers.size(); i++)
      {
         Unit testUnit=( (UnitTransfer) unitTransfers.get(i)).getEntryUnit().getUnit();

         if (testUnit==unit) return i;
       }
       return -1;
   }

   /**
    * First points the following crossing's from-unit at the removed crossing's predecessor's
    * to-unit, or null at the head, so the chain skips the removed unit; the returned list keeps
    * every other crossing in order.
    */
   private UnitCrossingList removeCrossing(UnitCrossingList ucl, int iRemoved)
   {  UnitCrossing removed=(UnitCrossing) ucl.getCrossingPoint(iRemoved);
      UnitCrossingList uclNew;

      /* reset "from unit" for next crossing in list */
      if (removed.next()!=null)
         ((UnitCrossing) removed.next()).resetFromUnit(removed.prev()!=null ? ((UnitCrossing) removed.prev()).getToUnit() : null);

      uclNew=new UnitCrossingList();

      for (int i=0; i<ucl.getSize(); i++)
         if (i!=iRemoved) uclNew.add(ucl.getCrossingPoint(i));

      return uclNew;
   }
}
