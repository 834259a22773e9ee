/*
 * Collects fixed unit-conversion factors for angles, time, speed, distance and barometric
 * pressure, plus static helpers that apply them. Helpers that cross unit families chain through
 * metres or metres per second, so each result depends on the single-step factors; for example
 * convertFeetToKilometres(6075) gives 6075 ft × FeetToMetres = 1852 m, then × MetresToKilometres =
 * 1.852 km. All members are static and the factors never change, so the class needs no instance or
 * setup.
 */
package gsdk.utilities;

/** Java class that holds various constant values, here to be generally accessible */
public class Constants {
    public static final double TWO_PI = 2*Math.PI;
    public static final double PI_BY_TWO = Math.PI/2;
    public static final double SQRT_TWO = Math.sqrt(2);
    // Geographical/NMEA conversion factors
    public static final double DegreesToRadians = Math.PI/180.0;
    public static final double RadiansToDegrees = 180.0/Math.PI;
    public static final int MinutesPerDegree = 60;  // time in degrees of latitude/longitude
    public static final int SecondsPerMinute = 60;
    /**
     * Arcseconds in one degree: 60 × 60 = 3600.
     */
    public static final int SecondsPerDegree = MinutesPerDegree*SecondsPerMinute;
    public static final int SecondsPerHour   = 60*60;
    public static final int SecondsPerDay    = 60*60*24;
    public static final int MilliSecondsPerSecond = 1000;
    // Velocity conversion factors
    public static final double KnotsToMs=0.5144444;   // knots to metres per second
    /**
     * Multiplying a KnotsToMs result by this factor returns about the original knots value, since
     * 0.5144444 × 1.9438447 ≈ 1.0000.
     */
    public static final double MsToKnots=1.9438446603753485;
    public static final double NMsToKnots=3600.0;     // NauticalMiles per second to Knots
    /**
     * Reciprocal of 3600, so 1 knot becomes 1/3600 nautical miles per second.
     */
    public static final double KnotsToNMs=1/NMsToKnots;
    public static final double NMsToMs=1852.0;        // NauticalMiles per second to m/s
    public static final double MsToNMs=1/NMsToMs;
    // Distance conversion factors
    public static final double NmToMetres=1852;                 // NauticalMiles to metres
    public static final double NmToKilometers=NmToMetres/1000;  // NauticalMiles to kilometres
    public static final double MetresToNm=1/NmToMetres; 
    public static final double FeetToMetres=0.3048559670781893;   // NmToMetres/NmToFeet
    public static final double MetresToFeet=3.2802375809935205;   // NmToFeet/NmToMetres
    /**
     * Feet per nautical mile; FeetToMetres and MetresToFeet are 1852/6075 and 6075/1852 built from
     * this value, so feet conversions routed through metres agree with FeetToNm.
     */
    public static final double NmToFeet=6075.0;
    public static final double MilesToFeet=5280.0;
    public static final double FeetToNm=1/NmToFeet;
    public static final double KilometresToMetres=1000;
    public static final double MetresToKilometres=1/KilometresToMetres;
    // Knots to MPH
    public static final double KnotsToMph=1.150568181818181818;
    public static final double MphToKnots=1/KnotsToMph;
    // Earth model constants
    public static final double EarthRadius=6370000;    // radius in metres
    public static final double EarthEccentricity=0;    // zero for a spherical model
    public static final String NAUTICAL_MILES_TOKEN="nm";
    public static final String KILOMETERS_TOKEN="km";
    public static final String METRES_TOKEN="m";
    
    public static final double convertFeetToKilometres(double feet)
    {
        return Constants.convertMetresToKilometres(Constants.convertFeetToMetres(feet));
    }
    
    public static final double convertFeetToMetres(double feet)
    {
        return feet*Constants.FeetToMetres;
    }
    
    public static final double convertFeetPerSecondToKnots(double feetPerSecond)
    {
        // Treats feet per second as a length per second: 10 ft/s × FeetToMetres ≈ 3.0486 m/s, then
        // × MsToKnots ≈ 5.93 knots.
        return Constants.convertMetresPerSecondToKnots(Constants.convertFeetToMetres(feetPerSecond));
    }
    
    public static final double convertFeetToNauticalMiles(double feet)
    {
        return feet*Constants.FeetToNm;
    }
    
    public static final double convertKilometresToFeet(double kilometres)
    {
        return Constants.convertMetresToFeet(Constants.convertKilometresToMetres(kilometres));
    }
    
    public static final double convertKilometresPerHourToKnots(double kilometresPerHour)
    {
        // Converts the kilometres to metres, then divides by 3600 seconds per hour before applying
        // MsToKnots; 1.852 km/h gives 1852/3600 ≈ 0.5144 m/s, about 1 knot.
        return Constants.convertMetresPerSecondToKnots(Constants.convertKilometresToMetres(kilometresPerHour)/3600.0);
    }
    
    public static final double convertKilometresToMetres(double kilometres)
    {
        return kilometres*Constants.KilometresToMetres;
    }
    
    public static final double convertKilometresToNauticalMiles(double kilometres)
    {
        return Constants.convertMetresToNauticalMiles(Constants.convertKilometresToMetres(kilometres));
    }
    
    public static final double convertKnotsToFeetPerSecond(double knots)
    {
        return Constants.convertMetresToFeet(Constants.convertKnotsToMetresPerSecond(knots));
    }
    
    public static final double convertKnotsToKilometresPerHour(double knots)
    {
        // Goes knots to m/s to km/s, then multiplies by 3600 for per hour: 1 knot → 0.5144444 m/s
        // → 0.0005144444 km/s → 1.852 km/h.
        return Constants.convertMetresToKilometres(Constants.convertKnotsToMetresPerSecond(knots))*3600.0;
    }
    
    public static final double convertKnotsToMetresPerSecond(double knots)
    {
        return knots*Constants.KnotsToMs;
    }
    
    public static final double convertKnotsToNauticalMilesPerSecond(double knots)
    {
        return knots*Constants.KnotsToNMs;
    }
    
    public static final double convertNauticalMilesPerSecondToKnots(double nauticalMilesPerSecond)
    {
        // One nautical mile per second is 3600 nautical miles per hour, that is 3600 knots.
        return nauticalMilesPerSecond*Constants.NMsToKnots;
    }
    
    public static final double convertMetresToFeet(double metres)
    {
        return metres*Constants.MetresToFeet;
    }
    
    public static final double convertMetresPerSecondToKnots(double metresPerSecond)
    {
        return metresPerSecond*Constants.MsToKnots;
    }
    
    public static final double convertMetresToKilometres(double metres)
    {
        return metres*Constants.MetresToKilometres;
    }
    
    public static final double convertMetresToNauticalMiles(double metres)
    {
        return metres*Constants.MetresToNm;
    }
    
    public static final double convertNauticalMilesToFeet(double nauticalMiles)
    {
        return nauticalMiles*Constants.NmToFeet;
    }
    
    public static final double convertNauticalMilesToKilometres(double nauticalMiles)
    {
        return Constants.convertMetresToKilometres(Constants.convertNauticalMilesToMetres(nauticalMiles));
    }
    
    public static final double convertNauticalMilesToMetres(double nauticalMiles)
    {
        return nauticalMiles*Constants.NmToMetres;
    }
    
    public static final double BaroINtoHPA = 33.8638801574707;  // to convert inches of mercury to hPa
    /**
     * Reciprocal of BaroINtoHPA, so converting hPa to inches and back returns the starting value
     * up to rounding.
     */
    public static final double BaroHPAtoIN = 1/BaroINtoHPA;           // to convert hPa to inches
    
    public static final double GRAVITY=9.81;
    
    /** Converts barometer hPa to in */
    public static double ConvertBaroHPAtoIN(double pressure) { return BaroHPAtoIN*pressure; }
    /** Converts barometer inches of Mercury to hPa */
    public static double ConvertBaroINtoHPA(double pressure) { return BaroINtoHPA*pressure; }
}
