package atc.common.orders;

import atc.common.entity.FlightIdentity;
import atc.common.orders.desc.OrderDescription;
import atc.common.utilities.ActionPoint;
import atc.common.utilities.FlightPoint;

import torretec.airspace.entity.Fix;
import torretec.airspace.entity.Unit;

import gsdk.entity.EntityManager;
import gsdk.entity.Reference;
import gsdk.geometry.Point2D;

/**
 * An Order is a command from an ATC unit to a flight. It may be applied at an
 * application point or at an application COP, and is converted to and from an
 * OrderDescription for remoting.
 *
 */
public abstract class Order
{
	/**
	 * This must be set before writeDescription, which reads its callsign unconditionally.
	 */
	private FlightIdentity flight;
    private FlightPoint applicationPoint;
	private String trajectoryTag;
    // The fix at which the order applies. Will be null if not needed.
    private Fix applicationCOP;
    // The unit that issued this order; may be null.
    private Unit source;

    public Order()
    {
    }

    public Order(FlightIdentity flight, Unit source)
    {
        this.flight = flight;
        this.source = source;
    }

    public FlightIdentity getFlight()
    {
        return flight;
    }

  	public void setFlight(FlightIdentity flight)
	{
		this.flight = flight;
	}

    public Unit getSource()
    {
        return source;
    }

	public void setSource(Unit source)
	{
		this.source = source;
	}

	/**
	 * Returns the application point, with the application COP attached if one is set.
	 */
    public ActionPoint getApplicationPoint()
    {
        // A new ActionPoint is built on each call, with the COP attached when one is set.
        ActionPoint actionPoint = new ActionPoint(applicationPoint);
        if (applicationCOP != null)
        	actionPoint.setFix(applicationCOP);
        return actionPoint;
    }

	/**
	 * Sets the position at which the order is applied.
	 */
	public void setApplicationPoint(Point2D applicationPoint)
	{
		// This does not clear applicationCOP, so an earlier COP still shows in getApplicationPoint
		// and toString.
		this.applicationPoint = new FlightPoint(null, applicationPoint);
	}

	public void setApplicationFlightPoint(FlightPoint flightPoint)
	{
		applicationPoint = flightPoint;
	}

	public FlightPoint getApplicationFlightPoint()
	{
		return applicationPoint;
	}


    /**
     * A COP associated with this Order.
     */
    public Fix getApplicationCOP()
    {
        return applicationCOP;
    }

	public String getTrajectoryTag()
	{
		return trajectoryTag;
	}

	public void setTrajectoryTag(String trajectoryTag)
	{
		this.trajectoryTag = trajectoryTag;
	}


	/**
     * Sets the COP and, if it is not null, moves the application point to its position.
     */
    public void setApplicationCOP(Fix applicationCOP)
    {
        this.applicationCOP = applicationCOP;
        // A null COP clears the COP but keeps the previous application point.
        if (applicationCOP != null)
           applicationPoint = new FlightPoint(applicationCOP.getName(), applicationCOP.getPosition());
    }

	/**
	 * This method writes the order into a form which can be remoted. The
	 * Description must already be a properly initialized extension of
	 * OrderDescription, one per subclass.
	 * Called by the adapter factory.
	 */
	public void writeDescription(OrderDescription description)
	{
		description.callsign = flight.getCallsign();
		description.applicationPointDescription = (applicationPoint != null ? applicationPoint.getDescription() : null);
		// References are created even for a null COP or source.
		description.applicationCOP = new Reference(applicationCOP);
		description.trajectoryTag = trajectoryTag;
		description.source = new Reference(source);
	}

	/**
	 * This method repopulates an order's state with a description.
	 * Adapter is used to resolve references. Called by the adapter factory.
	 */

	public void updateState(OrderDescription description,
					OrderAdapter adapter)
	{
		EntityManager flightManager = adapter.getFlightManager();
		// Source and COP keep their current values when the description holds no reference. The
		// flight, application point and tag are always overwritten.
		if (description.source != null)
			source = (Unit)description.source.resolve(adapter.getController());
		// The flight is looked up by callsign. Subclasses call this method first and then rely on
		// getFlight().
		flight = (FlightIdentity)flightManager.getEntity(description.callsign);
		if (description.applicationCOP != null)
			applicationCOP = (Fix )description.applicationCOP.resolve(adapter.getController());
		applicationPoint = (description.applicationPointDescription != null ? new FlightPoint(description.applicationPointDescription, adapter.getController()) : null);
		trajectoryTag = description.trajectoryTag;
	}


	/**
	 * Returns true if the type of order described by this object updates the clearance,
	 * false otherwise.
	 */
	public boolean updateClearance()
	{
		// Subclasses that write to the flight's clearance override this and return true.
		return false;
	}

	/**
	 * Return the text of this order.
	 */
	public abstract String getOrderText();

	/**
	 * Return the type of this order.
	 */
	public abstract String getOrderType();

    public String toString()
    {
    	String s = getClass().getName()+" callsign "+(flight != null ? flight.getCallsign() : "NULL");
        // When both are set, the COP name is shown rather than the coordinates.
        if (applicationCOP != null)
			s += " @"+applicationCOP.getName();
        else if (applicationPoint != null)
        	s += " @["+applicationPoint.getPoint2d().x+", "+applicationPoint.getPoint2d().y+"]";
    	if (source != null)
    		s += " unit=" + source.getName();

    	return s;
    }

}
