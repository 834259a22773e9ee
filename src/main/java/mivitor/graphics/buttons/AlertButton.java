package mivitor.graphics.buttons;

import mivitor.graphics.label.FieldButton;

import gsdk.aws.AwsDefaults;
import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;

/******************************************************************************
 * A Button which goes into alert mode when <code>AlertButton.setAlertMode()</code>
 * is called.  In alert mode, the Button changes colour.
 ******************************************************************************
 */
public class AlertButton extends FieldButton
{
	/**
	 * The boolean denoting whether the button is in alert mode (true) or not (false)
	 */
	private boolean inAlertMode;

	/**
	 * A set of attributes defining the alert parameters of the button
	 */
	private Color alertForegroundColour;
	private Color alertBackgroundColour;

	
	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------
	
	/**
	 * AlertButton Constructor
	 */
	public AlertButton()
	{
	}


	
	/**
	 * AlertButton Constructor
	 * 
	 * @param parent     the parent for the button
	 * @param blindLabel the blindLabel which suggests the title of the button (passed to the
	 *                   ancestors of this button class).
	 */
	public  AlertButton(AwsWindow parent, String blindLabel)
	{
		super(parent, blindLabel);
	}
	
	
	// -------------------------------------------------------------------------
	// Methods which are overridden from the AwsButton class
	// -------------------------------------------------------------------------
	
	/******************************************************************************
	 * When the display of this widget is initialised, this method will retrieve
	 * the default alert foreground and background colours of the button.
	 *
	 * @see AwsWidget#validate()
	 ******************************************************************************
	 */
	public void validate()
	{
		if (isInitialised())
		{
			// Validate the super class
			super.validate();

			// This runs on every initialised validate, so colours passed to the setters before
			// this point are replaced by the palette values.
			alertForegroundColour = AwsPalette.getLogicalColour(getDisplay().getName(), "ALERT_DEFAULT_FOREGROUND");
			alertBackgroundColour = AwsPalette.getLogicalColour(getDisplay().getName(), "ALERT_DEFAULT_BACKGROUND");				
		}
	}



	/**
	 *  client should override this method to do their own drawing of the background of a Button
	 * 
	 * @param g Graphics
	 * @param x int
	 * @param y int
	 * @param width int
	 * @param height int
	 */
	public void drawBackground(Graphics g, int x, int y, int width, int height)
	{
		if(inAlertMode)
		{
			// With no alert background colour nothing is filled, so no background is painted in
			// alert mode.
			if(alertBackgroundColour != null)
			{
				g.setColor(alertBackgroundColour);
				AwsDefaults.getUI().fillRect(g, x, y, width, height);
			}
		}
		else
		{
			super.drawBackground(g, x, y, width, height);
		}
	}



	/**
	 * Client should call this method to draw a button's label
	 * 
	 * @param g Graphics
	 * @param x int
	 * @param y int
	 * @param width int
	 * @param height int
	 */
	protected void drawLabel(Graphics g, int x, int y, int width, int height)
	{
		// In alert mode the label is drawn here so it can use the alert foreground; otherwise the
		// inherited drawing is used.
		if(inAlertMode)
		{
			JComponent AwtParent = (JComponent) getDisplay();
			String labelString   = getLabel();        
	        Font buttonFont      = getFont();
            FontMetrics buttonFontMetrics = AwtParent.getFontMetrics(buttonFont);
    
	        // Determine the height and length of the label.
	        int textWidth        = labelString != null ? buttonFontMetrics.stringWidth(labelString) + 1 : 0;
			int textAscent       = buttonFontMetrics.getAscent();
			int textHeight       = buttonFontMetrics.getDescent() + textAscent;
	
	        // Check to see whether the graphics' clip bounds are currently
	        // defined.  If so, preserve it for later restoration.
	        Rectangle Clip = g.getClipBounds();
	        
	        // Establish the new clip boundaries, 1 pixel in from the border, and
            // draw the label string in the centre of the button.
            g.setClip(x + 1, y + 1,
                      width - 2, height - 2);
                      
    		if(labelString != null)
            {            
				// Falls back to the normal foreground when no alert foreground is known.
				g.setColor(alertForegroundColour != null ? alertForegroundColour : getForeground());
				g.setFont(buttonFont);
	
	            // The text is centred inside the inset area. Example: width 60 and text width 41
	            // give x + 9 + 1 = x + 10; height 20, ascent 11 and descent 3 give a baseline at y
	            // + 11 + 3 = y + 14.
	            g.drawString(labelString,
	                         x + ((width - textWidth) / 2) + 1,
	                         y + textAscent + ((height - textHeight) / 2));
            }
            // Restore the graphics clip attributes to their original values.
            if(Clip == null)
            {
                // No clip was set before, so the widget manager's default clip is applied rather
                // than leaving the one-pixel inset clip in place.
                getWidgetManager().setDefaultClip(g);
            }
            else
            {
                g.setClip(Clip);
            }
	
		}
		else
		{
			super.drawLabel(g, x, y, width, height);
		}
	}



	// -------------------------------------------------------------------------
	// Public Control Methods for the Button in Specific Alert States
	// -------------------------------------------------------------------------
	

	/**
	 * This function puts the button into alert mode.  The alert properties of the button are
	 * specific to a particular alert level which is denoted at input to the function.
	 * Note that this function could be optimised if the alert properties of the window
	 * are changed only when required i.e. when the alert level changes.  This optimisation
	 * do depend on how much of an issue we believe performance would be.
	 *
	 * @param alertMode boolean
	 */
	public void setAlertMode(boolean alertMode)
	{
		if(alertMode != inAlertMode)
		{
			inAlertMode = alertMode;
		}
		
		// A repaint is requested whenever the button is managed, even if the mode did not change;
		// an unmanaged button picks up the mode at its next draw.
		if(isManaged())
		{
			requestUpdate();
		}
	}




	/**
	 * @param foregroundColour
	 */
	public void setAlertForegroundColour(Color foregroundColour)
	{
		this.alertForegroundColour = foregroundColour;
	}




	/**
	 * @param backgroundColour
	 */
	public void setAlertBackgroundColour(Color backgroundColour)
	{
		this.alertBackgroundColour = backgroundColour;
	}




	/**
	 * This function tells whether the button is in alert mode of not.
	 *
	 * @return boolean
	 */
	public boolean isInAlertMode()
	{
		return inAlertMode;
	}


}
