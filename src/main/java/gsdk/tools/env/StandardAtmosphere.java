package gsdk.tools.env;

/*
 * A class implementing the International Standard Atmosphere.
 */
public class StandardAtmosphere
    implements Atmosphere
{
    private static final double MIN_ALTITUDE = 0.0;
    /**
     * These bounds are used only by the bisection in getCASMachTransitionAltitude. The other
     * methods accept any altitude, including negative ones.
     */
    private static final double MAX_ALTITUDE = 100000.0;
    /**
     * The bisection stops once zLow / zHigh is within this relative width of 1.
     */
    private static final double CMTL_ERROR = 1.0E-12; //Calibrated mach transition ceiling error

    static final double R = 3089.8117; //ft^2/sec^2 deg K
    static final double gamma = 1.4000;
    static final double gammaA = 3.5000000000000004; // gamma / (gamma - 1)
    static final double IgammaA = 0.28571428571428564; // 1 / gammaA
    static final double temperatureLapseRate = -0.00198120; // deg K/ft
    /**
     * Above this altitude the temperature is held at THigh and the pressure decays exponentially.
     * At exactly Hceiling the lower-layer formulas still apply.
     */
    static final double Hceiling = 36089.0; // ft
    static final double g0 = 32.17405; //ft/sec^2
    static final double T0 = 288.15; //deg K
    static final double c0 = 661.4786; // knots
    static final double P0 = 1013.25; //millibar
    /**
     * Cp0 equals g0 / (R × temperatureLapseRate): 32.17405 / (3089.8117 × −0.0019812) ≈ −5.256.
     */
    static final double Cp0 = -5.255879500017975;
    static final double Cq0 = 0.19999999999999996; // (gamma - 1) / 2
    /**
     * This equals airTemperature(Hceiling): 288.15 − 0.0019812 × 36089 ≈ 216.65, so the
     * temperature is continuous at the ceiling.
     */
    static final double THigh = 216.65047319999996; //deg K
    /**
     * The factor is THigh / T0 (216.65 / 288.15 ≈ 0.7519), so this equals speedOfSound(Hceiling).
     */
    static final double cHigh = c0 * Math.sqrt(0.751866990109318);
    /**
     * The base is T0 / THigh, which makes this the lower-layer pressure at Hceiling (about 226
     * mb), so airPressure is continuous there.
     */
    static final double Pceiling =
            P0 * Math.pow(1.330022481575637, Cp0);
    /**
     * CpH equals −g0 / (R × THigh) ≈ −4.806e-5 per foot. Above the ceiling the pressure therefore
     * falls by a factor of e about every 20,800 ft.
     */
    static final double CpH = -4.806335435890298e-05;

    //
    // Return the temperature ((degrees K) of the atmosphere at
    // altitude z above sea level
    //
    public double airTemperature(double z)
    {
        double temperature;
        if (z <= Hceiling)
        {
            temperature = T0 + temperatureLapseRate * z;
        }
        else
        {
            temperature = THigh;
        }
        return temperature;
    }

    //
    // Return the speed of sound (knots) of the
    // atmosphere at altitude z above sea level (over a flat
    // earth)
    //
    public double speedOfSound(double z)
    {
        double c;

        if (z <= Hceiling)
        {
            c = c0 * Math.sqrt(airTemperature(z) / T0);
        }
        else
        {
            c = cHigh;
        }
        return c;
    }

    //
    // Return the pressure (millibars) of the atmosphere at
    // altitude z above sea level
    //
    public double airPressure(double z)
    {

        double pressure;

        if (z <= Hceiling)
        {
            // The power is written with T0 / T and a negative Cp0, so the pressure falls as the
            // temperature falls. At z = 0 this gives P0.
            pressure = P0 * Math.pow(T0 / airTemperature(z), Cp0);
        }
        else
        {
            pressure = Pceiling * Math.exp(CpH * (z - Hceiling));
        }
        return pressure;
    }

    // Private utility function used to compute TAS and CAS
    private double pitotImpactPressureFromTAS(
            double tas,
            double z)
    {

        double mN = tas / speedOfSound(z); // z must be (true) altitude
        // This is the isentropic pitot relation, qc = p × ((1 + 0.2·M²)^3.5 − 1), using the local
        // pressure and the local speed of sound.
        double qc = airPressure(z) * (Math.pow(1.0 + Cq0 * mN * mN, gammaA ) - 1.0);
        return qc; // Compute the pitot impact pressure(millibar) associated with a TAS
    }

    // Private utility function used to compute TAS and CAS

    private double pitotImpactPressureFromCAS(
            double cas,
            double z)
    {
        // CAS is defined against sea-level conditions, so c0 and P0 are used here and z plays no
        // part.
        double mN = cas / c0;
        double qc = P0 * (Math.pow(1.0 + Cq0 * mN * mN, gammaA)-1.0);
        return qc; // Compute the pitot impact pressure(millibar) associated with a CAS
    } //pitotImpactPressureFromCAS

    //
    // Return the true air speed (knots) associated with
    // a Mach value and altitude z above sea level
    //
    public double getTASFromMach(
            double machNumber,
            double z)
    {
        double tas;
        tas = machNumber * speedOfSound(z);
        return tas;
    }

    //
    // Return the true air speed (knots) associated with
    // the calibrated air speed cas (knots) and altitude
    // z above sea level
    //
    public double getTASFromCAS(
            double cas,
            double z)
    {
        double mach = getMachFromCAS(cas, z);
        return mach * speedOfSound(z);
    }

    //
    // Return the true air speed (knots) with the ground
    // speed gs  (knots)
    // and a climb rate cr
    //
    public double getTASFromGroundSpeed(
            double gs,
            double cr,
            double z)
    {
        double v1 = gs * 0.5144444; //convert knots to m/s
        // The vertical speed is scaled into the same units as v1. The TAS is the resultant of the
        // two components, and the 0.5144444 factor cancels on return, so cr = 0 gives back gs.
        double v2 = cr * 0.3048559670781893;
        double tas = Math.sqrt(v1 * v1 + v2 * v2);
        return tas / 0.5144444;
    }

    //
    // Return the true air speed (knots) with no climb
    // rate: the ground speed itself
    //
    public double getTASFromGroundSpeed(
            double gs,
            double z)
    {
        // This gives the same result as the three-argument form with cr = 0.
        return gs;
    } //getTASFromGroundSpeed


    //
    // Return the calibrated_airspeed (knots)
    //
    public double getCASFromTAS(
            double tas,
            double z)
    {
        double delta_p = pitotImpactPressureFromTAS(tas, z);
        // 1013.25 is P0. Dividing by it inverts the CAS definition, so at z = 0 the CAS equals the
        // TAS.
        delta_p /= 1013.25; // relative to sea level pressure
        double p1 = Math.pow(1.0 + delta_p, IgammaA) - 1.0;
        return c0 * Math.sqrt(p1 / Cq0);
    }

    //
    // Return the calibrated air speed (knots) with a
    // Mach number
    //
    public double getCASFromMach(double machNumber,
                                 double z)
    {

        double tas = getTASFromMach(machNumber, z);

        return getCASFromTAS(tas, z);
    }

    //
    // Return the calibrated air speed (knots) with the
    // ground speed gs (knots)
    //
    public double getCASFromGroundSpeed(
            double gs,
            double z)
    {
        return getCASFromGroundSpeed(gs, 0, z);
    } //getCASFromGroundSpeed

    public double getCASFromGroundSpeed(
            double gs,
            double cr,
            double z)
    {
        double tas = getTASFromGroundSpeed(gs, cr, z);
        return getCASFromTAS(tas, z);
    } //getCASFromGroundSpeed

    //
    // Return the Mach number associated with true air speed
    // (knots)
    //
    public double getMachFromTAS(
            double tas,
            double z)
    {
        double speedMach;

        speedMach = tas / speedOfSound(z);
        return speedMach;
    } // getMachFromTAS


    //
    // Return the Mach number associated with
    // Calibrated Air Speed
    // (knots)
    //
    public double getMachFromCAS(
            double cas,
            double z)
    {
        // The CAS impact pressure is re-expressed relative to the local static pressure, and then
        // the pitot relation is inverted for Mach. At z = 0 this returns cas / c0.
        double delta_p = pitotImpactPressureFromCAS(cas, z) / airPressure(z);
        double mach = Math.sqrt((Math.pow(1.0 + delta_p, IgammaA) - 1.0) / Cq0);
        return mach;

    } // getMachFromCAS

    //
    // Return the Mach number measured at altitude z above sea
    // level when travelling at a ground speed gs (knots)
    //
    public double getMachFromGroundSpeed(
            double gs,
            double z)
    {
        return getMachFromGroundSpeed(gs, 0.0, z);
    } //getMachFromGroundSpeed

    //
    // Return the Mach number measured at altitude z above sea
    // level when travelling at a ground speed gs  (knots)
    // with a climb rate cr
    //
    public double getMachFromGroundSpeed(
            double gs,
            double cr,
            double z)
    { // cr = climb rate
        double tas = getTASFromGroundSpeed(gs, cr, z);
        double mach = tas / speedOfSound(z);
        return mach;
    } //getMachFromGroundSpeed

    //
    // Return the ground speed (knots) with a Mach
    // number and a climb rate cr
    //
    public double getGroundSpeedFromMach(
            double mach,
            double cr,
            double z)
    {
        double tas = getTASFromMach(mach, z);
        return getGroundSpeedFromTAS(tas, cr, z);
    }

    //
    // Given a CAS and a rate of climb this function
    // returns the ground speed associated with this CAS and rate of
    // climb (assuming no wind).
    // Assume a ISA  standard atmosphere.
    //
    public double getGroundSpeedFromCAS(
            double cas,
            double cr,
            double z)
    {
        double tas = getTASFromCAS(cas, z);
        return getGroundSpeedFromTAS(tas, cr, z);
    } //getGroundSpeedFromCAS

    //
    //  Given a TAS and a rate of climb this function
    //  returns the ground speed associated with this TAS and rate of
    //  climb (assuming no wind).
    //
    public double getGroundSpeedFromTAS(
            double tas,
            double cr,
            double z)
    {
        double v2 = 0.0;

        // A climb rate of -101010101 stands for "no climb rate"
        if ( (int) cr == -101010101)
        {
            // The (int) cast truncates toward zero, so any cr in (−101010102, −101010101] is
            // treated as no climb.
            cr = 0.0;
        }
            double vt = 0.5144444 * tas;
            double vc = cr * 0.3048559670781893;

            // A vertical speed at or above the TAS leaves no horizontal component. The ground
            // speed is clamped to 0 rather than taking the root of a negative number.
            if (vt <= Math.abs(vc))
            {
                return 0.0;
            }
            else
            {
                v2 = vt * vt - vc * vc;
                return Math.sqrt(v2) / 0.5144444;
            }
    } //getGroundSpeedFromTAS()
    
    
    /** Method getCASMachTransitionAltitude
     * 
     * Given a CAS and a Mach number, this function
     * returns the altitude at which the corresponding
     * TAS are (almost) equal (assuming no wind)
     * 
     */
    public double getCASMachTransitionAltitude(
        double cas,
        double mach
    )
    {
        // This bisects for the altitude where the Mach-based TAS meets the CAS-based TAS. The
        // CAS-based TAS grows with altitude while the Mach-based TAS does not, so a Mach TAS above
        // the CAS TAS means the crossing lies higher.
        double zLow = MIN_ALTITUDE;
        double zHigh = MAX_ALTITUDE;
        double z = (zLow + zHigh) / 2.0;
        double vc = getTASFromCAS(cas, z);
        double vm = getTASFromMach(mach, z);
        // zLow starts at 0, so the loop body runs at least once. If the two speeds never cross
        // within the range, z ends at one of the bounds.
        while (Math.abs(1.0 - zLow / zHigh) > CMTL_ERROR)
        {
            if (vm > vc)
            {
                zLow = z;
            } else
            {
                zHigh = z;
            }
            z = (zLow + zHigh) / 2.0;
            vc = getTASFromCAS(cas, z);
            vm = getTASFromMach(mach, z);
        } 
        return z;
    }

}
