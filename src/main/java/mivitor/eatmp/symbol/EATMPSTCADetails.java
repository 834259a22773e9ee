package mivitor.eatmp.symbol;

import atc.ias.entity.TrackSTCA;
import atc.stca.entity.ShortTermConflict;

import gsdk.aws.transparency.AwsPalette;
import gsdk.aws.widget.AwsPathDetails;
import gsdk.aws.widget.AwsWindow;
import gsdk.entity.EntityList;
import gsdk.geometry.Converter;
import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;
import gsdk.resources.ResourceIterator;
import gsdk.resources.Resources;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;

/**
 * Path details that also draw a line from the track to its latest predicted least-separation point
 * while the track is in a short term conflict.
 */
public class EATMPSTCADetails extends AwsPathDetails
{

	private TrackSTCA track;
	private boolean stcaSwitchedOff;
	private Point stcaWindowPoint;
	private boolean stcaLimited;


	//==========================================================================
	//= Configuration Parameters

	private static final float STCA_LINE_WIDTH = (float)Resources.getReal( null, "PVD.STCA.LINE_WIDTH", 4.0 );

	/**
	 * Zero or negative turns off the time limit on the conflict line; a positive value caps how
	 * far ahead, in seconds, the line reaches.
	 */
	private static final double STCA_LINE_LIMIT = Resources.getReal( null, "PVD.STCA.LIMIT_TIME", 0.0 );

	/**
	 * Null when no dash pattern is configured, so a limited line is then drawn solid like a normal
	 * one.
	 */
	private static final float[] STCA_LINE_PATTERN = getDashPattern();

	private static final Color STCA = AwsPalette.getLogicalColour( null, "HEADING_VECTOR_STCA" );


	//==========================================================================
	//= Constructor

	public EATMPSTCADetails( TrackSTCA track, AwsWindow window )
	{
		super (window);

		this.track = track;
		this.stcaSwitchedOff = false;
		this.stcaWindowPoint = null;
	}



	//==========================================================================
	//= Public methods

	public void drawComponent( Graphics g )
	{
		super.drawComponent( g );

		//draw the short term conflict path
		renderShortTermConflictPath( g );
	}



	//==========================================================================
	//= Private methods




	/**
	 * Render the part of the heading vector which goes across the sector if the track is involved in an STCA
	 *
	 */
	private void renderShortTermConflictPath( Graphics g )
	{
		// After a conflict ends, the old end point is kept for one more draw so the bounds still
		// cover the erased line, then cleared on the draw after.
		if ( track.isInShortTermConflict() )
		{
			//always make stca switched off flag false if here
			stcaSwitchedOff = false;

			//get the STCA point
			Point2D stcaPoint = getLatestSTCAPoint();

			if ( stcaPoint != null )
			{
				//Cast to 2d graphics
				Graphics2D g2d = (Graphics2D) g;

				//Get the original graphics stroke
				Stroke original = g2d.getStroke();

				Stroke stcaStroke = null;

				// The stcaLimited flag is set by getLatestSTCAPoint just above, so it matches the
				// line drawn in this pass.
				if ( stcaLimited && STCA_LINE_PATTERN != null )
				{
					//Create a limited length STCA stroke
					stcaStroke =	new BasicStroke(	STCA_LINE_WIDTH,
															BasicStroke.CAP_ROUND,
															BasicStroke.JOIN_ROUND,
															1.0f,
															STCA_LINE_PATTERN,
															0.0f
														);
				}
				else
				{
					//Create a normal STCA stroke
					stcaStroke =	new BasicStroke(	STCA_LINE_WIDTH,
															BasicStroke.CAP_ROUND,
															BasicStroke.JOIN_ROUND
														);
				}
				//set the stca stroke
				g2d.setStroke( stcaStroke );

				//set the colour
				g2d.setColor( STCA );

				//Get the current converter
				Converter conv = getConverter();

				//Get the window position of the track
				//Find the window postion from the converter
				Point position = new Point();
				conv.windowXY(	track.getX(), track.getY(), position );

				int x0 = (int)position.x;
				int y0 = (int)position.y;

				//Get the window position of the stca point
				conv.windowXY( stcaPoint.x, stcaPoint.y, position );

				int x = (int)position.x;
				int y = (int)position.y;

				// Kept so getBounds and getHeadingBounds stretch to cover the conflict line.
				stcaWindowPoint = new Point( x, y );

				//Draw the line in the graphics context
				g2d.drawLine( x0, y0, x, y );

				//set back to original stroke
				g2d.setStroke( original );
			}
		}
		else if (stcaWindowPoint != null && !stcaSwitchedOff)
		{
			//The STCA has switched off, so
			//leave the stcaWindowPoint intact for one update so we can include it in the dirty rectangle
			stcaSwitchedOff = true;

		}
		else
		{
			//Mark the STCA window point as invalid and ready for redraw.
			stcaWindowPoint = null;
			stcaSwitchedOff = false;
		}
	}

	private Point2D getLatestSTCAPoint()
	{
		EntityList stcas = track.getShortTermConflicts();

		//Check there are some stcas
		if ((stcas != null) && !(stcas.isEmpty()) )
		{
			//Get the heading vector
			Vector2D path = getPathHeading();

			//Get the centre of the symbol
			Point2D centre = getPathCentre();

			//If no path or no centre then return null
			if (( path == null ) || ( centre == null )) return null;

			// The search starts at the track time, so only conflicts later than now can lengthen
			// the line; if none are, no point is returned.
			double secondsPlusNow = track.getTime();
			double stcaTime = secondsPlusNow;

			//Work out the least sep time of the stcas
			//Must be the longest time
			for ( int s = 0; s < stcas.getSize(); s++ )
			{
				ShortTermConflict stca = (ShortTermConflict)stcas.getEntity( s );

				double t = stca.getLeastSeparationTime();

				// The latest least-separation time among all conflicts wins.
				if ( t > stcaTime ) stcaTime = t;
			}

			//check the stca least sep time is more than seconds plus now
			if ( stcaTime > secondsPlusNow )
			{
				//get the time until the stca point from now
				double dt = stcaTime - secondsPlusNow;

				//Check for a time limit
				if ( ( STCA_LINE_LIMIT > 0.0 ) && ( STCA_LINE_LIMIT < dt ) )
				{
					//Limit the length of the line
					stcaTime = secondsPlusNow + STCA_LINE_LIMIT;
					// Example: limit 60 s, dt 120 s, ground speed 400 kt gives 400 * 0.5144444 *
					// 60, about 12347 along the heading vector.
					dt = STCA_LINE_LIMIT;
					stcaLimited = true; //Flag post limit-switch on
				}
				else
				{
					//Otherwise, flag limited as false
					stcaLimited = false;
				}

				//find the length of the line
				//ground speed converted from knots to metres per second
				double distance = track.getAircraftKinematics().getGroundSpeed() * 0.5144444 * dt;

				//Calculate the scaled vector endpoint.
				return new Point2D( centre.x + path.getX() * distance, centre.y - path.getY() * distance );
			}
		}

		//No STCAs, or no STCAs in the future, so return null.
		return null;
	}

	/**
	 * Reads the configured dash lengths in order; an absent or empty list gives null.
	 */
	private static final float[] getDashPattern()
	{
		//Get the stca limited line pattern possibly
		ResourceIterator pattern = Resources.getIterator( null,
														"PVD.STCA.LIMITED_LINE_PATTERN"
													);

		if ( pattern != null && pattern.getSize() != 0 )
		{
			//Create return array
			float[] dashes = new float[pattern.getSize()];

			//populate
			for ( int d = 0; d < dashes.length; d++ )
				dashes[d] = (float) pattern.nextDoubleElement();

			//return
			return dashes;
		}
		else return null;
	}



	//==========================================================================
	//= Simple accessors

	public Point getSTCAWindowPoint() { return stcaWindowPoint; }

	/**
	 * Truncates the width, so 4.5 becomes 4.
	 */
	public int getSTCALineWidth() { return (int) STCA_LINE_WIDTH; }



	//==========================================================================
	//= Details accessors

	public Rectangle getBounds()
	{
		//Get the unscaled heading vector component
		Rectangle totalBounds = super.getBounds();

		//Check if we're drawing an STCA vector
		if ( stcaWindowPoint != null )
		{
			// A margin of the whole line width on every side keeps the thick round-capped line
			// inside the dirty area.
			int lineWidth = getSTCALineWidth();
			//grow the rectangle
			totalBounds.grow( lineWidth, lineWidth );
		}

		return totalBounds;
	}

	/**
	 * The end point added here may be the one kept from the last draw after the conflict switched
	 * off.
	 */
	protected Rectangle getHeadingBounds()
	{
		//get the rectangle from the widget super class
		Rectangle bounds = super.getHeadingBounds();

		//Check if we're not drawing an STCAVector
		if ( stcaWindowPoint == null ) return bounds;
		else
		{
			//include the STCA end point
			bounds.add( stcaWindowPoint.x, stcaWindowPoint.y );
			return bounds;
		}
	}

}
