package atc.fm.entity.crossing;

import torretec.airspace.entity.Fix;

import gsdk.utilities.Reporter;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

// ****************************************************************************
// CrossingList
// ****************************************************************************
/**
  * A CrossingList is a list of CrossingPoint records
 */
//=============================================================================
public class CrossingList
{
	/**
	 * Holds CrossingPoint objects in insertion order. add() keeps their prev and next links in
	 * step with that order.
	 */
	protected List crossingPoints = new ArrayList();

	/**
	 * Adds a CrossingPoint to the list.
	 *
	 * @param crossingPoint The CrossingPoint to be added to the list.
	 */
	//=========================================================================
	public void add(CrossingPoint crossingPoint)
	{
		// This is the index of the last point before the add, or -1 when the list is empty.
		int prev = crossingPoints.size() - 1;
		crossingPoints.add(crossingPoint);
		// The first point added is not relinked, so its prev and next stay as they were. Each
		// later point is chained after the previous tail.
		if (prev >= 0) {
			CrossingPoint prevCrossingPoint = (CrossingPoint) crossingPoints.get(prev);
			prevCrossingPoint.next = crossingPoint;
			crossingPoint.prev = prevCrossingPoint;
			crossingPoint.next = null;
		}

	}


	/**
	 * Returns the number of records in the crossing point list
	 *
	 * @return the number of records in the crossing point list
	 */
	//=========================================================================
	public int getSize()
	{
		return crossingPoints.size();
	}


	/**
	 * Returns the first (earliest) crossing point that has a COP that matches the
	 * specified one.
	 *
	 * @param cop The specified crossing point.
	 *
	 * @return The first crossing point that has the specified COP, or null
	 */
	//=========================================================================
	public CrossingPoint getCrossingPoint(Fix cop)
	{
		// Matches by fix name, not identity. getCOP() prefers the LOA's fix when the point has an
		// LOA.
		if (cop == null) return null;

		String name = cop.getName();
		for (int cp = 0; cp < crossingPoints.size(); cp++) {
			CrossingPoint crossing = (CrossingPoint) crossingPoints.get(cp);
			Fix testCOP = crossing.getCOP();
			if ((testCOP != null) && (name.equals(testCOP.getName()))) return crossing;
		}
		return null;
	}


	/**
	 * Returns the crossing point at  the specified coordinate in the CrossingList
	 *
	 * @param n The coordinate
	 *
	 * @return the crossing point at  the specified coordinate in the CrossingList
	 */
	//=========================================================================
	public CrossingPoint getCrossingPoint(int n)
	{
		// Throws IndexOutOfBoundsException unless 0 <= n < getSize().
		return((CrossingPoint) crossingPoints.get(n));
	}


	/**
	 * Indicates if the CrossingList is empty
	 *
	 * @return true if the crossing point list contains no records.
	 */
	//=========================================================================
	public boolean isEmpty()
	{
		return crossingPoints.isEmpty();
	}


	/**
	 * Returns a list iterator for the crossing points in this crossing list.
	 */
	//=========================================================================
	public ListIterator getIterator()
	{
		// Adding or removing through this iterator bypasses the prev and next linking done by
		// add().
		return crossingPoints.listIterator();
	}


	/**
	 * Returns the first crossing point  after the specified time
	 *
	 * @param time The specified time.
	 *
	 * @return The first crossing point after the specified time
	 */
	//=========================================================================
	public CrossingPoint getCrossingPointAfter(double time)
	{
		// The test is strictly later, so a point exactly at time is skipped. The scan follows list
		// order, so the result is the earliest such point only when points were added in time
		// order.
		for (int c = 0; c < crossingPoints.size(); c++) {
			CrossingPoint cp = (CrossingPoint) crossingPoints.get(c);
			if (cp.getCrossPoint().t > time) return cp;
		}
		return null;
	}


	/**
	 * Prints the crossing point list to the message window.
	 */
	//=========================================================================
	public void print()
	{
		Reporter.Message("Crossing point list: ");
		for (int c = 0; c < crossingPoints.size(); c++)
		{
			// Print the crossing point's data
			CrossingPoint CP = (CrossingPoint) crossingPoints.get(c);
			Reporter.Message(c + ": " + CP.toString());

		} // end For c
	}



	/**
	  * Prints the crossing point list to a string.
	  */
	//=========================================================================
	@Override
	public String toString()
	{
		// Each point ends with a newline. An empty list gives "".
		StringBuffer sb = new StringBuffer();

		for (int c = 0; c < crossingPoints.size(); c++)
		{
			// Get the crossing point's data
			CrossingPoint CP = (CrossingPoint) crossingPoints.get(c);
			// one crossing point per line
			sb.append(CP.toString() + "\n");
		}
		return sb.toString();
	} 

}
