/*
 * Converts a RouteMonitoringRecord into a serializable form and back. The flight is held as a
 * Reference through the parent class and the route dialogue as its description. Both are resolved
 * against an EntityController to build a new record.
 */
package atc.coordination.server.messages.content.desc;

import atc.common.entity.FlightIdentity;
import atc.coordination.common.dialogues.RouteDialogue;
import atc.coordination.common.dialogues.desc.RouteDialogueDescription;
import atc.coordination.server.messages.content.RouteMonitoringRecord;

import gsdk.entity.EntityController;

public class RouteMonitoringRecordDescription extends MonitoringRecordDescription
{
    public final RouteDialogueDescription routeDialogueDescription;

    public RouteMonitoringRecordDescription(RouteMonitoringRecord routeMonitoringRecord)
    {
        super(routeMonitoringRecord.flightIdentity);

        // The record must carry a route dialogue, since toDescription is called on it directly.
        routeDialogueDescription = routeMonitoringRecord.routeDialogue.toDescription();
    }

    public RouteMonitoringRecord toRouteMonitoringRecord(EntityController entityController)
    {
        FlightIdentity flight = (FlightIdentity)flightRef.resolve(entityController);
        // The dialogue is rebuilt against the same controller as the flight.
        RouteDialogue routeDialogue = routeDialogueDescription.toRouteDialogue(entityController);
        RouteMonitoringRecord routeMonitoringRecord = new RouteMonitoringRecord(
                flight,
                routeDialogue);

        return routeMonitoringRecord;
    }

}
