package torretec.performance.entity;

import torretec.utilities.FlightLevels;
import torretec.utilities.Speed;

import gsdk.tools.tp.LowLevelSpeedProfile;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class contains all information parsed from a file of type PTF which is
 * the Aircraft Type Performance File: the speed schedule, the masses, the
 * maximum altitude and a table of data per flight level.
 */

public class PTFdata implements Serializable {

    /** Initialisation value used for various attributes. */
    public static final int NO_DATA = -1;

    /** ICAO aircraft type. */
    private String ICAOType;

    /** Low calibrated air speed limit for climb data. */
    private int casClimbLow;

    /** High calibrated air speed limit for climb data. */
    private int casClimbHigh;

    /** Mach number for climb data. */
    private double climbMach;

    /** Low calibrated air speed limit for cruise data. */
    private int casCruiseLow;

    /** High calibrated air speed limit for cruise data. */
    private int casCruiseHigh;

    /** Mach number for cruise data. */
    private double cruiseMach;

    /** Low calibrated air speed limit for descent data. */
    private int casDescentLow;

    /** High calibrated air speed limit for descent data. */
    private int casDescentHigh;

    /** Mach number for descent data. */
    private double descentMach;

    /** Low mass used. */
    private int lowMass;

    /** Nominal mass used. */
    private int nominalMass;

    /** High mass used. */
    private int highMass;

    /** Maximum altitude. */
    private int maximumAltitude;

    /** List of flight level data. */
    private ArrayList flightLevelDataList = new ArrayList();

    /**
     * Returns a string representation of this <code>PTFdata</code> object.
     * 
     * @return Some informational string about this class.
     */
    @Override
    public String toString() {
        FlightLevelData temp = null;
        String ptf = new StringBuilder("ICAOType: ").append(ICAOType)
                .append("\n").append("casClimbLow: ").append(casClimbLow)
                .append("\n").append("casClimbHigh: ").append(casClimbHigh)
                .append("\n").append("climbMach: ").append(climbMach)
                .append("\n").append("casCruiseLow: ").append(casCruiseLow)
                .append("\n").append("casCruiseHigh: ").append(casCruiseHigh)
                .append("\n").append("cruiseMach: ").append(cruiseMach)
                .append("\n").append("casDescentLow: ").append(casDescentLow)
                .append("\n").append("casDescentHigh: ").append(casDescentHigh)
                .append("\n").append("descentMach: ").append(descentMach)
                .append("\n").append("lowMass: ").append(lowMass).append("\n")
                .append("nominalMass: ").append(nominalMass).append("\n")
                .append("highMass: ").append(highMass).append("\n")
                .append("maximumAltitude: ").append(maximumAltitude)
                .append("\n").toString();

        String fld = "";

        String fldVarNames = "";

        // Each entry's text is appended in list order, but the header string is overwritten on
        // every pass. The header printed therefore comes from the last entry, and an empty list
        // leaves both the header and the rows empty.
        for (int i = 0; i < flightLevelDataList.size(); i++) {
            temp = ((FlightLevelData) flightLevelDataList.get(i));
            fld = new StringBuilder(String.valueOf(fld)).append(
                    temp.toString()).toString();
            fldVarNames = (temp.VARIABLE_NAMES);
        }

        // The entries' header goes on its own line below the scalar fields, followed directly by
        // the rows.
        return new StringBuilder(String.valueOf(ptf)).append("\n").append(
                fldVarNames).append(fld).toString();
    }

    /**
     * Adds a specified flight level data object to the list of flight level
     * data.
     * 
     * @param fld
     *                The flight level data to be added.
     */
    public void addFlightLevelData(FlightLevelData fld) {
        // No check is made for an existing entry with the same flight level, so duplicates are
        // kept. getFlightLevelData then only ever returns the first of them.
        flightLevelDataList.add(fld);
    }

    /**
     * Checks whether the list of flight level data contains an object with the
     * flight level equal to the specified value.
     * 
     * @return <code>true</code> if the flight level data with the specified
     *         value exists, <code>false</code> otherwise.
     */
    public boolean containsFlightLevelData(int flightLevel) {

        boolean contains = false;
        FlightLevelData temp = null;

        // The loop does not stop at the first match. The result is true if any entry has the
        // level, and false for an empty list.
        for (int i = 0; i < flightLevelDataList.size(); i++) {
            temp = ((FlightLevelData) flightLevelDataList.get(i));
            if (temp.getFlightLevel() == flightLevel) {
                contains = true;
            }
        }

        return contains;
    }

    /**
     * Gets the flight level data object with the specified flight level value.
     * 
     * @return The desired flight level data object if the object with the
     *         provided flight level value exists, <code>null</code> otherwise.
     */
    public FlightLevelData getFlightLevelData(int flightLevel) {

        FlightLevelData fld = null;

        // Entries are scanned in insertion order and the first match wins. Callers must handle the
        // null returned when the level is absent.
        for (int i = 0; i < flightLevelDataList.size(); i++) {
            fld = ((FlightLevelData) flightLevelDataList.get(i));
            if (fld.getFlightLevel() == flightLevel) {
                return fld;
            }
        }
        return null;
    }

    /**
     * Gets the high calibrated air speed limit for climb data.
     * 
     * @return The high calibrated air speed limit for climb data.
     */
    public int getCasClimbHigh() {
        return casClimbHigh;
    }

    /**
     * Gets the low calibrated air speed limit for climb data.
     * 
     * @return The low calibrated air speed limit for climb data.
     */
    public int getCasClimbLow() {
        return casClimbLow;
    }

    /**
     * Gets the Mach number for climb data.
     * 
     * @return The mach number for climb data.
     */
    public double getClimbMach() {
        return climbMach;
    }

    /**
     * Gets the high calibrated air speed limit for cruise data.
     * 
     * @return The high calibrated air speed limit for cruise data.
     */
    public int getCasCruiseHigh() {
        return casCruiseHigh;
    }

    /**
     * Gets the low calibrated air speed limit for cruise data.
     * 
     * @return The low calibrated air speed limit for cruise data.
     */
    public int getCasCruiseLow() {
        return casCruiseLow;
    }

    /**
     * Gets the Mach number for cruise data.
     * 
     * @return The Mach number for cruise data.
     */
    public double getCruiseMach() {
        return cruiseMach;
    }

    /**
     * Gets the high calibrated air speed limit for descent data.
     * 
     * @return The high calibrated air speed limit for descent data.
     */
    public int getCasDescentHigh() {
        return casDescentHigh;
    }

    /**
     * Gets the low calibrated air speed limit for descent data.
     * 
     * @return The low calibrated air speed limit for descent data.
     */
    public int getCasDescentLow() {
        return casDescentLow;
    }

    /**
     * Gets the Mach number for descent data.
     * 
     * @return The Mach number for descent data.
     */
    public double getDescentMach() {
        return descentMach;
    }

    /**
     * Get the list of flight level data.
     * 
     * @return The list of flight level data.
     */
    public ArrayList getFlightLevelDataList() {
        // This returns the list held by this object, not a copy, so changes made through it change
        // this object's flight level data.
        return flightLevelDataList;
    }

    /**
     * Get the high mass value.
     * 
     * @return The high mass value.
     */
    public int getHighMass() {
        return highMass;
    }

    /**
     * Get the ICAO type.
     * 
     * @return The ICAO type.
     */
    public String getICAOType() {
        return ICAOType;
    }

    /**
     * Get the low mass value.
     * 
     * @return The low mass value.
     */
    public int getLowMass() {
        return lowMass;
    }

    /**
     * Get the maximum altitude.
     * 
     * @return The maximum altitude.
     */
    public int getMaximumAltitude() {
        return maximumAltitude;
    }

    /**
     * Get the nominal mass value.
     * 
     * @return The nominal mass value.
     */
    public int getNominalMass() {
        return nominalMass;
    }

    /**
     * Sets the high calibrated air speed limit for climb data to a specified
     * value.
     * 
     * @param casClimbHigh
     *                The new high calibrated air speed limit climb data.
     */
    public void setCasClimbHigh(int casClimbHigh) {
        this.casClimbHigh = casClimbHigh;
    }

    /**
     * Sets the low calibrated air speed limit for climb data to a specified
     * value.
     * 
     * @param casClimbLow
     *                The new low calibrated air speed limit climb data.
     */
    public void setCasClimbLow(int casClimbLow) {
        this.casClimbLow = casClimbLow;
    }

    /**
     * Sets the Mach number climb data to a specified value.
     * 
     * @param climbMach
     *                The new Mach number climb data.
     */
    public void setClimbMach(double climbMach) {
        this.climbMach = climbMach;
    }

    /**
     * Sets the high calibrated air speed limit for cruise data to a specified
     * value.
     * 
     * @param casCruiseHigh
     *                The new high calibrated air speed limit cruise data.
     */
    public void setCasCruiseHigh(int casCruiseHigh) {
        this.casCruiseHigh = casCruiseHigh;
    }

    /**
     * Sets the low calibrated air speed limit for cruise data to a specified
     * value.
     * 
     * @param casCruiseLow
     *                The new low calibrated air speed limit cruise data.
     */
    public void setCasCruiseLow(int casCruiseLow) {
        this.casCruiseLow = casCruiseLow;
    }

    /**
     * Sets the Mach number cruise data to a specified value.
     * 
     * @param cruiseMach
     *                The new Mach number cruise data.
     */
    public void setCruiseMach(double cruiseMach) {
        this.cruiseMach = cruiseMach;
    }

    /**
     * Sets the high calibrated air speed limit for descent data to a specified
     * value.
     * 
     * @param casDescentHigh
     *                The new high calibrated air speed limit descent data.
     */
    public void setCasDescentHigh(int casDescentHigh) {
        this.casDescentHigh = casDescentHigh;
    }

    /**
     * Sets the low calibrated air speed limit for descent data to a specified
     * value.
     * 
     * @param casDescentLow
     *                The new low calibrated air speed limit descent data.
     */
    public void setCasDescentLow(int casDescentLow) {
        this.casDescentLow = casDescentLow;
    }

    /**
     * Sets the Mach number descent data to a specified value.
     * 
     * @param descentMach
     *                The new Mach number descent data.
     */
    public void setDescentMach(double descentMach) {
        this.descentMach = descentMach;
    }

    /**
     * Sets the list of the flight level data to a specified list.
     * 
     * @param flightLevelDataList
     *                The new list of flight level data.
     */
    public void setFlightLevelDataList(ArrayList flightLevelDataList) {
        // The given list is stored as is, and later additions go into it. Passing null makes later
        // add, lookup and toString calls throw NullPointerException.
        this.flightLevelDataList = flightLevelDataList;
    }

    /**
     * Sets the high mass value of this object.
     * 
     * @param highMass
     *                The new high mass value.
     */
    public void setHighMass(int highMass) {
        this.highMass = highMass;
    }

    /**
     * Sets the ICAO type value of this object.
     * 
     * @param iCAOType
     *                The new ICAO type value of this object.
     */
    public void setICAOType(String iCAOType) {
        ICAOType = iCAOType;
    }

    /**
     * Sets the low mass value of this object.
     * 
     * @param lowMass
     *                The new low mass value of this object.
     */
    public void setLowMass(int lowMass) {
        this.lowMass = lowMass;
    }

    /**
     * Sets the maximum altitude value of this object.
     * 
     * @param maximumAltitude
     *                The new maximum altitude value of this object.
     */
    public void setMaximumAltitude(int maximumAltitude) {
        this.maximumAltitude = maximumAltitude;
    }

    /**
     * Sets the nominal mass value of this object.
     * 
     * @param nominalMass
     *                The new nominal mass value of this object.
     */
    public void setNominalMass(int nominalMass) {
        this.nominalMass = nominalMass;
    }

    /**
     * Get the climb and descent profile speeds at the sampled flight levels,
     * rounded to the nearest 5 knots.
     * 
     * @param samples
     *                The flight levels to sample.
     * @return The climb and descent profile speeds.
     */
    public LowLevelSpeedProfile getLowLevelSpeedProfile(int[] samples) {

        // Both pairs of arrays get one slot more than there are samples. Climb values fill slots 0
        // to length - 1 in sample order, leaving the last slot at 0.0. Descent values fill slots
        // length down to 1, leaving slot 0 at 0.0. With samples {100, 200, 300}, climbAltitude
        // holds the altitudes of FL100, FL200, FL300 and then 0. descentAltitude holds 0 and then
        // the altitudes of FL300, FL200, FL100. This is the same slot layout that
        // AircraftTypeParser.readNumbers builds for a LOW_LEVEL_SPEED block with offsets 0 and 1.
        LowLevelSpeedProfile lowLevelSpeeds = new LowLevelSpeedProfile();

        int length = samples.length;
        lowLevelSpeeds.climbAltitude = new double[length + 1];
        lowLevelSpeeds.climbCAS = new double[length + 1];

        lowLevelSpeeds.descentAltitude = new double[length + 1];
        lowLevelSpeeds.descentCAS = new double[length + 1];

        for (int s = 0; s < samples.length; s++) {

            // Every sample must be present in the flight level table. A missing level returns
            // null, and the next line then throws NullPointerException.
            FlightLevelData fld = getFlightLevelData(samples[s]);

            lowLevelSpeeds.climbAltitude[s] = FlightLevels.toAltitude(fld
                    .getFlightLevel());
            Speed speed = new Speed(fld.getClimbTASNominalMass(), 2);
            // Rounds the CAS to the nearest 5 knots, with halves going up, for positive speeds.
            // For example, 252.4 gives (int) 50.98 * 5 = 250, and 252.5 gives (int) 51.0 * 5 =
            // 255. The cast truncates, so the + 0.5 is what makes it round.
            lowLevelSpeeds.climbCAS[s] = (int) (speed
                    .getCAS(FlightLevels.toAltitude(samples[s])) / 5.0 + 0.5) * 5;

            // Descent values are stored in reverse order
            lowLevelSpeeds.descentAltitude[length - s] = FlightLevels
                    .toAltitude(fld.getFlightLevel());
            speed = new Speed(fld.getDescentTASNominalMass(), 2);
            // Same rounding as for climb, but the result is written to the mirrored slot length -
            // s.
            lowLevelSpeeds.descentCAS[length - s] = (int) (speed
                    .getCAS(FlightLevels.toAltitude(samples[s])) / 5.0 + 0.5) * 5;
        }
        return lowLevelSpeeds;
    }
}
