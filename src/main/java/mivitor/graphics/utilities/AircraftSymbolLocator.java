package mivitor.graphics.utilities;

import mivitor.graphics.label.AircraftLabel;
import mivitor.graphics.symbol.AircraftSymbol;

import gsdk.aws.AwsPanel;
import gsdk.aws.AwsWindowLocator;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;

import java.awt.Point;
import java.util.List;

public class AircraftSymbolLocator implements AwsWindowLocator {
	/**
	 * determines which object in the controller area is located at
	 * the pixel x,y.
	 */
	@Override
	public AwsWindow findWindow(AwsPanel display, Point xyPoint) {
		
		/* Get the layer that contains the AircraftSymbols. */
		AwsWidgetLayer flightLayer;
		flightLayer = display.getLayer("Flights");
		
		/* Search for an AircraftSymbol at the point xyPoint. */
		List widgetList = flightLayer.getWidgets();
		// Returns the first widget in layer order that holds the point, so where widgets overlap
		// the earlier one wins.
		for(int i = 0; i < widgetList.size(); i++) {
			AwsWidget nextWidget = (AwsWidget)widgetList.get(i);
			if(nextWidget instanceof AircraftSymbol) {
				if(nextWidget.contains(xyPoint.x, xyPoint.y)) {
					return nextWidget;
				}
			}
			if(nextWidget instanceof AircraftLabel) {
				if(nextWidget.contains(xyPoint.x, xyPoint.y)) {
					// A hit on a label resolves to the symbol returned by getAircraftSymbol, not
					// to the label itself.
					return ((AircraftLabel)nextWidget).getAircraftSymbol();
				}
			}
		}
		return null;
	}
}
