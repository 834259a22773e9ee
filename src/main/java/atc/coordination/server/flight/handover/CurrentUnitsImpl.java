/*
 * Mutable holder for the units tied to the aircraft's position. Callers set the controlling,
 * handover and enclosing units, and readers such as HandoverStateManager.notifyUnitCrossing
 * compare them by reference against transited units. Setting the enclosing unit also moves the old
 * one into the previous slot, so one call per crossing keeps the pair consistent.
 */
package atc.coordination.server.flight.handover;

import torretec.airspace.entity.Unit;

import gsdk.geometry.Point4D;

//#############################################################################
public class CurrentUnitsImpl implements CurrentUnits
{
    private TransitedUnitSv currentControllingUnit;
    /**
     * Both enclosing units start null. After the first crossing the previous unit is still null;
     * it is first filled on the second crossing.
     */
    private Unit previousEnclosingUnit = null;
    private Unit currentEnclosingUnit  = null;
    private TransitedUnitSv handoverUnit = null;
    /**
     * Where the aircraft entered the current enclosing unit. Each setCurrentEnclosingUnit call
     * replaces it, and no entry point is kept for the previous unit.
     */
    private Point4D enclosingUnitEntryPoint;

    //=========================================================================
    public TransitedUnitSv getCurrentControllingUnit ()
    {
        return currentControllingUnit;
    }

    //=========================================================================
    public void setCurrentControllingUnit ( TransitedUnitSv currentControllingUnit )
    {
        this.currentControllingUnit = currentControllingUnit;
    }

    //=======================================================
    public Unit getCurrentEnclosingUnit ()
    {
        return currentEnclosingUnit;
    }

    //=======================================================
    public Point4D getEnclosingUnitEntryPoint ()
    {
        return this.enclosingUnitEntryPoint;
    }

    //=======================================================
    public void setCurrentEnclosingUnit ( Unit currentEnclosingUnit, Point4D enclosingUnitEntryPoint )
    {
        // The old current unit must be copied out before it is overwritten. Example: entering A
        // and then B leaves previous A and current B; setting B again would make previous B as
        // well.
        this.previousEnclosingUnit = this.currentEnclosingUnit;
        this.currentEnclosingUnit  = currentEnclosingUnit;
        this.enclosingUnitEntryPoint =  enclosingUnitEntryPoint;
    }

    //=======================================================
    public Unit getPreviousEnclosingUnit ()
    {
        return previousEnclosingUnit;
    }

    //=======================================================
    public void setPreviousEnclosingUnit ( Unit previousEnclosingUnit )
    {
        // Overrides the value that setCurrentEnclosingUnit moved in, leaving the current unit and
        // its entry point unchanged.
        this.previousEnclosingUnit = previousEnclosingUnit;
    }

    //=======================================================
    public TransitedUnitSv getHandoverUnit ()
    {
        return handoverUnit;
    }

    //=======================================================
    public void setHandoverUnit ( TransitedUnitSv handoverUnit )
    {
        this.handoverUnit = handoverUnit;
    }
}
//#############################################################################
