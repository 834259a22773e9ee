/*
 * Builds one horizontal row of buttons for a single action origin. The row holds a fixed origin
 * label, a button that cycles through that origin's action kinds, a button showing the flight-leg
 * kind mapped to the current action, and two toggles for the VAW and ELW flags. All widgets are
 * created in validate from the current mapping held by the shared configurer. The held mapping,
 * the setter and the button labels are kept in step when the action is cycled, when a kind is
 * picked from the popup menu, and when the configurer reports a new association.
 */
package mivitor.eatmp.toolbox.flightleg;

import mivitor.graphics.flightleg.configurer.FlightLegConfigurationListener;
import mivitor.graphics.flightleg.configurer.FlightLegConfigurer;
import mivitor.graphics.flightleg.configurer.FlightLegMapping;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsPane;
import gsdk.aws.event.AwsActionAdaptor;
import gsdk.aws.event.AwsActionListener;
import gsdk.aws.event.AwsEvent;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.AwsFonts;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JComponent;

public class FlightLegConfiguratorEntry extends AwsPane {
	
	private static final Font FONT =
		AwsFonts.getFont(null, "GENERAL_TOOLBOX_MENU");
	private static final Color ENTRY_COLOUR =
		AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX");
	private static final Color ENTRY_TEXT_COLOUR =
		AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_TEXT");
	private static final Color ENTRY_BGD_COLOUR =
		AwsPalette.getLogicalColour(null, "GENERAL_TOOLBOX_FRAME");
	
	private final int hmiActionOrigin;	// Constant for each entry
	
	private ActionOriginButton actionOriginButton;
	private ActionButton actionButton;
	private FlightLegKindButton flightLegKindButton;
	
	/**
	 * Mapping for the action currently shown. It is replaced on each action change and on
	 * configurer notification, and the VAW and ELW toggles write straight into it.
	 */
	private FlightLegMapping flightLegMapping;
	private FlightLegConfigurer flightLegConfigurer;
	/**
	 * Created in validate with the first action index, then kept in step through setHmiAction when
	 * the action cycles.
	 */
	private FlightLegSetter flightLegSetter;	// Value chosen listener
	
	private static final String VAW = "VAW";
	private static final String ELW = "ELW";
	
	/**
	 * Runs of X set each column's width from the font rather than from the live labels, so a
	 * column keeps its width whatever text it shows.
	 */
	private static final String ACTION_ORIGIN_WIDTH_STRING = "XXXXXXXXXXXXXXXXXXXX";
	private static final String ACTION_WIDTH_STRING        = "XXXXXXXXXX";
	private static final String FLIGHTLEG_KIND_WIDTH_STRING     = "XXXXXXXXXXXXXXXXXXXX";
	private static final String DISPLAY_WIDTH_STRING = "XXXX";
	
	private static final int horizontalPadding = 3;
	private static final int heightPadding = 2;
	
	private int actionOriginButtonWidth;
	private int actionButtonWidth;
	private int flightLegKindButtonWidth;
	private int displayButtonWidth;
	
	private DisplayKindButton vawButton;
	private DisplayKindButton elwButton;
	
	private int entryHeight;
	
	public FlightLegConfiguratorEntry(
			final FlightLegConfigurer flightLegConfigurer,
			final int hmiActionOrigin) {
		this.flightLegConfigurer = flightLegConfigurer;
		this.hmiActionOrigin = hmiActionOrigin;
	}
	
	@Override
	public void validate() {
		// Widgets need the display for font metrics, so nothing is built until the pane is
		// initialised.
		if (!isInitialised()) {
			return;
		}
		super.validate();
		setBackground(ENTRY_BGD_COLOUR);
		
		int[] hmiActionChoices =
			flightLegConfigurer.getActionKindMenuIndices(hmiActionOrigin);
		// An origin with no action choices gets no buttons, and setSize is never reached.
		if (hmiActionChoices == null || hmiActionChoices.length == 0) {
			return;			
		}
		
        FontMetrics fontMetrics = ((JComponent) getDisplay()).getFontMetrics(FONT);
        // Each width is the measured sample string plus padding on both sides. For example, if
        // each X measured 7 pixels, the display column would be 4*7+6 = 34 and the origin column
        // 20*7+6 = 146.
        actionOriginButtonWidth =
            fontMetrics.stringWidth(ACTION_ORIGIN_WIDTH_STRING) + (2 * horizontalPadding);
        actionButtonWidth =
            fontMetrics.stringWidth(ACTION_WIDTH_STRING) + (2 * horizontalPadding);
        flightLegKindButtonWidth =
            fontMetrics.stringWidth(FLIGHTLEG_KIND_WIDTH_STRING) + (2 * horizontalPadding);
        displayButtonWidth =
            fontMetrics.stringWidth(DISPLAY_WIDTH_STRING) + (2 * horizontalPadding);
        entryHeight = fontMetrics.getHeight() + (2 * heightPadding);
        
        int x = 0;	// Running x coordinate variable
        
		// Columns are laid out left to right. Each is placed at the running x, then x is advanced
		// by its width, and the final x becomes the pane width.
		actionOriginButton = this.new ActionOriginButton(hmiActionOrigin);
		actionOriginButton.setSize(actionOriginButtonWidth, entryHeight);
		addWidget(actionOriginButton);
		x += actionOriginButtonWidth;
		
		actionButton = this.new ActionButton(hmiActionChoices);
		actionButton.setSize(actionButtonWidth, entryHeight);
		actionButton.setLocation(x, 0);
		addWidget(actionButton);
		x += actionButtonWidth;
		
		// Built after the action button because it needs that button's first action index.
		flightLegSetter =
			new FlightLegSetter(
					flightLegConfigurer,
					hmiActionOrigin,
					actionButton.getActionIndex());
		
		// Fetched before the kind and flag buttons, whose first state comes from this mapping.
		flightLegMapping = 
			flightLegConfigurer.getFlightLegMapping(
					hmiActionOrigin,
					actionButton.getActionIndex(),
					null);
		
		flightLegKindButton =
			this.new FlightLegKindButton(flightLegMapping.flightLegKind);
		flightLegKindButton.setLocation(x, 0);
		addWidget(flightLegKindButton);
		flightLegKindButton.setSize(flightLegKindButtonWidth, entryHeight);
		x += flightLegKindButtonWidth;
		
		vawButton = this.new DisplayKindButton(VAW);
		vawButton.setPressedIn(flightLegMapping.isVaw);
		vawButton.setLocation(x, 0);
		addWidget(vawButton);
		vawButton.setSize(displayButtonWidth, entryHeight);
		x += displayButtonWidth;
		
		elwButton = this.new DisplayKindButton(ELW);
		elwButton.setPressedIn(flightLegMapping.isElw);
		elwButton.setLocation(x, 0);
		addWidget(elwButton);
		elwButton.setSize(displayButtonWidth, entryHeight);
		x += displayButtonWidth;
		
		// Lets the configurer push new mappings back into this row and ask which action the row
		// currently shows.
		flightLegConfigurer.registerListener(
				this.new FlightLegConfigurationListenerImpl());
		
		setSize(x, entryHeight);
	}
	
	/**
	 * Listener fields are set by field initialisers, which run during construction, so they exist
	 * before validate builds the buttons that use them.
	 */
	private AwsActionListener flightLegKindButtonListener =
		new AwsActionAdaptor() {
			public void button1Action(AwsEvent e) {
				// Opens a popup of the origin's flight-leg kinds at the cursor. A pick goes to the
				// setter, which forwards it to the configurer.
				FlightLegMenu flam =
					new FlightLegMenu(hmiActionOrigin, getCursorPosition());
				flam.addValueChosenListener(flightLegSetter);
				getDisplay().addWidget(flam, "Menus");
			}
	};
	
	private AwsActionListener displayButtonListener =
		new AwsActionAdaptor() {
			public void button1Action(AwsEvent e) {
				DisplayKindButton b = (DisplayKindButton) e.getWindow();
				// Labels are compared by reference with the constants the two buttons were built
				// with.
				if (b.getLabel() == VAW) {
					flightLegMapping.isVaw = b.isPressedIn();
				} else if (b.getLabel() == ELW) {
					flightLegMapping.isElw = b.isPressedIn();
				}
			}
	};
	
	private AwsActionListener hmiActionListener =
		new AwsActionAdaptor() {
			// Cycles to the next action, then reloads the mapping for it. The setter, the kind
			// label and both toggles are then refreshed so they all describe the new action.
			public void button1Action(AwsEvent e) {
				actionButton.next();
				flightLegMapping = 
					flightLegConfigurer.getFlightLegMapping(
							hmiActionOrigin,
							actionButton.getActionIndex(),
							null);
				flightLegSetter.setHmiAction(actionButton.getActionIndex());
				flightLegKindButton.setKind(flightLegMapping.flightLegKind);
				vawButton.setPressedIn(flightLegMapping.isVaw);
				elwButton.setPressedIn(flightLegMapping.isElw);
			}
	};
	
	/**
	 * Read-only origin label; it is made insensitive and has no listener.
	 */
	private class ActionOriginButton extends EntryButton {
		public ActionOriginButton(int actionOrigin) {
			super(FlightLegConfigurer.hmiActionOriginStrings[actionOrigin]);
			setSensitive(false);
		}
	}
	
	private class ActionButton extends EntryButton {
		
		private int[] actionChoices;
		/**
		 * Starts at -1 so the first next() call in the constructor lands on 0.
		 */
		private int index = -1;
		
		public ActionButton(int[] actionChoices) {
			super(null);
			this.actionChoices = actionChoices;
			// With one choice there is nothing to cycle, so the button is left insensitive and no
			// listener is attached.
			setSensitive(actionChoices.length > 1);
			if (isSensitive()) {
				addActionListener(hmiActionListener);
			}
			next();
		}
		
		public void next() {
			// Wraps around the choices: with three choices the index runs 0, 1, 2, 0.
			index = ++index % actionChoices.length;
			setLabel(FlightLegConfigurer.actionKindStrings[actionChoices[index]]);
		}
		
		public int getActionIndex() {
			// Returns the action kind stored at the index, not the index itself.
			return actionChoices[index];
		}
	}
	
	private class FlightLegKindButton extends EntryButton {
		public FlightLegKindButton(int kind) {
			super(flightLegConfigurer.getFlightLegKindStrings()[kind]);
			setSensitive(true);
			addActionListener(flightLegKindButtonListener);
		}
		public void setKind(int kind) {
			setLabel(flightLegConfigurer.getFlightLegKindStrings()[kind]);
		}
	}
	
	private class DisplayKindButton extends EntryButton {
		public DisplayKindButton(String label) {
			super(label);
			setSensitive(true);
			// Bistable, so each click toggles the pressed state that the display listener copies
			// into the mapping.
			setBistable(true);
			addActionListener(displayButtonListener);
		}
	}
	
	private class EntryButton extends AwsButton {
		public EntryButton(String label) {
			setFont(FONT);
			setLabel(label);
			setTransparent(false);
			setShadow(true);
			setBackground(ENTRY_COLOUR);
			setForeground(ENTRY_TEXT_COLOUR);
			setAutoFit(false);
			setMargin(horizontalPadding);
			setHeightMargin(heightPadding);
			setTextJustification(1);
		}
	}
	
	private class FlightLegConfigurationListenerImpl
	implements FlightLegConfigurationListener {
		public FlightLegConfigurationListenerImpl() {}
		/**
		 * Only the kind label is refreshed here; the VAW and ELW toggles keep their state until
		 * the action is cycled.
		 */
		public void notifyFlightLegAssociation(
				FlightLegMapping flightLegMapping) {
			FlightLegConfiguratorEntry.this.flightLegMapping = flightLegMapping;
			flightLegKindButton.setKind(flightLegMapping.flightLegKind);
		}
		public boolean isAction(int hmiActionOrigin, int actionKind) {
			// True only when both the origin and the action this row currently shows match.
			if (FlightLegConfiguratorEntry.this.hmiActionOrigin == hmiActionOrigin &&
					actionButton.getActionIndex() == actionKind) {
				return true;
			}
			return false;
		}
	}

}
