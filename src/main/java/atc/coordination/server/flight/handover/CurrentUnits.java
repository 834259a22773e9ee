/*
 * Read-only view of the units tied to the aircraft's current position: the controlling unit, the
 * handover unit, and the current and previous enclosing units.
 */
package atc.coordination.server.flight.handover;

import torretec.airspace.entity.Unit;

//#############################################################################
public interface CurrentUnits
{
    public TransitedUnitSv getCurrentControllingUnit();

    public TransitedUnitSv getHandoverUnit();

    public Unit getCurrentEnclosingUnit();

    public Unit getPreviousEnclosingUnit();
}
//#############################################################################
