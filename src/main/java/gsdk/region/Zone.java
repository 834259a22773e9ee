package gsdk.region;

import gsdk.geometry.Projector;

import java.text.DecimalFormat;

/**
 * Represents a Region for the purposes of IFP.
 */
public class Zone
        extends Region
{
    public static final String TYPE_ID = "ZONE";
    public static final int UNKNOWN = 0;
    public static final int ROZ = 1;
    public static final int UAV = 2;
    public static final int WFZ = 3;
    public static final int ATC = 4;
    public static final int AOR = 5;
    public static final int MEZ = 6;
    /**
     * R_AREA has no case in toString or getTypeString. It is written as plain "CREATE ZONE " and
     * reported as "UNKNOWN".
     */
    public static final int R_AREA = 9;
    /**
     * Conversion from feet to metres
     */
    public static final double FEET_TO_METRES = 0.3048;
    /**
     * Conversion from metres to feet
     */
    public static final double METRES_TO_FEET = 3.280839895013123;
    /**
     * Number of seconds in a day
     */
    public static final double SECONDS_IN_DAY = 86400.0;
    /**
     * This is the mission format representation of the Zone descriptions.
     */
    String Message;

    /**
     * Zone constructor.
     */
    public Zone()
    {
        // start as an unknown zone type
        zoneType = UNKNOWN;
    }

    /**
     * Convert the Zone to the mission script format.
     * @param Project Projector to be used to generate the IFP Points
     * @return The lines in the mission script that create the Zone
     */
    public String toString(Projector Project)
    {
        // The script text is built once and cached in Message. A later change of zoneType does not
        // alter it.
        if (Message == null)
        {
            Message = new String();
            StringBuffer Buffer = new StringBuffer(1024);
            // Create the zone type
            switch (zoneType)
            {
                case Zone.ROZ:
                {
                    Buffer.append("CREATE ROZ ");
                    break;
                }
                case Zone.UAV:
                {
                    Buffer.append("CREATE UAV ");
                    break;
                }
                case Zone.WFZ:
                {
                    Buffer.append("CREATE WFZ ");
                    break;
                }
                case Zone.ATC:
                {
                    Buffer.append("CREATE ATC ");
                    break;
                }
                case Zone.AOR:
                {
                    Buffer.append("CREATE AOR ");
                    break;
                }
                case Zone.MEZ:
                {
                    Buffer.append("CREATE MEZ ");
                    break;
                }
                default:
                {
                    Buffer.append("CREATE ");
                    break;
                }
            }
            // create the ZONE section
            Buffer.append("ZONE ");
            // Example: a ROZ zone gives "CREATE ROZ ZONE ".
            Message = Buffer.toString();
        }
        return Message;
    }

    /**
     * Get the upper altitude for this zone.
     * @return the altitude in metres
     */
    public double GetUpperAltitudeMetres()
    {
        // Altitudes are held in feet. The 60000 ft default becomes 18288 m.
        return (this.getUpperAltitude() * FEET_TO_METRES);
    }

    /**
     * Get the lower altitude for this zone.
     * @return the altitude in metres
     */
    public double GetLowerAltitudeMetres()
    {
        return (this.getLowerAltitude() * FEET_TO_METRES);
    }

    /**
     * Get the start time of this zone as a time string.
     * @return the start time of this zone as a time string
     */
    public String GetStartTimeString()
    {
        return (this.MakeTimeString(this.getStartTime()));
    }

    /**
     * Get the end time of this zone as a time string.
     * @return the end time of this zone as a time string
     */
    public String GetEndTimeString()
    {
        return (this.MakeTimeString(this.getEndTime()));
    }

    /**
     * Get a time string for a particular time.
     * @param theTime the time to convert
     * @return the time string in hh:mm:ss format.
     */
    private String MakeTimeString(double theTime)
    {
        // Seconds are truncated and reduced modulo one day, so only the time of day remains.
        // Example: 90061.7 becomes 3661, giving 01:01:01.
        int time_now = (int)theTime % (int)SECONDS_IN_DAY;
        int Hours = 0;
        int Minutes = 0;
        int Seconds = 0;
        // The "00" pattern pads each field to two digits.
        DecimalFormat format = new DecimalFormat("00");

        // The divisors come from SECONDS_IN_DAY: 86400 / 24 = 3600 seconds per hour and 86400 /
        // 1440 = 60 seconds per minute.
        Hours = time_now / (int)(SECONDS_IN_DAY / 24.0);
        time_now -= Hours * (int)(SECONDS_IN_DAY / 24.0);
        Minutes = time_now / (int)(SECONDS_IN_DAY / 1440.0);
        time_now -= Minutes * (int)(SECONDS_IN_DAY / 1440.0);
        Seconds = time_now;

        return (new String(format.format(Hours) + ":" + format.format(Minutes) + ":" + format.format(Seconds)));
    }

    /**
     * Return the zone type as a list type string.
     * @return the zone type as a list type string
     */
    public String getTypeString()
    {
        switch (this.zoneType)
        {
            case UAV:
                return "UAV";
            case ROZ:
                return "ROZ";
            case WFZ:
                return "WFZ";
            case ATC:
                return "ATC";
            case AOR:
                return "AOR";
            case MEZ:
                return "MEZ";
            default:
                return "UNKNOWN";
        }
    }
}
