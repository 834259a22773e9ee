package test.dep.pmtae.sil;

import atc.fm.entity.Flight;

import torretec.airspace.entity.Fix;

import mivitor.graphics.buttons.PELButton;
import mivitor.graphics.buttons.XFLButton;
import mivitor.graphics.label.ValueChosenEvent;
import mivitor.graphics.menus.PELChosenEvent;
import mivitor.graphics.sil.SIL;
import mivitor.graphics.sil.SILListener;

import gsdk.aws.AwsButton;
import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWidget;
import gsdk.resources.Resources;
import gsdk.utilities.TimeManager;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Iterator;

public class PMTAESIL  extends SIL {

	// ******************************************************************************
	// Constant definitions.
	// ******************************************************************************
	private static final String PMTAE_SIL = "PMTAESIL_";
	/**
	 * The list name and row name get the SIL name and flight name appended.
	 */
	private static final String LIST = "PMTAESIL_List_";
	private static final String ROW = "PMTAESIL_Row_";
	/**
	 * Colours and font are looked up once, when the class loads.
	 */
	private static final Color BUTTON_COLOUR = AwsPalette.getLogicalColour(null, "SIL_HEADER");
	private static final Color BUTTON_TEXT_COLOUR = AwsPalette.getLogicalColour(null, "SIL_ADVANCED");
	private static final Color FRAME_COLOUR = BUTTON_COLOUR;
	private static final Color BACKGROUND = AwsPalette.getLogicalColour(null, "SIL_BACKGROUND");
	private static final Color TITLE_TEXT_COLOUR = AwsPalette.getLogicalColour(null, "SIL_HEADER_TEXT");
	private static final Font SIL_LIST_FONT = Resources.getFont(null, "SIL_LIST");
	private static final boolean TRANSPARENCY_REQUIRED = false;
	private static final boolean CLOSE_BUTTON_REQUIRED = false;
	private static final boolean BUTTON_SHADOW_REQUIRED = false;

	/**
	 * Column widths in row order, totalling 390; addEntry must add fields in this same order.
	 */
	private static final int TIME_WIDTH = 50;
	private static final int CALLSIGN_WIDTH = 60;
	private static final int SECTOR_DESIGNATOR_WIDTH = 120;
	private static final int PEL_WIDTH = 50;
	private static final int XFL_WIDTH = 50;
	private static final int EXIT_POINT_WIDTH = 60;
	private static final int INITIAL_WIDTH = 340;

	private AwsRowLayout layout;
	private AwsList list;
	private ArrayList coordinationPoints = new ArrayList();
	private String title;

	/**
	 * Called when this AwsWidget is ready to display.
	 */
	@Override
	public void validate() {
		// Nothing is built until initialised, so list and layout stay null; removeEntry before
		// then throws NullPointerException.
		if (isInitialised()) {
			super.validate();

			// Setup a list.
			layout = new AwsRowLayout();
			layout.addFieldFormat(TIME_WIDTH);
			layout.addFieldFormat(CALLSIGN_WIDTH);
			layout.addFieldFormat(SECTOR_DESIGNATOR_WIDTH);
			layout.addFieldFormat(PEL_WIDTH);
			layout.addFieldFormat(XFL_WIDTH);
			layout.addFieldFormat(EXIT_POINT_WIDTH);
			list = new AwsList(this, LIST + getName());
			list.registerFor(new SIL.FrameResizer(this), AwsWidget.RESIZE);
			list.setTransparent(false);
			list.setBackground(BACKGROUND);
			setPane(list);
			setCloseButton(CLOSE_BUTTON_REQUIRED);

			setTitleBarTextColour(TITLE_TEXT_COLOUR);
			setTitleBarFillColour(FRAME_COLOUR);

			setTitleWidth(INITIAL_WIDTH);
			// When no title was set, this stores getName() in title; the super calls below apply
			// the title to the title bar.
			if (title == null) {
				this.title = getName();
			}
			setBackground(FRAME_COLOUR);
			setFrameInfillColour(FRAME_COLOUR);

			if (title != null) {
				super.setTitleWidth(INITIAL_WIDTH);
				super.setTitle(title);
			}
		}
	}

	/**
	 * Sets the title to be used for this SIL.
	 *
	 * @param title the title.
	 */
	public void setTitle(final String title) {
		this.title = title;
		if (list != null && title != null) {
			super.setTitleWidth(INITIAL_WIDTH);
			super.setTitle(title);
		}
	}

	/**
	 * Adds a new entry into the SIL.
	 *
	 * @param entryTime the entry time.
	 * @param flight the flight.
	 */
	public void addEntry(final double entryTime, final Flight flight) {
		// Time comes from the flight's own manager, so the entry time is formatted as "HH:MM" by
		// that clock.
		final TimeManager timeManager = flight.getManager().getTimeManager();

		// Add a row in list for the flight.
		final AwsRow row = new AwsRow(list, flight.getName() + ROW, layout);
		row.setBackground(BACKGROUND);
		row.setTransparent(false);
		row.addField(makeButton(row, timeManager.getTimeString(entryTime, "HH:MM")));
		row.addField(makeButton(row, flight.getName()));
		row.addField(makeButton(row, flight.getName()));
		// Only the PEL and XFL fields are sensitive and report to silFieldListener; the other
		// fields are display-only.
		final PELButton pelButton = new PELButton(row, flight);
		pelButton.setForeground(BUTTON_TEXT_COLOUR);
		pelButton.setFont(SIL_LIST_FONT);
		pelButton.setShadow(BUTTON_SHADOW_REQUIRED);
		pelButton.setColour(BACKGROUND);
		pelButton.setSensitive(true);
		pelButton.addValueChosenListener(silFieldListener);
		row.addField(pelButton);
		final XFLButton xflButton = new XFLButton(row, flight);
		xflButton.setForeground(BUTTON_TEXT_COLOUR);
		xflButton.setFont(SIL_LIST_FONT);
		xflButton.setShadow(BUTTON_SHADOW_REQUIRED);
		xflButton.setColour(BACKGROUND);
		xflButton.setSensitive(true);
		xflButton.addValueChosenListener(silFieldListener);
		row.addField(xflButton);
		// Six fields are added to match the six column formats set in validate().
		row.addField(makeButton(row, flight.getName()));

		list.addRow(row);

		// Associate the row with the flight.
		flight.addAssociation(row, false);
	}

	/**
	 * Removes the entry referenced by the callsign from the SIL.
	 *
	 * @param callsign the callsign identifying the entry to be removed.
	 */
	public void removeEntry(final String callsign) {
		list.removeRow(callsign);
	}

	/**
	 * Adds a coordination point to the SIL.
	 *
	 * @param coordinationPoint the navigation point through which the flight
	 * is being coordinated.
	 */
	public void addCoordinationPoint(final String coordinationPoint) {
		coordinationPoints.add(coordinationPoint);
	}

	/**
	 * Determines whether a coordination point belongs to this SIL.
	 *
	 * @param coordinationPoint the coordination point to be checked.
	 * @return true if this SIL owns this coordination point.
	 */
	@Override
	public boolean belongsToSIL(final Fix coordinationPoint) {
		// Every fix is accepted, including null; coordinationPoints is not consulted.
		return true;
	}

	/**
	 * Builds a display-only field on this SIL's layer, styled like the list.
	 */
	private AwsButton makeButton(final AwsRow row, final String name) {
		final AwsButton awsButton = new AwsButton(row, name);
		awsButton.setLayer(getLayer());
		awsButton.setForeground(BUTTON_TEXT_COLOUR);
		awsButton.setFont(SIL_LIST_FONT);
		awsButton.setShadow(BUTTON_SHADOW_REQUIRED);
		awsButton.setColour(BACKGROUND);
		awsButton.setSensitive(false);
		// Formatting is requested only after font and colours are set.
		awsButton.requestFormat();

		return awsButton;
	}

	/**
	 * Sends the event to all registered listeners.
	 *
	 * @param valueChosenEvent the event.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void fireSILListeners(final ValueChosenEvent valueChosenEvent) {
		// Only PEL choices reach the listeners; any other ValueChosenEvent, such as one from an
		// XFL button, is dropped.
		if (valueChosenEvent instanceof PELChosenEvent) {
			final PELChosenEvent pce = (PELChosenEvent) valueChosenEvent;
			SILListener sL;
			final Iterator i = silListeners.iterator();
			while (i.hasNext()) {
				sL = (SILListener) i.next();
				sL.pelChosen(pce.getFlight(), pce.getPEL(), pce.getCommand());
			}
		}
	}

}
