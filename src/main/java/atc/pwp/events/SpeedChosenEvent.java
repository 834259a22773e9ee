package atc.pwp.events;

import atc.pm.entity.PilotedFlight;
import atc.pwp.ValueChosenEvent;

import torretec.utilities.Speed;

/** To be generated when the user wants to
 *  change the speed. The speed can either be given as IAS or in Mach.
 *  This is represented by a Speed.
 */

public class SpeedChosenEvent extends ValueChosenEvent {

	//////////////////////////// Members ////////////////////////////


	/** To represent the chosen speed, initially normal Mach speed.  */

	private Speed speed = new Speed(-9099.0, 1);




	/////////////////////////// Constructors /////////////////////////////


	/**
	 * @param pilotedFlight
	 */
	public SpeedChosenEvent(PilotedFlight pilotedFlight) {
		super(pilotedFlight);
	}


	//////////////////////////// Set and Get Methods //////////////////////////


	/**
	 * To set the speed.
	 * @param speed chosen speed
	 */
	public void setSpeed(Speed speed) {
		// A null speed makes toOrderFormat throw NullPointerException.
		this.speed = speed;
	}


	/**
	 * To get the speed.
	 * @return speed
	 */
	public Speed getSpeed() {
		return speed;
	}


	//////////////////////// Output Methods ////////////////////////


	/**
	 * Generates the order to be sent to PWP.
	 * A Mach value of -9099 and an IAS value of -8070 mean normal.
	 * @return order to be sent
	 */
	public String toOrderFormat()
	{
		// speed type 1 is Mach, 3 is IAS
		if(speed.getSpeedType() == 1) {
			// This is an exact double comparison. The field's initial speed yields "MACH NORMAL"
			// until setSpeed is called.
			if (speed.getSpeed() != -9099.0)
				return "MACH " + Speed.machSpeedFormatter.format(speed.getSpeed());
			else
				return "MACH NORMAL";
		}
		else if(speed.getSpeedType() == 3) {
			// Any speed type other than 1 or 3 falls through to the error text rather than
			// throwing.
			if (speed.getSpeed() != -8070.0)
				return "IAS " + Speed.iasFormatter.format(speed.getSpeed());
			else
				return "IAS NORMAL";
		}
		else
			return "INVALID SPEED TYPE!";
	}


	/**
	 * @return String representation of this object
	 */
	public String toString()
	{
		return super.toString() + " speed " + speed;
	}


}
