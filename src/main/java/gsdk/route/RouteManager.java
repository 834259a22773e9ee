package gsdk.route;

import java.util.Vector;

/**
 * Allows subdivision of a Route into sections. Composed of a list containing the divisional vertices of a Route
 */
public class RouteManager extends Vector {
	/**
	 * Size is only the initial capacity; the manager starts with no elements.
	 */
	public RouteManager(int Size)
	{
		super(Size);
	}
}
