package mivitor.graphics.asas.link;

import atc.fm.entity.Flight;

/**
 * Checks whether a subject is required in order to return the subject flights.
 *
**/
public interface SubjectFilter
{
	/**
	 * Return true to include flight in the getSubjects result.
	 */
	boolean isRequired(Flight flight) ;
}
