package gsdk.aws;

import gsdk.aws.widget.AwsWidget;
import gsdk.geometry.Converter;
import gsdk.geometry.Vector2D;
import gsdk.geometry.converter.BasicConverter;
import gsdk.resources.Resources;
import gsdk.utilities.Constants;
import gsdk.utilities.Reporter;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.text.DecimalFormat;

/**
 * Formats and positions a link's range/bearing text. With extended readouts, a second (complement)
 * string is drawn at the far end. setLink must be called before updateReadout or
 * determinePosition, because both use link and converter.
 */
public class AwsLinkReadoutConfigurerImpl implements AwsLinkReadoutConfigurer
{
	
	protected AwsLink link;
	
	private Converter converter;
	
	/** Specifies whether a bearing readout is displayed	 */
	protected boolean headingRequired = true;	
	
	/** 
	 * Specifies whether a range readout is displayed
	 */
	protected boolean rangeRequired = true;
	
	/**
	 * Place readout to left of cursor to prevent it overlapping with 
	 * the link when the link is long/orientated vertically. 
	 */
	protected boolean preventReadoutOverLink = false;
	
	/** The range to the link end */	
	protected double range;

	/** The formatted range to the link end */		 	 	 
	private String rangeString;
	
	/** The bearing of the link */		 	
	protected double bearing;	
	
	 	 /** The formatted bearing of the link */	
	 	 private String bearingString;
	 	 
	 	 /** The complement formatted bearing of the link */	
	 	 private String complementBearingString;
	
	/** The formatted range and bearing of the link */		 	 	 	 
	protected String rangeAndBearing;
	
	protected String complementString;
	
	/** The x position of the readout */
	protected int readoutX;
	
	/** The y position of the readout */
	protected int readoutY;
		
	protected int complementX;
		
	protected int complementY;
	
	protected Rectangle bounds = new Rectangle();
	
	/** 
	 * Position of the readout. Draw centred on line or towards 
	 * one of the ends of the line.	
	 */	
	private int readoutPosition = 2;	
		
	private Color readoutColour;
	
	// Formatters
	private static final String HEADING_FORMAT_CHARS =
		Resources.getString(
			"GSDK",
			"AWS.LINK.HEADING_FORMAT_CHARS",
			"000");
	public static final DecimalFormat headingFormatter =
		new DecimalFormat(HEADING_FORMAT_CHARS);

	private static final String RANGE_FORMAT_CHARS =
		Resources.getString(
			"GSDK",
			"AWS.LINK.RANGE_FORMAT_CHARS",
			"###");
	public static final DecimalFormat rangeFormatter =
		new DecimalFormat(RANGE_FORMAT_CHARS);

	/** Concatenator for the range and bearing string */
	private static final String RANGE_AND_BEARING_CONCATENATOR =
		":";
		
	protected static final boolean EXTENDED_RANGE_AND_BEARING =
		Resources.getBoolean(
			"GSDK",
			"EXTENDED_RANGE_AND_BEARING",
			false);	
				
	
	protected static final int HEADING_GRADUATION =
		Resources.getInteger("GSDK", "AWS.LINK.HEADING_GRADUATION",
		Resources.getInteger("GSDK", "HEADING_GRADUATION", 5));
	

	/** Offset positions of the link text readout */
	protected static final int SUBJECT_READOUT_OFFSET = 15;
	
	/**
	 * Extended readouts accept only position 0. The default of 2 (end) is replaced here, so the
	 * readout sits at the start and the complement at the end.
	 */
	public AwsLinkReadoutConfigurerImpl()
	{
		// Extended readouts must be positioned at the start of the link
		if(EXTENDED_RANGE_AND_BEARING)
			setReadoutPosition(0);
	}
	
	public void setLink(AwsLink link)
	{
		this.link = link;
		this.converter = link.getConverter();
	}

	/**
	 * Order matters: formatReadout needs the formatted strings, and determinePosition needs
	 * bearing and the formatted text widths.
	 */
	public void updateReadout(int x1, int y1, int x2, int y2)
	{
		// Pythagoras on the converted deltas rather than the converter distance calculation
		range = calculateRange(x1, y1, x2, y2);
		rangeString =
				getFormattedRange(range);

		bearing = calculateBearing(x1,y1,x2,y2);
		bearingString =	getFormattedBearing(bearing);
		
		 // Reverse bearing. For example, 270 gives 450, which is reduced to 90. A bearing of
		 // exactly 180 gives 360, which stays as is because only values above 360 are reduced.
		 double complement = bearing+180d;
		 while (complement > 360d) complement -=360d;
		 complementBearingString = getFormattedBearing(complement);
		
		// Cleared first because formatReadout leaves both strings untouched when neither range nor
		// heading is required; drawReadout then draws nothing.
		rangeAndBearing = null;
		complementString = null;
		// Both directions share the same range string; only the bearing differs.
		formatReadout(rangeString,bearingString,rangeString,complementBearingString);
		determinePosition();
	}
	
	/**
	 * Sets the <code>link</code> to display specified readout or remove the readout.
	 * Range and bearing are always set to the same value.
	 */
	public void setReadoutRequired(boolean required)
	{
		rangeRequired = required;
		headingRequired = required;
		if (link != null)
			link.requestUpdate();
	}
	
	public void setRangeRequired(boolean required)
	{
		rangeRequired = required;
		if (link != null)
			link.requestUpdate();
	}

	public void setHeadingRequired(boolean required)
	{
		headingRequired = required;
		if (link != null)
			link.requestUpdate();
	}

	public void setPreventReadoutOverLink(boolean prevent)
	{
		preventReadoutOverLink = prevent;

		if (link != null)
			link.requestUpdate();
	}
	
	/** Sets the position of the readout within the link. */
	public void setReadoutPosition(int position)
	{
		if (position != 0 && EXTENDED_RANGE_AND_BEARING)
		{
			Reporter.Warning("AwsLink position must be start when extended range and bearing is set.");
			return;
		}

		readoutPosition = position;

		if (link != null)
		{
			determinePosition();
			link.requestUpdate();
		}
	}

	/**
	 * Sets the colour of the readout text.
	 * If <code>readoutColour</code> is <code>NULL</code> then the
	 * current colour of the graphics context is used.
	 */
	public void setReadoutColour(Color readoutColour)
	{
		this.readoutColour = readoutColour;
	}


	public void drawReadout(Graphics g)
	{

		if(rangeAndBearing != null)
		{
			// c holds the previous colour only when a readout colour is set, so the colour is
			// restored only if it was changed.
			Color c = readoutColour != null? g.getColor():null;
			if(c != null) g.setColor(readoutColour);
			
			g.drawString(rangeAndBearing, readoutX, readoutY);
			if(EXTENDED_RANGE_AND_BEARING)drawComplement(g);
			if(c != null) g.setColor(c);
			
			// Recomputed after each draw so getBounds reflects the text and font last drawn.
			determineBounds();
		}	
			
	}

	protected void formatReadout(String range, String bearing, String complementRange, String complementBearing)
	{
		if (rangeRequired && headingRequired)
		{
			rangeAndBearing = 
				range + RANGE_AND_BEARING_CONCATENATOR + bearing;
				
			complementString = 
				complementRange + RANGE_AND_BEARING_CONCATENATOR + complementBearing;
			
		}
		else if (rangeRequired)
		{
			rangeAndBearing = range;
			complementString = complementRange;
		}
		else if (headingRequired)
		{
			rangeAndBearing = bearing;
			complementString = complementBearing;
		}
	}
	
	protected void drawComplement(Graphics g)
	{
		if(complementString!= null)g.drawString(complementString, complementX, complementY);
	}
	
	public Rectangle getBounds()
	{
		// Returns a copy, so callers cannot move the stored bounds.
		return new Rectangle(bounds);
	}
	
	/**
	 * Moves both strings together without recomputing; the next determinePosition overwrites these
	 * values.
	 */
	public void translateReadout(int dx, int dy)
	{
		readoutX += dx;
		complementX += dx;
		readoutY += dy;
		complementY += dy;
		
	}
	
	/**
	 * Positions are the start widget's window coordinates plus a 15-pixel offset. The complement
	 * stays at the start when there is neither an end widget nor an unlinked end point.
	 */
	protected void determinePosition()
	{
		// Intialise the end and complement positions to the start.
		readoutX = complementX = link.getStartWindow().getWindowX()
					+ SUBJECT_READOUT_OFFSET;
		readoutY = complementY = link.getStartWindow().getWindowY();

		AwsWidget end = link.getEndWindow();

		if (end != null)
		{
			// Linked to a widget
			complementX = end.getWindowX() + SUBJECT_READOUT_OFFSET;
			complementY = end.getWindowY();
		} else {
			Point point = link.getUnlinkedEndPoint();

			if(point != null)
			{
				complementX = point.x + SUBJECT_READOUT_OFFSET;
				complementY = point.y;
			}
		}

		// 0 is start, 1 is midpoint, 2 is end; any other value throws. For example, offset x
		// values of 115 and 215 put the centre readout at 165.
		switch (readoutPosition)
		{
		case 0: // start
			break;
		case 1: // centre
			readoutX = (readoutX + complementX) / 2;
			readoutY = (readoutY + complementY) / 2;
			break;
		case 2: // end
			readoutX = complementX;
			readoutY = complementY;
			break;	
		default:
			throw new UnsupportedOperationException( "No label position specified" );
		}
		
		FontMetrics metrics = link.getFontMetrics();
		
		// Uses the formatted strings, so this must run after formatReadout. The converter must be
		// a BasicConverter, or the cast throws.
		if(preventReadoutOverLink && rangeAndBearing != null)
		{
			double theta = ((BasicConverter)converter).getTheta();
			
			double actualBearing = bearing + theta;
			
			// Only one turn is subtracted, which suffices while theta is at most 360.
			if(actualBearing > 360)actualBearing -= 360;
	
			// A bearing of exactly 180 matches this first test, so the main readout moves rather
			// than the complement.
			if( actualBearing >=0 && actualBearing <=180)			
				readoutX -= 30 + metrics.stringWidth(rangeAndBearing); 
			else if( actualBearing >=180 && actualBearing <=360)
				complementX -= 30 + metrics.stringWidth(complementString); 		
			
		}
		
	
	}

	protected String getFormattedRange(double range)
	{
		return rangeFormatter.format(range);
	}
	
	protected String getFormattedBearing(double bearing)
	{
		String bearingReadout = headingFormatter.format(bearing);	
		return bearingReadout;
	}
	
	protected void determineBounds()
	{
		FontMetrics metrics = link.getFontMetrics();
		int metricHeight = metrics.getHeight(); 
		int lineWidth = metrics.stringWidth(rangeAndBearing);

		// drawString's y is the baseline, so the rectangle's top is the baseline minus the font
		// height.
		bounds =
			new Rectangle( 
						readoutX,
						readoutY - metricHeight,
						lineWidth,
						metricHeight + 2); // 2 to allow for baseline descent not included in height

		if(EXTENDED_RANGE_AND_BEARING)
		{
			lineWidth = metrics.stringWidth(complementString);
			bounds.add (new Rectangle(				
				complementX,
				complementY - metricHeight,
				lineWidth,
				metricHeight + 2));
		}
	}
	
	
	/**
	 * The screen delta is converted to world metres, then to nautical miles. For example, deltas
	 * of 3 and 4 nm give 5.
	 */
	private double calculateRange(int x1, int y1, int x2, int y2)
	{
		double dx = x2 - x1;
		double dy = y2 - y1;
		
		double worlddx =
			Constants.convertMetresToNauticalMiles(
				converter.toWorldX((int)dx));
		double worlddy =
			Constants.convertMetresToNauticalMiles(
				converter.toWorldY((int)dy));

		double linkRangeSq = (worlddx * worlddx) + (worlddy * worlddy);
		
		double range = Math.sqrt(linkRangeSq);
		
		return range;
	}
	
	private double calculateBearing(int x1, int y1, int x2, int y2)
	{
	    double dx = x2 - x1;
	    double dy = y2 - y1;

		double theta = ((BasicConverter)converter).getTheta();

	    // y is negated because screen y grows downward.
	    Vector2D v2D = new Vector2D( dx, -dy );
	    double azimuth = v2D.getAzimuth();
	     	    
	    double heading = Vector2D.toBearing( azimuth ) + theta;	
	    if ( heading > 360d ) 
	    	heading = heading - 360d;

		
	    // Graduation 0 gives full precision from the azimuth in radians. For example, an azimuth
	    // of π/2 gives 360.5, which the modulo reduces to 0.5.
	    if (HEADING_GRADUATION == 0)
	    {	    	
	    	// full fidelity of position
	    	double bearing = 450.5 - azimuth * (180/Math.PI);
		
	    	// bearing is always positive ie. between 0 and 360
	    	bearing = bearing % 360;
		
	    	// treat 0 as 360 degrees
	    	if (bearing == 0)
	    			bearing = 360;

	    	bearing += theta;

	    	if (bearing > 360d ) 
	    		bearing -= 360d ;

	    	heading = bearing;
	    	
	    } else if (HEADING_GRADUATION > 1) {
	    	// truncate to required graduation
	    	heading = ((int)heading / HEADING_GRADUATION) * HEADING_GRADUATION;
	    }
	    
	    // North is shown as 360, never 0.
	    if( heading == 0d)		
	    	heading = 360d;
	    
	    return heading;
  }

}
