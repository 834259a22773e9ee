package gsdk.aws;

import gsdk.aws.symbol.AwsSymbolScaler;
import gsdk.aws.symbol.AwsSymbolTemplates;
import gsdk.aws.widget.AwsGenericButton;
import gsdk.aws.widget.AwsWindow;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

//==============================================================================
/*
  	The AwsSymbol is a symbol that has scalable/resizable symbols. The actual
	symbol drawings are created in the AwsSymbolTemplates file. This widget can
	create symbols related to the dimension of the battle script (ie. ground,
	air, surface, etc). This widget will create the basic symbols defined in
	the AwsSymbolTemplates file.
*/
//==============================================================================
public class AwsSymbol extends AwsGenericButton
{
	/**
	 * Values for DrawnLogo: OUTLINE draws only the edges of the logo polygon, and FILLED fills it.
	 */
	public static final int OUTLINE = 0;
	public static final int FILLED  = 1;

	private int Affiliation;
	private int Type;
	private int ScaleFactor;
	private int BattleDimension;
	private String labelstr;
	private Font labelfont;
	private boolean PredictedPosition;
	private Polygon SymArrowUp;
	private Polygon SymArrowDown;
	private Polygon SymDiamond;
	private Rectangle SymSquare;
	private Rectangle SymRect;
	private Rectangle SymUnknown;
	private int SymRadius;
	private int SymDiameter;
	private Polygon Logo;
	private double PrevZoom;
	private boolean ScaleLimitsSet;
	private boolean Internal_Call;
	private AwsSymbolScaler Scaler;
	private int FontSize;
	private int DrawnLogo;

//==============================================================================
//	Create a default symbol.
//------------------------------------------------------------------------------
public AwsSymbol()
{
	// Affiliation 1 selects the first group in drawComponent. Dimension 5 takes the branch used
	// for every dimension other than 0 and 4 (and 1 for affiliations 2 and 3).
	FontSize = 10;
	labelfont = new Font("Arial", Font.BOLD, FontSize);
	Affiliation = 1;
	Type = 0;
	ScaleFactor = 100;
	BattleDimension = 5;
	PredictedPosition = false;
	// The component is ScaleFactor pixels square, and setScaleFactor keeps it that way.
	setSize(ScaleFactor,ScaleFactor);
	Internal_Call = false;
	ScaleLimitsSet = false;
	// A previous zoom of 0 makes the first resetScaleFactor interpolate, unless the current zoom
	// is also exactly 0.
	PrevZoom = 0;
	DrawnLogo = FILLED;
}
//==============================================================================
//	Create an AwsSymbol in the specified parent window with the given name.
//
//	Parent			=> The symbol's parent.
//	SymbolName		=> The name of the symbol.
//------------------------------------------------------------------------------
public AwsSymbol(AwsWindow Parent,
				 String SymbolName)
{
	// The cached shapes stay null until UpdateSymbol runs, which first happens on a location,
	// scale factor or affiliation change. A location should therefore be set before the symbol is
	// drawn.
	super(Parent,SymbolName);
	SymArrowUp = null;
	SymArrowDown = null;
	SymDiamond = null;
	SymSquare = null;
	SymRect = null;
	SymUnknown = null;
	SymRadius = 0;
	SymDiameter = 0;
	Logo = null;
	labelstr = null;
	FontSize = 10;
	labelfont = new Font("Arial",Font.BOLD,FontSize);
	Affiliation = 1;
	Type = 0;
	ScaleFactor = 100;
	BattleDimension = 5;
	PredictedPosition = false;
	setSize(ScaleFactor,ScaleFactor);
	Internal_Call = false;
	ScaleLimitsSet = false;
	PrevZoom = 0;
	DrawnLogo = FILLED;
}
//==============================================================================
//	Set the font size of the symbol label. The default is 10. If the value
//	needs to change, insert a call (preferably in the constructor).
//
//	Size			=> The new font size to use.
//------------------------------------------------------------------------------
public void setFontSize(int Size)
{
	FontSize = Size;
	// This font lasts only until the next setScaleFactor, which rebuilds the label font from
	// FontSize in bold Arial.
	labelfont = new Font("Arial", Font.BOLD, FontSize);
}
//==============================================================================
//	Get the set font size of the symbol label.
//------------------------------------------------------------------------------
public int getFontSize()
{
	return FontSize;
}
//==============================================================================
//	Draw Logo as outline (just a line drawing).
//------------------------------------------------------------------------------
public void drawLogoOutline()
{
	DrawnLogo = OUTLINE;
}
//==============================================================================
//	Draw Logo as filled interior.
//------------------------------------------------------------------------------
public void drawLogoFilled()
{
	DrawnLogo = FILLED;
}
//==============================================================================
//	Set the max and min bounds on the change in the symbol size. This method 
//	should be called if the zoom grows or shrinks the size of the symbol past
//	a useful limit. The limits are passed in to define a ratio of change in
//	for a given change in zoom. These ratios are used to interpolate a new
//	scale factor that gives reasonable symbol sizes.
//
//	MaxScale	=> Scale factor used at min magnification.
//	MinScale	=> Scale factor used at max magnification.
//	MaxZoom		=> Keep scale factor at this value once here.
//	MinZoom		=> Keep scale factor at this value once here.
// 	Whenever scale_factor is changed, scale limiting is disabled.
//------------------------------------------------------------------------------
public void setScaleLimits(int MaxScale, int MinScale,
							double MaxZoom, double MinZoom)
{
	// The limits stay in force only while scale changes come through resetScaleFactor. A direct
	// setScaleFactor call clears them.
	ScaleLimitsSet = true;
	Scaler =  new AwsSymbolScaler(MaxScale, MinScale, MaxZoom, MinZoom);
}
//==============================================================================
//	Unset scale limits. The amount the symbol changes in scale per zoom step
//	becomes just like the normal components (ie. they grow with constant ratio).
//------------------------------------------------------------------------------
public void unsetScaleLimits()
{
	ScaleLimitsSet = false;
}
//==============================================================================
//	If the symbol's scale factor is affected by the scale limits, this method
//	must be called to calculate the new scale factor. The drawComponent
//	method of the symbol can not do this on its own in the case where the user
//	specifies a new scale factor for the symbol. If scale limiting has been
//	set for the symbol, the user must call this method if the zoom has changed.
//------------------------------------------------------------------------------
public void resetScaleFactor()
{
	int NewScale;
	double CurrentZoom;

	// This needs setScaleLimits to have been called, since Scaler is created only there. It also
	// needs the symbol to be on a display, because the zoom comes from the display's converter.
	CurrentZoom = getDisplay().getConverter().getScaleFactorX();
	if (PrevZoom != CurrentZoom)
	{
		// Internal_Call tells setScaleFactor that the change comes from the limiter, so the limits
		// stay on. setScaleFactor clears the flag again.
		NewScale = Scaler.interpolate(CurrentZoom);
		Internal_Call = true;
		setScaleFactor(NewScale);
		// The zoom is recorded after the rescale, so a call with an unchanged zoom does no work.
		PrevZoom = CurrentZoom;
	}
}
//==============================================================================
//	Adjust the size of the symbol with it's logo (ie. follow the zoom).
//	Limit the font size - too big is ugly and too small cannot be read.
//
//	Factor			=>	The new scale factor passed to the symbol.
//------------------------------------------------------------------------------
public void setScaleFactor(int Factor)
{
	// Any call that does not come from resetScaleFactor turns scale limiting off.
	if (ScaleLimitsSet && !Internal_Call)
		unsetScaleLimits();

	// Change the font size...
	if (Factor <= 12) { labelfont = new Font("Arial", Font.BOLD, FontSize - 3); }
	// The label size steps with the factor: up to 12 gives FontSize − 3, 13 to 16 gives FontSize,
	// 17 to 23 gives +3, 24 to 29 gives +6, and 30 or more gives +9. With the default FontSize of
	// 10, a factor of 20 gives a 13-point label.
	if (Factor >= 13 && Factor <= 16) { labelfont = new Font("Arial", Font.BOLD, FontSize); }
	if (Factor >= 17 && Factor <= 23) { labelfont = new Font("Arial", Font.BOLD, FontSize + 3); }
	if (Factor >= 24 && Factor <= 29) { labelfont = new Font("Arial", Font.BOLD, FontSize + 6); }
	if (Factor >= 30) { labelfont = new Font("Arial", Font.BOLD, FontSize + 9); }
	ScaleFactor = Factor;
	// The size, logo and shape all follow the new factor, and the logo and shape are rebuilt at
	// the current location.
	setSize(Factor,Factor);
	UpdateLogo();
	UpdateSymbol();

	// The flag is reset on every call, so only the call made by resetScaleFactor counts as
	// internal.
	Internal_Call = false;
}
//==============================================================================
//  Returns the current scale factor of the symbol (used if limits are set).
//------------------------------------------------------------------------------
public int getScaleFactor()
{
	return(ScaleFactor);
}
//==============================================================================
//	Set the Affiliation of this symbol.
//
//	NewAffiliation		=>		The symbol's new affiliation.
//------------------------------------------------------------------------------
public void setAffiliation(int NewAffiliation)
{
	Affiliation = NewAffiliation;
	UpdateSymbol();
}
//==============================================================================
//	Returns the symbol's affiliation.
//------------------------------------------------------------------------------
public int getAffiliation()
{
	return Affiliation;
}
//==============================================================================
//	Set the type of this symbol. The battle dimension follows from the type.
//
//	SymbolType		=>		The symbol's new type.
//------------------------------------------------------------------------------
public void setType(int SymbolType)
{
	Type = SymbolType;
	// The dimension derived from the type replaces any value set through setBattleDimension. Both
	// the logo and the back shape are rebuilt here.
	BattleDimension = AwsSymbolTemplates.getDimension(Type);
	UpdateLogo();
	UpdateSymbol();
}
//==============================================================================
//  Set the battle dimension for this symbol
//
//	BattleDimension		=>		The symbol's new battle dimension.
//------------------------------------------------------------------------------
public void setBattleDimension(int BattleDimension)
{
	// The cached back shape is not rebuilt here. It follows the new dimension on the next
	// location, scale factor or affiliation change.
	this.BattleDimension = BattleDimension;
}
//==============================================================================
//	Returns the symbol's dimension.
//------------------------------------------------------------------------------
public int getBattleDimension()
{
	return BattleDimension;
}
//==============================================================================
//  Sets whether the unit is a predicted position or an indication of where it
//  may be occurring.  We will handle predicted positions by neglecting to draw
//  the outline.
//------------------------------------------------------------------------------
public void setPredictedPosition(boolean Predicted)
{
	// A predicted position is still drawn with its fill, logo and label, but without the
	// affiliation outline.
	PredictedPosition = Predicted;
}
//==============================================================================
//	Overwrite setWorldLocation to also update the logo and symbol shape.
//
//	x			=>		The x location of the symbol.
//	y			=>		The y location of the symbol.
//------------------------------------------------------------------------------
public void setWorldLocation(double x, double y)
{
	// The logo and shape are built from getX and getY, so they are rebuilt after every move.
	super.setWorldLocation(x,y);
	UpdateLogo();
	UpdateSymbol();
}
//==============================================================================
//	Overwrite setLocation to also update the logo and symbol shape.
//
//	x			=>		The x location of the symbol.
//	y			=>		The y location of the symbol.
//------------------------------------------------------------------------------
public void setLocation(int x, int y)
{
	super.setLocation(x,y);
	UpdateLogo();
	UpdateSymbol();
}
//==============================================================================
//	Overwrite draw to draw the symbol.
//
//	g			=>		The graphics context to draw with.
//------------------------------------------------------------------------------
public void drawComponent(Graphics g)
{
	int x = getX();
	int y = getY();
	if(!isVisible())
		return;

	// Set the drawing sizes....
	int u_h = (ScaleFactor * 80)/60;
	// The unknown-group size is ScaleFactor × 80/60 and the friendly size is ScaleFactor × 80/35,
	// both in integer arithmetic. A factor of 15 gives 20 and 34; a factor of 100 gives 133 and
	// 228.
	int u_w = (ScaleFactor * 80)/60;
	int f_h = (ScaleFactor * 80)/35;
	int f_w = (ScaleFactor * 80)/35;

	// Draw the underlying button, then pick the fill colour....
	super.drawComponent(g);
	// The fill colour follows the button state, checked in order: pressed, highlighted, then
	// normal.
	if (isPressedIn())
		g.setColor(getActiveBackground());
    else if (isHighlighted())
		g.setColor(getHighlightBackground());
	else
		g.setColor(getBackground());

	// Draw the back symbol
	switch (Affiliation)
	{
		// Unknown, neutral and missile affiliations
		case 0 :
		// Affiliations 0, 1 and 7 share one back shape: a central square flanked by left and right
		// half-ovals. A half-oval is added on top for dimension 0, below for dimension 4, and both
		// otherwise.
		case 1 :
		case 7 :
			g.fillRect(x-u_w/2,y-u_h/2,u_w,u_h);
			g.fillArc(x-u_w,y-u_h/2,u_w,u_h,90,180);
			g.fillArc(x,y-u_h/2,u_w,u_h,270,180);
			if (BattleDimension == 0)
			{
				g.fillArc(x-u_w/2,y-u_h,u_w,u_h,0,180);
			}
			else if (BattleDimension == 4)
			{
				g.fillArc(x-u_w/2,y,u_w,u_h,180,180);
			}
			else
			{
				g.fillArc(x-u_w/2,y-u_h,u_w,u_h,0,180);
				g.fillArc(x-u_w/2,y,u_w,u_h,180,180);
			}
			break;

		// Semi circles of friendly and assumed friendly affiliations
		case 2 :
		case 3 :
			if (BattleDimension == 0)
			{
				g.fillArc(x-f_w/2,y-f_h/2,f_w,2*f_h,0,180);
                // A 2-by-2 red square marks the anchor point (x, y) on top of the fill.
                g.setColor(Color.red);
                g.fillRect(x,y,2,2);
			}
			else if (BattleDimension == 1)
			{
				// This uses the rectangle cached by UpdateSymbol, placed at the location of its
				// last rebuild.
				g.fillRect(SymRect.x,SymRect.y,SymRect.width,SymRect.height);
			}
			else if (BattleDimension == 4)
			{
				g.fillArc(x-f_w/2,y-3*f_h/2,f_w,2*f_h,180,180);
			}
			else
			{
				g.fillOval(x-SymRadius,y-SymRadius,SymDiameter,SymDiameter);
			}
			break;

		case 4 :
			// The square is also cached by UpdateSymbol and is placed where it was last rebuilt.
			g.fillRect(SymSquare.x,SymSquare.y,SymSquare.width,SymSquare.height);
			break;

		case 5 :
        case 6 :
			if (BattleDimension == 0)
			{
			 	// UpdateSymbol creates only the polygon matching the dimension at its last
			 	// rebuild, so the other two may still be null.
			 	g.fillPolygon(SymArrowUp);
			}
			else if (BattleDimension == 4)
		   	{
			 	g.fillPolygon(SymArrowDown);
			}
			else
			{
				g.fillPolygon(SymDiamond);
			}
			break;
	}

    // Draw the logo
    g.setColor(Color.black);
    // The logo is drawn in black over the fill. A polygon with fewer than three points encloses
    // nothing and is skipped.
    if (Logo != null && Logo.npoints > 2)
    {
        if (DrawnLogo == FILLED)
            g.fillPolygon(Logo);
        else
            g.drawPolygon(Logo);
    }

	// Draw the line representing the affiliation
	if (!PredictedPosition)
	{		
		// The outline is drawn in the black still set for the logo, and after the fill so that it
		// stays visible.
		switch (Affiliation)
		{
			// Unknown, neutral and missile affiliations
			case 0 :
			case 1 :
			case 7 :
                // Unlike the fill, the outline leaves out the central square's edges and traces
                // only the curved boundary.
                g.drawArc(x-u_w,y-u_h/2,u_w,u_h,90,180);
                g.drawArc(x,y-u_h/2,u_w,u_h,270,180);
                if (BattleDimension == 0)
                {
                    g.drawArc(x-u_w/2,y-u_h,u_w,u_h,0,180);
                }
                else if (BattleDimension == 4)
                {
                    g.drawArc(x-u_w/2,y,u_w,u_h,180,180);
                }
                else
                {
                    g.drawArc(x-u_w/2,y-u_h,u_w,u_h,0,180);
                    g.drawArc(x-u_w/2,y,u_w,u_h,180,180);
                }
                break;

			// Semi circles of friendly and assumed friendly affiliations
			case 2 :
			case 3 :
	        if (BattleDimension == 0)
		    {
		        g.drawArc(x-f_w/2,y-f_h/2,f_w,2*f_h,0,180);
		    }
		    else if (BattleDimension == 1)
		    {
		        g.drawRect(SymRect.x,SymRect.y,SymRect.width,SymRect.height);
		    }
		    else if (BattleDimension == 4)
		    {
		        g.drawArc(x-f_w/2,y-3*f_h/2,f_w,2*f_h,180,180);
		    }
		    else
		    {
		        g.drawOval(x-SymRadius,y-SymRadius,SymDiameter,SymDiameter);
		    }
		    break;

			case 4 :
				if (BattleDimension == 0)
				{
					// For dimension 0 the top edge is left open: the lines drawn are the left
					// side, the bottom and the right side.
					g.drawLine(SymSquare.x,SymSquare.y+SymSquare.height,SymSquare.x,SymSquare.y);
					g.drawLine(SymSquare.x,SymSquare.y+SymSquare.height,
							   SymSquare.x+SymSquare.width,SymSquare.y+SymSquare.height);
					g.drawLine(SymSquare.x+SymSquare.width,SymSquare.y+SymSquare.height,
						 	   SymSquare.x+SymSquare.width,SymSquare.y);
				}
				else if (BattleDimension == 4)
				{
					// For dimension 4 the bottom edge is left open: the lines drawn are the left
					// side, the top and the right side.
					g.drawLine(SymSquare.x,SymSquare.y+SymSquare.height,SymSquare.x,SymSquare.y);
					g.drawLine(SymSquare.x,SymSquare.y,
							   SymSquare.x+SymSquare.width,SymSquare.y);
					g.drawLine(SymSquare.x+SymSquare.width,SymSquare.y+SymSquare.height,
							   SymSquare.x+SymSquare.width,SymSquare.y);
				}
				else
				{
					g.drawRect(SymSquare.x,SymSquare.y,SymSquare.width,SymSquare.height);
				}
				break;

			case 5 :
        	case 6 :
            if (BattleDimension == 0)
            {
                g.drawPolygon(SymArrowUp);
            }
            else if (BattleDimension == 4)
            {
                g.drawPolygon(SymArrowDown);
            }
            else
            {
                g.drawPolygon(SymDiamond);
            }
            break;
		}
	}

	// Display the Label...
	if (labelstr!=null)
	{
		g.setFont(labelfont);
		// The label is centred on (x, y), and the choice of offset uses FontSize, not the scaled
		// font. Example: a 30-pixel string gives TextWidth 31. At FontSize 11 or more it starts at
		// x − 14, TextHeight/3 below y; otherwise it starts at x − 15, TextHeight/2 + 1 below y.
		int TextWidth = g.getFontMetrics().stringWidth(labelstr) + 1;
		int TextAscent = g.getFontMetrics().getAscent();
		int TextHeight = g.getFontMetrics().getDescent() + TextAscent;

		if (FontSize >= 11)
			g.drawString(labelstr,x-(TextWidth/2-1), y + TextHeight/3);
		else
			g.drawString(labelstr,x-TextWidth/2, y + TextHeight/2 + 1);
	}
}
//==============================================================================
//	Overwrite the formatComponent to do nothing.(If this class was meant to
//	store information, a formatComponent would be added to handle expansion
//	of the symbol.
//------------------------------------------------------------------------------
public void formatComponent(){}
//==============================================================================
//	 Overwrite contains because we want a non rectangular bounds.
//
//	 xPos		=> The x location relative to the parents coordinate sys
//	 yPos		=> The y location relative to the parents coordinate sys
//------------------------------------------------------------------------------
public boolean contains (int xPos, int yPos)
{
	// Hit testing follows the same choice of shape by affiliation and dimension as drawing. Any
	// affiliation without a case never contains a point.
	int x = getX();
	int y = getY();
	int h = getHeight();
	int w = getWidth();
	switch (Affiliation)
	{
		// Unknown, neutral and missile affiliations
		case 0 :
        case 1 :
		case 7 :
			// A null shape means UpdateSymbol has not run yet, so nothing is hit.
			if (SymUnknown == null)
				return false;
			return SymUnknown.contains(xPos,yPos);

		// Semi circles of friendly and assumed friendly affiliations
		case 2 :
		case 3 :
			if (BattleDimension == 0)
			{
				// This is an ellipse test in doubles, with semi-axes w and 2h centred at (x, y +
				// h), limited to points above that centre. Example: with w and h of 20, the point
				// (x, y) gives 0 + 400/1600 = 0.25, so it is inside.
				double dx = x - xPos;
				double dy = y + h - yPos;
				if (dy > 0) {
					if (((dx*dx)/(w*w)) + ((dy*dy)/(4*h*h)) <= 1)
					{
						return true;
					}
				}
				return false;
			}
			else if (BattleDimension == 1)
			{
				if (SymRect == null)
					return false;
				return SymRect.contains(xPos,yPos);
			}
			else if (BattleDimension == 4)
			{
				double dx = x - xPos;
				double dy = y - yPos;
				if (dy > 0) {
					if (((dx*dx)/(w*w)) + ((dy*dy)/(h*h)) <= 1) {
						return true;
					}
				}
				return false;
			}
			else
			{
				// Compute the square distance from the point to the circle center.
				int dx = x - xPos;
				int dy = y - yPos;
				// The strict comparison leaves points exactly on the circle outside.
				if ((dx*dx) + (dy*dy) < (SymRadius*SymRadius)) {
					return true;
				}
			}
			return false;

		// Square affiliation.
		case 4 :
			if (SymSquare == null)
				return false;
			return SymSquare.contains(xPos,yPos);

		// Arrow and diamond affiliations.
		case 5 :
        case 6 :
            if (BattleDimension == 0)
            {
                if (SymArrowUp == null)
                    return false;
                return SymArrowUp.contains(xPos,yPos);
            }
            else if (BattleDimension == 4)
            {
                if (SymArrowDown == null)
                    return false;
                return SymArrowDown.contains(xPos,yPos);
            }
            else
            {
                if (SymDiamond == null)
                    return false;
                return SymDiamond.contains(xPos,yPos);
            }
	}
	return false;
}
//==============================================================================
//	Set the label of the symbol.
//------------------------------------------------------------------------------
public void setLabel(String s)
{
	// The label must not be null, since it is copied with new String.
	labelstr = new String(s);
}
//==============================================================================
//	Update the symbol's logo.
//------------------------------------------------------------------------------
private void UpdateLogo()
{
	// The logo depends on the type, the location and the scale, so every change to one of these
	// must call this.
	Logo = AwsSymbolTemplates.getLogo(Type,getX(),getY(),ScaleFactor);
}
//==============================================================================
//	Set the colour of the symbol based on the affiliation and rebuild its shape.
//------------------------------------------------------------------------------
private void UpdateSymbol()
{
	int x = getX();
	int y = getY();

	// The colour is set before the shape is rebuilt. An affiliation without a case leaves every
	// cached shape as it was.
	setColour(AwsSymbolTemplates.getColour(Affiliation));
	switch (Affiliation)
	{
		// Unknown, neutral and missile affiliations
		case 0 :
        case 1 :
			case 7 :
			int h = (ScaleFactor * 80)/60;
			int w = (ScaleFactor * 80)/60;
			if (BattleDimension == 0)
			{
				// This is the hit box for the unknown group. Example at scale 15 (h = w = 20):
				// dimension 0 spans x − 20 to x + 20 and y − 20 to y + 10; dimension 4 spans y −
				// 10 to y + 20; any other dimension spans y − 20 to y + 20.
				SymUnknown = new Rectangle(x-w,y-h,2*w,((3*h)/2));
			}
			else if (BattleDimension == 4)
			{
				SymUnknown = new Rectangle(x-w,y-h/2,2*w,((3*h)/2));
			}
			else
			{
				SymUnknown = new Rectangle(x-w,y-h,2*w,2*h);
			}
			break;

		// Semi circles of friendly and assumed friendly affiliations
		case 2 :
		case 3 :
			if (BattleDimension == 1)
				SymRect = AwsSymbolTemplates.getRectangle(x,y,ScaleFactor);
			else {
				// Two pixels are added to the template radius. The diameter stays exactly twice
				// the radius for fillOval and drawOval.
				SymRadius = (AwsSymbolTemplates.getRadius(ScaleFactor)+2);
				SymDiameter = 2 * SymRadius;
			}
			break;

		// Square affiliation.
		case 4 :
			SymSquare =	AwsSymbolTemplates.getSquare(x,y,ScaleFactor);
			break;

		// Arrow and diamond affiliations.
		case 5 :
        case 6 :
			if (BattleDimension == 0)
			{
		    	SymArrowUp = AwsSymbolTemplates.getArrowUp(x,y,ScaleFactor);
		    }
		    else if (BattleDimension == 4)
			{
		    	SymArrowDown = AwsSymbolTemplates.getArrowDown(x,y,ScaleFactor);
		    }
		    else
		    {
		        SymDiamond = AwsSymbolTemplates.getDiamond(x,y,ScaleFactor);
			}
		    break;
    }
}
//==============================================================================
//	Overwrite getBounds to return a box around the symbol's maximum extent.
//------------------------------------------------------------------------------
public Rectangle getBounds()
{
	// Example: an extent of 40 at x = 100 gives a 42-pixel box starting at x 79, since 100 − 20.5
	// is truncated by the int cast.
	Rectangle box = new Rectangle(getX(),getY(),0,0);
	int extent = AwsSymbolTemplates.getMaximumExtent(ScaleFactor);
	box.width = box.height = extent+2;
	box.x = (int) (box.x - (extent/2 + 0.5));
	box.y = (int) (box.y - (extent/2 + 0.5));
	return box;
}
}
