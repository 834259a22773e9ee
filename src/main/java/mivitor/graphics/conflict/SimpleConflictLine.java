package mivitor.graphics.conflict;

import atc.fm.entity.Flight;
import atc.mtcd.client.conflictvisibility.ConflictVisibility;
import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;

import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.appearance.FlightLegEmbellishment;

import gsdk.geometry.Position;

import java.awt.Color;

/**
 * The SimpleConflictLine marks the part of a flight leg that lies between
 * the start and end time of a conflict.
 */
public class SimpleConflictLine extends FlightLegEmbellishment {

	// The thickness of a conflict line.
	protected static int LINE_THICKNESS = 3;

	// Provides the risk colour of the conflict.
	protected ConflictVisibility conflictVisibility;

	// The conflict being displayed.
	protected AbstractConflict conflict;

	/**
	 * Set once in the constructor from the conflict's runtime type.
	 */
	protected boolean isAirspaceConflict;

	/**
	 * Contructor.
	 * 
	 * @param flightLeg
	 *            The flight for which the conflict is applicable.
	 * @param conflict
	 *            The conflict that is displayed by this object.
	 */
	public SimpleConflictLine(FlightLeg flightLeg, AbstractConflict conflict) {
		super(flightLeg);
		this.conflict = conflict;
		this.isAirspaceConflict = conflict instanceof AirspaceConflict;
		// LINE_THICKNESS is not final, so changing it affects only lines built afterwards.
		setThickness(LINE_THICKNESS);
	}

	/**
	 * A conflict line is always associated with one flight.
	 * 
	 * @return the flight of the conflict line.
	 */
	public Flight getFlight() {
		return flightLeg.getFlight();
	}

	/**
	 * @return the trajectory tag of the flight leg.
	 */
	public String getTrajectoryTag() {
		return flightLeg.getTrajectoryTag();
	}

	/*
	 * @see mivitor.graphics.flightleg.appearance.FlightLegEmbellishment#getStartTime()
	 */
	@Override
	public double getStartTime() {
		// Read from the conflict on each call, so the line spans the conflict's current start to
		// end time.
		return conflict.getStartTime();
	}

	/*
	 * @see mivitor.graphics.flightleg.appearance.FlightLegEmbellishment#getEndTime()
	 */
	@Override
	public double getEndTime() {
		return conflict.getEndTime();
	}

	/**
	 * Initialises the symbol.
	 */
	@Override
	public void validate() {

		if (isInitialised()) {

			// Call default implementation.
			super.validate();

			// Get the conflict visibility.
			conflictVisibility = (ConflictVisibility) getDisplay().getContext()
					.getPlugin(ConflictVisibility.class, null);

			// Set the appearance of the symbol.
			setUseWorldCoordinates(true);
			// Pink is used when the display context has no ConflictVisibility plugin.
			setBackground(conflictVisibility == null ? Color.PINK
					: conflictVisibility.getRiskColour(conflict));
			setVisiblity();

			// Let events pass through so the flights are notified too.
			setConsumeEvent(false);
			setEntity(conflict);
			conflict.addAssociation(this, false);
		}
	}

	/**
	 * @return conflict
	 */
	public AbstractConflict getConflict() {
		return conflict;
	}

	/**
	 * Update the position of the line and re-apply its visibility.
	 * 
	 * @param pos
	 *            The current aircraft position on its trajectory.
	 * @param acDistance
	 *            The current aircraft distance along its trajectory.
	 * @see mivitor.graphics.flightleg.appearance.FlightLegEmbellishment#updateAircaftPosition(gsdk.geometry.Position, double)
	 */
	@Override
	protected void updateAircaftPosition(Position pos, double acDistance) {

		// Position the line.
		super.updateAircaftPosition(pos, acDistance);

		// Visibility is re-applied on every position update, so a lowlight change shows even
		// without its event.
		setVisiblity();

	}

	/**
	 * Change of visibility has been requested.
	 * 
	 * @see mivitor.graphics.flightleg.appearance.FlightLegEmbellishment#setVisible(boolean)
	 */
	@Override
	public void setVisible(boolean isVisible) {
		// Don't allow the widget to be visible if lowlighted.
		super.setVisible(isVisible && !conflict.isLowlighted());
	}

	/**
	 * A change in visibility has been requested. The conflict can be lowlighted
	 * and hidden here.
	 */
	protected void setVisiblity() {
		// Makes the line visible exactly when the conflict is not lowlighted, which undoes any
		// earlier setVisible(false); the setVisible override also keeps a lowlighted line hidden
		// whatever callers pass.
		setVisible(!conflict.isLowlighted());
	}
}
