/*
 * Describes how one flight-leg line is drawn. The line thickness, decoration bit mask, dash
 * pattern and colour are final. The mutable settings are an embellishment filter, a conflict
 * filter, a scope overlay, two conflict type ids and a conflict risk set. Copies come from clone()
 * or from the constructor that takes a new colour, and both pass through copyNonFinals. That step
 * shares every mutable reference with the source except the scope overlay, which it always leaves
 * null. A caller that wants an overlay on a copy must therefore set it after copying.
 */
package mivitor.graphics.flightleg.appearance;

import atc.mtcd.client.conflictvisibility.ConflictRiskSet;

import mivitor.graphics.flightleg.colouroverlays.ScopeOverlay;

import java.awt.Color;

/**
 * Descripton du format d'un segment de trajet de vol.
 * 
 */

public final class FlightLegAppearance implements Cloneable
{
	public final float lineThickness;
	/**
	 * Bit mask of the *_DECORATION flags combined with |; for example FIX_DECORATION |
	 * CONFLICT_LINE_DECORATION gives 1 | 4 = 5, and NO_DECORATION (0) sets none.
	 */
	public final int decoration;
	/**
	 * Held by reference: appearances built from the static patterns below share the same array
	 * instance, and so do their copies.
	 */
	public final float[] linePattern;
	public final Color lineColour;
	
	public static final int NO_DECORATION = 0;
	public static final int FIX_DECORATION = (1<<0);
	public static final int CONFLICT_SYMBOL_DECORATION = (1<<1);
	public static final int CONFLICT_LINE_DECORATION = (1<<2);
	public static final int AIRSPACE_CONFLICT_LINE_DECORATION = (1<<3);
	
	/**
	 * Two-element pattern arrays, passed by reference into every appearance that uses them.
	 */
	public static final float[] SOLID_LEG = {10,0};
	public static final float[] TRANSPARENT_LEG = {0,10};
	public static final float[] DASHED_MTCD_LEG = {10,5};
	
	public FlightLegAppearance(float lineThickness, int decoration, float[] linePattern, Color lineColour)
	{
		this.lineThickness = lineThickness;
		this.decoration = decoration;
		this.linePattern = linePattern;
		this.lineColour = lineColour;
	}
	
	/**
	 * Keeps thickness, decoration and pattern from the original and takes only the colour from the
	 * argument.
	 */
	public FlightLegAppearance(FlightLegAppearance original, Color lineColour)
	{
		lineThickness = original.lineThickness;
		decoration = original.decoration;
		linePattern = original.linePattern;
		this.lineColour = lineColour;
		// Runs last, so the new object shares the original's filters, ids and risk set but starts
		// with no scope overlay.
		copyNonFinals(original);
	}
	//------------------------------------------------------
	// Filtre d'embellissement
	//------------------------------------------------------
	private FlightLegEmbellishmentFilter embellishmentFilter = null;
	//------------------------------------------------------
	// Filtre for airspace and vertical conflicts
	//------------------------------------------------------
	private FlightLegConflictFilter conflictFilter = null;
	
	public void setFlightLegConflictFilter(FlightLegConflictFilter conflictFilter)
	{
		this.conflictFilter = conflictFilter;
	}
	
	public FlightLegConflictFilter getFlightLegConflictFilter()
	{
		return conflictFilter;
	}
	
	@Override
	public Object clone()
	{
		// Built through the public constructor rather than Object.clone(), then the non-final
		// state is copied by the same rule as the copy constructor.
		FlightLegAppearance newObject = new FlightLegAppearance(lineThickness, decoration, linePattern, lineColour);
		newObject.copyNonFinals(this);
		return newObject;
	}
	
	// --------------------------------------
	// Stuff that is initialised by convention
	// --------------------------------------
	
	private ScopeOverlay scopeOverlay;

	public ScopeOverlay getScopeOverlay() {
		return scopeOverlay;
	}

	public void setScopeOverlay(ScopeOverlay scopeOverlay) {
		this.scopeOverlay = scopeOverlay;
	}
	
	private String conflictTypeId;
	private String airspaceConflictTypeId;
	private ConflictRiskSet conflictRiskSet;
	
	public String getConflictTypeId()
	{
		return conflictTypeId;
	}

	public void setConflictTypeId(String conflictTypeId)
	{
		this.conflictTypeId = conflictTypeId;
	}

	public String getAirspaceConflictTypeId()
	{
		return airspaceConflictTypeId;
	}

	public void setAirspaceConflictTypeId(String airspaceConflictTypeId)
	{
		this.airspaceConflictTypeId = airspaceConflictTypeId;
	}

	public ConflictRiskSet getConflictRiskSet()
	{
		return conflictRiskSet;
	}

	public void setConflictRiskSet(ConflictRiskSet conflictRiskSet)
	{
		this.conflictRiskSet = conflictRiskSet;
	}

	private void copyNonFinals(FlightLegAppearance original)
	{
		embellishmentFilter = original.embellishmentFilter;
		conflictFilter = original.conflictFilter;
		// Nulled rather than copied, so a copy never carries its source's overlay; the factory
		// sets a fresh one after each copy.
		scopeOverlay = null;
		conflictTypeId = original.conflictTypeId;
		airspaceConflictTypeId = original.airspaceConflictTypeId;
		conflictRiskSet = original.conflictRiskSet;
	}
};
