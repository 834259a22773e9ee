package mivitor.graphics.conflict;

import atc.mtcd.entity.AbstractConflict;
import atc.mtcd.entity.AirspaceConflict;

import mivitor.eatmp.ppd.PpdDefaults;
import mivitor.eatmp.ppd.problemsymbol.ProblemSymbolFactory;
import mivitor.graphics.flightleg.FlightLeg;
import mivitor.graphics.flightleg.layers.FlightLegLayers;
import mivitor.graphics.flightleg.layers.FlightLegLayersFactory;
import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.AwsButton;

/**
 * The AirspaceConflictLine describes the line of an airspace ( VAW ) conflict.
 * The classes extends the {@link SimpleConflictLine} to provide a PPD standard
 * appearance of an airspace conflict line.<br>
 */
public class AirspaceConflictLine extends SimpleConflictLine {

	// Flag to show the problem symbol, and the symbol itself.
	private boolean showConflictSymbol;
	private AwsButton problemSymbol;

	// The region name button.
	private RegionNameButton regionNameButton;
	private FlightLegLayers flightLegLayers = FlightLegLayersFactory
			.getFlightLegLayers();

	/**
	 * The RegionNameButton is a widget to display a region name. The text size
	 * in determined by the size required to show the name.
	 */
	private class RegionNameButton extends AwsButton {

		@Override
		public void validate() {
			if (isInitialised()) {
				setAutoFit(true);
				setTransparent(true);
				setShadow(false);
				setUseWorldCoordinates(true);
				setForeground(PpdDefaults.foregroundColour);
				setFont(PpdDefaults.informationTextFont);
				// The conflict must be an AirspaceConflict; any other kind fails this cast when
				// the button validates.
				setLabel(((AirspaceConflict) conflict).getRegion().getName());

			}
		}
	}

	/**
	 * Constructor. 
	 * @param flightLeg			The flight trajectory being shown.
	 * @param conflict			The conflict to be shown.
	 * @param showConflictSymbol Set to true to show the conflict symbol.
	 */
	public AirspaceConflictLine(FlightLeg flightLeg, AbstractConflict conflict,
			boolean showConflictSymbol) {
		super(flightLeg, conflict);
		this.showConflictSymbol = showConflictSymbol;
	}

	/**
	 * To show or hide the conflict symbol.
	 * 
	 * @param showConflictSymbol
	 *            The flag that turns ON or OFF the conflict symbol display.
	 */
	public void setShowConflictSymbol(boolean showConflictSymbol) {
		// Only read in validate, so a change takes effect at the next validate and does not remove
		// a symbol already shown.
		this.showConflictSymbol = showConflictSymbol;
	}

	/**
	 * Initialise this component.
	 */
	@Override
	public void validate() {

		// Check if initialised yet.
		if (!isInitialised()) {
			return;
		}

		// Default initialisation.
		super.validate();

		if (showConflictSymbol && problemSymbol == null) {
			setConflictSymbol();
		}
	}

	/**
	 * Sets the widget for destruction.
	 * 
	 * @see mivitor.graphics.flightleg.appearance.FlightLegEmbellishment#destroy()
	 */
	@Override
	public void destroy() {
		// Both widgets stay null unless the symbol was shown, and the region button also stays
		// null outside the VAW display.
		if (problemSymbol != null) {
			problemSymbol.destroy();
		}

		if (regionNameButton != null) {
			regionNameButton.destroy();
		}

		// Call default implementation.
		super.destroy();
	}

	/**
	 * Create and adds the conflict symbol to the CWP.
	 */
	private void setConflictSymbol() {

		// The factory that creates the conflict symbol.
		ProblemSymbolFactory factory = PpdDefaults.getProblemSymbolFactory();

		// Create the actual conflict symbol.
		problemSymbol = factory.createFlightLegSymbol(conflict, flightLeg
				.getDisplayKind());

		// Add the symbol to the CWP with its layer.
		String layer = flightLegLayers.getConflictSymbolLayer(flightLeg
				.getTrajectoryTag(), 3);
		getDisplay().addWidget(problemSymbol, layer);

		// If this is a VAW display then also add the region name to the symbol.

		if (flightLeg.getDisplayKind() == CwpDisplayEnum.VAW_DISPLAY) {
			regionNameButton = new RegionNameButton();
			getDisplay().addWidget(regionNameButton, getLayer());
			// Runs once the symbol and button both exist, because the button is placed relative to
			// the symbol.
			setRegionNameButtonLocation();
		}
	}

	/**
	 * Update the on-screen representation.
	 * 
	 * @see mivitor.graphics.flightleg.appearance.FlightLegEmbellishment#updateScreenLocation()
	 */
	@Override
	public void updateScreenLocation() {
		super.updateScreenLocation();
		// Keeps the region name beside the symbol after the base class moves the line; nothing
		// happens when either widget is missing.
		setRegionNameButtonLocation();
	}

	/**
	 * Set the location of a region name button.
	 */
	private void setRegionNameButtonLocation() {

		// Place the name to the right of the symbol, vertically centred.
		if (regionNameButton != null && problemSymbol != null) {
			int x = problemSymbol.getX() + problemSymbol.getWidth();
			// Integer division centres the button on the symbol; symbol y 50 and height 16 with
			// button height 10 gives y 53, and x is the symbol's right edge.
			int y = problemSymbol.getY()
					+ (problemSymbol.getHeight() - regionNameButton.getHeight())
					/ 2;
			regionNameButton.setLocation(x, y);
		}

	}
}
