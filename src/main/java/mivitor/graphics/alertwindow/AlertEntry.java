package mivitor.graphics.alertwindow;

import gsdk.aws.AwsList;
import gsdk.aws.container.AwsRow;
import gsdk.aws.container.AwsRowLayout;
import gsdk.aws.transparency.AwsPalette;
import gsdk.resources.Resources;

import java.awt.Color;
import java.awt.Font;

/**
 * Title:        AlertEntry abstract class
 * Description:  Abstract AWS class to implement the common part of any of the AWS rows
 * to be added on the AlertWindow.
 */

public abstract class AlertEntry extends AwsRow
{
	public static final String ROW = "Row";
	
	// Common resources for the alert rows
	protected static final Color BACKGROUND = AwsPalette.getLogicalColour(null, "AW_BACKGROUND");
	/**
	 * Colours and fonts are looked up once, when the class loads, and shared by every row. Changes
	 * made later to the palette or resources do not reach these fields.
	 */
	protected static final Color TEXT_COLOUR = AwsPalette.getLogicalColour(null, "AW_TEXT");
	protected static final Font AW_TITLE_FONT = Resources.getFont(null, "AW_TITLE");
	protected static final Font AW_LIST_FONT = Resources.getFont(null, "AW_LIST");
	/**
	 * Fixed flags for subclasses, so alert rows are built opaque and without button shadows.
	 */
	protected static final boolean TRANSPARENCY_REQUIRED = false;
	protected static final boolean BUTTON_SHADOW_REQUIRED = false;

//****************************************************************************
// constructor
//****************************************************************************

	/**
	 * AlertEntry constructor.
	 * @param parent the parent of this object
	 * @param name the name of this object
	 * @param layout the object's layout
	 */
	public AlertEntry(AwsList parent, String name, AwsRowLayout layout)
	{
		// Rows take their parent list and layout straight from the subclass.
		super(parent, name, layout);
	}
//****************************************************************************
}
