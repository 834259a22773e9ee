package gsdk.aws;

import gsdk.aws.container.AwsRow;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;
import java.awt.Font;

/**
 * This class is used to provide a section header for the Departure/Arrival
 * Sections.
 * The header button is not sensitive, so basically just serves to
 * highlight the section.
 * To use simply add the desired padding, spacing and stretch policy
 * to the result of the getHeaderButton()
 *
 */
public class AwsSectionHeader extends AwsRow
{

	//
	//	Private Constant
	//	================
	//

	private static final String HEADER = "HEADER";

	/** colour definitions */
	private static final Color SECTION_HEADER_BACK_COLOUR =
				 AwsPalette.getLogicalColour("TOWER", "ARR_DEP_SECTION_HEADER_BACK");
	/**
	 * Both colours are looked up once, when the class is loaded.
	 */
	private static final Color SECTION_HEADER_TEXT_COLOUR =
					AwsPalette.getLogicalColour("TOWER", "ARR_DEP_SECTION_HEADER_TEXT");
	
	//
	// Private Members
	// ===============
	//
	
	/** the header label */
	private HeaderButton header;


	//
	//	Inner class : HeaderButton
	//	===========================
	//
	/**
	 * Button header for sections.
	 */
	private class HeaderButton extends AwsButton
	{
		
		/** button name */
		private static final String BUTTON_NAME = "HDR.";

		/**
		 * Construct a new section header button with the specified name, and
		 * place it inside the specified row.
		 */
		public HeaderButton(AwsWindow parent, String name)

		{

			// AwsButton constructor: create a button with default settings.

			super(parent, BUTTON_NAME + name);

			// set the desired details, the button is left insensitive

			setLabel(name);
			// The header does not respond to input; it serves as a label.
			setSensitive(false);
			setHighlightOnEntry(false);
			setAutoFit(true);

			setBackground(SECTION_HEADER_BACK_COLOUR);
			// The highlight colour equals the background, so any highlight shows no visible
			// change.
			setHighlightColour(SECTION_HEADER_BACK_COLOUR);
			setForeground(SECTION_HEADER_TEXT_COLOUR);
			// The button is opaque so the header background colour is always painted.
			setTransparent(false);
			setShadow(false);
			
			// This is the default font; setFont() on the header replaces it later.
			setFont(AwsDefaults.getTitleFont());

		}
	}



	//
	// Constructors
	// ============
	//

	/**
	 * Construct a new section header with the specified fixed width and text.
	 */
	public AwsSectionHeader(AwsWindow parent, int width, String title)
	{
		// AwsRow constructor: create a row with default settings
		super(parent, HEADER);

		// The button exists from construction, so getHeaderButton() can be used before validate().
		// It is added to the row only in validate().
		header = new HeaderButton(this, title);

		// set the width of the row
		setWidth(width);
	}


	//
	// Initialisation methods
	// ======================
	//

	/**
	 * Set up the row and add the header button.
	 */
	public void validate()
	{
		if (isInitialised())
		{

			super.validate(); 
			setTransparent(false);
			
			fitChildrenWithin(true);
			
			// add the header button into the row
			
			addField(header);
		}
	}
	
	//
	// Access methods
	// ==============
	//
	
	/**
	 * sets the font
	 */
	public void setFont(Font font)
	{
		// Font calls go to the header button, not to the row.
		header.setFont(font);
	}
	
	/**
	 * gets the font
	 */
	public Font getFont()
	{
		return header.getFont();
	}
	

	/** @return Returns the header button. */
	public AwsButton getHeaderButton()
	{ return header; }
	
}
