package gsdk.tools.tp;

import gsdk.entity.Entity;
import gsdk.tools.env.Atmosphere;

/**
 * Performance figures for one aircraft type, exposed as an Entity. Speeds are given either as CAS
 * or as Mach, with separate climb and descent transition altitudes between the two. The overloads
 * that take an Atmosphere return a CAS for a given altitude.
 */
public interface AircraftPerformance
    extends Entity
{
    /** ICAO aircraft type
     *
     */
    String getICAOtype();

    // Constants definitions
    public static final String JET = "JET";
    /**
     * Engine type names. Each has an index below at the same position.
     */
    public static final String TURBOPROP = "TURBOPROP";
    public static final String PISTON = "PISTON";
    // Index into engine characteristic tables
    public static final int JET_INDEX = 0;
    /**
     * The indices run from 0 to 2 in the same order as the names above. A new engine type needs
     * both a name and the next index, and the characteristic tables must have an entry at that
     * position.
     */
    public static final int TURBOPROP_INDEX = 1;
    public static final int PISTON_INDEX = 2;

    /** Engine type
     *
     */
    String getEngineType();

    /** Nominal turn radius
     *
     */
    double getNominalTurnRadius();

    /** Rate of change of turn radius with aircraft speed
     *
     */
    double getTurnRadiusRate();

    /** Method getClimbCasMachTransition
     *
     * Transition point between climb speed expressed in
     * calibrated air speed and that expressed in Mach number
     */
    double getClimbCasMachTransition();

    /** Method getDescentCasMachTransition
     *
     * Transition point between descent speed expressed in
     * calibrated air speed and that expressed in Mach number
     */
    double getDescentCasMachTransition();

    /** Method setCasMachTransition
     *
     * Transition point between aircraft speed
     * expressed in calibrated airspeed and that
     * expressed in Mach number.
     * @param cmtlClimb the altitude of the climb transition level
     * @param cmtlDescent the altitude of the descent transition level
     */
    void setCasMachTransition(
            double cmtlClimb, double cmtlDescent);

    /** Method getCasCruise
     *
     */
    double getCasCruise();

    /** Method getCasClimb
     *
     */
    double getCasClimb();

    /** Method getCasDescent
     *
     */
    double getCasDescent();

    /** Method getCasClimbRate
     *
     */
    double getCasClimbRate();

    /** Method getCasClimbCeiling
     *
     * Return the aircraft climb ceiling
     */
    double getCasClimbCeiling();

    /** Method getCasDescentRate
     *
     * Return the aircraft descent rate
     * expressed in calibrated air speed
     */
    double getCasDescentRate();

    /** Method getCasDescentCeiling
     *
     * Return the aircraft descent ceiling expressed
     * in calibrated air speed
     */
    double getCasDescentCeiling();

    /** Method getMachCruise
     *
     */
    double getMachCruise();

    /** Method getMachClimb
     *
     */
    double getMachClimb();

    /** Method getMachDescent
     *
     */
    double getMachDescent();

    /** Method getMachClimbRate
     *
     */
    double getMachClimbRate();

    /** Method getMachClimbCeiling
     *
     * Return the aircraft climb ceiling
     */
    double getMachClimbCeiling();

    /** Method  getMachDescentRate
     *
     * Return the aircraft descent rate
     * expressed in Mach number
     */
    double getMachDescentRate();

    /** Method getMachDescentCeiling
     *
     * Return the aircraft descent ceiling expressed
     * in Mach number
     */
    double getMachDescentCeiling();

    /** Method getLateralCruiseUncertainty
     *
     */
    double getLateralCruiseUncertainty();

    /** Method getLongitudinalCruiseUncertainty
     *
     */
    double getLongitudinalCruiseUncertainty();

    /** Method getLateralTurnUncertainty
     *
     */
    double getLateralTurnUncertainty();

    /** Method getLongitudinalTurnUncertainty
     *
     */
    double getLongitudinalTurnUncertainty();

    /** Method getUpperCruiseUncertainty
     *
     */
    double getUpperCruiseUncertainty();

    /** Method getLowerCruiseUncertainty
     *
     */
    double getLowerCruiseUncertainty();

    /** Method  getUpperClimbUncertainty
     *
     */
    double getUpperClimbUncertainty();

    /** Method getLowerClimbUncertainty
     *
     */
    double getLowerClimbUncertainty();

    /** Method  getUpperDescentUncertainty
     *
     */
    double getUpperDescentUncertainty();

    /** Method getLowerDescentUncertainty
     *
     */
    double getLowerDescentUncertainty();

    /** Method getTurnRadius
     *
     * Returns the turn radius for the specified aircraft airspeed
     */
    double getTurnRadius(
            double v);

    /** Method toString
     *
     * Return a printable description of the aircraft.
     */
    String toString();

    public LowLevelSpeedProfile getLowLevelSpeedProfile();

    /** Method getCasCruise
     *
     * Returns the CAS cruise speed at the specified altitude.
     * @see StandardAtmosphere#getCASFromMach
     */
    public double getCasCruise(
            Atmosphere atmos,
            double z);

    /** Method getCasClimb
     *
     * Returns the CAS climb speed at the specified altitude.
     */
    public double getCasClimb(
            Atmosphere atmos,
            double z);

    /** Method getCasDescent
     *
     * Returns the CAS descent speed at the specified altitude.
     */
    public double getCasDescent(
            Atmosphere atmos,
            double z);

}
