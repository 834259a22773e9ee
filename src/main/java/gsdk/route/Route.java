package gsdk.route;

import gsdk.entity.EntityImpl;
import gsdk.events.EventObject;
import gsdk.geometry.Vector2D;

import java.util.Vector;

/**
 * Provides a collection of points which make up a route
 */
public class Route extends EntityImpl
{
	// Store route point data
	Vector RoutePoints;

	public Route() 
	{
		RoutePoints = new Vector();
	}

	public void AddRoutePoint(double X, double Y)
	{
		RoutePoints.addElement(new Vector2D(X, Y));
	}

	public void AddRoutePoint(Vector2D P)
	{
		// The given point is stored by reference, not copied.
		RoutePoints.addElement(P);
	}

	public Vector2D GetRoutePoint(int p)
	{
		// Throws ArrayIndexOutOfBoundsException when p is outside 0 to GetSize()-1.
		return (Vector2D) RoutePoints.elementAt(p);
	}

	public int GetSize()
	{
		return RoutePoints.size();
	}

	/**
	 * Returns the backing vector itself, so changes made through it alter this route.
	 */
	public Vector GetRoute()
	{
		return RoutePoints;
	}

	public void RemoveRoutePoint(int p)
	{
		RoutePoints.removeElementAt(p);
	}

	public void ClearRoutePoints(int p)
	{
		RoutePoints.removeAllElements();
	}

	// place holder for entity abstract methods
	/**
	 * Route entity has no relevant handling action resulting in an entity-based event
	 */
	public void handleEvent(EventObject e)
	{};
	/**
	 * Route is static hence requires no entity-based state update
	 */
	public void update(double TimeNow)
	{};
	/**
	 * Route has no state
	 */
	public void UpdateStatus(int StateChange)
	{};
	/**
	 * Route has no state transition
	 */
	public void UpdateTransition(int Transition)
	{};
	/**
	 * Route has no lifecycle
	 */
	public void destroy()
	{};
}
