/*
 * Draws an aircraft as a filled circle with a tapered trail and sends mouse buttons on the symbol
 * to map tools. validate reads the widget's entity as an Aircraft, stores it in a field, and sets
 * the size, colours, trail and button adaptor. drawComponent and the adaptor both read that field,
 * so nothing specific to the aircraft happens before validate runs. Button 1 starts an elastic
 * vector, button 2 toggles a range-bearing tracker, and button 3 toggles the aircraft's
 * aide-memoire state, which drawComponent shows as a double ring. fireSymbolListeners passes
 * direct-to and heading choices on to the registered listeners.
 */
package test.dep.pmtae.symbol;

import atc.cwp.entity.Aircraft;

import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.menus.DirectToChosenEvent;
import mivitor.graphics.menus.ElasticVector;
import mivitor.graphics.menus.HeadingChosenEvent;
import mivitor.graphics.menus.RangeBearingTracker;
import mivitor.graphics.symbol.AircraftSymbol;
import mivitor.graphics.symbol.AircraftSymbolListener;

import gsdk.aws.event.AwsButtonAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.widget.AwsPathDetails;
import gsdk.aws.widget.AwsWidget;
import gsdk.entity.Entity;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Iterator;

/**
 * An aircraft symbol drawn as a yellow circle with a trail, with elastic vector and range bearing tracker capabilities.
 * 
 */
public class PMTAESymbol extends AircraftSymbol {
	
	/**
	 * Set by validate and read by drawComponent and the button adaptor; it stays null until
	 * validate runs on an initialised widget.
	 */
	private Aircraft aircraft;	
	
	private static final Color HIGHLIGHT = Color.pink;
	private static final Color TRAIL = Color.pink;
	private static final Color AIDE_MEMOIRE = Color.pink;
	private static final Color SYMBOL = Color.yellow;
	
	/**
	 * The trail keeps up to 15 past positions but draws only the latest 6.
	 */
	private static final int MAXIMUM_TRAIL_HISTORY = 15;
	private static final int DISPLAY_TRAIL_HISTORY = 6;
	private static final int RADIUS = 5;
	private static final int AIDE_MEMOIRE_CIRCLE_EXTENSION = 4;
	
	
	/**
	 * Sets up the symbol for the associated aircraft.
	 */
	public void validate() {
		if (isInitialised()) {
			super.validate();
			Entity entity = getEntity();
			// The entity must be an Aircraft, because any other type fails this cast with
			// ClassCastException.
			Aircraft aircraft = (Aircraft) entity;
			setName(aircraft.getName());
			this.aircraft = aircraft;
			setBackground(SYMBOL);
			setWorldLocation(aircraft.getX(), aircraft.getY());
			
			setLabelHighlightOnEntry(true);
			setHighlightOnEntry(true);
			setHighlightColour(HIGHLIGHT);
			
			// RADIUS 5 gives a 10 by 10 symbol, and drawComponent halves this width to size the
			// aide-memoire ring.
			setSize(2*RADIUS, 2*RADIUS);
		
			setShadow(false);
			
			AwsPathDetails Path = new AwsPathDetails(this);
            Path.setMaximumTrailHistory(MAXIMUM_TRAIL_HISTORY); // Total history,including array.
            Path.setDisplayTrailHistory(DISPLAY_TRAIL_HISTORY); // Number of elements displayed in trail.
            Path.setTrailDotTaperSize(2*RADIUS, RADIUS);
            Path.setTrailStyle(2, true);
            Path.setTrailColour(TRAIL);
            Path.setHeadingColour(TRAIL);
            setPathDetails(Path); // Associate the trail details with this widget.
			
			
			addButtonListener(new AircraftSymbolButtonAdaptor(this, aircraft));
			
			aircraft.addAssociation(this);
		}
	}

	public void drawComponent(Graphics g) {
		super.drawComponent(g);
		if (aircraft != null && aircraft.isAideMemoire()) {
			int xAbs = getWindowX();
			int yAbs = getWindowY();

			// With a width of 10, 10/2 + 4 = 9, so the first ring is an 18-pixel oval centred on
			// the symbol's window position; the second ring, at radius 10, is 20 pixels.
			int extendedRadius = getWidth()/2 + AIDE_MEMOIRE_CIRCLE_EXTENSION;
			g.setColor(AIDE_MEMOIRE);

			// Draw circle enclosing aircraft symbol when in aide memoire condition

			g.drawOval(xAbs - extendedRadius, yAbs - extendedRadius, 2*extendedRadius, 2*extendedRadius);

			// Draw thicker circle
			extendedRadius += 1;

			g.drawOval(xAbs - extendedRadius, yAbs - extendedRadius, 2*extendedRadius, 2*extendedRadius);

		}
	}
	
	public Rectangle getBounds() {
		Rectangle superBox = super.getBounds();
		return superBox;
	}
	
	/**
	 * Sends the event to all registered listeners.
	 *
	 * @param valueChosenEvent the event.
	 */
	@SuppressWarnings("unchecked")
	protected void fireSymbolListeners(final ValueChosenEvent valueChosenEvent) {
		// Only two event kinds are handled, because any event that is not a direct-to choice is
		// cast to HeadingChosenEvent and other types would throw here.
		if (valueChosenEvent instanceof DirectToChosenEvent) {
			final DirectToChosenEvent dtce = (DirectToChosenEvent) valueChosenEvent;
			AircraftSymbolListener sL;
			final Iterator i = symbolListeners.iterator();
			while (i.hasNext()) {
				sL = (AircraftSymbolListener) i.next();
				sL.directToChosen(dtce.getFlight(), dtce.getFlightPoint());
			}
		} else {
			final HeadingChosenEvent hce = (HeadingChosenEvent) valueChosenEvent;
			AircraftSymbolListener sL;
			final Iterator i = symbolListeners.iterator();
			while (i.hasNext()) {
				sL = (AircraftSymbolListener) i.next();
				sL.headingChosen(hce.getFlight(), hce.getHeadingX(), hce.getHeadingY(), hce.getRejoinPoint());
			}
		}
	}
	
	public class AircraftSymbolButtonAdaptor extends AwsButtonAdaptor {
		AwsWidget aircraftSymbol;
		RangeBearingTracker tracker;
		
		/**
		 * The aircraft argument is not stored; the button handlers read the enclosing symbol's
		 * aircraft field instead.
		 */
		public AircraftSymbolButtonAdaptor(final AwsWidget aircraftSymbol, final Aircraft aircraft) {
			this.aircraftSymbol = aircraftSymbol;
		}
		
		
		/**
		 * Start an elastic vector at clicked aircraft.
		 */
		public void button1Pressed(AwsEvent e) {
			ElasticVector ev = new ElasticVector(aircraft, aircraftSymbol, 1);
			getDisplay().addWidget(ev);
			
		}
		
		/**
		 * Start or finish range bearing measurement.
		 */
		public void button2Pressed(AwsEvent e) {
			// Each adaptor holds one tracker: the first press creates it on the Trajectory layer,
			// and the next press destroys it and clears the reference so a later press starts a
			// new one.
			if (tracker == null) {
				tracker = new RangeBearingTracker(aircraft, aircraftSymbol);
				getDisplay().addWidget(tracker, "Trajectory");
			} else {
				tracker.destroy();
				tracker = null;
			}
		}	
		
		/**
		 * Set or clear the "aide memoire" status of the aircraft.
		 */
		@Override
		public void button3Pressed(AwsEvent e) {
			aircraft.toggleAideMemoire();
			
		}

	}

}
