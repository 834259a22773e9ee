/*
 * Per-leg test of whether a given conflict is suppressed; FlightLegAppearance holds one as an
 * optional conflict filter.
 */
package mivitor.graphics.flightleg.appearance;

import atc.mtcd.entity.AbstractConflict;

import mivitor.graphics.flightleg.FlightLeg;

public interface FlightLegConflictFilter
{
    boolean isSuppressed(FlightLeg flightLeg, AbstractConflict abstractConflict);
}
