package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.HeadingOrderDescription;
import atc.common.orders.desc.OrderDescription;
import atc.common.utilities.FlightPoint;
import atc.fm.entity.Flight;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;

import gsdk.geometry.Point2D;
import gsdk.geometry.Vector2D;

/**
 * <P>Represents an instruction to fly at a heading or towards a target point.</P>
 *
 *
 */
public class HeadingOrder extends Order
{
	/**
	 * Each token starts with a space because it is appended straight after the bearing in the
	 * order text, so bearing 270 with a right turn reads "270 R".
	 */
	private static final String UNDEFINED_CONSTANT = " U";
	private static final String RIGHT_TURN_TOKEN = " R";
	private static final String LEFT_TURN_TOKEN = " L";

	public static final String HEADING_ORDER_TYPE = "Heading";
	/**
	 * These heading type codes travel through the description as plain ints. isHeading tests the
	 * literal 0, so HEADING must stay 0.
	 */
	public static final int HEADING = 0 ;
	public static final int HEADING_POINT = 1;
	public static final int HEADING_DISTANCE = 2 ;
	/**
	 * This is the length given to a bearing-only heading, which puts the synthetic target far
	 * beyond the flight. It is also used when a description carries a distance of 0.
	 */
	private static final double DEFAULT_HEADING_DISTANCE = 1000000 ;
	private Vector2D headingVector;
	private int bearing ;
	private int headingType;
	// -2: turn direction undefined
	private int turnDirection = -2;
	private FlightPoint targetPoint ;
	private FlightPoint rejoinPoint ;



	//here for persistence - use constructors in new code
	public HeadingOrder()
	{
	}

	public HeadingOrder(FlightIdentity flight,
					Unit source,
					int bearing)
	{
		// A turn direction of -2 means undefined.
		this(flight, source, bearing, DEFAULT_HEADING_DISTANCE, -2);
	}

	public HeadingOrder(FlightIdentity flight,
					Unit source,
					int bearing,
					 int turnDirection)
	{
		this(flight, source, bearing, DEFAULT_HEADING_DISTANCE, turnDirection);
	}

	/**
	 * A vector on the bearing is stretched to the given distance, and the target is placed that
	 * far from the flight's current position. The flight must already have a position.
	 */
	public HeadingOrder(FlightIdentity flight,
					Unit source,
					int bearing,
					double distance,
					int turnDirection)
	{
		super(flight, source);
		this.bearing = bearing;
		headingType = HEADING;
		headingVector = new Vector2D(Vector2D.toAzimuth(this.bearing));
		headingVector.setLength(distance);
		Point2D position = flight.getPosition();
		targetPoint = new FlightPoint(null, new Point2D(position.x + headingVector.getX(), position.y + headingVector.getY()));	//create a target somewhere beyond ourselves
		this.turnDirection = turnDirection;
	}

	/**
	 * Construct a "redirect with Rejoin".
	 * @param distance The distance to fly once the target has been reached.
	 */
	public HeadingOrder(FlightIdentity flight,
					Unit source,
					int bearing,
					double distance,
					FlightPoint rejoinPoint)
	{
		this(flight, source, bearing, distance, -2);
		this.rejoinPoint = rejoinPoint;
	}

	/**
	 * The vector runs from the flight's current position to the absolute point, so its length is
	 * that distance. The bearing stays 0 until an application point or COP is set.
	 */
	public HeadingOrder(FlightIdentity flight,
					Unit source,
					double absoluteX,
					double absoluteY)
	{
		super(flight, source);
		headingVector = new Vector2D(absoluteX - flight.getX(), absoluteY - flight.getY());
		targetPoint = new FlightPoint(null, new Point2D(absoluteX, absoluteY));
		headingType = HEADING_POINT;
	}

	public HeadingOrder(FlightIdentity flight,
					Unit source,
					FlightPoint targetPoint)
	{
		super(flight, source);
		this.targetPoint = targetPoint;
		headingVector = new Vector2D(targetPoint.getPoint2d().x - flight.getX(), targetPoint.getPoint2d().y - flight.getY());
		headingType = HEADING_POINT;
	}

	/**
	 * Construct a "DirectTo" with the specified distance.
	 */
	public HeadingOrder(FlightIdentity flight,
					Unit source,
					FlightPoint targetPoint,
					double distance)
	{
		// Only the direction is taken from the given target. The vector is then rescaled and the
		// target replaced, so a target 10 units away with distance 25 becomes an unnamed point 25
		// units out on the same line.
		this(flight, source, targetPoint);
		headingVector.makeUnit().setLength(distance);
		Point2D position = flight.getPosition();
		this.targetPoint = new FlightPoint(null, new Point2D(position.x + headingVector.getX(), position.y + headingVector.getY()));		//we need to create a new target point for a new distance
	}

	/**
	 * Construct a "Redirect with Rejoin".
	 * @param distance The distance to fly once the target has been reached.
	 */
	public HeadingOrder(FlightIdentity flight,
					Unit source,
					FlightPoint targetPoint,
					double distance,
					FlightPoint rejoinPoint)
	{
		this(flight, source, targetPoint, distance);
		this.rejoinPoint = rejoinPoint;
	}

	public HeadingOrder(FlightIdentity flight,
					Unit source,
					double absoluteX,
					double absoluteY,
					FlightPoint rejoinPoint)
	{
		this(flight, source, absoluteX, absoluteY);
		this.rejoinPoint = rejoinPoint;
	}

	public HeadingOrder(FlightIdentity flight,
					Unit source,
					FlightPoint targetPoint,
					FlightPoint rejoinPoint)
	{
		this(flight, source, targetPoint);
		this.rejoinPoint = rejoinPoint;
	}


	/**
	 * Unlike the superclass, this override needs a non-null COP, because it reads the COP's
	 * position unconditionally.
	 */
	public void setApplicationCOP(Fix applicationCOP)
	{
		super.setApplicationCOP(applicationCOP);	//this also updates the application point to be the COP's position
		updateHeadingVector(applicationCOP.getPosition());	//now recalculate this vector as required
	}

	/**
	 * This re-aims the heading from the new application point and recomputes the bearing.
	 */
	public void setApplicationPoint(Point2D applicationPoint)
	{
		super.setApplicationPoint(applicationPoint);
		updateHeadingVector(applicationPoint);
	}


	public FlightPoint getRejoinPoint()
	{
		return rejoinPoint;
	}

	public int getBearing()
	{
		return bearing;
	}

	public Vector2D getHeadingVector()
	{
		return headingVector;
	}

	public FlightPoint getTargetPoint()
	{
		return targetPoint;
	}

	/**
	 * @return The 2D length of the heading.
	 */
	public double getDistance()
	{
		// For a target-point order, this is the distance from the flight or application point to
		// the target.
		return headingVector.length();
	}

	/**
	 * @see Order#writeDescription
	 */
	public void writeDescription(OrderDescription description)
	{
		super.writeDescription(description);
		if (description instanceof HeadingOrderDescription)
		{
			HeadingOrderDescription headingDescription = (HeadingOrderDescription)description;
			headingDescription.bearing = bearing;
			// The length is sent as the distance. updateState turns a distance of 0 into the
			// default.
			headingDescription.distance = headingVector.length();
			headingDescription.headingType = headingType;
			headingDescription.rejoinDescription = (rejoinPoint != null ? rejoinPoint.getDescription() : null);
			headingDescription.targetDescription = (targetPoint != null ? targetPoint.getDescription() : null);
			headingDescription.turnDirection = turnDirection;
		}
	}

	/**
	 * @see Order#updateState
	 */
	public void updateState(OrderDescription description, OrderAdapter adapter)
	{
		// The superclass call must come first, because it resolves the flight that the heading
		// vector below is measured from.
		super.updateState(description, adapter);
		if (description instanceof HeadingOrderDescription)
		{
			HeadingOrderDescription headingDescription = (HeadingOrderDescription)description;
			bearing = headingDescription.bearing;
			headingType = headingDescription.headingType;
			targetPoint = (headingDescription.targetDescription != null ? new FlightPoint(headingDescription.targetDescription, adapter.getController()) : null);
			rejoinPoint = (headingDescription.rejoinDescription != null ? new FlightPoint(headingDescription.rejoinDescription, adapter.getController()) : null);
			turnDirection = headingDescription.turnDirection;
			//rebuild the heading vector from the target, or from the bearing and distance
			if (targetPoint != null)
			{
				// The vector is rebuilt from the receiving side's flight position, so the sender's
				// bearing is replaced by the bearing to the target.
				headingVector = new Vector2D(getFlight().getPosition(), targetPoint.getPoint2d());
				bearing = headingVector.getBearing();
			}
			else
			{
				// A distance of zero falls back to the default length.
				double distance = (headingDescription.distance == 0.0 ? DEFAULT_HEADING_DISTANCE : headingDescription.distance);
				headingVector = new Vector2D(Vector2D.toAzimuth(bearing));
				headingVector.setLength(distance);
				Point2D position = getFlight().getPosition();
				targetPoint = new FlightPoint(null, new Point2D(position.x + headingVector.getX(), position.y + headingVector.getY()));	//create a target somewhere beyond ourselves
			}
		}
	}

	/**
	 * @return true if this is an absolute heading order, rather than a target point.
	 */
	public  boolean isHeading()
	{
		// Only HEADING counts here. HEADING_POINT and HEADING_DISTANCE both give false.
		if(headingType == 0) return true;
		else return false;

	}

	public int getTurnDirection()
	{
		return this.turnDirection ;
	}

	/**
	 * @return true if this is a redirect with rejoin.
	 */
	public boolean isRedirectWithRejoin()
	{
		if (rejoinPoint != null)
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	public boolean updateClearance()
	{
		Flight fmflight = (Flight)getFlight();
		// The cast requires the flight to be an fm Flight. Only the integer bearing reaches the
		// GROUND clearance.
		fmflight.getSystemFlightPlan("GROUND").getClearance().setAssignedHeading(getBearing());
		return true;
	}

	private void updateHeadingVector(Point2D from)
	{
		// For HEADING_DISTANCE the vector is kept and the target moves with the start point.
		// Otherwise the target is kept, so a start at (0,0) and a target at (3,4) give the vector
		// (3,4) with length 5.
		if (headingType == HEADING_DISTANCE) // We keep the heading vector fixed.
		{
			targetPoint.getPoint2d().x = from.x + headingVector.getX();	//so update the target
			targetPoint.getPoint2d().y = from.y + headingVector.getY();
		}
		else
			headingVector = new Vector2D(targetPoint.getPoint2d().x - from.x, targetPoint.getPoint2d().y - from.y);		//recompute the heading vector

		bearing = headingVector.getBearing();
	}

	public String getOrderText()
	{
		// The text is the bearing, the turn token and, if set, the rejoin name.
		return bearing+turnDirectionToString() + (rejoinPoint != null ? " rejoin="+rejoinPoint.getName() : "");
	}

	public String getOrderType()
	{
		return HEADING_ORDER_TYPE;
	}

	public String toString()
	{
		String s = super.toString();
		s += " dx="+headingVector.getX()+", dy="+headingVector.getY()+" bearing="+bearing+ turnDirectionToString() + " rejoin=" + (rejoinPoint != null ? rejoinPoint.getName() : "none") + " distance=" + getDistance();
		return s;
	}

	private String turnDirectionToString()
	{
		// 0 means left and 1 means right. -2 and any other value print as undefined.
		if(turnDirection == 0) return
									LEFT_TURN_TOKEN;
		else if(turnDirection == 1) return
									RIGHT_TURN_TOKEN;
		else if(turnDirection == -2) return
									UNDEFINED_CONSTANT;
		else return
			UNDEFINED_CONSTANT;
	}
}
