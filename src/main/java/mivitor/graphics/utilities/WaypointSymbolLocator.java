package mivitor.graphics.utilities;

import mivitor.graphics.airspace.BeaconSymbol;

import gsdk.aws.AwsPanel;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;

import java.util.List;

/** WaypointSymbolLocator
 * 
 *  Provides a means of finding the window at the mouse event co-ordinates (x,y).
 *  
 */
public class WaypointSymbolLocator {
	/**
	 * determines which object in the controller area is located at
	 * the pixel x,y.
	 */
	public AwsWindow findWindow(AwsPanel display, int x, int y) {
		
		/* Get the layer that contains the BeaconSymbols. */
		AwsWidgetLayer flightLayer;
		// Beacons are looked up in the Fixes layer, whatever the variable is called.
		flightLayer = display.getLayer("Fixes");
		
		/* Search for a BeaconSymbol at the point x,y. */
		List widgetList = flightLayer.getWidgets();
		// Only BeaconSymbols are hit-tested; other widgets in the layer are skipped. The first
		// match in layer order wins.
		for(int i = 0; i < widgetList.size(); i++) {
			AwsWidget nextWidget = (AwsWidget)widgetList.get(i);
			if(nextWidget instanceof BeaconSymbol) {
				if(nextWidget.contains(x, y)) {
					return nextWidget;
				}
			}
		}
		/* We did not find a Window at the point x,y */
		return null;
	}
}
