/*
 * Popup menu listing the flight-leg kinds allowed for one action origin, placed around the cursor.
 * Validation gets the shared configurer, makes the menu modal and draggable, and adds one button
 * of equal size per kind. Clicking a button reports its kind to the menu's value-chosen listeners
 * as a FlightLegChosenEvent, then destroys the menu.
 */
package mivitor.eatmp.toolbox.flightleg;

import mivitor.graphics.flightleg.configurer.FlightLegConfigurer;
import mivitor.graphics.flightleg.configurer.FlightLegConfigurerSingletonFactory;
import mivitor.graphics.label.Menu;

import gsdk.aws.AwsButton;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;

import javax.swing.JComponent;

public final class FlightLegMenu extends Menu {
	
	private static final Font HDR_FONT =
		Resources.getFont("TCT", "TCW_MENU_HDR");
	private static final Font BUTTON_FONT =
		Resources.getFont(null, "GENERAL_TOOLBOX_MENU");
	private static final Color BUTTON_TEXT_COLOUR =
		AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_TEXT");
	private static final Color MENU_BGD =
		AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_FRAME");
	
	private int hmiActionOrigin;
	private final Point cursor;
	private static final String TITLE = "Flight Leg Choice";
	private static final int H_PADDING = 3;
	private static final int V_PADDING = 2;
	
	private FlightLegConfigurer flightLegConfigurer;

	public FlightLegMenu(
			final int hmiActionOrigin,
			final Point cursor) {
		
		// The cursor point here is only a starting position; validate moves the menu once its size
		// is known.
		super("FlightLegMenu", cursor.x, cursor.y, false);
		// Could set FlightLegMenu.title to action origin display string 
		this.hmiActionOrigin = hmiActionOrigin;
		this.cursor = cursor;
	}
	
	/**
	 * Create our UI elements
	 */
	@Override
	public void validate() {
		if(!isInitialised()) {
			return;
		}

		super.validate();
		
		// Must be set before any FlightLegButton is built, since their labels come from the
		// configurer.
		flightLegConfigurer =
			FlightLegConfigurerSingletonFactory.getFlightLegConfigurerSingleton(getDisplay().getContext());
		
		setDraggable(this);
		setFont(BUTTON_FONT);
		setTitle(TITLE);
		setHeaderFont(HDR_FONT);
		setBackground(MENU_BGD);
		setModal(true);
		
		FontMetrics fontMetrics =
			((JComponent) getDisplay()).getFontMetrics(BUTTON_FONT);
		int[] menuIndices =
			flightLegConfigurer.getFlightLegKindMenuIndices(hmiActionOrigin);
		int width = 0;
		int itemHeight = fontMetrics.getHeight() + V_PADDING;
		int itemWidth;
		// The width is the widest kind label plus padding, but never narrower than the menu
		// already is.
		for (int i = 0; i < menuIndices.length; i++) {
			itemWidth =
				fontMetrics.stringWidth(flightLegConfigurer.getFlightLegKindStrings()[menuIndices[i]]) +
				H_PADDING;
			if (itemWidth > width) {
				width = itemWidth;
			}
		}
		width = Math.max(width, getWidth());
		int offsetY = 0;
		for (int i = 0; i < menuIndices.length; i++) {
			FlightLegButton b = this.new FlightLegButton(menuIndices[i]);
			b.addActionListener(buttonActionListener);
			b.setSize(width, itemHeight);
			addButton(b);
			if (i==0) {
				// Vertical distance from the menu top to the middle of the first button. The move
				// below centres the menu across the cursor and puts this middle on it: with the
				// cursor at (200, 300), width 80 and offset 25, the menu goes to (160, 275).
				offsetY = b.getWindowY() + (itemHeight / 2) - getWindowY();
			}
		}
		
		// Arrange to position on the cursor
		this.setLocation(
				cursor.x - width / 2,
				cursor.y - offsetY);
	}
	
	/**
	 * Manually send the right listeners
	 */
	private AwsActionAdaptor buttonActionListener =
		new AwsActionAdaptor() {
		
			@Override
			public void button1Action(AwsEvent e) {
				FlightLegButton b = (FlightLegButton) e.getWindow();
				// The event carries the button's kind, and destroy follows the firing call,
				// closing the menu after a pick.
				fireValueChosenListeners(new FlightLegChosenEvent(b.flightLegKind));
				destroy();
			}
			
	};
	
	
	private class FlightLegButton extends AwsButton {
		
		/**
		 * The kind index that both labels this button and is sent when it is clicked.
		 */
		private int flightLegKind;
		
		public FlightLegButton(int flightLegKind) {
			this.flightLegKind = flightLegKind;
			setAutoFit(false);
			setFont(BUTTON_FONT);
			setMargin(H_PADDING);
			setHeightMargin(V_PADDING);
			setTextJustification(1);
			setLabel(flightLegConfigurer.getFlightLegKindStrings()[flightLegKind]);
			setTransparent(false);
			setShadow(true);
			setBackground(MENU_BGD);
			setForeground(BUTTON_TEXT_COLOUR);
		}
	}
	
}
