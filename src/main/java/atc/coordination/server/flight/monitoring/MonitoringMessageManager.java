/*
 * Builds monitoring records for a flight's handover, agreement and route dialogues and appends
 * them to one stack that callers read through getMonitoringMessageStack. Handover records also
 * carry the controlling unit and, when a handover unit exists, its unit, state, entry point and
 * FLIGHT_LEVEL agreement value.
 */
package atc.coordination.server.flight.monitoring;

import atc.coordination.common.agreements.LevelAgreement;
import atc.coordination.common.dialogues.AgreementDialogue;
import atc.coordination.common.dialogues.HandoverDialogue;
import atc.coordination.common.dialogues.RouteDialogue;
import atc.coordination.server.flight.CoordinatedFlightSv;
import atc.coordination.server.flight.handover.CurrentUnits;
import atc.coordination.server.flight.handover.TransitedUnitSv;
import atc.coordination.server.messages.content.AgreementMonitoringRecord;
import atc.coordination.server.messages.content.HandoverMonitoringRecord;
import atc.coordination.server.messages.content.RouteMonitoringRecord;

import java.util.Stack;

public class MonitoringMessageManager
{
   private CoordinatedFlightSv  flight;
   private CurrentUnits         currentUnits;

   /**
    * Records are appended with add, so index order is oldest first and the newest is on top; only
    * destroy empties it.
    */
   private Stack                monitoringMessageStack;


   public MonitoringMessageManager(CoordinatedFlightSv flight, CurrentUnits currentUnits)
   {  this.monitoringMessageStack=new Stack();

      this.flight=flight;
      this.currentUnits=currentUnits;
   }

   public void addHandoverMonitoringMessage(HandoverDialogue handoverDialogue)
   {  TransitedUnitSv handoverUnit=currentUnits.getHandoverUnit();
      LevelAgreement xflAgreement=(handoverUnit!=null) ? (LevelAgreement) handoverUnit.getAgreement("FLIGHT_LEVEL") : null;

      // Without a handover unit the record gets a null unit, state 0 and a null entry point;
      // without a FLIGHT_LEVEL agreement the level passed is -675.
      HandoverMonitoringRecord monitoringRec=new HandoverMonitoringRecord(flight,handoverDialogue,currentUnits.getCurrentControllingUnit().getUnit(),
                                                                          (currentUnits.getHandoverUnit()!=null) ? currentUnits.getHandoverUnit().getUnit() : null,
                                                                          (currentUnits.getHandoverUnit()!=null) ? currentUnits.getHandoverUnit().getHandoverState() : 0,
                                                                          (xflAgreement!=null) ? xflAgreement.getLevelValue().flightLevel : -675,
                                                                          (handoverUnit!=null) ? handoverUnit.getEntryPoint() : null);

      monitoringMessageStack.add(monitoringRec);
   }

   public void addAgreementMonitorMessage(AgreementDialogue agreementDialogue)
   {  AgreementMonitoringRecord monitoringRec=new AgreementMonitoringRecord(flight,agreementDialogue);

      monitoringMessageStack.add(monitoringRec);
   }

   public void addRouteMonitorMessage(RouteDialogue routeDialogue)
   {  RouteMonitoringRecord monitoringRec=new RouteMonitoringRecord(flight,routeDialogue);

      monitoringMessageStack.add(monitoringRec);
   }

   public Stack getMonitoringMessageStack()
   {  return monitoringMessageStack;
   }

   /**
    * Drops the flight reference and empties the stack; records added afterwards are built with a
    * null flight.
    */
   public void destroy()
   {  flight=null;

      monitoringMessageStack.clear();
   }
}
