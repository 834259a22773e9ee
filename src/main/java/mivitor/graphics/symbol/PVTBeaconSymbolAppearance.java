package mivitor.graphics.symbol;

import mivitor.graphics.airspace.BeaconSymbol;
import mivitor.graphics.pvt.PVTDefaults;

import gsdk.aws.panel.AwsWidgetAppearance;
import gsdk.aws.widget.AwsWidget;

/**
 * Implements dynamic appearance changes of a BeaconSymbol
 */
public class PVTBeaconSymbolAppearance implements AwsWidgetAppearance {
	/**
	 * Indicates selection or "current" status of the indicated widget
	 */
	public void select(AwsWidget widget) {
		// Widgets other than BeaconSymbol are ignored here and in deselect.
		if (widget instanceof BeaconSymbol) {
			BeaconSymbol beacon = (BeaconSymbol) widget;
			// Don't allow any right clicks etc
			beacon.setSensitive(false);
			// Highlight the beacon color
			beacon.setColour(PVTDefaults.HIGHLIGHTED_BEACON_COLOR);
			// Show the label
			beacon.showBeaconName(PVTDefaults.HIGHLIGHTED_BEACON_COLOR);
			// Implicitly "highlight" as well.
			beacon.setOpaque(true);
		}
	}
	
	/**
	 * Indicates removal of selection from _the_ single selected widget.
	 */
	public void deselect(AwsWidget widget) {
		// Undoes each step of select in the same order and restores the normal beacon colour.
		if (widget instanceof BeaconSymbol) {
			BeaconSymbol beacon = (BeaconSymbol) widget;
			// Restore sensitivity
			beacon.setSensitive(true);
			// Change color
			beacon.setColour(PVTDefaults.BEACON_COLOR);
			// Hide the label
			beacon.hideBeaconName();
			// Remove "highlighting" as well.
			beacon.setOpaque(false);
		}	
	}
	
	/**
	 * Indicates that the indicated widget has the cursor over it.
	 */
	public void highlight(AwsWidget widget) { /* NOP */ }
	
	/**
	 * Indicates that the indicated widget has lost the cursor!
	 */
	public void unhighlight(AwsWidget widget) { /* NOP */ }
}
