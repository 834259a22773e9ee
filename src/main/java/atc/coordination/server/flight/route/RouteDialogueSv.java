/*
 * Holds one route proposal dialogue and the neighbouring units whose shared crossing the proposal
 * moves. The constructor compares the proposed crossings into the requester's entry unit and out
 * of its exit unit with the current transfers. It marks each side approved when nothing moved past
 * the thresholds, and setInvolvedUnits writes the pair still needing approval into the dialogue.
 * setAcceptance ticks sides off, and an optional timer calls the listener on timeout.
 */
package atc.coordination.server.flight.route;

import atc.coordination.common.authority.AtcAuthority;
import atc.coordination.common.dialogues.RouteDialogue;
import atc.coordination.server.flight.handover.TransitedUnitSv;
import atc.coordination.server.flight.handover.UnitTransfer;
import atc.coordination.server.flight.handover.UnitTransferList;
import atc.fm.entity.crossing.UnitCrossing;
import atc.fm.entity.crossing.UnitCrossingList;

import torretec.airspace.entity.Unit;

import gsdk.application.ApplicationContext;
import gsdk.events.ResettableTimer;
import gsdk.geometry.Point4D;
import gsdk.resources.Resources;

public class RouteDialogueSv
{  private static final double  ROUTE_COORDINATION_LATERAL_THRESHOLD=Resources.getReal(null,"ROUTE_COORDINATION.COP.LATERAL_THRESHOLD",2000.0);
   private static final double  ROUTE_COORDINATION_ALTITUDE_THRESHOLD=Resources.getReal(null,"ROUTE_COORDINATION.COP.ALTITUDE_THRESHOLD",500.0);
   private static final double  ROUTE_COORDINATION_TIME_THRESHOLD=Resources.getReal(null,"ROUTE_COORDINATION.COP.TIME_THRESHOLD",180.0);

   private RouteDialogue routeDialogue;
   /**
    * Null when that side needs no coordination; non-null exactly when the matching approval flag
    * starts false.
    */
   public final TransitedUnitSv changedUpstreamUnit;
   public final TransitedUnitSv changedDownstreamUnit;

   private boolean  approvedUpstream=false,approvedDownstream=false;

   private DialogueTimer            timer;
   private RouteDialogueTimeoutListener   timeoutListener;


   public RouteDialogueSv(RouteDialogue routeDialogue, UnitTransferList unitTransferList)
   {  this.routeDialogue=routeDialogue;

      changedUpstreamUnit=getChangedUpstreamUnit(routeDialogue.requesterEntryUnit,unitTransferList,routeDialogue.proposedUnitCrossingList);
      changedDownstreamUnit=getChangedDownstreamUnit(routeDialogue.requesterExitUnit,unitTransferList,routeDialogue.proposedUnitCrossingList);

      approvedUpstream=(changedUpstreamUnit==null);
      approvedDownstream=(changedDownstreamUnit==null);

      setInvolvedUnits();
   }

   public boolean isApprovedDownstream()
   { return approvedDownstream;
   }

   public boolean isApprovedUpstream()
   {  return approvedUpstream;
   }

   /**
    * One authority containing both units accepts both sides at once; setInvolvedUnits then moves
    * the dialogue to the remaining side or clears it.
    */
   public void setAcceptance(AtcAuthority acceptingAuthority)
   {  if (!approvedUpstream && acceptingAuthority.containsUnit(changedUpstreamUnit.getUnit()))
         approvedUpstream=true;

      if (!approvedDownstream && acceptingAuthority.containsUnit(changedDownstreamUnit.getUnit()))
         approvedDownstream=true;

      setInvolvedUnits();
   }

   public void setDialogueTimeoutListener(RouteDialogueTimeoutListener timeoutListener)
   {  this.timeoutListener=timeoutListener;

      // The timer exists only after this call, so setTimeout and cancelTimeout do nothing until
      // then.
      timer=new DialogueTimer(routeDialogue.flightIdentity.getComponentContext());
   }

   public void setTimeout(double timeoutDelay)
   {  if (timer!=null) timer.setTimeout(timeoutDelay);
   }

   public void cancelTimeout()
   {  if (timer!=null) timer.cancel();
   }

   /* if the crossing into the requester's entry unit has changed, return the exiting unit, otherwise return null */
   private TransitedUnitSv getChangedUpstreamUnit(Unit requesterEntryUnit, UnitTransferList unitTransferList, UnitCrossingList proposedUnitCrossingList)
   {  for (int i=0; i<unitTransferList.size(); i++)
      {  UnitTransfer uTransfer=unitTransferList.getTransfer(i);

         // The first transfer meeting all these conditions decides the result; a proposal with no
         // crossing between these two units counts as unchanged.
         if (uTransfer.getEntryUnit().getUnit()==requesterEntryUnit && uTransfer.getEntryUnit().getHandoverState()==8 &&
             uTransfer.getExitingUnit()!=null && uTransfer.getExitingUnit().getHandoverState()>=8)
         {  /* get next unit crossing (instead of iterating through unit crossing list) and compare */
            UnitCrossing uc=proposedUnitCrossingList.getEntryCrossing(uTransfer.getExitingUnit().getUnit().getName(),uTransfer.getEntryUnit().getUnit().getName());

            return (uc!=null && crossingChanged(uTransfer.getEntryUnit().getEntryPoint(),uc.getCrossPoint())) ? uTransfer.getExitingUnit() : null;
         }
      }

      return null;
   }

   /* if the crossing out of the requester's exit unit has changed, return the entry unit, otherwise return null */
   private TransitedUnitSv getChangedDownstreamUnit(Unit requesterExitUnit, UnitTransferList unitTransferList, UnitCrossingList proposedUnitCrossingList)
   {  for (int i=0; i<unitTransferList.size(); i++)
      {  UnitTransfer uTransfer=unitTransferList.getTransfer(i);

         if (uTransfer.getExitingUnit()!=null && uTransfer.getExitingUnit().getUnit()==requesterExitUnit && uTransfer.getEntryUnit()!=null && uTransfer.getEntryUnit().getHandoverState()==8)
         {  /* get next unit crossing (instead of iterating through unit crossing list) and compare */
            UnitCrossing uc=proposedUnitCrossingList.getEntryCrossing(uTransfer.getExitingUnit().getUnit().getName(),uTransfer.getEntryUnit().getUnit().getName());

            return (uc!=null && crossingChanged(uTransfer.getEntryUnit().getEntryPoint(),uc.getCrossPoint())) ? uTransfer.getEntryUnit() : null;
         }
      }

      return null;
   }

   /* check the threshold limit on the changes to the route */
   private boolean crossingChanged(Point4D oldCrossing, Point4D proposedCrossing)
   {  double dx=proposedCrossing.x-oldCrossing.x,
                  dy=proposedCrossing.y-oldCrossing.y;

      double   dr2=dx*dx+dy*dy,
               dz=Math.abs(proposedCrossing.z-oldCrossing.z),
               dt=Math.abs(proposedCrossing.t-oldCrossing.t);

      // Compares squared distance with the squared threshold, avoiding a square root; e.g.
      // dx=1500, dy=1500 gives 4,500,000, above 4,000,000, so the crossing counts as changed
      // though each axis is under 2000.
      return (dr2>ROUTE_COORDINATION_LATERAL_THRESHOLD*ROUTE_COORDINATION_LATERAL_THRESHOLD ||
              dz>ROUTE_COORDINATION_ALTITUDE_THRESHOLD || dt>ROUTE_COORDINATION_TIME_THRESHOLD);
   }

   /**
    * Upstream takes precedence: while it is unapproved the dialogue names the requester's entry
    * unit and the upstream exiting unit, even if downstream is also pending.
    */
   private void setInvolvedUnits()
   {  if (!approvedUpstream)
      {  routeDialogue.setEntryUnit(routeDialogue.requesterEntryUnit);
         routeDialogue.setExitingUnit(changedUpstreamUnit.getUnit());
      }
   else if (!approvedDownstream)
      {  routeDialogue.setEntryUnit(changedDownstreamUnit.getUnit());
         routeDialogue.setExitingUnit(routeDialogue.requesterExitUnit);
      }
   else
      {  routeDialogue.setExitingUnit(null);
         routeDialogue.setEntryUnit(null);
      }
   }

   /* - - - Inner class for dialogue timeouts - - - */
   private class DialogueTimer extends ResettableTimer
   {  public DialogueTimer(ApplicationContext context)
      {  super(context.database.getEventManager());
      }

      @Override
      public void process()
      {  super.process();
         // Reads the field when the timer fires, so the listener gets the dialogue last set
         // through setRouteDialogue.
         timeoutListener.notifyDialogueTimeout(routeDialogue);
      }
   }

   public RouteDialogue getRouteDialogue()
   {  return routeDialogue;
   }

   public void setRouteDialogue(RouteDialogue routeDialogue)
   {  this.routeDialogue=routeDialogue;
   }
}
