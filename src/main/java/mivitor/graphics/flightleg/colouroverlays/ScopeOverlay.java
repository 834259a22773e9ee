package mivitor.graphics.flightleg.colouroverlays;

import atc.fm.entity.Flight;

import mivitor.screenmanager.displays.CwpDisplayEnum;

import gsdk.aws.container.AwsVertex;
import gsdk.geometry.Converter;
import gsdk.geometry.Point4D;
import gsdk.geometry.Position;
import gsdk.trajectory.Trajectory;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Stroke;
import java.util.List;

/**
 * A colour overlay for automation trajectory's scope.
 * 
 */
public abstract class ScopeOverlay {
	/** The flight with the trajectory to scope. **/
	protected Flight flight;

	/** The trajectory to scope. **/
	protected Trajectory trajectory;

	/** The display kind. **/
	protected CwpDisplayEnum displayKind;

	/** The length of the trajectory scope in seconds. **/
	protected double scope;

	/** The no bounds constant. **/
	private final static double NO_CUT_OFF = -1.0;

	/** Acual field denoting bounds on the trajectory. **/
	private double cutOffTime = NO_CUT_OFF;

	/** Denotes the start of the trajectory scope. **/
	protected double scopeStartTime = 0.0;

	/** The amount of seconds relative to the current time to start the scope. **/
	protected double lookaheadScopeStartTime = 0.0;

	/** The list of vertices describing the scope overlay. **/
	private List vertices;

	/** The x coordinates of the trajectory scope. **/
	private int[] xcoords;

	/** The y coordinates of the trajectory scope. **/
	private int[] ycoords;

	/** The thickness (width) of this overlay. **/
	protected float thickness = 2.0F;

	/** The BasicStroke matching the thickness. **/
	protected BasicStroke basicStroke = new BasicStroke(thickness,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND);

	/** The colour of the scope. **/
	protected Color lineColour;

	/**
	 * The scope line will also be shown where an overlay exists (as otherwise we
	 * will not see the separate track and control scopes because they are drawn
	 * in the same place). This flag allows the control scope (for example) to
	 * show itself as transparent.
	 */
	protected boolean showWhenOverlayedLineTransparent = false;

	/**
	 * Working position.
	 */
	private Point wkgPosition = new Point();

	/**
	 * Initialises this scope overlay with its flight and owning trajectory.
	 * 
	 * @param flight
	 *            the identified flight
	 * @param trajectoryTag
	 *            the tag for the trajectory's FlightPlan
	 * @param vertices
	 *            the list of AwsVertices
	 * @param displayKind
	 *            the kind of the display on which this scope being drawn
	 */
	public void initialise(Flight flight, String trajectoryTag,
			List vertices, CwpDisplayEnum displayKind) {
		this.flight = flight;
		// The flight must not be null, and it must have a system flight plan for the tag.
		trajectory = flight.getSystemFlightPlan(trajectoryTag).getTrajectory();
		this.displayKind = displayKind;
		setVertices(vertices);
	}

	/**
	 * Sets the trajectory scope length in seconds.
	 * 
	 * @param scope
	 *            scope time
	 */
	public void setScope(double scope) {
		this.scope = scope;
	}

	/**
	 * Returns this scope length in seconds.
	 * 
	 * @return scope time
	 */
	public double getScope() {
		return scope;
	}

	/**
	 * Get the Cut off time.
	 * 
	 * @return the cut off time
	 */
	public double getCutOffTime() {
		return cutOffTime;
	}

	/**
	 * Set the cutOffTime.
	 * 
	 * @param cutOffTime
	 *            The cutOffTime to set.
	 */
	public void setCutOffTime(double cutOffTime) {
		this.cutOffTime = cutOffTime;
	}

	/**
	 * Sets the starting point of the scope length, either as an actual time or
	 * relative to the current time.
	 * 
	 * @param scopeStartTime
	 *            the actual start time of the scope
	 * @param scopeStartIsLookahead
	 *            if true, the scope start time is relative to the current time;
	 *            if false, then it is an actual time
	 */
	public void setScopeStartTime(double scopeStartTime,
			boolean scopeStartIsLookahead) {
		if (scopeStartIsLookahead) {
			lookaheadScopeStartTime = scopeStartTime;
		} else {
			this.scopeStartTime = scopeStartTime;
		}
	}

	/**
	 * Sets the vertices and sizes the coordinate buffers to fit them.
	 * 
	 * @param vertices
	 *            end list of vertices
	 */
	public void setVertices(List vertices) {
		this.vertices = vertices;

		if (vertices == null) {
			xcoords = null;
			ycoords = null;

			return;
		}

		/**
		 * Room for the extra start and end points.
		 **/
		if (xcoords == null || xcoords.length < vertices.size() + 2) {
			// The buffers only grow and are reused. The polyline holds at most one start point,
			// every vertex and one end point.
			xcoords = new int[vertices.size() + 2];
		}

		if (ycoords == null || ycoords.length < vertices.size() + 2) {
			ycoords = new int[vertices.size() + 2];
		}
	}

	/**
	 * Sets the thickness of this scope's line.
	 * 
	 * @param thickness
	 *            scope line thickness
	 */
	public void setThickness(float thickness) {
		// Rebuilds the stroke with the current cap and join. Any dash pattern is dropped, so set
		// the pattern after the thickness.
		if (this.thickness != thickness) {
			basicStroke = new BasicStroke(thickness, basicStroke.getEndCap(),
					basicStroke.getLineJoin());
		}

		this.thickness = thickness;
	}

	/**
	 * Returns the thickness of this scope's line.
	 * 
	 * @return the thickness
	 */
	public float getThickness() {
		return thickness;
	}

	/**
	 * Sets the end cap and line join styles of this scope's line.
	 * 
	 * @param endCap
	 *            scope line ending style (joins different overlays)
	 * @param lineJoin
	 *            scope line joins style (joins vertices)
	 * 
	 * @see BasicStroke
	 */
	public void setStyle(int endCap, int lineJoin) {
		// A dash pattern set earlier is dropped here as well.
		basicStroke = new BasicStroke(thickness, endCap, lineJoin);
	}

	/**
	 * Sets the dash pattern of this scope's line.
	 * 
	 * @param dashPattern
	 *            scope line dash pattern
	 */
	public void setLinePattern(float[] dashPattern) {
		// A null pattern gives a solid line. Patterns always start at phase 0.
		basicStroke = (dashPattern != null) ? new BasicStroke(thickness,
				basicStroke.getEndCap(), basicStroke.getLineJoin(),
				basicStroke.getMiterLimit(), dashPattern, 0.0F)
				: new BasicStroke(thickness, basicStroke.getEndCap(),
						basicStroke.getLineJoin());
	}

	/**
	 * Returns the dash pattern of this scope's line.
	 * 
	 * @return the pattern
	 */
	public float[] getLinePattern() {
		return basicStroke.getDashArray();
	}

	/**
	 * Returns the colour of this scope's line.
	 * 
	 * @return the line colour
	 */
	public Color getLineColour() {
		return lineColour;
	}

	/**
	 * Sets the colour of this scope's line.
	 * 
	 * @param colour
	 *            the line colour to set
	 */
	public void setLineColour(Color colour) {
		lineColour = colour;
	}

	/**
	 * Returns true if this scope line is allowed to be transparent where it is
	 * overlapped (by some other obeject, in this case an overlay - also another
	 * scope line).
	 * 
	 * @return whether the line is transparent when overlapped
	 */
	public boolean showWhenOverlayedLineTransparent() {
		return showWhenOverlayedLineTransparent;
	}

	/**
	 * Sets whether the line is transparent where overlapped (by some other
	 * object, in this case an overlay - also another scope line).
	 * 
	 * @param showWhenOverlayedLineTransparent
	 *            the boolean
	 */
	public void setShowWhenOverlayedLineTransparent(
			boolean showWhenOverlayedLineTransparent) {
		this.showWhenOverlayedLineTransparent = showWhenOverlayedLineTransparent;
	}

	/**
	 * Draws this scope overlay.
	 * 
	 * @param g
	 *            the graphics context on which this overlay is to draw itself.
	 * @param c
	 *            the converter to use to convert CWP coordinates to window
	 *            coordinates.
	 */
	public void drawOverlay(Graphics g, Converter c) {
		// A zero scope, which MtcdScope sets when nothing lies inside the authority, draws
		// nothing.
		if ((vertices == null) || (vertices.size() == 0) || (scope == 0.0)) {
			return;
		}

		// -1 means no cut-off. For example, at time 1000 with a 600 s scope and a 1300 cut-off,
		// the scope ends at 1300.
		double tLimit = (cutOffTime != NO_CUT_OFF) ? Math.min(flight.getTime()
				+ scope, cutOffTime) : flight.getTime() + scope;

		Position endPosn = trajectory.getPosition(tLimit);
		Position startPosn = null;

		// When both start fields are 0, the line begins at the first vertex. Otherwise it begins
		// at the later of the absolute start and now plus the lookahead.
		if ((scopeStartTime != 0.0) || (lookaheadScopeStartTime != 0.0)) {
			double tStart = Math.max(scopeStartTime, flight.getTime()
					+ lookaheadScopeStartTime);

			startPosn = trajectory.getPosition(tStart);
		}

		/** Scope starts after its end. **/
		if ((startPosn != null) && (startPosn.t > tLimit)) {
			return;
		}

		// Counts the points written so far to xcoords and ycoords.
		int nextCoordIndex = 0;
		double lastTime = 0.0;
		boolean drawing = false;

		for (int i = 0; i < vertices.size(); i++) {
			AwsVertex v = (AwsVertex) vertices.get(i);

			Point4D p4D = (Point4D) v.getObject2();

			// Until drawing starts, vertices before the start time are skipped. The interpolated
			// start point goes in front of the first later vertex, and a vertex at exactly the
			// start time is used as it is.
			if (!drawing && (startPosn != null)) {
				if (startPosn.t < p4D.t) {
					setCoordinates(c, nextCoordIndex++, xcoords, ycoords,
							startPosn);
				} else if (startPosn.t > p4D.t) {
					continue;
				}
			}

			// Vertices are taken to be in time order, so the first vertex after the end time ends
			// the loop.
			if (p4D.t > endPosn.t) {
				break;
			}

			// Uses the vertex's window coordinates as they are, without going through the
			// converter.
			xcoords[nextCoordIndex] = v.getWindowX();
			ycoords[nextCoordIndex] = v.getWindowY();
			nextCoordIndex++;
			lastTime = p4D.t;
			drawing = true;
		}

		// Appends the interpolated end point unless the last vertex reached it. When no vertex was
		// added, lastTime is still 0, so the end point is appended.
		if (endPosn.t > lastTime) {
			setCoordinates(c, nextCoordIndex++, xcoords, ycoords, endPosn);
		}

		if (nextCoordIndex == 0) {
			return;
		}

		Graphics2D g2d = (Graphics2D) g;
		// The caller's stroke is restored after drawing. The colour is left as lineColour.
		Stroke stroke = g2d.getStroke();
		g2d.setStroke(basicStroke);
		g2d.setColor(lineColour);
		g2d.drawPolyline(xcoords, ycoords, nextCoordIndex);
		g2d.setStroke(stroke);
	}

	/**
	 * Sets a coordinates array element with the window coordinates of the
	 * CWP-specific position.
	 * 
	 * @param c
	 *            the converter
	 * @param i
	 *            the current index
	 * @param xcoords
	 *            the array of x coordinate
	 * @param ycoords
	 *            the array of y coordinate
	 * @param position
	 *            the position
	 */
	private void setCoordinates(Converter c, int i, int[] xcoords,
			int[] ycoords, Position position) {
		// Relies on displayKind from initialise. The shared wkgPosition receives the result.
		c.windowXY(displayKind.getCoordinateMapper().getX(position),
				displayKind.getCoordinateMapper().getY(position), wkgPosition);
		xcoords[i] = wkgPosition.x;
		ycoords[i] = wkgPosition.y;
	}
}
