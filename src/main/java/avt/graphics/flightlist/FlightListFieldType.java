package avt.graphics.flightlist;

/**
 * Field type for comparisons.
 */
public class FlightListFieldType
{
    /**
     * Callsign field.
     */
    public static final int CALLSIGN = 0;

    /**
     * ICAO address field.
     */
    public static final int ICAO = 1;

    /**
     * SSR code field.
     */
    public static final int SSR = 2;
}
