package gsdk.aws.selector;

import gsdk.aws.AwsButton;
import gsdk.aws.container.AwsTableRow;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWindow;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;

import javax.swing.JComponent;

/**
 * Encapsulates a combination of a string-labelled {@link AwsButton} with an equal-height
 * text-entry {@link AwsButton}.
 */
public final class AwsValueInputBox extends AwsTableRow {

	/** The row background colour (default from "Input Box" palette) */
	private final Color bgdColour = AwsPalette.getLogicalColour("INPUT_BOX", "INPUT_BGD");

	/** The active label colour (default from "Input Box" palette) */
	private final Color labelActiveColour = AwsPalette.getLogicalColour("INPUT_BOX", "LABEL_ACTIVE");

	/** The active input colour (default from "Input Box" palette) */
	private final Color inputActiveColour = AwsPalette.getLogicalColour("INPUT_BOX", "INPUT_ACTIVE");

	/** The colour when greyed (default from "Input Box" palette) */
	private final Color greyedColour = AwsPalette.getLogicalColour("INPUT_BOX", "GREYED");

	/** The label font (default from "Input Box" Fonts DB) */
	private Font labelFont = Resources.getFont("INPUT_BOX.FONTS", "LABEL");

	/** The entry box font (default from "Input Box" Fonts DB) */
	private Font entryFont = Resources.getFont("INPUT_BOX.FONTS", "VALUE");

	/** The font metrics for the currently installed label and entry fonts */
	private FontMetrics labelFontMetrics, entryFontMetrics;

	/** The row cell alignment specs */
	private RowCellSpec labelSpec, entrySpec;

	/** The label button */
	private AwsButton label;

	/** The entry box button */
	private AwsButton entryBox;

	/** The entry request text */
	private String entryRequestText = "Select...";

	/** The overall width of this row (height given in constructor) */
	private final int rowWidth;

	/** The widths of the label and entry cells */
	private int labelCellWidth, entryCellWidth;

	/** The horizontal margin */
	private static final int horizontalMargin = 5;

	/** The vertical margin */
	private static final int verticalMargin = 3;

	/** Is the input widget active or greyed? */
	private boolean isInteractive = true;

	/**
	 * Constructor
	 *
	 * @param parentPane The parent window that contains this widget
	 * @param labelText  The label text
	 * @param rowWidth   The width of the table row
	 * @param rowHeight  The height of the table row
	 */
	public AwsValueInputBox(AwsWindow parentPane, String labelText, int rowWidth, int rowHeight) {

		super(parentPane, parentPane.getName() + "InputBox", rowHeight);

		// Set font metrics
		JComponent displayComponent = (JComponent) getDisplay();
		// The metrics come from the display component and must exist before buildRow, which sizes
		// the label from them.
		labelFontMetrics = displayComponent.getFontMetrics(labelFont);
		entryFontMetrics = displayComponent.getFontMetrics(entryFont);
		// Also set before buildRow, which divides the row width between the two cells.
		this.rowWidth = rowWidth;
		buildRow(labelText);
	}

	/**
	 * Look at the label currently contained by this value input box.
	 *
	 * @return the label currently contained by this value input box
	 */
	public String getLabel() {
		return label.getLabel();
	}

	/**
	 * Set the current label.
	 *
	 * @param labelText the new label to be contained by this value input box
	 */
	public void setLabel(String labelText) {

		// Set label and reset cell widths to fit
		label.setLabel(labelText);
		resetRowCellWidths();
		// Cell widths are recomputed before the row is formatted again.
		format(null, false);
	}

	/**
	 * Look at the current contents of the entry box.
	 *
	 * @return the current contents of the entry box
	 */
	public String getEntry() {
		return entryBox.getLabel();
	}

	/**
	 * Set the contents of the entry box.
	 *
	 * @param entryText the new contents of the entry box
	 */
	public void setEntry(String entryText) {

		// Set entry and reset cell widths to fit
		entryBox.setLabel(entryText);
		resetRowCellWidths();
		format(null, false);
	}

	/**
	 * Set the internal offsets for the label button within its row cell.
	 *
	 * @param leftOffset The new value for the left offset in pixels
	 * @param topOffset  The new value for the top offset in pixels
	 */
	public void setLabelOffsets(int leftOffset, int topOffset) {
		labelSpec.setButtonLeftOffset(leftOffset);
		labelSpec.setButtonTopOffset(topOffset);
		// The offsets feed into the cell sizes. The top offset shortens the button and the left
		// offset widens the label cell.
		resetRowCellWidths();
		format(null, false);
	}

	/**
	 * Set the internal offsets for the entry button within its row cell.
	 *
	 * @param leftOffset The new value for the left offset in pixels
	 * @param topOffset  The new value for the top offset in pixels
	 */
	public void setEntryOffsets(int leftOffset, int topOffset) {
		entrySpec.setButtonLeftOffset(leftOffset);
		entrySpec.setButtonTopOffset(topOffset);
		resetRowCellWidths();
		format(null, false);
	}

	/**
	 * Look at the font used to paint label text.
	 *
	 * @return The label font
	 */
	public Font getLabelFont() {
		return labelFont;
	}

	/**
	 * Set the font to paint label text.
	 *
	 * @param labelFont The label font
	 */
	public void setLabelFont(Font labelFont) {

		// Set the label font and recalculate column sizes
		this.labelFont = labelFont;
		// The metrics are refreshed first because resetRowCellWidths measures text with them.
		labelFontMetrics = ((JComponent) getDisplay()).getFontMetrics(labelFont);
		resetRowCellWidths();
		format(null, false);
	}

	/**
	 * Look at the font used to paint entry text.
	 *
	 * @return The entry font
	 */
	public Font getEntryFont() {
		return entryFont;
	}

	/**
	 * Set the font to paint entry text.
	 *
	 * @param entryFont The entry font
	 */
	public void setEntryFont(Font entryFont) {

		// Set the entry font and recalculate column sizes
		this.entryFont = entryFont;
		entryFontMetrics = ((JComponent) getDisplay()).getFontMetrics(entryFont);
		resetRowCellWidths();
		format(null, false);
	}

	/**
	 * Returns whether the input box is active or greyed.
	 *
	 * @return True if the input box is active, false otherwise
	 */
	public boolean isInteractive() {
		return isInteractive;
	}

	/**
	 * Set the input box to be active or greyed.
	 *
	 * @param isInteractive True if the input box is to be made active, false if greyed
	 */
	public void setInteractive(boolean isInteractive) {

		// Make the label and entry box active if required
		if (isInteractive) {
			label.setForeground(labelActiveColour);
			entryBox.setForeground(inputActiveColour);
			// An empty entry shows the request text while active, so getEntry then returns that
			// text rather than an empty string.
			if (entryBox.getLabel().length() == 0)
				setEntry(entryRequestText);
		}

		// Otherwise make the label and entry box greyed out
		else {
			// Only the request text is cleared on greying, and an entry that has been set stays
			// visible. The comparison uses the current request text.
			if (entryBox.getLabel().equals(entryRequestText))
				entryBox.setLabel("");
			label.setForeground(greyedColour);
			entryBox.setForeground(greyedColour);
		}

		// Set internal state and return
		this.isInteractive = isInteractive;
	}

	/**
	 * Look at the text to display in the entry box when requesting an entry select.
	 *
	 * @return the text to display in the entry box when requesting an entry select
	 */
	public String getEntryRequestText() {
		return entryRequestText;
	}

	/**
	 * Set the text to display in the entry box when requesting an entry select.
	 *
	 * @param entryRequestText the new text to display in the entry box when requesting an entry select
	 */
	public void setEntryRequestText(String entryRequestText) {
		// A request text already on display is not replaced. The new text is used the next time
		// setInteractive runs.
		this.entryRequestText = entryRequestText;
	}

	/**
	 * Build the buttons for this table row.
	 *
	 * @param labelText The label text for this row
	 */
	private void buildRow(String labelText) {

		// Set colour and make background opaque
		setBackground(bgdColour);
		setTransparent(false);

		// Configure the label button
		label = new AwsButton(this, this.getName() + "Label");
		label.setSensitive(false);
		label.setTransparent(false);
		label.setAutoFit(false);
		label.setLabel(labelText);
		label.setFont(labelFont);
		label.setBackground(bgdColour);
		// Both buttons start greyed. setInteractive(true) at the end of buildRow switches them to
		// the active colours.
		label.setForeground(greyedColour);
		label.setShadow(false);
		// The initial width has no margin. resetRowCellWidths adds horizontalMargin once the text
		// changes.
		label.setSize(labelFontMetrics.stringWidth(labelText), getHeight());

		// Configure the entry box button
		entryBox = new AwsButton(this, this.getName() + "Entry");
		entryBox.setSensitive(false);
		entryBox.setTransparent(false);
		entryBox.setAutoFit(false);
		entryBox.setLabel("");
		entryBox.setFont(entryFont);
		entryBox.setBackground(bgdColour);
		entryBox.setForeground(greyedColour);
		entryBox.setShadow(false);
		// The entry has zero width until the first setEntry. setInteractive(true) below fills it
		// with the request text and resizes it.
		entryBox.setSize(0, getHeight());

		// Get cell row specs
		labelSpec = getCellSpec(label.getWidth() + horizontalMargin, 0, 0);
		// The entry cell takes what the bare label width leaves of the row. For example, rowWidth
		// 200 with a 60-pixel label gives a 65-pixel label cell and a 140-pixel entry cell.
		entrySpec = getCellSpec(rowWidth - label.getWidth(), 0, 0);

		// Add the buttons to the row cells, set text string alignment and return
		addRowCell(labelSpec, label);
		addRowCell(entrySpec, entryBox);
		format(null, false);
		// Comes last because it may call setEntry, which needs both cell specs to exist.
		setInteractive(true);
	}

	/**
	 * Recalculate the row cell widths for the current label and entry widgets.
	 */
	private void resetRowCellWidths() {

		// Resize labels to fit
		label.setSize(labelFontMetrics.stringWidth(label.getLabel()) + horizontalMargin,
				getHeight() - labelSpec.getButtonTopOffset() - verticalMargin);
		// The button height leaves room for the top offset and a vertical margin, e.g. row height
		// 24 with top offset 2 gives 24 - 2 - 3 = 19.
		entryBox.setSize(entryFontMetrics.stringWidth(entryBox.getLabel()) + horizontalMargin,
				getHeight() - entrySpec.getButtonTopOffset() - verticalMargin);

		// Calculate row cell widths and return
		labelCellWidth = label.getWidth() + labelSpec.getButtonLeftOffset();
		// The entry cell gets whatever the label cell leaves. For example, rowWidth 200 with a
		// 60-pixel label button and left offset 5 gives 65 and 135.
		entryCellWidth = rowWidth - labelCellWidth;
		// A label wider than the row would leave a negative width, so the entry cell is clamped to
		// 0.
		if (entryCellWidth < 0)
			entryCellWidth = 0;
		labelSpec.setWidth(labelCellWidth);
		entrySpec.setWidth(entryCellWidth);
	}
}
