package atc.coordination.server.flight.handover;

import atc.coordination.common.agreements.LevelAgreement;
import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.handover.AtcHandoverState;
import atc.coordination.server.CoordinationDefaults;
import atc.coordination.server.agreements.RouteBasedAgreementList;
import atc.fm.entity.Flight;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * This class represents an ordered sequence of TransitedUnits
 * in terms of the Sector Entry points for one flight. Further, it
 * generates and returns list of UnitTransfers for the required ATC Units
 * where this Flight enters.
 * 
 * The ATC Units in the unit sequence are
 * related in that the next Unit in the list relative
 * to the first one is the next ATC Unit into which this
 * Flight enters.
 */
public class UnitTransferList
{

		/** Manages list of Unit Crossings for error validation.
		 */
		private ValidatedUnitCrossingList validatedUnitCrossingList = new ValidatedUnitCrossingList();

    /**
     * Ordered units built from the crossings that have a to-unit, rebuilt from scratch on every
     * update. The previous/next links set when it is built are later rewritten by
     * resetActiveTransfers so that they chain only the required units.
     */
    private ArrayList unitSequence = new ArrayList();

    /**
     * One transfer per required unit, with consecutive entries into the same unit collapsed; the
     * first transfer has a null exiting unit. It must be rebuilt after any change to the sequence
     * or to the skipped flags.
     */
    private ArrayList activeTransfers = new ArrayList();



    /**
     * Set when the flight crosses from the controlling unit into the handover unit; cleared at
     * each update and by resetHandoverRollup.
     */
    private TransitedUnitSv infringedHandoverUnit = null;

    private final Flight flight;

    /**
     * Keyed "exitName_entryName"; it is filled and cleared within a single update call.
     */
    private HashMap prevTransitsMap = new HashMap();

    /**
     * Names of the units already reinstated in this update; a repeat ends the pass, so a later
     * re-entry into the same unit takes no cached data.
     */
    private TreeSet treatedUnits = new TreeSet();

    /**
     * Reused by getEntryKey and toString, and every use resets its length first. The map keys are
     * separate String copies, so reusing the buffer leaves them unchanged.
     */
    private StringBuffer wkgStringBuffer = new StringBuffer();
    
    /** Set true to suppress the ownship auto handling features, eg auto skipping.
     */
    private static final boolean suppressAutoFeatures = CoordinationDefaults.SERVER_AUTO_MESSAGES_DISABLED;
    
    /** Shared by all instances.
     */
    private static final RouteBasedAgreementList routeBasedAgreementList = new RouteBasedAgreementList();


    public UnitTransferList(Flight flight, UnitCrossingList ucl)
    {
        // Order matters: the sequence must exist before the assumed unit is chosen, auto skip
        // needs the assumed unit, and the transfers are built last from the resulting required
        // flags.
        this.flight = flight;
        this.resetUnitSequence(ucl, null);
        TransitedUnitSv assumedUnit = this.setInitialAssumedUnit(flight.getComponentContext());

        if(!suppressAutoFeatures)
        {
          this.applyAutoSkip(assumedUnit, null);
        }
        this.resetActiveTransfers();

    }

    public void update(UnitCrossingList ucl, CurrentUnits currentUnits,
            double t)
    {
    		// Everything below works on the validated list, not on the caller's list.
    		this.validatedUnitCrossingList.setUnitCrossingList(ucl, this.activeTransfers, currentUnits);
    		ucl = this.validatedUnitCrossingList.getValidatedList();
    		
        this.prevTransitsMap.clear();
        this.treatedUnits.clear();

        this.infringedHandoverUnit = null;


     // First store all the distinct previous entry points, for reference
     TransitedUnitSv tUnit = null;
     for(int i=0; i < this.unitSequence.size(); i++)
     {
       tUnit = (TransitedUnitSv)this.unitSequence.get(i);
       String key = this.getEntryKey(tUnit);
       // Only the leading run of distinct exit/entry pairs is cached. For example, A,B,C,B,C gives
       // NO_UNIT_A, A_B, B_C, C_B and then stops at the second B_C.
       if((key == null) || this.prevTransitsMap.containsKey(key)) break;
       this.prevTransitsMap.put(key, tUnit);
     }


        // This is read before the sequence is rebuilt; the object held here, not a new copy, is
        // the one put back at the head below.
        TransitedUnitSv prevAssumedUnit = currentUnits.getCurrentControllingUnit();
    		// This is null when no crossing enters the current controlling unit.
    		TransitedUnitSv assumedUnit = this.resetUnitSequence(ucl, currentUnits);

     // Where the validated list requires it, the previous assumed unit
     // (the current controlling unit) is put back at the head of the
     // unit sequence and treated as the assumed unit.

     if(this.validatedUnitCrossingList.isInsertAssumedUnitToHead())
     {
       // Demote the rebuilt copy so that only the reinserted unit carries the assumed state.
       if(assumedUnit != null) assumedUnit.setHandoverState(1);
       assumedUnit = prevAssumedUnit;
       this.insertToHeadOfUnitSequence(assumedUnit);
     }


        // re-instate the existing inbound agreements, states and skipping for unchanged Units
        TransitedUnitSv prevCachedUnit = null;
        TransitedUnitSv nextUnit = null;
        boolean afterAssumed = false;

        for(int i=0; i < this.unitSequence.size(); i++)
        {
          nextUnit = (TransitedUnitSv)this.unitSequence.get(i);
          if(nextUnit.getUnit() != null)
          {
          // Reinstatement starts at the assumed unit; units before it get no cached data.
          if(afterAssumed || (nextUnit == assumedUnit))
          {
            afterAssumed = true;
            // Stop at the first unit that has already been treated.
            String entryUnitName = nextUnit.getUnit().getName();
            if(this.treatedUnits.contains(entryUnitName))
            {
              break;
            }
            this.treatedUnits.add(entryUnitName);
            // The key uses the new unit's previous link, which here is the crossing order, or the
            // head insertion.
            prevCachedUnit = (TransitedUnitSv)this.prevTransitsMap.get(this.getEntryKey(nextUnit));


        // Where there is no cached record for the current handover unit,
        // take the cached data from the current handover unit itself.

							if((prevCachedUnit == null)
									&& (currentUnits.getHandoverUnit() != null)
									&& (currentUnits.getHandoverUnit().getUnit() == nextUnit.getUnit()))
							{
        		// This falls back only when the handover unit is the same Unit object as this
        		// entry.
        		prevCachedUnit = currentUnits.getHandoverUnit();
							}

            if(prevCachedUnit != null)
            {
              nextUnit.addAgreements(prevCachedUnit.getModifiedAgreements());
              // Only handover states 8 and 7 are carried over
              if((prevCachedUnit.getHandoverState() == 8) || (prevCachedUnit.getHandoverState() == 7)) nextUnit.setHandoverState(prevCachedUnit.getHandoverState());
              // The assumed unit keeps its own skipped flag
              if(nextUnit != assumedUnit) nextUnit.setSkipped(prevCachedUnit.isSkipped());
            }
          }
        	}
        }



        if(!suppressAutoFeatures)
        {
          this.applyAutoSkip(assumedUnit, currentUnits.getHandoverUnit());
        }


        // This is read after auto skip has set the ignored and skipped flags on the new units.
        TransitedUnitSv handoverUnit = assumedUnit.getNextRequired();
        this.resetUnitSequenceStates(assumedUnit, handoverUnit, currentUnits, t);


        // Where the previous assumed unit was put back at the head, a handover unit
        // that is not yet ATC concerned is requested at the current flight time
        if(this.validatedUnitCrossingList.isInsertAssumedUnitToHead() && (handoverUnit != null) && !AtcHandoverState.isAtcConcerned(handoverUnit.getHandoverState()))
        {
          handoverUnit.setHandoverState(8);
          // The entry time is overwritten with the flight's current time.
          handoverUnit.getEntryPoint().t = this.flight.getTime();
        }
        // This is rebuilt last, so that the transfers reflect the final states and flags.
        this.resetActiveTransfers();


          // clean up
        this.prevTransitsMap.clear();
        this.treatedUnits.clear();

    }

    public void purgePassedTransfers(CurrentUnits currentUnits)
    {
        TransitedUnitSv nextUnit = null;
        int nPassed = 0;
        for(int i=0; i < this.unitSequence.size(); i++)
        {
        	nextUnit = (TransitedUnitSv)this.unitSequence.get(i);
        	if(nextUnit == null) continue;
        	// The leading units before the first one that is assumed, handed over or currently
        	// enclosing count as passed; nothing after that point is purged.
        	if((nextUnit.getHandoverState() == 9) || AtcHandoverState.isHandedOver(nextUnit.getHandoverState()) || (nextUnit.getUnit() == currentUnits.getCurrentEnclosingUnit())) break;
        	nPassed++;
        }
        
        for(int i=0; i < nPassed; i++)
        {
        	// Removing index 0 repeatedly drops exactly the first nPassed units.
        	this.unitSequence.remove(0);        	
        }

        if(nPassed > 0)
        {
			    // update the active transfers, for user dialogue etc
			    this.resetActiveTransfers();
        }
    }



    /** Track a handover from the controlling unit to the handover unit, and
      * when the flight then leaves that handover unit, remove it from the sequence.
      * Return true if the sequence was changed.
      */
    public boolean checkHandoverRollup(Unit fromUnit, Unit toUnit, CurrentUnits currentUnits)
    {

    		// if prevHoff->nextHoff
    	if((fromUnit == currentUnits.getCurrentControllingUnit().getUnit()) && (currentUnits.getHandoverUnit() != null) && (toUnit == currentUnits.getHandoverUnit().getUnit()))
    	{
    		// remember the handover unit
    		this.infringedHandoverUnit = currentUnits.getHandoverUnit();
    	}
    		// else If nextHoff ->X
    	else if((this.infringedHandoverUnit != null) && (fromUnit == this.infringedHandoverUnit.getUnit()))
    	{
    		// remove the requested handover unit from the sequence, to reflect infringement.
			this.unitSequence.remove(this.unitSequence.indexOf(this.infringedHandoverUnit));
				    // update the active transfers, for user dialogue etc
				this.resetActiveTransfers();
				// the next handover follows the unit now assumed
			this.infringedHandoverUnit = this.getTransferToAssumedUnit().getEntryUnit().getNext();
				// This is only true for the second leg, when the flight leaves the remembered
				// handover unit.
				return true;
			}

		return false;


		}

    public void resetHandoverRollup(CurrentUnits currentUnits)
    {
    	// clean up the cache if not used
      if((this.infringedHandoverUnit != null) && (this.infringedHandoverUnit != currentUnits.getHandoverUnit())) this.infringedHandoverUnit = null;
    }


    /** Set skipped identified UnitSv to true.
      */
    public void skipTransfer(UnitTransfer utSkipped, TransitedUnitSv currentControllingUnit)
    {
    	// The current controlling unit is never marked skipped.
    	if((utSkipped != null) && (utSkipped.getEntryUnit() != null) && (utSkipped.getEntryUnit() != currentControllingUnit))
    	{
    		utSkipped.getEntryUnit().setSkipped(true);
    		// ...update the activeTransfers list (does not affect the unitSequence)
    		this.resetActiveTransfers();
    		}
    }


    /** Return the UnitTransfer for the specified exitUnit and entryUnit.
      * This is primarily intended for Dialogue management.
      */
    public UnitTransfer getDialogueTransfer(Unit exitAtcUnit, Unit entryAtcUnit, CurrentUnits currentUnits)
    {
    	TransitedUnitSv entryUnit = null;

    	 // A null exit defaults to the controlling unit and a null entry to the handover unit;
    	 // with no handover unit, this returns null.
    	 if(exitAtcUnit == null) exitAtcUnit = currentUnits.getCurrentControllingUnit().getUnit();
    	 if((entryAtcUnit == null) && (currentUnits.getHandoverUnit() != null)) entryAtcUnit = currentUnits.getHandoverUnit().getUnit();
    	 if(entryAtcUnit == null) return null;

    	 for(int i=0; i < this.activeTransfers.size(); i++)
       {
       	UnitTransfer ut = (UnitTransfer)this.activeTransfers.get(i);
       	entryUnit = ut.getEntryUnit();
       	if(ut.getEntryUnit() == null) continue;
       	// Check the unit is inbound
       	if((entryUnit.getUnit() == entryAtcUnit) && ((ut.getExitingUnit() != null) && (ut.getExitingUnit().getUnit() == exitAtcUnit)))
       	{
       		// The first match in transfer order is returned.
       		return ut;
       	}
       }
        	return null;

			}


    /** Return the transfer into the required unit from a unit of the
      * upstream authority whose entry point is later than t.
      */
    public UnitTransfer getTransfer(AtcAuthority upstreamAtcAuthority, Unit requiredEntryUnit, double t)
    {
    	TransitedUnitSv exitingUnit = null;
    	TransitedUnitSv entryUnit = null;

    	 for(int i=0; i < this.activeTransfers.size(); i++)
        {
        	UnitTransfer ut = (UnitTransfer)this.activeTransfers.get(i);
        	exitingUnit = ut.getExitingUnit();
        	entryUnit = ut.getEntryUnit();
        	// Check the unit is inbound - i.e. entry point is in time and the exiting Unit is upstream
        	if((exitingUnit != null) && upstreamAtcAuthority.containsUnit(exitingUnit.getUnit()) && (entryUnit != null) && (entryUnit.getUnit() == requiredEntryUnit) && (entryUnit.getEntryPoint().t > t))
        	{
        		return ut;
        	}
        }
        	return null;

			}


    public int size()
    { return this.activeTransfers.size(); }

    /** Return the first transitedUnit in the sequence that has at least handover state 2. 
     *  Uses the activeTransfers checking for entryUnit != null
     *  
     *  @return The first concerned unit, else null if no concerned units.
     */
    public TransitedUnitSv getFirstConcernedTransitedUnit()
    {
  		UnitTransfer transfer; 
   		for(int i=0; i < this.activeTransfers.size(); i++)
   		{ 
   			 transfer = (UnitTransfer)this.activeTransfers.get(i);
   			if((transfer.getEntryUnit() != null) && (transfer.getEntryUnit().getHandoverState() >= 2))
   			{
   				return transfer.getEntryUnit();
   			}
   		}
   		
   		return null;
    }

    /**
      * Get the UnitTransfer whose entry ATC Unit is assumed (state 9) or handed over.
      */
    public UnitTransfer getTransferToAssumedUnit()
    {
    	for(int i=0; i < this.activeTransfers.size(); i++)
      {
        UnitTransfer transfer = (UnitTransfer)this.activeTransfers.get(i);
    		if((transfer.getEntryUnit() != null) && ((transfer.getEntryUnit().getHandoverState() == 9) || AtcHandoverState.isHandedOver(transfer.getEntryUnit().getHandoverState())))
        {
    			return transfer;
        }
      }

    	return null;
    }

    /**
      * Get the next UnitTransfer whose entry ATC unit is the specified entry Unit, and the transfer
      * is yet to be made.
      */
    public UnitTransfer getTransferToUnit(Unit requiredEntryUnit, double t)
    {
    	for(int i=0; i < this.activeTransfers.size(); i++)
      {
        UnitTransfer transfer = (UnitTransfer)this.activeTransfers.get(i);
        if((transfer.getEntryUnit() != null) && (transfer.getEntryUnit().getUnit() == requiredEntryUnit))
        {
        	// Unlike getTransfer, an entry time equal to t still matches.
        	if(transfer.getEntryUnit().getEntryPoint().t >= t) return transfer;
        }
      }
        return null;
    }

    /** Check whether the next transfer after the current assumed ATC Unit
      * into the same unit is the specified UnitTransfer.
      */
    public boolean isNextUnitEntry(UnitTransfer unitTransfer)
    {
    	boolean passedAssumed = false;
    	for(int i=0; i < this.activeTransfers.size(); i++)
    	{
    		UnitTransfer transfer = (UnitTransfer)this.activeTransfers.get(i);
    		if(!passedAssumed)
    		{
    			// Only state 9 opens the search; handed-over states do not, unlike
    			// getTransferToAssumedUnit. The argument must have a non-null entry unit.
    			passedAssumed = (transfer.getEntryUnit() != null) && (transfer.getEntryUnit().getHandoverState() == 9);
    		}
        else if((transfer.getEntryUnit() != null) && (transfer.getEntryUnit().getUnit() == unitTransfer.getEntryUnit().getUnit()))
        {
        	// This compares identity, so only the first later transfer into that unit can answer
        	// true.
        	return (transfer == unitTransfer) ? true : false;
        }
    	}
    	return false;
    }



    public UnitTransfer getTransfer(int i)
    {
     return (UnitTransfer)this.activeTransfers.get(i);
    }

    public List getActiveUnitTransfers()
    {
     // This returns the live list, which is cleared and refilled on each rebuild.
     return this.activeTransfers;
    }

  	public int getTransferIndex(UnitTransfer unitTransfer)
  	{
  	 for(int i=0; i < this.activeTransfers.size(); i++)
  		{
  			// This compares identity, not equals.
  			if(unitTransfer == this.activeTransfers.get(i)) { return i; }
  		}

  		return -1;
      }


    public void clear()
    {
      this.unitSequence.clear();
      this.activeTransfers.clear();

      // Just in case we call during a transfer processing
      this.prevTransitsMap.clear();
      this.treatedUnits.clear();
      // This clears everything, including the per-update caches and the shared buffer.
      this.wkgStringBuffer.setLength(0);
    }

    /** Reset the ordered sequence of units for this Flight from the
     * UnitCrossings that enter a unit, linking each unit to its neighbours.
     * Return the reference to the unit matching the current controlling unit,
     * else null.
     */
    private TransitedUnitSv resetUnitSequence(UnitCrossingList ucl, CurrentUnits currentUnits)
    {
      this.unitSequence.clear();

      // Convert the ordered list of crossings
    	// to an ordered sequence

      UnitCrossing uc = null;
      TransitedUnitSv nextUnit = null;
      TransitedUnitSv prevUnit = null;
      TransitedUnitSv assumedUnit = null;

      for(int i=0; i < ucl.getSize(); i++)
      {
        uc = (UnitCrossing)ucl.getCrossingPoint(i);
        // Crossings with no to-unit are dropped, so sequence indexes need not match crossing
        // indexes.
        if(uc.getToUnit() == null) continue;
        nextUnit = new TransitedUnitSv(uc, routeBasedAgreementList.getEntryLevel(flight, uc.getToUnit()));
        nextUnit.setEntryPoint(uc.getCrossPoint());

			  // Find the initial assumed unit for the Unit Sequence
				if ( (currentUnits!=null) && (assumedUnit==null)
				&& (nextUnit.getUnit() == currentUnits.getCurrentControllingUnit().getUnit()))
				{
					assumedUnit = nextUnit;
					assumedUnit.setHandoverState(currentUnits.getCurrentControllingUnit().getHandoverState());
				}

        this.unitSequence.add(nextUnit);

        if(prevUnit != null)
        {
          // The transit time is the next entry time minus this unit's entry time; for example,
          // entries at 100 and 460 give 360. The last unit's transit time is never set here.
          prevUnit.setTransitTime(uc.getCrossPoint().t - prevUnit.getEntryPoint().t);
          prevUnit.setNext(nextUnit);
        }
        nextUnit.setPrevious(prevUnit);
        prevUnit = nextUnit;

			}
      if(nextUnit != null) nextUnit.setNext(null);

    	return assumedUnit;
    }

    private void insertToHeadOfUnitSequence(TransitedUnitSv tUnit)
    {
    	// Any old links are cleared first. The unit is linked to the old head only, and its
    	// previous link stays null.
    	tUnit.setPrevious(null);
    	tUnit.setNext(null);
    	if(this.unitSequence.size() > 0)
    	{
    		TransitedUnitSv headUnit = (TransitedUnitSv)this.unitSequence.get(0);
    		headUnit.setPrevious(tUnit);
    		tUnit.setNext(headUnit);
    	}

    	this.unitSequence.add(0, tUnit);
    }


    /** Mark as assumed the last unit already entered at the current
      * simulation time, or the first unit if none has been entered.
      */
    private TransitedUnitSv setInitialAssumedUnit(ApplicationContext context)
    {
      double t = context.simClock.getElapsedTime();
      TransitedUnitSv assumedUnit = null;
      TransitedUnitSv next = null;

      for(int i=0; i < this.unitSequence.size(); i++)
      {
        next = (TransitedUnitSv)this.unitSequence.get(i);
        // The first unit is the default even if its entry is later than t. A later unit replaces
        // it while t is at or after its entry; for example, entries at 0, 300 and 600 with t = 450
        // pick the second.
        if( i == 0 )
        {
          assumedUnit = next;
        }
        else if(t >= next.getEntryPoint().t)
        {
           assumedUnit = next;
        }
      }

      if(assumedUnit != null)
      {
        assumedUnit.setHandoverState(9);
      }
      else
      {
       	// This is reached only for an empty sequence, and the method then returns null.
       	Reporter.Error("UnitTransferList: setInitialAssumedUnit - failed to find ASSUMED Unit");
      }
      return assumedUnit;
    }







    /** Apply Autoskipping to the units following the assumed Unit,
      * and skip units not on the route of the flight.
      */
    private void applyAutoSkip(TransitedUnitSv assumedUnit, TransitedUnitSv prevHandoverUnit)
    {

    	boolean afterAssumed = false;
    	TransitedUnitSv nextUnit = null;
    	TransitedUnitSv handoverUnit = null;

      // The last unit is never ignored or route-skipped.
      for(int i=0; i < this.unitSequence.size() - 1; i++)  // Don't autoskip the last unit
      {
        nextUnit = (TransitedUnitSv)this.unitSequence.get(i);
        if(afterAssumed)
        {
					if(CoordinationDefaults.AUTO_SKIP_ENABLED)
					{
	        // The first unit after Assumed whose transit time exceeds the threshold,
	        // or which is the previous handover unit, becomes the handover unit;
	        // shorter units before it are ignored. After it, units with a transit
	        // time below the threshold are ignored.

					if(handoverUnit == null)
	        {
	          // The comparisons are strict, so a unit whose transit time equals the threshold is
	          // ignored before the handover unit is found, but kept after it.
	          if((nextUnit.getTransitTime() > CoordinationDefaults.AUTO_SKIP_THRESHOLD) || ((prevHandoverUnit != null) && (prevHandoverUnit.getUnit() == nextUnit.getUnit())))
	           handoverUnit = nextUnit;
	          else
	           nextUnit.setIgnored(true);
	        }
					else if(nextUnit.getTransitTime() < CoordinationDefaults.AUTO_SKIP_THRESHOLD)
	        {
	          nextUnit.setIgnored(true);
	        }
					}

					// Apply any SKIP entries, configured for fixed route.
          if(this.isSkippedForRoute(nextUnit.getUnit()))
          {
            nextUnit.setSkipped(true);
          }
        }
        else
        {
         // The assumed unit itself is never auto-skipped; with a null assumed unit, nothing is
         // applied.
         afterAssumed = (nextUnit == assumedUnit);
        }
      }
    }

    /** Parse through the units in the unit Sequence and reset their states.
     * Units before the assumed Unit get state 2 if they are the current
     * enclosing unit, else state 1. Units after it have their inbound state
     * reset for the current time, t (ie see TransitedUnitSv), except the
     * handover unit when the assumed Unit is already handed over.
     */
    private void resetUnitSequenceStates(TransitedUnitSv assumedUnit, TransitedUnitSv handoverUnit, CurrentUnits currentUnits, double t)
    {
      TransitedUnitSv tUnit = null;
      boolean afterAssumed = false;

      for(int i=0; i < this.unitSequence.size(); i++)
      {
        tUnit = (TransitedUnitSv)this.unitSequence.get(i);

        if(!afterAssumed)
        {
        	if(tUnit != assumedUnit)
        	{
        	 // Units are matched by Unit identity.
        	 if(tUnit.getUnit() == currentUnits.getCurrentEnclosingUnit())
           {
             tUnit.setHandoverState(2);
           }
        	 else
           {
        		 tUnit.setHandoverState(1);
           }
        	}
        	else
        	{ // remaining items are treated as normal transfers...
        		afterAssumed = true;
            // A handed over assumed unit whose handover unit no longer matches
            // the current handover unit is treated as assumed again.
            if(AtcHandoverState.isHandedOver(assumedUnit.getHandoverState()) && ((handoverUnit == null) || (handoverUnit.getUnit() != currentUnits.getHandoverUnit().getUnit()))) assumedUnit.setHandoverState(9);
        	}
        }
        else
        {
        	// A handed-over state of 4 on the assumed unit maps to 6 on the handover unit; any
        	// other maps to 5.
        	if((handoverUnit != null) && (tUnit == handoverUnit) && AtcHandoverState.isHandedOver(assumedUnit.getHandoverState()))
        	{
            // The assumed Unit is already handed over
            handoverUnit.setHandoverState((assumedUnit.getHandoverState() == 4) ? 6 : 5);
        	}
        	else
        	{
            tUnit.resetInboundState(t);
        	}
        }
      }
    }


    private void resetActiveTransfers()
    {
      this.activeTransfers.clear();

      TransitedUnitSv prevUnit = null;
      TransitedUnitSv nextUnit = null;

      // One transfer per required unit, skipping repeats of the same unit
      for(int i=0; i < this.unitSequence.size(); i++)
      {
        nextUnit = (TransitedUnitSv)this.unitSequence.get(i);
        // Units that are not required are left out, and so is a unit equal to the last one kept,
        // so A,A,B gives transfers into A and B only.
        if( !nextUnit.isRequired() || ((prevUnit != null) && (prevUnit.getUnit() == nextUnit.getUnit()))) continue;
        this.activeTransfers.add(new UnitTransfer(prevUnit, nextUnit));
        prevUnit = nextUnit;
      }


      UnitTransfer transfer = null;
      UnitTransfer prevTransfer = null;
      int lastIndex = this.activeTransfers.size() - 1;

      for(int i=0; i < this.activeTransfers.size(); i++)
      {
        transfer = (UnitTransfer)this.activeTransfers.get(i);
         // The links are rewritten so that they chain only the entry units of the transfers; units
         // without a transfer keep their earlier links.
         if(i == 0) transfer.getEntryUnit().setPrevious(null);
        if(i == lastIndex) transfer.getEntryUnit().setNext(null);
        if(i > 0)
        {
           prevTransfer.getEntryUnit().setNext(transfer.getEntryUnit());
           transfer.getEntryUnit().setPrevious(prevTransfer.getEntryUnit());
         }
         prevTransfer = transfer;
      }
    }

    /** Return whether the specified unit should be skipped
      * as it's not in the route to be followed by the flight.
     */
    private boolean isSkippedForRoute(Unit unit)
    {
       return !routeBasedAgreementList.canEnter(this.flight, unit);
    }



    /** Return the key used to store the previous Units in Transits. */
    private String getEntryKey(TransitedUnitSv tUnit)
    {
      // The head unit uses "NO_UNIT" as its exit name, giving for example "NO_UNIT_A".
      String exitUnitName = (tUnit.getPrevious() != null) ? tUnit.getPrevious().getUnit().getName() : "NO_UNIT";
      String entryUnitName = tUnit.getUnit().getName();

      return ((tUnit == null) ? null : this.getEntryKey(exitUnitName, entryUnitName));
    }

    private String getEntryKey(String exitUnitName, String entryUnitName)
    {
        // This shares the instance buffer with toString, so the two must not run concurrently.
        this.wkgStringBuffer.setLength(0);
        this.wkgStringBuffer.append(exitUnitName);
        this.wkgStringBuffer.append('_');
        this.wkgStringBuffer.append(entryUnitName);
        
        return this.wkgStringBuffer.toString();
      }

   /** Outputs to a stringBuffer - caution, not thread safe... */
  @Override
public String toString()
    {
      UnitTransfer ut = null;
      TransitedUnitSv tUnit = null;
      this.wkgStringBuffer.setLength(0);
      this.wkgStringBuffer.append("active ATC Units:\n");
      for(int i=0; i < this.activeTransfers.size(); i++)
      {
        ut = (UnitTransfer)this.activeTransfers.get(i);
        tUnit = ut.getEntryUnit();
        this.wkgStringBuffer.append((ut.getExitingUnit() != null) ? ut.getExitingUnit().getUnit().getName() : "NO_UNIT");
        this.wkgStringBuffer.append(" to ");
        this.wkgStringBuffer.append((tUnit != null) ? tUnit.getUnit().getName() : "NO_UNIT");
        this.wkgStringBuffer.append(" duration = " + ((tUnit != null) ? Double.toString(tUnit.getTransitTime()) : "N/A"));
        this.wkgStringBuffer.append(" state = " + ((tUnit != null) ? AtcHandoverState.stateStrings[tUnit.getHandoverState()] : "N/A"));
        this.wkgStringBuffer.append(" COP name = " + tUnit.getEntryCopName());
        this.wkgStringBuffer.append(" COP level = " + ((LevelAgreement)(tUnit.getAgreement("FLIGHT_LEVEL"))).getLevelValue().flightLevel);
        this.wkgStringBuffer.append("\n");
      }

      return this.wkgStringBuffer.toString();
    }
  }
