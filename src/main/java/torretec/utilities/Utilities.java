/*
 * Adds flight-level, comprising and end token names to the inherited token utilities.
 */
package torretec.utilities;

import gsdk.utilities.TokenUtilities;

public class Utilities extends TokenUtilities {

	public final static String FLIGHT_LEVEL_TOKEN = "FLIGHT_LEVEL";

	public final static String COMPRISING_TOKEN = "COMPRISING";


	public final static String END_TOKEN = "END";

}
