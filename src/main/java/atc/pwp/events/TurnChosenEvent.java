package atc.pwp.events;

import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

/** This is a def manoeuvre. It allows any turn angle to be set,
 *  and also a turn direction.
 */

public class TurnChosenEvent extends ValueChosenEvent {


	/** This tells if this is a turn command. */

	private static final int NULL_TURN_ANGLE = -1;

	/** THis correspond to an angle in degree. */

	private int turnAngle = NULL_TURN_ANGLE;

	/** The turn direction, can have values 0 (left) and 1 (right). */

	private int turnDirection = -2;


	//////////////////////////// Constructors //////////////////////////


	/**
	 * @param pilotedFlight
	 */
	public TurnChosenEvent(PilotedFlight pilotedFlight) {
		super(pilotedFlight);
	}


	//////////// Methods for turn angles ////////////////


	/**
	 * To set the chosen turn angle.
	 * @param turnAngle to set
	 */
	public void setTurnAngle(int turnAngle) {
		// Setting the angle back to -1 makes it count as no angle again.
		this.turnAngle = turnAngle;
	}


	/**
	 * @return turn angle
	 */
	public int getTurnAngle() {
		return turnAngle;
	}


	///////////////// Methods for turn direction /////////////////


	/**
	 * To set turn direction.
	 * @param turnDirection to set
	 */
	public void setTurnDirection(int turnDirection) {
		// Only 0 and 1 are recognised. The initial -2 is neither, so a direction must be set
		// whenever an angle is.
		this.turnDirection = turnDirection;
	}


	/**
	 * @return turn direction
	 */
	public int getTurnDirection() {
		return turnDirection;
	}


	/////////////////////////// Utilof methods ////////////////////


	/**
	 * @return order to be sent
	 */
	public String toOrderFormat() {

		StringBuffer sb = new StringBuffer("TURN");

		// Without an angle the order is just "TURN". With angle 30 and direction 1 it is "TURN
		// RIGHT 30 DEGREES". An unset direction puts the error text in front of the angle.
		if (turnAngle != NULL_TURN_ANGLE) {
			if(turnDirection == 0)
				sb.append(" LEFT ");
			else if(turnDirection == 1)
				sb.append(" RIGHT ");
			else
				sb.append(" error - undefined turn direction!");


			sb.append(turnAngle + " DEGREES");
		}

		return sb.toString();
	}

	/**
	 * @return String representation of this object
	 */
	public String toString() {
		return super.toString() + " turn " + turnAngle;
	}


}
