/*
 * Carries a clearance for one callsign as a timed external event. The clearance travels as a
 * ClearanceDescription and becomes a Clearance only when a receiver calls getClearance with its
 * own EntityController.
 */
package atc.fm.server.messages;

import atc.fm.entity.Clearance;
import atc.fm.entity.ClearanceDescription;

import gsdk.entity.EntityController;
import gsdk.middleware.events.ExternalEvent;

public class ClearanceMessage extends ExternalEvent
{
    private String callsign;
    private ClearanceDescription description;

    public ClearanceMessage(String callsign, ClearanceDescription description, double time)
    {
        super(time);
        this.callsign = callsign;
        this.description = description;
    }

    public String getCallsign() { return callsign; }

    public Clearance getClearance(EntityController controller)
    {
        return description.toClearance(controller);
    }
}
