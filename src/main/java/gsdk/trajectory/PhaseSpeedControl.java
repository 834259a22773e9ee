package gsdk.trajectory;

import java.io.Serializable;

/**
 *  This object contains speeds which are used to set speed profiles in the
 * absence of ATC speed restrictions. It contains targets for climb, cruise, and
 * descent, and a control which *always* wins no matter what.
 * 
 */

public class PhaseSpeedControl implements Serializable {

	/**
	 * A null reference or a Speed equal to the null speed both mean there is no override. Any
	 * other value is returned by getNormalSpeed, whatever the altitude or rate.
	 */
	public Speed controlSpeed = null;
	public double climbCAS = 0.0;
	public double climbMach = 0.0;
	/**
	 * Cruise targets are used only when rocd is exactly 0.0. A descent never uses them, and even a
	 * tiny positive rate selects the climb targets.
	 */
	public double cruiseCAS = 0.0;
	public double cruiseMach = 0.0;
	public double descentCAS = 0.0;
	public double descentMach = 0.0;
	/**
	 * The comparison is strictly greater than, so at exactly this altitude the CAS target is
	 * chosen. It must be in the same units as the altitude passed to getNormalSpeed.
	 */
	public double climbCasMachTransitionAltitude = 0.0;
	public double descentCasMachTransitionAltitude = 0.0;
	public String engineType = "JET";

	/**
	 * With these defaults there is no control speed and every target is 0.0, so getNormalSpeed
	 * returns zero-valued Mach or CAS speeds.
	 */
	public PhaseSpeedControl() {

	}

	public PhaseSpeedControl(
		Speed controlSpeed,
		double climbCAS,
		double climbMach,
		double cruiseCAS,
		double cruiseMach,
		double descentCAS,
		double descentMach,
		double climbCasMachTransitionAltitude,
		double descentCasMachTransitionAltitude,
		String engineType) {
		this.controlSpeed = controlSpeed;
		this.climbCAS = climbCAS;
		this.climbMach = climbMach;
		this.cruiseCAS = cruiseCAS;
		this.cruiseMach = cruiseMach;
		this.descentCAS = descentCAS;
		this.descentMach = descentMach;
		this.climbCasMachTransitionAltitude = climbCasMachTransitionAltitude;
		this.descentCasMachTransitionAltitude = descentCasMachTransitionAltitude;
		this.engineType = engineType;
	}

	/**Get a reasonable speed for the specified altitude and rate of climb/descent.
	 * A positive rate of climb/descent will be interpreted as climb and a negative
	 * value as descent.
	 * 
	 * @param altitude		in the current jurisdiction units
	 * @param rocd in the current jurisdiction units
	 * @return the preferred Speed object for this trajectory
	 */
	public Speed getNormalSpeed(
		double altitude,
		double rocd) {

		// the speed control speed overrides everything else!
		if (controlSpeed != null && !controlSpeed.isNullSpeed()) {
			// The stored instance itself is returned, so calling setSpeed on the result changes
			// this control.
			return controlSpeed;
		}

		// for positive RoCD we are climbing
		if (rocd >= 0.0) {
			// are we above the climb CAS-Mach transition altitude?
			if (altitude > climbCasMachTransitionAltitude) {
				// are we flying level?
				if (rocd == 0.0)
					return new Speed(cruiseMach, Speed.MACH);
				// if not, we're climbing up
				else
					return new Speed(climbMach, Speed.MACH);
			} else { // we are below the climb CAS-Mach transition altitude
				// are we flying level?
				if (rocd == 0.0)
					return new Speed(cruiseCAS, Speed.CAS);
				else
					return new Speed(climbCAS, Speed.CAS);
			}
		}
		// descending
		else {
			// are we above the descent CAS-Mach transition altitude?
			if (altitude > descentCasMachTransitionAltitude)
				return new Speed(descentMach, Speed.MACH);
			else
				return new Speed(descentCAS, Speed.CAS);
		}

	}

	/**
	 * @param controlSpeed The controlSpeed to set.
	 */
	public void setControlSpeed(Speed controlSpeed) {
		this.controlSpeed = controlSpeed;
	}

	/**
	 * @return Returns the controlSpeed.
	 */
	public Speed getControlSpeed() {
		return controlSpeed;
	}
	
	/**
	 * Determines whether this object has a control speed
	 * @return true is this object has a defined control speed
	 */
	  
	public boolean hasControlSpeed () {
	  // This uses the same test as the override in getNormalSpeed, so it is true exactly when the
	  // phase targets are ignored.
	  if (controlSpeed == null || controlSpeed.isNullSpeed())
	     return false;
	  else
	     return true;
	}

}
