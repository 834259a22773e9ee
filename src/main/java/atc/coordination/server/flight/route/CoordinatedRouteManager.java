/*
 * Tracks at most one ongoing route coordination dialogue and queues every dialogue state it
 * produces. makeRouteDialogue starts a dialogue from a new proposal, or advances the ongoing one
 * when a reply matches its proposal tag and requester units. It arms or cancels the
 * RouteDialogueSv timer as it goes, and cancelDialogue closes the dialogue. Each queued dialogue
 * with both involved units set also yields a route monitoring record.
 */
package atc.coordination.server.flight.route;

import atc.coordination.common.dialogues.RouteDialogue;
import atc.coordination.server.CoordinationDefaults;
import atc.coordination.server.flight.handover.UnitTransferList;
import atc.coordination.server.flight.monitoring.MonitoringMessageManager;

import java.util.Stack;

public class CoordinatedRouteManager
{
   private Stack                 routeMessageStack;      /* stack to store RouteDialogue messages */
   private RouteDialogueSv       ongoingRouteDialogueSv;
   private MonitoringMessageManager monitoringMessageManager;

   /**
    * When true, new dialogues get no listener or timer, so later setTimeout calls on them do
    * nothing.
    */
   private boolean               automaticMessagesDisabled=CoordinationDefaults.SERVER_AUTO_MESSAGES_DISABLED;

   private static final double   TIMEOUT=3*60.0;
   private static final double   STANDBY=3*60.0;

   private final RouteDialogueTimeoutListener timeoutListener;


   public CoordinatedRouteManager(RouteDialogueTimeoutListener timeoutListener, MonitoringMessageManager monitoringMessageManager)
   {  this.routeMessageStack=new Stack();

      this.timeoutListener=timeoutListener;
      this.monitoringMessageManager=monitoringMessageManager;
   }

   public void makeRouteDialogue(RouteDialogue routeDialogue, UnitTransferList unitTransferList)
   {  RouteDialogueSv pendingDialogue=null;

      if (routeDialogue.isOngoing())
      {  /* start a new dialogue - automatic message creation */

         RouteDialogueSv newRouteDialogueSv=new RouteDialogueSv(routeDialogue,unitTransferList);

         // Both flags hold when neither neighbouring crossing moved past the thresholds; the
         // proposal is queued with code 2 without becoming ongoing, and setInvolvedUnits has
         // already set both units null, so no monitoring record follows.
         if (newRouteDialogueSv.isApprovedUpstream() && newRouteDialogueSv.isApprovedDownstream())
         {  newRouteDialogueSv.getRouteDialogue().setDialogue(null,2);
            pendingDialogue=newRouteDialogueSv;
            if (ongoingRouteDialogueSv!=null) ongoingRouteDialogueSv.cancelTimeout();
            ongoingRouteDialogueSv=null;
         }
         else
         {  /* start new dialogue */
            // A new proposal replaces any ongoing dialogue, whose timer is cancelled so it cannot
            // fire after being dropped.
            if (ongoingRouteDialogueSv!=null) ongoingRouteDialogueSv.cancelTimeout();

            pendingDialogue=ongoingRouteDialogueSv=newRouteDialogueSv;

            if (!automaticMessagesDisabled)
            {  ongoingRouteDialogueSv.setDialogueTimeoutListener(timeoutListener);
               ongoingRouteDialogueSv.setTimeout(STANDBY);
            }
         }
      }
      else if (ongoingRouteDialogueSv!=null && ongoingRouteDialogueSv.getRouteDialogue().proposalTag.equals(routeDialogue.proposalTag) &&
               ongoingRouteDialogueSv.getRouteDialogue().requesterEntryUnit==routeDialogue.requesterEntryUnit &&
               ongoingRouteDialogueSv.getRouteDialogue().requesterExitUnit==routeDialogue.requesterExitUnit)
      {     /* continue existing dialogue */
         // Only the dialogue object is replaced; the changed units and approval flags from the
         // original proposal are kept.
         ongoingRouteDialogueSv.setRouteDialogue(routeDialogue);

         pendingDialogue=ongoingRouteDialogueSv;

         switch(routeDialogue.getDialogue())
         {  case 2:
            {  /* receiver has accepted route proposal */

               ongoingRouteDialogueSv.setAcceptance(routeDialogue.getReplyingAuthority());

               ongoingRouteDialogueSv.cancelTimeout();

               // If one side is still unapproved, the standby timer restarts and the dialogue is
               // reset to code 0 so that the remaining side is asked.
               if (ongoingRouteDialogueSv.isApprovedUpstream() && ongoingRouteDialogueSv.isApprovedDownstream()) ongoingRouteDialogueSv=null;     /* if all UPS and DNS accepted */
               else
               {  /* put ongoing dialogue on standby */
                  if (!automaticMessagesDisabled) ongoingRouteDialogueSv.setTimeout(STANDBY);
                  ongoingRouteDialogueSv.getRouteDialogue().setDialogue(null,0);
               }

               break;
            }

            case 6:
            {  /* continue on standby */
               ongoingRouteDialogueSv.setTimeout(STANDBY);
               break;
            }
            default:
            {  /* no further changes to route */
               ongoingRouteDialogueSv.cancelTimeout();
               ongoingRouteDialogueSv=null;
            }
         }
      }

      if (pendingDialogue!=null)
      {  routeMessageStack.add(pendingDialogue);

         // A dialogue that needs no further approval has both units null, which suppresses its
         // monitoring record.
         if (pendingDialogue.getRouteDialogue().getExitingUnit()!=null && pendingDialogue.getRouteDialogue().getEntryUnit()!=null)
            monitoringMessageManager.addRouteMonitorMessage(pendingDialogue.getRouteDialogue());
      }
   }

   /**
    * Does nothing without an ongoing dialogue; otherwise stamps it with the coordination authority
    * and code 7 and queues it.
    */
   public void cancelDialogue()
   {  if (ongoingRouteDialogueSv!=null)
      {  ongoingRouteDialogueSv.cancelTimeout();
         ongoingRouteDialogueSv.getRouteDialogue().setDialogue(CoordinationDefaults.csAuthority,7);

         routeMessageStack.add(ongoingRouteDialogueSv);
         ongoingRouteDialogueSv=null;
      }
   }

   /* return the pending RouteDialogue messages */
   public Stack getPendingRouteDialogues()
   {  return routeMessageStack;
   }
}
