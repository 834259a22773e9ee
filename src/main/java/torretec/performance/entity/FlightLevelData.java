package torretec.performance.entity;

import java.io.Serializable;

/**
 * <p>Title: FlightLevelData</p> <p>Description: subcomponent of OPFdata -
 * wrapper for the interpolation vectors</p>
 */
public class FlightLevelData implements Serializable {

	/**
	 * Header for the comma-separated line built by toString. Both must list the fields in the same
	 * order, so change them together.
	 */
	public final String VARIABLE_NAMES = "flightLevel, cruiseTASNominalMass, cruiseFuelConsumptionLowMass, cruiseFuelConsumptionNominalMass, cruiseFuelComsumptionHighMass,"
			+ " climbTASNominalMass, rateOfClimbLowMass, rateOfClimbNominalMass, rateOfClimbHighMass, climbFuelConsumption, descentTASNominalMass, rateOfDescentNominalMass, descentFuelConsumptionNominalMass"
			+ "\n";

	/**
	 * These fields make up the default serialized form and no serialVersionUID is declared.
	 * Adding, renaming, retyping or removing a field changes the computed stream version, so
	 * records written before no longer deserialize.
	 */
	private int flightLevel;
	/**
	 * Speeds and rates of climb or descent are whole numbers, while fuel consumption values are
	 * doubles.
	 */
	private int cruiseTASNominalMass;
	/**
	 * All fields stay 0 or 0.0 until set, and the setters accept any value without checks.
	 */
	private double cruiseFuelConsumptionLowMass;
	private double cruiseFuelConsumptionNominalMass;
	/**
	 * Spelled "Comsumption" here, in VARIABLE_NAMES, in the getter and in the setter. Renaming it
	 * means renaming all of them and changes the serialized form.
	 */
	private double cruiseFuelComsumptionHighMass;
	private int climbTASNominalMass;
	private int rateOfClimbLowMass;
	private int rateOfClimbNominalMass;
	private int rateOfClimbHighMass;
	private double climbFuelConsumption;
	private int descentTASNominalMass;
	private int rateOfDescentNominalMass;
	private double descentFuelConsumptionNominalMass;

	/**
	 * Example: flightLevel 100 with everything else unset gives "100, 0, 0.0, 0.0, 0.0, 0, 0, 0,
	 * 0, 0.0, 0, 0, 0.0" followed by a newline, so int and double columns print differently.
	 */
	public String toString() {
		return "" + flightLevel + ", " + cruiseTASNominalMass + ", " + cruiseFuelConsumptionLowMass + ", "
				+ cruiseFuelConsumptionNominalMass + ", " + cruiseFuelComsumptionHighMass + ", "
				+ climbTASNominalMass + ", " + rateOfClimbLowMass + ", " + rateOfClimbNominalMass + ", "
				+ rateOfClimbHighMass + ", " + climbFuelConsumption + ", " + descentTASNominalMass + ", "
				+ rateOfDescentNominalMass + ", " + descentFuelConsumptionNominalMass + "\n";
	}

	/**
	 * @return Returns the climbFuelConsumption.
	 */
	public double getClimbFuelConsumption() {
		return climbFuelConsumption;
	}

	/**
	 * @return Returns the climbTASNominalMass.
	 */
	public int getClimbTASNominalMass() {
		return climbTASNominalMass;
	}

	/**
	 * @return Returns the cruiseFuelComsumptionHighMass.
	 */
	public double getCruiseFuelComsumptionHighMass() {
		return cruiseFuelComsumptionHighMass;
	}

	/**
	 * @return Returns the cruiseFuelConsumptionLowMass.
	 */
	public double getCruiseFuelConsumptionLowMass() {
		return cruiseFuelConsumptionLowMass;
	}

	/**
	 * @return Returns the cruiseFuelConsumptionNominalMass.
	 */
	public double getCruiseFuelConsumptionNominalMass() {
		return cruiseFuelConsumptionNominalMass;
	}

	/**
	 * @return Returns the cruiseTASNominalMass.
	 */
	public int getCruiseTASNominalMass() {
		return cruiseTASNominalMass;
	}

	/**
	 * @return Returns the descentFuelConsumptionNominalMass.
	 */
	public double getDescentFuelConsumptionNominalMass() {
		return descentFuelConsumptionNominalMass;
	}

	/**
	 * @return Returns the descentTASNominalMass.
	 */
	public int getDescentTASNominalMass() {
		return descentTASNominalMass;
	}

	/**
	 * @return Returns the flightLevel.
	 */
	public int getFlightLevel() {
		return flightLevel;
	}

	/**
	 * @return Returns the rateOfClimbHighMass.
	 */
	public int getRateOfClimbHighMass() {
		return rateOfClimbHighMass;
	}

	/**
	 * @return Returns the rateOfClimbLowMass.
	 */
	public int getRateOfClimbLowMass() {
		return rateOfClimbLowMass;
	}

	/**
	 * @return Returns the rateOfClimbNominalMass.
	 */
	public int getRateOfClimbNominalMass() {
		return rateOfClimbNominalMass;
	}

	/**
	 * @return Returns the rateOfDescentNominalMass.
	 */
	public int getRateOfDescentNominalMass() {
		return rateOfDescentNominalMass;
	}

	/**
	 * @param climbFuelConsumption The climbFuelConsumption to set.
	 */
	public void setClimbFuelConsumption(double climbFuelConsumption) {
		this.climbFuelConsumption = climbFuelConsumption;
	}

	/**
	 * @param climbTASNominalMass The climbTASNominalMass to set.
	 */
	public void setClimbTASNominalMass(int climbTASNominalMass) {
		this.climbTASNominalMass = climbTASNominalMass;
	}

	/**
	 * @param cruiseFuelComsumptionHighMass The cruiseFuelComsumptionHighMass
	 *            to set.
	 */
	public void setCruiseFuelComsumptionHighMass(double cruiseFuelComsumptionHighMass) {
		this.cruiseFuelComsumptionHighMass = cruiseFuelComsumptionHighMass;
	}

	/**
	 * @param cruiseFuelConsumptionLowMass The cruiseFuelConsumptionLowMass to
	 *            set.
	 */
	public void setCruiseFuelConsumptionLowMass(double cruiseFuelConsumptionLowMass) {
		this.cruiseFuelConsumptionLowMass = cruiseFuelConsumptionLowMass;
	}

	/**
	 * @param cruiseFuelConsumptionNominalMass The
	 *            cruiseFuelConsumptionNominalMass to set.
	 */
	public void setCruiseFuelConsumptionNominalMass(double cruiseFuelConsumptionNominalMass) {
		this.cruiseFuelConsumptionNominalMass = cruiseFuelConsumptionNominalMass;
	}

	/**
	 * @param cruiseTASNominalMass The cruiseTASNominalMass to set.
	 */
	public void setCruiseTASNominalMass(int cruiseTASNominalMass) {
		this.cruiseTASNominalMass = cruiseTASNominalMass;
	}

	/**
	 * @param descentFuelConsumptionNominalMass The
	 *            descentFuelConsumptionNominalMass to set.
	 */
	public void setDescentFuelConsumptionNominalMass(double descentFuelConsumptionNominalMass) {
		this.descentFuelConsumptionNominalMass = descentFuelConsumptionNominalMass;
	}

	/**
	 * @param descentTASNominalMass The descentTASNominalMass to set.
	 */
	public void setDescentTASNominalMass(int descentTASNominalMass) {
		this.descentTASNominalMass = descentTASNominalMass;
	}

	/**
	 * @param flightLevel The flightLevel to set.
	 */
	public void setFlightLevel(int flightLevel) {
		this.flightLevel = flightLevel;
	}

	/**
	 * @param rateOfClimbHighMass The rateOfClimbHighMass to set.
	 */
	public void setRateOfClimbHighMass(int rateOfClimbHighMass) {
		this.rateOfClimbHighMass = rateOfClimbHighMass;
	}

	/**
	 * @param rateOfClimbLowMass The rateOfClimbLowMass to set.
	 */
	public void setRateOfClimbLowMass(int rateOfClimbLowMass) {
		this.rateOfClimbLowMass = rateOfClimbLowMass;
	}

	/**
	 * @param rateOfClimbNominalMass The rateOfClimbNominalMass to set.
	 */
	public void setRateOfClimbNominalMass(int rateOfClimbNominalMass) {
		this.rateOfClimbNominalMass = rateOfClimbNominalMass;
	}

	/**
	 * @param rateOfDescentNominalMass The rateOfDescentNominalMass to set.
	 */
	public void setRateOfDescentNominalMass(int rateOfDescentNominalMass) {
		this.rateOfDescentNominalMass = rateOfDescentNominalMass;
	}
}
