/*
 * Paints an analogue clock face within a widget's bounds from the time held in the inherited
 * dateTime calendar. setBounds derives the radius, hand sizes and fonts from the smaller side, so
 * it must run before drawComponent. Each draw recomputes the centre (cx, cy) in window coordinates
 * and then paints, in order, the optional background, face and edge, the date box, the hour labels
 * and the hands. The Hand inner class shares that centre through getHandX and getHandY to turn an
 * angle and length into an end point.
 */
package gsdk.aws;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.Rectangle2D;
import java.util.Calendar;

public class AwsAnalogueClock extends AwsClock
{
	/**
	 * Face style codes read by getHourString: ROMAN gives numerals, NORMAL gives digits, and any
	 * other value gives empty labels.
	 */
	public static final int NONE = 0;
	public static final int NORMAL = 1;
	public static final int ROMAN = 2;
	
	/**
	 * Indexed by Calendar.MONTH, which counts from zero, so January is at index 0.
	 */
	private static final String [] Months =
	{
		"January", "February", "March", "April", "May", "June", "July", "August",
		"September", "October", "November", "December"
	};
	
	private Font clockFont;
	private Font dateFont;
	
	private Color clockFaceColour = new Color (220,220,255);
	private Color clockDateColour = new Color (80,0,80);
	/**
	 * A null edge colour skips the outline; a null face colour likewise skips both the fill and
	 * the date bevel.
	 */
	private Color clockEdgeColour = null;
	private Color clockTextColour = new Color (80,0,80);
	private Color hourHandColour = new Color (0,0,0);
	private Color minuteHandColour = new Color (0,0,0);
	private Color secondHandColour = new Color (200,0,0);
	
	/**
	 * Recomputed at the start of every drawComponent and read by the hands and labels.
	 */
	private int cx, cy;
	private int radius;
	
	private int faceStyle = ROMAN;
	private float clockEdgeThickness;
	
	private Hand hourHand;
	private Hand minuteHand;
	private Hand secondHand;
	private boolean useSecondHand = true;
	private boolean dateDisplay = true;
	
	private class Hand
	{
		public int length;
		public int width;
		public Color colour;
		
		public Hand (int inLength, int inWidth, Color inColour)
		{
			length = inLength;
			width = inWidth;
			colour = inColour;
		}
		
		/**
		 * The angle is in radians clockwise from twelve o'clock; the previous stroke is restored
		 * so later drawing keeps its width.
		 */
		public void draw (Graphics g, double aAngle)
		{
			Graphics2D g2d = (Graphics2D)g;
			Stroke oldStroke = g2d.getStroke ();
			
			g.setColor (colour);
			g2d.setStroke (new BasicStroke (width, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL));
			g.drawLine (cx, cy, getHandX (aAngle, length), getHandY (aAngle, length));
			g2d.setStroke (oldStroke);
		}
	}
	
	public void setSecondHand (boolean in_useSecondHand)
	{
		useSecondHand = in_useSecondHand;
	}
	
	public void setFaceStyle (int in_style)
	{
		faceStyle = in_style;
	}
	
	public void setDateDisplay (boolean in_dateDisplay)
	{
		dateDisplay = in_dateDisplay;
	}
	
	public void setClockFaceColour (Color in_clockFaceColour)
	{
		clockFaceColour = in_clockFaceColour;
	}
	
	public void setClockEdgeStyle (Color in_clockEdgeColour, float in_clockEdgeThickness)
	{
		clockEdgeColour = in_clockEdgeColour;
		clockEdgeThickness = in_clockEdgeThickness;
	}
	public void setClockDateColour (Color in_clockDateColour)
	{
		clockDateColour = in_clockDateColour;
	}
	
	public void setBounds (int nx, int ny, int nw, int nh)
	{
		super.setBounds (nx, ny, nw, nh);
		
		// For example, bounds of 200x150 give radius 75, an hour hand 37 long and 3 wide, minute
		// and second hands 50 long, and fonts of size 15 and 9.
		radius = Math.min (nw, nh) / 2;
		
		hourHand = new Hand (radius / 2, radius / 20, hourHandColour);
		minuteHand = new Hand (2 * radius / 3, radius / 20, minuteHandColour);
		secondHand = new Hand (2 * radius / 3, 1, secondHandColour);
		
		clockFont = new Font ("Impact", Font.PLAIN, radius / 5);
		dateFont = new Font ("Times", Font.PLAIN, radius / 8);
	}
	
	public void drawComponent (Graphics g)
	{
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		Rectangle r = getBounds ();
		// Adding one before halving rounds odd sizes up, so a width of 101 puts the centre 51
		// pixels in.
		cx = getWindowX () + (getWidth () + 1) / 2;
		cy = getWindowY () + (getHeight () + 1) / 2;
		
		if (!isTransparent ())
			drawBackground (g2d, r);
		
		// The edge thickness is rounded to the nearest pixel, and the face and edge are inset by
		// it on every side. A thickness of 2.6 gives t=3, which shrinks the oval by 6 in each
		// dimension.
		int t = (int)(clockEdgeThickness + .5f);
		int t2 = 2 * t;
		
		if (clockFaceColour != null)
		{
			g.setColor (clockFaceColour);
			g.fillOval (r.x + t, r.y + t, r.width - t2, r.height - t2);
		}
		
		if (clockEdgeColour != null)
		{
			Stroke oldStroke = g2d.getStroke ();
			g2d.setStroke (new BasicStroke (clockEdgeThickness));
			g2d.setColor (clockEdgeColour);
			g2d.drawOval (r.x + t, r.y + t, r.width - t2, r.height - t2);
			g2d.setStroke (oldStroke);
		}
		
		if (dateDisplay)
			drawDateDisplay (g2d);
		drawHourMarks (g2d);
		drawHands (g);
		
		// Antialiasing is switched off again so that later users of the same Graphics are
		// unaffected.
		g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
	}
	
	protected void drawBackground (Graphics g, Rectangle r)
	{
		g.setColor (getBackground ());
		g.fillRect (r.x, r.y, r.width, r.height);
	}
	
	protected void drawDateDisplay (Graphics g)
	{
		FontRenderContext frc = new FontRenderContext (null, true, false);
		g.setFont (dateFont);
		g.setColor (clockTextColour);
		String dateStr = new StringBuilder ()
			.append (dateTime.get (Calendar.DAY_OF_MONTH)).append (" ")
			.append (Months[dateTime.get (Calendar.MONTH)]).append (" ")
			.append (dateTime.get (Calendar.YEAR)).toString ();
		Rectangle2D r = dateFont.getStringBounds (dateStr, frc);
		LineMetrics m = dateFont.getLineMetrics (dateStr, frc);
		
		// The date text is centred horizontally on cx, with its box centred a quarter radius below
		// the centre. The baseline sits at the box bottom minus the descent.
		int w = (int)(r.getWidth () / 2.0);
		int h = (int)(r.getHeight () / 2.0);
		int r6 = radius / 4;
		
		g.setColor (clockDateColour);
		g.drawString (dateStr, cx - w + 1, (int) (cy + r6 + h - m.getDescent () + 1.0f));
		
		// the bevel around the date is shaded from the face colour
		if (clockFaceColour != null)
		{
			// Darker edges on the left and top and brighter edges on the bottom and right give the
			// date a sunken frame.
			g.setColor (clockFaceColour.darker ());
			g.drawLine (cx - w - 1, cy + r6 + h, cx - w - 1, cy + r6 - h);
			g.drawLine (cx - w - 1, cy + r6 - h, cx + w + 1, cy + r6 - h);

			g.setColor (clockFaceColour.brighter ());
			g.drawLine (cx - w, cy + r6 + h, cx + w + 1, cy + r6 + h);
			g.drawLine (cx + w + 2, cy + r6 + h, cx + w + 2, cy + r6 - h + 1);
		}
	}
	
	protected void drawHourMarks (Graphics g)
	{
		FontRenderContext frc = new FontRenderContext (null, true, false);
		g.setFont (clockFont);
		g.setColor (clockTextColour);
		for (int h = 1; h <= 12; ++h)
		{
			// Taking h % 12 puts 12 at angle zero (the top) and 3 at a quarter turn (the right).
			// Each label is centred on a point at four fifths of the radius, with a third of the
			// text height added to bring the baseline down.
			double angle = 2.0 * Math.PI * (h % 12) / 12;
			String hStr = getHourString (h);
			Rectangle2D r = clockFont.getStringBounds (hStr, frc);
			
			g.drawString (hStr,
					(int)(cx + 4 * radius * Math.sin (angle) / 5.0 - r.getWidth () / 2.0),
					(int)(cy - 4 * radius * Math.cos (angle) / 5.0 + r.getHeight () / 3.0));
		}
	}	
	
	protected void drawHands (Graphics g)
	{
		// Calendar.HOUR runs from 0 to 11.
		int hours = dateTime.get (Calendar.HOUR);
		int minutes = dateTime.get (Calendar.MINUTE);
		
		if (useSecondHand)
		{
			int seconds = dateTime.get (Calendar.SECOND);
			double secondsAngle = 2.0 * Math.PI * seconds / 60.0;
			// The second hand is drawn first, so the hour and minute hands paint over it.
			secondHand.draw (g, secondsAngle);
		}
		
		// The hour hand creeps with the minutes: at 3:30, (3 + 0.5) / 12 of a turn is 105 degrees.
		double hoursAngle = 2.0 * Math.PI * ((hours % 12) + minutes / 60.0) / 12.0;
		double minutesAngle = 2.0 * Math.PI * minutes / 60.0;
		hourHand.draw (g, hoursAngle);
		minuteHand.draw (g, minutesAngle);

	}
	
	private int getHandX (double aAngle, int aLength)
	{
		return cx + (int)(aLength * Math.sin (aAngle));
	}
	
	private int getHandY (double aAngle, int aLength)
	{
		// The subtraction is needed because screen y grows downward while angle zero points up.
		return cy - (int)(aLength * Math.cos (aAngle));
	}

	protected String getHourString (int hour)
	{
		// Hours outside 1 to 12 give "?" followed by the number; NONE falls through to the empty
		// string.
		if (faceStyle == ROMAN)
				switch (hour)
		{
			case  1: return "I";
			case  2: return "II";
			case  3: return "III";
			case  4: return "IIII";
			case  5: return "V";
			case  6: return "VI";
			case  7: return "VII";
			case  8: return "VIII";
			case  9: return "IX";
			case 10: return "X";
			case 11: return "XI";
			case 12: return "XII";
			default: return "?"+hour;
		}
		else if (faceStyle == NORMAL)
			return Integer.toString (hour);
		else
			return "";
	}
}
