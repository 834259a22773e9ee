/*
 * Draws a range-and-bearing line from a start widget to the aircraft or beacon symbol it is
 * dropped on, and removes itself when dropped anywhere else. validate swaps the display cursor for
 * a crosshair. WidgetFinder, using RangeBearingWidgetFilter, picks the end widget under the
 * pointer. DropPointCheck records that widget in isValidEndWindow, then in endAction restores the
 * saved cursor and keeps or destroys the link. The readout position comes from configuration
 * through getLabelPosition.
 */
package mivitor.graphics.menus;

import atc.fm.entity.Flight;
import atc.ias.entity.Track;

import mivitor.graphics.airspace.BeaconSymbol;
import mivitor.graphics.symbol.AircraftSymbol;

import gsdk.aws.AwsLink;
import gsdk.aws.AwsLinkConfigurer;
import gsdk.aws.AwsPanel;
import gsdk.aws.AwsWindowLocator;
import gsdk.aws.layer.AwsWidgetLayer;
import gsdk.aws.layer.AwsWidgetManager;
import gsdk.aws.panel.AwsWidgetFilter;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWidget;
import gsdk.aws.widget.AwsWindow;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.util.List;

import javax.swing.JComponent;

public class RangeBearingTracker extends AwsLink {	
	private static final Color LINE = AwsPalette.getLogicalColour(null, "TRACKER_LINE");
	private static final Color CIRCLE = AwsPalette.getLogicalColour(null, "TRACKER_CIRCLE");
	private static final Color LABEL_COLOUR = AwsPalette.getLogicalColour(null, "TRACKER_LABEL");

	private static final int CIRCLE_RADIUS = 10;
	
	private static final String TRACKER_LABEL_POSITION = "TRACKER_LABEL_POSITION";
	private static final String START_OF_TRACKER = "START";
	private static final String CENTRE_OF_TRACKER = "CENTRE";
	private static final String END_OF_TRACKER = "END";
	/**
	 * Has no fields, so this one static instance serves every tracker's WidgetFinder lookups.
	 */
	private static final RangeBearingWidgetFilter widgetFilter = new RangeBearingWidgetFilter();

	private class DropPointCheck implements AwsLinkConfigurer {

		public void startAction(AwsLink link) {}

		public void endPointMoved(Point p) {}

		/**
		 * Runs when the drag ends. The cursor is restored first, so it never stays a crosshair
		 * after the tracker is destroyed. endWindow is the widget last passed to isValidEndWindow;
		 * if it is null or is anything other than a beacon or aircraft symbol, the tracker is
		 * removed.
		 */
		public void endAction(AwsLink link) {
			if (savedCursor != null) {
				component.setCursor(savedCursor);
			}
			if (endWindow != null) {
				if ((endWindow instanceof BeaconSymbol) || (endWindow instanceof AircraftSymbol)) {
					// do nothing
				} else {
					// not a symbol destroy the tracker
					destroy();
				}
			} else {
				// not dropped on a widget.
				destroy();
			}
		}

		public boolean isValidStartWindow(AwsWidget w, Point p) {
			return true;
		}

		/**
		 * Accepts any widget but remembers it, so endAction can decide afterwards whether the drop
		 * is kept.
		 */
		public boolean isValidEndWindow(AwsWidget w, Point p) {
			endWindow = w;
			return true;
		}
	}

	private JComponent component;
	private AwsWidget endWindow;
	/**
	 * Cursor the display had before validate set the crosshair. It stays null if validate never
	 * got past isInitialised, and endAction then leaves the cursor alone.
	 */
	private Cursor savedCursor;

	public RangeBearingTracker(Flight flight, AwsWidget start) {
		super(start);
		setEntity(null);
		setName("RBTRAC");
		setBackground(LINE);
		setConfigurer(new DropPointCheck());
		setCircle(CIRCLE_RADIUS, CIRCLE, true);
		getReadoutConfigurer().setReadoutPosition(getLabelPosition());
		getReadoutConfigurer().setReadoutColour(LABEL_COLOUR);
		
		setEndWindowLocator(new WidgetFinder());
	}

	public RangeBearingTracker(Track track, AwsWidget start) {
		super(start);
		setEntity(null);
		setName("RBTRAC");
		setBackground(LINE);
		setConfigurer(new DropPointCheck());
		setCircle(CIRCLE_RADIUS, CIRCLE, true);
		getReadoutConfigurer().setReadoutPosition(getLabelPosition());
		getReadoutConfigurer().setReadoutColour(LABEL_COLOUR);
		setEndWindowLocator(new WidgetFinder());
	}
	
	/**
     * Presentation of the tracker.
     */
	public void validate() {
		if (isInitialised()) {
			super.validate();
			// save the cursor so that it can be restored when the tracker is dropped
			component = (JComponent) getDisplay();
			savedCursor = component.getCursor();
			component.setCursor(ElasticVector.CROSSHAIR);
		}
	}
	
	/** Readout position: 0 = start, 1 = centre, 2 = end of the tracker. */
	private int getLabelPosition() {
		String labelPositionString = Resources.getString(null, TRACKER_LABEL_POSITION, null);
		
        if (labelPositionString == null) return 2;

		// Returns 0 for START and 1 for CENTRE. A missing setting or any other value falls back to
		// 2, the end of the tracker.
		return labelPositionString.equals(START_OF_TRACKER) ? 0 :
			   labelPositionString.equals(CENTRE_OF_TRACKER) ? 1 :
			   labelPositionString.equals(END_OF_TRACKER) ? 2 : 2;
	}

	private class WidgetFinder implements AwsWindowLocator {
		public AwsWindow findWindow(AwsPanel display, Point xyPoint) {
	        AwsWidgetManager widgetLayers = display.getWidgetManager("WIDGET MANAGER");
	        AwsWidget found = null;
	        // Walks the layers from the highest index down and stops at the first layer that holds
	        // a matching widget, so a symbol on a higher-index layer wins. If no layer matches,
	        // null is returned and endAction destroys the tracker.
	        for(int i=widgetLayers.getLayerCount()-1; i >=0; i--){
	            if (found != null) break;
	            AwsWidgetLayer layer = widgetLayers.getLayer(i);
	            List identified = layer.findWidgets(xyPoint.x, xyPoint.y, widgetFilter);
	            // When several matching widgets overlap the point, only the first one in the list
	            // is used.
	            if (identified.size() > 0) found = (AwsWidget)identified.get(0);
	        }
	        return found;
		}
	}
	
	private static class RangeBearingWidgetFilter implements AwsWidgetFilter {
		public boolean matches(AwsWidget widget) {
			if ((widget instanceof AircraftSymbol) || (widget instanceof BeaconSymbol)) {
				return true;
			}
			return false;
		}
	}
}
