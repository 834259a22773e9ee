package atc.mtcd.entity;

import gsdk.entity.Reference;
import gsdk.geometry.Point4D;
import gsdk.geometry.Range;

/**
Container for conflict state, which can be used to convey the
conflict information between simulations.
 
@see    Conflict
*/

public class ConflictDescription extends AbstractConflictDescription
{
	/**
	   The reference to the first flight
	 */
	public Reference flight1;

	/**
	   The reference to the second flight
	 */
	public Reference flight2;

	/**
	   The tag of the first flight
	 */
	public String tag1;

	/**
	   The risk of the first flight
	 */
	public int risk1;

	/**
	   The heights of the first flight at start and end of conflict
	 */
	public Range heights1;

	/**
	   The position of the first flight when first conflicting with the second flight
	 */
	public Point4D startPos1;

	/**
	   The position of the first flight when closest to the second flight
	 */
	public Point4D closestPos1;

	/**
	   The position of the first flight when last conflicting with the second flight
	 */
	public Point4D endPos1;

	/**
	   The tag of the second flight
	 */
	public String tag2;

	/**
	   The risk of the second flight
	 */
	public int risk2;

	/**
	   The heights of the second flight at start and end of conflict
	 */
	public Range heights2;

	/**
	   The position of the second flight when first conflicting with the first flight
	 */
	public Point4D startPos2;

	/**
	   The position of the second flight when closest to the first flight
	 */
	public Point4D closestPos2;

	/**
	   The position of the second flight when last conflicting with the first flight
	 */
	public Point4D endPos2;

	/**
	 * Both references must be set. Conflict.matches passes flight names here, which are compared
	 * against the referenced entity names.
	 */
	public boolean involves(String callsign)
	{
		if (flight1.getEntityName().equals(callsign) || flight2.getEntityName().equals(callsign))
		{
			return true;
		}

		return false;

	}

}
