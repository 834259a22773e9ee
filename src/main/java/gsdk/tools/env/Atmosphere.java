package gsdk.tools.env;

/*
 * The interface to a model of the atmosphere.
 */
public interface Atmosphere
{
    // Speeds are expressed in knots and altitudes in feet.
    //
    // Return the temperature ((degrees K) of the atmosphere at
    // altitude z above sea level
    //

    double airTemperature(double altitude);

    // Return the speed of sound (knots) of the
    // atmosphere at altitude z above sea level (over a flat
    // earth)
    //

    double speedOfSound(double altitude);

    // Return the pressure (millibars) of the atmosphere at
    // altitude z above sea level
    //

    double airPressure(double altitude);

    // Return the true air speed (knots) associated with
    // the calibrated air speed cas (knots) and altitude
    // z above sea level
    //

    double getTASFromCAS(
            double cas,
            double altitude);

    // Return the true air speed (knots) associated with
    // a Mach value and altitude z above sea level
    //

    double getTASFromMach(
            double machNumber,
            double altitude);

    // Return the true air speed (knots) with no climb
    // rate
    //

    double getTASFromGroundSpeed(
            double groundSpeed,
            double altitude);

    // Return the true air speed (knots) with the ground
    // speed gs  (knots)
    // and a climb rate cr
    //

    double getTASFromGroundSpeed(
            double groundSpeed,
            double climbRate,
            double altitude);

    // Return the calibrated_airspeed (knots)
    //

    double getCASFromTAS(
            double tas,
            double altitude);

    // Return the calibrated air speed (knots) with a
    // Mach number
    //

    double getCASFromMach(
            double machNumber,
            double altitude);

    // Return the calibrated air speed (knots) with the
    // ground speed gs (knots)
    //

    double getCASFromGroundSpeed(
            double groundSpeed,
            double altitude);

    /**
     * Calibrated air speed (knots) for a ground speed gs (knots) and a climb rate cr at altitude
     * z. With no wind the TAS is the resultant of the horizontal and vertical speeds, and CAS is
     * derived from that TAS.
     */
    double getCASFromGroundSpeed(
            double groundSpeed,
            double climbRate,
            double altitude);

    // Return the Mach number associated with true air speed
    // (knots)
    //

    double getMachFromTAS(
            double tas,
            double altitude);

    /**
     * Return the Mach number for a calibrated air speed cas (knots) at altitude z. Any conversion
     * between CAS and Mach has to go through the altitude, because CAS is tied to sea-level
     * conditions and Mach to local ones.
     */
    double getMachFromCAS(
            double cas,
            double altitude);

    // Return the Mach number measured at altitude z above sea
    // level when travelling at a ground speed gs (knots)
    //

    double getMachFromGroundSpeed(
            double groundSpeed,
            double altitude);

    // Return the Mach number measured at altitude z above sea
    // level when travelling at a ground speed gs  (knots)
    // with a climb rate cr
    //

    double getMachFromGroundSpeed(
            double groundSpeed,
            double climbRate,
            double altitude);

    // Return the ground speed (knots) with a Mach
    // number and a climb rate cr
    //
    double getGroundSpeedFromMach(
            double machNumber,
            double cr,
            double altitude);

    /**
     * Return the ground speed (knots) for a CAS and a climb rate cr at altitude z, assuming no
     * wind. Here z is the same altitude in feet that other methods call altitude.
     */
    double getGroundSpeedFromCAS(
            double cas,
            double climbRate,
            double z);

    /**
     * Return the ground speed (knots) for a TAS and a climb rate cr at altitude z, assuming no
     * wind. The climb rate takes part of the TAS, so the ground speed is never more than the TAS.
     */
    double getGroundSpeedFromTAS(
            double tas,
            double cr,
            double z);

   /** Method getCASMachTransitionAltitude
    * 
    * Given a CAS and a Mach number, this function
    * returns the altitude at which the corresponding
    * TAS are (almost) equal (assuming no wind)
    * 
    */
    public double getCASMachTransitionAltitude(
        double cas, 
        double machNumber);
}
