/*
 * Drives the handover states of a flight's transited units and records each change as a
 * HandoverStateChange on a stack that callers read through getHandoverStateChangeStack. States
 * move through four paths: controller ABI/ACT sends, incoming handover dialogues, unit crossings,
 * and a timer-driven automatic pass that promotes units to NOTIFIED (7) or ADVANCED (8) as their
 * entry time approaches. Every state change is pushed on the stack, reported to the
 * HandoverStateListener and logged with the MonitoringMessageManager. setUnitTransferList must run
 * before sendAbi, sendAct or notifyUnitCrossing, because they read transferList.
 */
package atc.coordination.server.flight.handover;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.authority.Role;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.handover.AtcHandoverState;
import atc.coordination.server.CoordinationDefaults;
import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.flight.monitoring.MonitoringMessageManager;
import atc.coordination.server.messages.content.HandoverStateChange;

import torretec.airspace.entity.Unit;

import gsdk.events.EventScheduler;
import gsdk.events.ResettableTimer;
import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.Stack;
import java.util.TreeSet;

//##################################################################
/**
 * This class contains the rules for changes in the HandoverState of
 * unit transfers.
 */
public class HandoverStateManager
{
    private CoordinatedFlightSv   flight;
    /**
     * Null until setUnitTransferList is called.
     */
    private UnitTransferList      transferList;
    private MonitoringMessageManager   monitoringMessageManager;

    /**
     * Canceled at the start of every automatic pass and in destroy. It is rearmed only when some
     * unit still awaits a timed transition.
     */
    private AutoHandoverStateTask      autoHandoverStateTask; // updates ABI/ACT.
    private HandoverStateListener      handoverStateListener;
    private AutoHandoverStateListener  autoHandoverStateListener;
   
    /**
     * Pending state-change messages in creation order. This class clears it only in destroy, so it
     * keeps growing until whoever holds the returned stack drains it.
     */
    private Stack                 handoverMessageStack    = new Stack();
    private ArrayList             unitsWithChangedState   = new ArrayList(); // store names
    /**
     * Names of entry units seen during the current automatic pass. Meeting a name a second time
     * marks a re-entry and ends the pass.
     */
    private TreeSet               unitsExamined           = new TreeSet();  // store names
    /**
     * Read once at construction. When true the automatic pass returns at once, no timer is armed,
     * and states change only through explicit calls.
     */
    private boolean               automaticMessagesDisabled = CoordinationDefaults.SERVER_AUTO_MESSAGES_DISABLED;

    //=========================================================================
    public HandoverStateManager(
                                CoordinatedFlightSv         flight,
                                MonitoringMessageManager    monitoringMessageManager,
                                HandoverStateListener       handoverStateListener,
                                AutoHandoverStateListener   autoHandoverStateListener )
    {           
        this.flight                   = flight;
        this.monitoringMessageManager = monitoringMessageManager;
        this.handoverStateListener    = handoverStateListener;
        this.autoHandoverStateListener = autoHandoverStateListener;
        // The timer is bound to the flight's event manager, and each firing reruns the automatic
        // pass through process.
        this.autoHandoverStateTask    = new AutoHandoverStateTask(flight.getEventManager());
    }

    //=========================================================================
    public void setUnitTransferList ( UnitTransferList aUnitTransferList )
    {
        // The list is stored before the re-evaluation, which reads it. Replacing the list can
        // therefore promote units and push messages immediately.
        transferList = aUnitTransferList;

        // Re-evaluate the automatic ABI/ACT states.
        //-------------------------------------
        checkNotifiedOrAdvanced();
    }

    //=========================================================================
    public void sendAbi ( AtcAuthority atcAuthority, UnitTransfer unitTransfer )
    {
        // Pre condition: is this the next unit to be transferred
        //--------------------------------------------------------------
        if (transferList.isNextUnitEntry(unitTransfer) &&
            unitTransfer.getEntryUnit().getHandoverState() == 1)
        {
            // pre condition is satisfied ...
            Unit exitingUnit = unitTransfer.getExitingUnit()!=null?unitTransfer.getExitingUnit().getUnit():null;
            // The ABI is silently ignored unless this transfer is the next entry in the list and
            // its entry unit is in state 1. A transfer without an exiting unit produces a dialogue
            // with a null exiting unit.
            Unit entryUnit   = unitTransfer.getEntryUnit().getUnit();
            // The state is set before the listener is notified, so the listener already sees
            // NOTIFIED (7). The dialogue carries code 1.
            unitTransfer.getEntryUnit().setHandoverState(7);
            HandoverDialogue dialogue = new HandoverDialogue(flight, atcAuthority, exitingUnit, entryUnit, 1);
            handoverMessageStack.add(new HandoverStateChange(flight, entryUnit, dialogue, 7));
            handoverStateListener.notifyStateChange(unitTransfer.getEntryUnit());
            monitoringMessageManager.addHandoverMonitoringMessage(dialogue);
        }
    }

    //====================================================================
    public void sendAct ( AtcAuthority atcAuthority, UnitTransfer unitTransfer )
    {
        // Pre condition: is this the next unit to be transferred
        //--------------------------------------------------------------
        if (transferList.isNextUnitEntry(unitTransfer) &&
           (unitTransfer.getEntryUnit().getHandoverState() == 1 ||
            unitTransfer.getEntryUnit().getHandoverState() == 7))
        {
            // pre condition is satisfied ...
            Unit exitingUnit = unitTransfer.getExitingUnit()!=null?unitTransfer.getExitingUnit().getUnit():null;
            // Unlike sendAbi, this accepts state 1 as well as 7, so an ACT can skip the NOTIFIED
            // step entirely.
            Unit entryUnit   = unitTransfer.getEntryUnit().getUnit();
            // The entry unit ends in ADVANCED (8), and the dialogue carries code 2, the same pair
            // the automatic pass uses for an ACT.
            unitTransfer.getEntryUnit().setHandoverState(8);
            HandoverDialogue dialogue = new HandoverDialogue(flight, atcAuthority, exitingUnit, entryUnit, 2);
            handoverMessageStack.add(new HandoverStateChange(flight, unitTransfer.getEntryUnit().getUnit(), dialogue, 8));
            handoverStateListener.notifyStateChange(unitTransfer.getEntryUnit());
            monitoringMessageManager.addHandoverMonitoringMessage(dialogue);
        }
    }

    //=========================================================================
    public void notifyHandoverDialogue( HandoverDialogue  handoverDialogue,
                                        UnitTransfer      unitTransfer,
                                        Unit              currentEnclosingUnit )
    {
        // A dialogue is valid only when its case's precondition on the entry unit's state holds.
        // An invalid one changes nothing and emits no messages, listener calls or monitoring
        // entries.
        boolean isValidMessage = false;
        TransitedUnitSv     exitUnit = unitTransfer.getExitingUnit();
        TransitedUnitSv     entryUnit = unitTransfer.getEntryUnit();

        // True only when the switch actually moved states. The listener is told only in that case,
        // while valid messages are pushed either way.
        boolean statesUpdated = false;
        // Dispatches on the dialogue code. Each case checks the entry unit's current state before
        // moving both units together.
        switch(handoverDialogue.getDialogue())
        {
            case 3:
                    // pre condition: entry unit's state is 6 or 5 ...
                    if (entryUnit.getHandoverState() == 6 ||
                        entryUnit.getHandoverState() == 5)
                    {
                        // The exit unit goes to 2 if it is still the enclosing unit (compared by
                        // reference), otherwise to 1. Example: entry in 5 with the aircraft still
                        // inside the exit unit gives exit 2 and entry 9.
                        exitUnit.setHandoverState(exitUnit.getUnit()==currentEnclosingUnit?2:1);
                        entryUnit.setHandoverState(9);
                        statesUpdated = true;
                        isValidMessage = true;
                    }
                    break;

            // Codes 4 and 5 both require the entry unit in 8 and differ only in the resulting
            // pair: code 4 gives exit 4 and entry 6, code 5 gives exit 3 and entry 5.
            case 4:
                // pre condition: entry unit's state is 8 ...
                if (entryUnit.getHandoverState() == 8)
                {
                    exitUnit.setHandoverState(4);
                    entryUnit.setHandoverState(6);
                    statesUpdated = true;
                    isValidMessage = true;
                }
                break;

            case 5:
                // pre condition: entry unit's state is 8 ...
                if (entryUnit.getHandoverState() == 8)
                {
                    exitUnit.setHandoverState(3);
                    entryUnit.setHandoverState(5);
                    statesUpdated = true;
                    isValidMessage = true;
                }
                break;

            // Code 14 is accepted whenever the entry unit is in 5 or 6. States move only if
            // AtcHandoverState also reports the exit unit handed over and the entry unit
            // assumable; otherwise the messages still fan out with the unchanged states.
            case 14:
                // pre condition: entry unit's state is 6 or 5 ...
                if (entryUnit.getHandoverState() == 6 ||
                    entryUnit.getHandoverState() == 5)
                {
                    // may be handed over if exit unit is handed over and entry is assumable ...
                    if(AtcHandoverState.isHandedOver(exitUnit.getHandoverState()) &&
                       AtcHandoverState.isAssumable(entryUnit.getHandoverState()))
                    {
                        // Exit and entry move together to 9 and 8, so the entry unit ends in the
                        // same state an ACT produces.
                        exitUnit.setHandoverState(9);
                        entryUnit.setHandoverState(8);
                        statesUpdated = true;
                    }
                    isValidMessage = true;
                }
                break;

            // Any other code is passed through: both units' current states are echoed in the
            // pushed messages and nothing is changed.
            default:
                // no side effects ... just fan out
                isValidMessage = true;
        }

        if (isValidMessage)
        {
            // Each valid dialogue yields two messages, exit first and then entry, each carrying
            // the state after the switch. The exit message names the dialogue's own exiting unit
            // rather than exitUnit's unit.
            handoverMessageStack.add(new HandoverStateChange(flight, handoverDialogue.getExitingUnit(), handoverDialogue, exitUnit.getHandoverState()));
            handoverMessageStack.add(new HandoverStateChange(flight, entryUnit.getUnit(), handoverDialogue, entryUnit.getHandoverState()));
            if (statesUpdated)
            {
                // Both units are reported, even in cases where only one of them changed value.
                handoverStateListener.notifyStateChange(exitUnit);
                handoverStateListener.notifyStateChange(entryUnit);
            }
            // One monitoring entry per valid dialogue, using the incoming dialogue unchanged.
            monitoringMessageManager.addHandoverMonitoringMessage(handoverDialogue);
        }
    }

    //=========================================================================
    // Update the handover states of the units after the aircraft crossed
    // from one enclosing unit into another.
    //=========================================================================
    public void notifyUnitCrossing ( CurrentUnits currentUnits )
    {
        // Walk the units from the first concerned one up to the controlling unit ...
        //---------------------------------------------------------------
        for(TransitedUnitSv nextUnit= transferList.getFirstConcernedTransitedUnit();
            nextUnit != null && nextUnit != currentUnits.getCurrentControllingUnit();
            nextUnit = nextUnit.getNext())
        {
            // The walk stops at the controlling unit or at the end of the chain, so the
            // controlling unit itself is never changed here. A unit in state 2 that is no longer
            // enclosing falls back to 1 with dialogue code 6; the new enclosing unit, if in state
            // 1, moves to 2 with code 7.
            if(nextUnit.getUnit() != currentUnits.getCurrentEnclosingUnit() && nextUnit.getHandoverState() == 2) // units between us and the new enclosing unit ..
            {
                nextUnit.setHandoverState(1);
                // The dialogue uses the server authority from CoordinationDefaults and names the
                // previous and current enclosing units, whichever unit of the walk is being
                // changed.
                HandoverDialogue exitDialogue = new HandoverDialogue(flight, CoordinationDefaults.csAuthority,
                                                                     currentUnits.getPreviousEnclosingUnit(),
                                                                     currentUnits.getCurrentEnclosingUnit(),
                                                                     6);
                handoverMessageStack.add(new HandoverStateChange(flight, nextUnit.getUnit(), exitDialogue, 1));
                handoverStateListener.notifyStateChange(nextUnit);
                monitoringMessageManager.addHandoverMonitoringMessage(exitDialogue);
            }
            else if(nextUnit.getUnit() == currentUnits.getCurrentEnclosingUnit() && nextUnit.getHandoverState() == 1) // we crossed into new enclosing unit
            {
                // Only the unit identical by reference to the current enclosing unit qualifies,
                // and only from state 1. A unit already in 2, 7 or 8 is left alone.
                nextUnit.setHandoverState(2);
                HandoverDialogue exitDialogue = new HandoverDialogue(flight, CoordinationDefaults.csAuthority,
                                                                     currentUnits.getPreviousEnclosingUnit(),
                                                                     currentUnits.getCurrentEnclosingUnit(),
                                                                     7);
                handoverMessageStack.add(new HandoverStateChange(flight, nextUnit.getUnit(), exitDialogue, 2));
                handoverStateListener.notifyStateChange(nextUnit);
                monitoringMessageManager.addHandoverMonitoringMessage(exitDialogue);
            }
        }

        // Entered the handover unit: activate it.
        //-------------------------
        if(currentUnits.getHandoverUnit() != null &&
           currentUnits.getCurrentEnclosingUnit() == currentUnits.getHandoverUnit().getUnit() &&
           (currentUnits.getHandoverUnit().getHandoverState() == 1||
            currentUnits.getHandoverUnit().getHandoverState() == 7))
        {
              // This check runs after the walk and independently of it. If the aircraft is now
              // inside the handover unit and that unit is still in 1 or 7, it is forced to
              // ADVANCED (8) with code 2. The current controlling unit must be non-null, because
              // it is dereferenced to build the sender authority from Role(2).
              currentUnits.getHandoverUnit().setHandoverState(8);
              AtcAuthority senderAuthority = new AtcAuthority(new Role(2), new Unit[] {currentUnits.getCurrentControllingUnit().getUnit()});
              HandoverDialogue activateDialogue = new HandoverDialogue(flight, senderAuthority,
                                                                       currentUnits.getCurrentControllingUnit().getUnit(),
                                                                       currentUnits.getHandoverUnit().getUnit(), 2);
              handoverMessageStack.add(new HandoverStateChange(flight, currentUnits.getHandoverUnit().getUnit(),
                                                               activateDialogue, 8));
              handoverStateListener.notifyStateChange(currentUnits.getHandoverUnit());
              monitoringMessageManager.addHandoverMonitoringMessage(activateDialogue);
        }
    }

    //=========================================================================
    public Stack getHandoverStateChangeStack ()
    {
        // Returns the live stack rather than a copy, so popping or clearing it changes what this
        // manager holds.
        return handoverMessageStack;
    }

    //=========================================================================
    public void destroy ()
    {
        flight = null;
        // Canceling stops further automatic passes, which read the flight that is nulled just
        // above.
        autoHandoverStateTask.cancel();
        handoverMessageStack.clear();
        unitsWithChangedState.clear();
        unitsExamined.clear();
    }

    //=========================================================================
    private void checkNotifiedOrAdvanced ()
    {
        // If Auto Messaging is disabled don't send ABIs AND ACTs
        //-------------------------------------------------------
        if(automaticMessagesDisabled) return;

        // Then update states ...
        //----------------------
        unitsWithChangedState.clear();

        // Dispose old timer
        //----------------------
        autoHandoverStateTask.cancel();
           
        // The automatic pass runs two scans. The first finds the earliest entry unit in state 9,
        // recording the names of non-1 units up to it. The second walks on from the next transfer,
        // promoting each entry unit by its ACT or ABI lead time, and stops at the first unit whose
        // name was already seen.
        boolean isReEntrantUnit = false;
        unitsExamined.clear();

        // The earliest absolute time at which a unit will need its next step. MAX_VALUE means
        // nothing is pending, and the timer then stays unarmed.
        double tWakeup = Double.MAX_VALUE;
        // tNow is compared against absolute entry times. The final timeout instead subtracts
        // flight.getTime() to turn tWakeup into a delay.
        double tNow = flight.getComponentContext().simClock.getElapsedTime();
        // Defaults to the list size, so if no entry unit is in state 9 the second scan does not
        // run and no unit is promoted automatically.
        int iStartIndex = transferList.size();

        // First scan up to the first entry unit in state 9 ...
        //----------------------------------------------------------------------
        TransitedUnitSv prevUnit = null;
        for (int i=0; i < transferList.size(); i++)
        {
            UnitTransfer unitTransfer = transferList.getTransfer(i);
            if (unitTransfer.getEntryUnit() != null)
            {
                int handoverState = unitTransfer.getEntryUnit().getHandoverState();
                // Units still in 1 are not recorded here, so they do not count as re-entries if
                // the second scan meets them again.
                if (handoverState != 1)
                    unitsExamined.add(unitTransfer.getEntryUnit().getUnit().getName());

                if(handoverState == 9)
                {
                    prevUnit = unitTransfer.getEntryUnit();
                    // The second scan starts right after the state-9 unit, which also becomes
                    // prevUnit for bounding the next entry time.
                    iStartIndex = i + 1;
                    break;
                }
            }
        }

        // Then scan units starting from this position ...
        //-----------------------------------------------
        for(int i=iStartIndex; !isReEntrantUnit && i < transferList.size(); i++)
        {
            UnitTransfer unitTransfer = transferList.getTransfer(i);
            TransitedUnitSv nextUnit = unitTransfer.getEntryUnit();
            // A name already in unitsExamined ends the scan before that transfer is processed, so
            // a unit appearing twice in this stretch is handled only on its first occurrence.
            isReEntrantUnit = (nextUnit != null &&
                               unitsExamined.contains(nextUnit.getUnit().getName()));

            if (!isReEntrantUnit && nextUnit != null)
            {
                // The entry time is the earlier of the unit's own entry point and the previous
                // unit's entry plus its transit time. Example: own entry 1000, previous entry 700
                // with transit 250, so tEntry is 950.
                double tEntry = nextUnit.getEntryPoint().t;
                if(prevUnit != null)
                    tEntry = Math.min(tEntry, prevUnit.getEntryPoint().t + prevUnit.getTransitTime());
                int handoverState = nextUnit.getHandoverState();

                ////////////////////////////////////////////////////////
                // 2 CASES:
                // 1) set from state 1 or 7 to ADVANCED (8) within the ACT period
                // 2) set from state 1 to NOTIFIED (7) within the ABI period
                // Afterwards a wake up is set for the next transition.
                ////////////////////////////////////////////////////////
                if((handoverState == 1 ||
                    handoverState == 7) && ((tNow + nextUnit.getActPeriod()) >= tEntry))
                {
                    // ACT is tested before ABI, so a unit in 1 already inside its ACT window jumps
                    // straight to 8. Example: tNow 900, ACT period 60, tEntry 950; 960 is at least
                    // 950, so the unit becomes 8.
                    Reporter.Debug("HandoverStateManager: checkNotifiedOrAdvanced() - " + flight.getName() + " set ADVANCED in " + nextUnit.getUnit().getName());
                    nextUnit.setHandoverState(8);
                    HandoverDialogue dialogue = getServerHandoverDialogue(unitTransfer, 2);
                    handoverMessageStack.add(new HandoverStateChange(flight, nextUnit.getUnit(), dialogue, 8));
                    handoverStateListener.notifyStateChange(nextUnit);
                    monitoringMessageManager.addHandoverMonitoringMessage(dialogue);
                }
                else if(handoverState == 1 && ((tNow + nextUnit.getAbiPeriod()) >= tEntry))
                {
                    // Reached only when the ACT test failed. Example: tNow 850, ACT 30, ABI 120,
                    // tEntry 950; 880 is below 950 but 970 is at least 950, so the unit becomes 7.
                    Reporter.Debug("HandoverStateManager: checkNotifiedOrAdvanced() - " + flight.getName() + " set NOTIFIED in " + nextUnit.getUnit().getName());
                    nextUnit.setHandoverState(7);
                    HandoverDialogue dialogue = getServerHandoverDialogue(unitTransfer, 1);
                    handoverMessageStack.add(new HandoverStateChange(flight, nextUnit.getUnit(), dialogue, 7));
                    handoverStateListener.notifyStateChange(nextUnit);
                    monitoringMessageManager.addHandoverMonitoringMessage(dialogue);
                }

                // Set up timeout for next state transition ...
                //---------------------------------------------
                handoverState = nextUnit.getHandoverState();
                // The state is reread after any promotion. State 1 waits for the ABI threshold,
                // state 7 for the ACT threshold, and 8 or any other state adds no wake-up.
                // Example: a unit left in 7 with tEntry 950 and ACT 30 gives a wake-up at 920.
                if(handoverState == 1)
                {
                    tWakeup = Math.min(tWakeup, tEntry - nextUnit.getAbiPeriod());
                }  
                else if(handoverState == 7)
                {
                    tWakeup = Math.min(tWakeup, tEntry - nextUnit.getActPeriod());
                }
                // Recorded after processing, so a later transfer back into the same unit ends the
                // scan.
                unitsExamined.add(nextUnit.getUnit().getName());
            }
            // Also updated when nextUnit is null, which leaves the following unit's entry time
            // unbounded by any predecessor.
            prevUnit = nextUnit;
        }
        // tWakeup is the minimum over all pending units, so one timer covers the nearest
        // transition and the next pass reschedules the rest.
        if(tWakeup != Double.MAX_VALUE)
            autoHandoverStateTask.setTimeout(tWakeup - flight.getTime());
    }

    //##############################################################
    private class AutoHandoverStateTask extends ResettableTimer
    {
        //==================================================
        public AutoHandoverStateTask ( EventScheduler scheduler)
        {
            super(scheduler);
        }

        //==================================================
        @Override
        public void process ()
        {
            // The base processing runs first, then a fresh pass. The listener is told whenever the
            // stack is non-empty, which can include messages pushed earlier by other calls and not
            // only by this pass.
            super.process();

            checkNotifiedOrAdvanced();
            if(handoverMessageStack.size() > 0 && autoHandoverStateListener != null)
                autoHandoverStateListener.notifyAutomaticHandoverMessages();
        }
    }

    //=========================================================================
    /**
     * Return a handover dialogue sent with server authority on behalf
     * of the exiting unit.
     */
    private HandoverDialogue getServerHandoverDialogue (
                                                        UnitTransfer uTransfer,
                                                        int          dialogue)
    {
        // Returns null for a null transfer; the automatic pass always passes a transfer taken from
        // the list.
        if(uTransfer == null) return null;

        Unit exitingUnit = uTransfer.getExitingUnit() != null?uTransfer.getExitingUnit().getUnit():null;
        // The authority is built from Role(2) and the exiting unit, or with no units when the
        // transfer lacks one. The entry unit in the dialogue is likewise null when the transfer
        // has none.
        AtcAuthority senderAuthority = new AtcAuthority(new Role(2), exitingUnit != null ? new Unit[] {exitingUnit} : null);

        return new HandoverDialogue(flight,
                senderAuthority, exitingUnit,
                uTransfer.getEntryUnit()!=null?uTransfer.getEntryUnit().getUnit():null,
                         dialogue);
    }
}
//#############################################################################
