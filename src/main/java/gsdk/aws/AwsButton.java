package gsdk.aws;

import gsdk.aws.text.AwsTextFormatter;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWindow;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Button whose label is laid out and drawn by an AwsTextFormatter. It can resize itself to the
 * text (auto fit) and can treat its window position as its centre instead of its top left corner.
 */
public class AwsButton extends AwsGenericButton {

	//	Types of text justification
	public static final int LEFT     = 1;
	/**
	 * Justification codes are passed unchanged to the formatter by setTextJustification: LEFT 1,
	 * CENTERED 2, RIGHT 3.
	 */
	public static final int RIGHT    = 3;
	public static final int CENTERED = 2;

	/**
	 * Pixels added on each side of the text width when auto fitting. The same value insets the
	 * label when auto fit is off.
	 */
	private static final int DEFAULT_AUTOFIT_MARGIN = 1;
    
    /**
     * Field initialisers run after super() and before the constructor body, so the formatter built
     * in the constructor starts with this default font.
     */
    private Font            font = AwsDefaults.getFont();
    private AwsTextFormatter formatter;
	private String          text;
	private boolean         positionOnCentre;
    
	//	Auto fit properties
	private boolean         autoFitText = false;
    private int             margin = DEFAULT_AUTOFIT_MARGIN;
    private int             heightMargin = 0;

	public AwsButton() {
		super();
		text = "";
		// The formatter must exist before initialiseFromUI, because setFont calls
		// formatter.setFont.
		formatter = new AwsTextFormatter(font, text);
        this.initialiseFromUI();
	}

	public AwsButton(AwsWindow parent, String buttonName) {
		super(parent, buttonName);
		text = buttonName;
		formatter = new AwsTextFormatter(font, text);
        this.initialiseFromUI();
	}

    /**
     * Applies the UI colours, font and default size. autoFitText is still false here, so setFont
     * does not resize and the default size from setBounds stands.
     */
    private void initialiseFromUI() {
        AwsUI    ui = AwsDefaults.getUI();
        
        this.setBackground(ui.getButtonColour());
        this.setActiveColour(ui.getActiveButtonColour());
        this.setHighlightColour(ui.getHighlightButtonColour());
        this.setForeground(ui.getForeground());
        this.setFont(ui.getDefaultFont());
        this.setBounds(ui.getDefaultButtonSize());
    }

	//
	//	Overridden methods.
	//

	/**
	 *	Overriden method from the abstract base widget. At time of validation we
	 *  need to make sure that the auto fit property is complied with, if relevant.
	 */
	public void validate() {
		// Nothing happens until the widget is initialised. Reapplying the font refreshes the
		// formatter and refits when auto fit is on.
		if (this.isInitialised()) {
			super.validate();
			this.setFont(font);
			this.fitToText();
		}
	}

	//
	//	Public methods.
	//

	/**
	 *	Sets a new Font as a constraint on the button. The button will update
	 *  itself accordingly - causing a resize if the auto fit property is used.
	 *
	 *	@param	font	The font to use.
	 */
	public void setFont(Font font) {

		this.font = font;
		formatter.setFont(font);
		// fitToText checks autoFitText again, so this guard only skips a call that would do
		// nothing.
		if (autoFitText) {
			this.fitToText();
		}
		this.requestFormat();
	}

	/**
	 *	Gets the font which is currently being used by the button.
	 *
	 *	@return		The font which is currently used.
	 */
	public Font getFont() {
		return(font);
	}

	/**
	 *  Gets the text formatter object performing the label processing.
	 *
	 *  @return     The text formatting object.
	 */
	public AwsTextFormatter getTextFormatter() {
		return formatter;
	}

    /**
     *	Sets a new Label on the Button. The button will update itself accordingly -
     *	causing a resize if the auto fit property is used.
     *
     *	@param	text		The new text to display.
     */
	public void setLabel(String text) {
		this.text = text;
		formatter.setText(text);
		// Does nothing unless auto fit is on, so a fixed-size button keeps its size when the text
		// changes.
		this.fitToText();
		this.requestFormat();
	}

	/**
	 *	Sets whether the button is positioned by the top left hand corner, or by its centre.
	 *
	 *	@param	centred		Whether it is positioned in the centre.
	 */
	public void setCentred(boolean centred) {
		positionOnCentre = centred;
	}

	/**
	 *	Gets whether the button is positioned by the top left hand corner, or by its centre.
	 *
	 *	@return				Whether it is positioned in the centre.
	 */
	public boolean isCentred() {
		return positionOnCentre;
	}

    /**
     *	Returns the current text of the button.
     *
     *	@return		The text of the button.
     */
	public String getLabel() {
		return text;
	}

	/**
	 *	Sets whether the button resizes itself to fit the String it is displaying. This will
	 *	result in a resize occuring one now should the property be activated. Otherwise the
	 *	resize will not happen until the text changes.
	 *
	 *	@param	fit		Set to true to auto size the button to fit the label's text.
	 */
	public void setAutoFit(boolean fit) {
		// Turning auto fit off leaves the current size as it is and requests no reformat.
		autoFitText = fit;
		if (autoFitText) {
			this.fitToText();
			this.requestFormat();
		}
	}

    /**
     *	Used to determine if the button is using the auto fit text property.
     *
     *	@return		The current state of auto fit.
     */
	public boolean getAutoFit() {
		return autoFitText;
	}

	/**
	 *	Sets a new autofit margin on the button. That is the number of pixels around the
	 *  label to which the button is resized - when auto fit is enabled.
	 *
	 *	@param	margin	The new margin to use on resizing.
	 */
	public void setAutoFitMargin(int margin) {
		// Same effect as setMargin. The margin matters even without auto fit, since drawLabel
		// insets the label by it.
		this.margin = margin;
		this.fitToText();
		this.requestFormat();
	}

	/**
	 *	Sets a new autofit margin on the button. That is the number of pixels around the
	 *  label to which the button is resized - when auto fit is enabled.
	 *
	 *	@param	margin	The new margin to use on resizing.
	 */
	public void setMargin(int margin) {
		this.margin = margin;
		this.fitToText();
		this.requestFormat();
	}
    
    /**
     *  Provides an extra height margin for the button, above and below what was present with autofit
     *
     *  @param margin   The number of extra pixels needed above and below the button.
     */
    public void setAutoFitHeightMargin(int margin) {
		// Same effect as setHeightMargin. With auto fit it adds twice this value to the fitted
		// height, and without auto fit it insets the label vertically.
		this.heightMargin = margin;
		this.fitToText();
		this.requestFormat();
    }

    /**
     *  Provides an extra height margin for the button, above and below what was present with autofit
     *
     *  @param margin   The number of extra pixels needed above and below the button.
     */
    public void setHeightMargin(int margin) {
		this.heightMargin = margin;
		this.fitToText();
		this.requestFormat();
    }

	/**
	 *	Gets the autofit margin of the button. That is the number of pixels around the
	 *  label to which the button is resized - when auto fit is enabled.
	 *
	 *	@return		The current margin.
	 */
	public int getAutoFitMargin() {
		return margin;
	}
    
    /**
     *  Gets the extra height margin for autofit
     *
     *  @return  The autofit height margin.
     */
    public int getAutoFitHeightMargin() {
        return heightMargin;
    }

	/**
	 *	Sets the text justification on the button.
	 *
	 *	@param justification	The justification type LEFT, RIGHT, or CENTERED.
	 */
	public void setTextJustification(int justification) {

		// The justification lives only in the formatter, so getTextFormatter gives access to it.
		formatter.setJustification(justification);
		this.requestFormat();
	}

	/**
	 *	Renders the button.
     *
     *  @param g        The graphics context to render ourselves onto.
	 */
	public void drawComponent(Graphics g) {

		if (!this.isVisible()) {
			return;
		}
		int width, height, xAbs, yAbs;

		width  = this.getWidth();
		height = this.getHeight();
		xAbs   = this.getWindowX();
		yAbs   = this.getWindowY();

		// When centred, the window coordinates mark the middle. Integer halving shifts a width of
		// 81 left by 40.
		if (this.positionOnCentre) {
			xAbs = xAbs - (width / 2);
			yAbs = yAbs - (height / 2);
		}
		// Order matters: the background first, then the shadow over its edges, then the label on
		// top.
		this.drawBackground(g, xAbs, yAbs, width, height);
		this.drawShadow(    g, xAbs, yAbs, width, height);
		this.drawForeground(g, xAbs, yAbs, width, height);
	}

    /***************************************************************************
		Custom draw overrides
     **************************************************************************/

    /**
     *  Draws the background of the component.
     *
     *  @param g        The graphics context to render ourselves onto.
     *  @param x        The x coordinate to render from.
     *  @param y        The y coordinate to render from.
     *  @param w        The bounding width of the component.
     *  @param h        The bounding height of the component.
     */
    public void drawBackground(Graphics g, int x, int y, int w, int h) {

		//	Initial interior fill. We do nothing if the button is transparent.
		if (!this.isTransparent()) {

			// The pressed state takes precedence over highlight when choosing the fill colour.
			if (this.isPressedIn()) {
				g.setColor(getActiveBackground());
			} else if (this.isHighlighted()) {
				g.setColor(getHighlightBackground());
			} else {
				g.setColor(getBackground());
			}
			AwsDefaults.getUI().fillRect(g, x, y, w, h);
		}
    }

    /**
     *  Draws the shadow of the component
     *
     *  @param g        The graphics context to render ourselves onto.
     *  @param x        The x coordinate to render from.
     *  @param y        The y coordinate to render from.
     *  @param w        The bounding width of the component.
     *  @param h        The bounding height of the component.
     */
    public void drawShadow(Graphics g, int x, int y, int w, int h) {

		if (hasShadow()) {

			//	Draw bottom and right shadow.
			if (this.isPressedIn()) {
				g.setColor(this.getTopShadowColour());
			} else {
				g.setColor(this.getBottomShadowColour());
			}
			AwsDefaults.getUI().drawBottomShadow(g, x, y, w, h);
			// A transparent button has no fill to show highlight, so a second, inset shadow line
			// thickens the edge instead.
			if (this.isTransparent() && this.isHighlighted() && !this.isPressedIn()) {
				AwsDefaults.getUI().drawBottomShadow(g, x + 1, y, w - 1, h - 1);
			}

			//	Draw top and left shadow.
			if (this.isPressedIn()) {
				g.setColor(this.getBottomShadowColour());
			} else {
				g.setColor(this.getTopShadowColour());
			}
			AwsDefaults.getUI().drawTopShadow(g, x, y, w, h);
			if (this.isTransparent() && this.isHighlighted() && !this.isPressedIn()) {
				AwsDefaults.getUI().drawTopShadow(g, x + 1, y + 1, w, h - 2);
			}
		}
    }

    /**
     *  Draws the foreground of the component.
     *
     *  @param g        The graphics context to render ourselves onto.
     *  @param x        The x coordinate to render from.
     *  @param y        The y coordinate to render from.
     *  @param w        The bounding width of the component.
     *  @param h        The bounding height of the component.
     */
    public void drawForeground(Graphics g, int x, int y, int w, int h) {
        this.drawLabel(g, x, y, w, h);
    }

    /**
     *  Not used 
     */
    public void formatComponent() {

		//	Nothing required.
	}

    /**
     *  Draws the border of the button as a rectangle, allowing for centred
     *  positioning.
     *
     *  @param g        The graphics context to render ourselves onto.
     */
    public void drawBorder(Graphics g) {
        
        if (this.isVisible() && this.hasBorder()) {

			// Centred buttons compute their own top left corner here because the parent's border
			// drawing does not apply that shift.
			if (this.positionOnCentre)
			{
				//	If positioned on the center, draw the border around the edge. Need to
				//  work out the actual positions.
				Graphics2D g2d = (Graphics2D)g;
				int xAbs = this.getWindowX() - (this.getWidth() / 2);
				int yAbs = this.getWindowY() - (this.getHeight() / 2);

				g.setColor(this.getBorderColour());
				// The caller's stroke is saved and restored so the border thickness does not leak
				// into later drawing.
				Stroke stroke = g2d.getStroke();
				g2d.setStroke(new BasicStroke(this.getBorderThickness()));
				AwsDefaults.getUI().drawRect(g, xAbs, yAbs, this.getWidth() - 1, this.getHeight() - 1);
				g2d.setStroke(stroke);
			}
			else
			{
				//	Not centred so be safe and use parents method. This allows custom border
				//  styles to be used.
	            super.drawBorder(g);
			}
        }
    }

	/***************************************************************************
		Private helpers
	***************************************************************************/

    /**
     *  Draws the label of the button
     *
     *  @param g        The graphics context to render ourselves onto.
     *  @param x        The x coordinate to render from.
     *  @param y        The y coordinate to render from.
     *  @param w        The bounding width of the component.
     *  @param h        The bounding height of the component.
     */
	protected void drawLabel(Graphics g, int x, int y, int w, int h) {

		Rectangle clip;
		Color     c;

		//	Label drawing. Must adjust x, y and w, h for the border, and for the shadow
		//  which may have been drawn previously.
		if (this.text != null) {
			// A null clip means none was set, so restoring falls back to the widget manager's
			// default clip rather than to null.
			clip = g.getClipBounds();

			//	Clip border +1 and shadow +1. Background color should be out of the way.
			g.clipRect(x + 1, y + 1, w - 2, h - 2);

			//	Label colour and text, but only if it fits into clip bounds.
			c = this.isHighlighted() ? this.getForegroundHighlightColour() : this.getForeground();
			g.setColor(c);
			// With auto fit the box was already sized as text plus margins, so the formatter gets
			// the whole box. Otherwise margins inset it: w 100 with margin 1 gives x + 1 and width
			// 98.
			if (autoFitText) {
				formatter.drawText(g, x, y, w, h);
			} else {
				formatter.drawText(g, x + margin, y + heightMargin, w - margin * 2, h - heightMargin * 2);
			}

			//	Restore clip.
			if (clip == null) {
				this.getWidgetManager().setDefaultClip(g);
			} else {
				g.setClip(clip);
			}
		}
    }
    
	//	Overidden methods
    
	/* (non-Javadoc)
	 * @see gsdk.aws.AwsWidget#contains(int, int)
	 */
	public boolean contains(int xPos, int yPos) {
		
		return this.inbounds(xPos, yPos);
	}
	
	/* (non-Javadoc)
	 * @see java.awt.Component#getBounds()
	 */
	public Rectangle getBounds() {

	    // Converts the stored centre position to a top left box. An 80x20 button at (100,50)
	    // reports (60,40).
	    Rectangle box = super.getBounds();
	    
		if (this.isCentred()) {
			box.translate(-box.width / 2, -box.height / 2);
	    }

	    return box;
    }

	/* (non-Javadoc)
	 * @see java.awt.Component#setSize(int, int)
	 */
	public void setSize(int width, int height) {
		// Routing size changes through setBounds lets subclass setBounds overrides, such as
		// AwsClock's, see them.
		this.setBounds(this.getX(), this.getY(), width, height);
	}
	
    /**
     *  Resizes the button to fit the label text
     */
	protected void fitToText() {

		// Width is text width plus both margins: text 60 wide with margin 1 gives 62. RESIZE is
		// sent so listeners can relayout.
		if (autoFitText) {
			this.setWidth(formatter.getWidth() + 2 * margin);
			this.setHeight(formatter.getHeight() + 2 * heightMargin);
			this.notifyChangeEvent(RESIZE);
		}
	}
    
    /**
     *  Returns the label of the button as its action
     *
     *  @return  The text label of the button
     */
    public String getAction() {
        // The label doubles as the action, so buttons with the same label give the same action.
        return(this.getLabel());
    }
}
