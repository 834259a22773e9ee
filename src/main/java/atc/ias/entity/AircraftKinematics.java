package atc.ias.entity;

import torretec.utilities.Speed;

/**
 * Holds a track's altitude and speed figures as integers. TrackImpl.setPosition rewrites them on
 * every position update and compares old to new values to decide which change events to raise.
 */
public class AircraftKinematics {

	private int afl;
	private int groundSpeed;
	private int tas;
	private Speed flightSpeed;
	private int climbRate;

	/**
	 * Returns the actual flight level
	 * @return
	 */
	public int getAFL(){
		return afl;
	}
	
	/**
	 * Sets the actual flight level
	 * @param afl
	 */
	public void setAFL(int afl) {
		this.afl = afl;
	}

	public int getGroundSpeed() {
		return groundSpeed;
	}
	public void setGroundSpeed(int groundSpeed) {
		this.groundSpeed = groundSpeed;
	}
	public int getTAS() {
		return tas;
	}
	public void setTAS(int tas) {
		this.tas = tas;
	}
	public int getClimbRate() {
		return climbRate;
	}
	public void setClimbRate(int climbRate) {
		this.climbRate = climbRate;
	}

	/**
	 * @param flightSpeed the flightSpeed to set
	 */
	public void setFlightSpeed(Speed flightSpeed) {
		this.flightSpeed = flightSpeed;
	}

	/**
	 * @return the flightSpeed
	 */
	public Speed getFlightSpeed() {
		return flightSpeed;
	}

}
