package mivitor.graphics.buttons.listeners;

import atc.fm.entity.Flight;

import gsdk.aws.AwsButton;

/**
 * Listener superinterface that must be implemented by listeners that can be added to an
 * <code>AwsButton</code>
 */
public interface AcLabelButtonListener
{
	// //////////////////////////// CONSTANTS ///////////////////////////////////

	/** Id for callsign buttons on AC Labels */
	public static final int CALLSIGN = 0;

	/** Id for conflictIndicator buttons on AC Labels */
	public static final int CONFLICT_INDICATOR = 1;

	/** Id for sector buttons on AC Labels */
	public static final int SECTOR = 2;

	/** Id for CFL buttons on AC Labels */
	public static final int CFL = 3;

	/** Id for EXIT_WAYPOINT buttons on AC Labels */
	public static final int EXIT_WAYPOINT = 4;

	// /////////////////////////////// METHODS ///////////////////////////////////

	/**
	 * Initialiser interface used by <subclass> to configure the listener.
	 * <p>
	 * 
	 * @param parentButton
	 *            the button this listener belongs to
	 * @param fieldKind
	 *            the kind of label field the button shows
	 * @param flight
	 *            the flight the label belongs to
	 */
	public void initialise(AwsButton parentButton, int fieldKind, Flight flight);

}
