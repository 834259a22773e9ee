package mivitor.graphics.flightleg.colouroverlays;

import atc.coordination.client.flight.handover.FlightHandover;
import atc.fm.entity.Flight;
import atc.mtcd.server.MTCDDefaults;

import mivitor.graphics.flightleg.appearance.FlightLegColours;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.geometry.Converter;
import gsdk.geometry.Point4D;

import java.awt.Color;
import java.awt.Graphics;
import java.util.List;

/**
 * The MTCD specialisation of the scope overlay.
 * 
 */
public class MtcdScope extends ScopeOverlay {
	/** Margins around the unit's authority entry and exit. **/
	private static final double mtcdScopeLeadTime = MTCDDefaults
			.getUnitEntryMargin(null);
	/**
	 * Both margins are read once, when the class loads, with a null argument, so every MtcdScope
	 * uses the same values.
	 */
	private static final double mtcdScopeTrailTime = MTCDDefaults
			.getUnitExitMargin(null);

	/**
	 * The requested scope begins at the time of the trajectory position when
	 * this option is selected; MTCD scope takes this scope plus a start time
	 * based on the unit's entry to the authority. This field stores that
	 * requested scope.
	 */
	private double requestedScope = 0.0;

	/**
	 * Default MTCD Scope constructor.
	 */
	public MtcdScope() {
		setLineColour(getDefaultColour());
		setThickness(2.0F);
	}

	/**
	 * Defers to super, but also stores the requested scope (needed to adjust
	 * scope with respect to MTCD).
	 * 
	 * @param scope
	 *            scope time
	 */
	public void setScope(double scope) {
		// The requested scope is kept apart because updateScopeBounds overwrites the inherited
		// scope on every draw.
		requestedScope = scope;
		super.setScope(scope);
	}

	/**
	 * Defers to super, but also updates the scope start, end times, and scope
	 * length, as such that it only covers times when the unit is within the
	 * application's control.
	 * 
	 * @param flight
	 *            the identified flight
	 * @param trajectoryTag
	 *            the tag for the trajectory's FlightPlan
	 * @param vertices
	 *            the list of AwsVertices
	 * @param displayKind
	 *            the kind of the display on which this scope being drawn
	 */
	public void initialise(Flight flight, String trajectoryTag,
			List vertices, CwpDisplayEnum displayKind) {
		super.initialise(flight, trajectoryTag, vertices, displayKind);

		// Must follow super.initialise, which sets the flight that updateScopeBounds reads.
		updateScopeBounds();
	}

	/**
	 * Scope bounds for drawing updated from simulation time before superclass
	 * operation executes.
	 * 
	 * @param g
	 *            the graphics context to which this scope overlay is set to
	 *            draw
	 * @param c
	 *            the converter being used to draw this overlay
	 * 
	 * @see ScopeOverlay#drawOverlay(Graphics, Converter)
	 */
	public void drawOverlay(Graphics g, Converter c) {
		// Bounds are recomputed before each draw because the flight time moves on between draws.
		updateScopeBounds();
		super.drawOverlay(g, c);
	}

	/**
	 * Update the start and end times, and scope length, as relative to MTCD's
	 * non-correlated mode. Only scope over the time period in which the unit is
	 * within the application's responsibility.
	 */
	public void updateScopeBounds() {
		double tNow = flight.getTime();

		double tStart = tNow;
		double tEnd = tStart + requestedScope;

		FlightHandover handover = flight.getHandover();

		// With no handover, the start time and scope keep their previous values.
		if (handover != null) {
			Point4D entryPoint = handover.getAuthorityEntryPoint();

			if (entryPoint != null) {
				// For example, at time 100 with entry at 400 and a lead of 60, the scope starts at
				// 340.
				tStart = Math.max(tStart, entryPoint.t - mtcdScopeLeadTime);
			}

			Point4D exitPoint = handover.getAuthorityExitPoint();

			if (exitPoint != null) {
				tEnd = Math.min(tEnd, exitPoint.t + mtcdScopeTrailTime);
			}

			// Measured from now, not from tStart, because ScopeOverlay ends the scope at flight
			// time plus scope.
			double appliedScope = tEnd - tNow;

			if (tStart < tEnd) {
				setScopeStartTime(tStart, false);
				scope = appliedScope;
			}

			/* else no part of the requested scope lies within the authority */
			else {
				// A zero scope makes drawOverlay return without drawing anything.
				scope = 0.0;
			}
		}
	}

	/**
	 * @return the MTCD scope colour
	 */
	protected Color getDefaultColour() {
		return FlightLegColours.MTCD_SCOPE_COLOUR;
	}

}
