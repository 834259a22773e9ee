package mivitor.pwp.pvd;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsColourFunction;
import gsdk.aws.container.AwsLabel;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWindow;
import gsdk.trajectory.Waypoint;
import gsdk.utilities.TimeManager;

import java.awt.Color;

/**
 * This class implements a label associated with the flight leg. It displays
 * the waypoint name and its estimated time.
 * 
 */
public class FlightLegLabel extends AwsLabel {
	/**
	 * Inner class to describe the text colour of the label.
	 * 
	 */
	private class TextColour extends AwsColourFunction {
		/**
		 * Standard constructor to invoke the parent class constructor and
		 * generate the 'standard' text colour associated with the base
		 * {@link mivitor.pwp.pvd.FlightLegLabel}.
		 */
		public TextColour() {
			super(LABEL);
		}

		/**
		 * Return the foreground colour associated with this label.
		 * 
		 * @return The foreground colour to use when the label is redrawn.
		 */
		@Override
		public Color getColour() {
			return LABEL;
		}
	}

	/**
	 * This colour function always returns the fixed BACKGROUND_COLOUR.
	 */
	private class BackgroundColour extends AwsColourFunction {
		public BackgroundColour() {
			super(BACKGROUND_COLOUR);
		}

		@Override
		public Color getColour() {
			return BACKGROUND_COLOUR;
		}
	}

	/** The standard colour for a FlightLegLabel. */
	private static final Color LABEL = AwsPalette.getLogicalColour("PWP", "PWP_FLIGHT_LEG_LABEL");

	/**
	 * Background colour of all labels.
	 */
	private static final Color BACKGROUND_COLOUR = Color.pink;

	/**
	 * Default constructor. This creates a FlightLegLabel that is not associated
	 * with any AwsWindow.
	 */
	public FlightLegLabel() {
		super();
	}

	/**
	 * Constructor that creates an AwsLabel having the given parent window and
	 * label name.
	 * 
	 * @param parent
	 *            The parent AwsWindow.
	 * @param labelName
	 *            The name of the new AwsLabel.
	 */
	public FlightLegLabel(AwsWindow parent, String labelName) {
		super(parent, labelName);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validate() {
		if (isInitialised()) {
			super.validate();
			setDraggable(null);
			setTopRowMargin(0);
			setBottomRowMargin(0);
			// One colour function instance colours both the label and its field.
			TextColour textColour = new TextColour();
			setForeground(textColour);
			setBackground(new BackgroundColour());

			// The window data is the Waypoint set by FlightLeg's decorator. Without one the label
			// shows the placeholder "HH:MM".
			Waypoint waypoint = (Waypoint) getWindowData();
			AwsButton field = new AwsButton();
			if (waypoint != null) {
				double time = waypoint.getT();
				TimeManager tm = getTimeManager();
				String waypointName = waypoint.getName();
				// The text is the waypoint name and its time, formatted by the time manager and
				// joined by a colon.
				field.setLabel(waypointName + ":" + tm.getTimeString(time, "HH:mm"));
			} else {
				field.setLabel("HH:MM");
			}
			field.setForeground(textColour);
			field.setHighlightOnEntry(false);
			field.setSensitive(false);
			addField(field);
			// format runs after the field is added, so the layout includes it.
			this.format();
		}
	}
}
