/*
 * Limits an unsigned value inherited from AsterixUnsignedInt to the vehicle fleet codes 0 to 16
 * and maps each code to a display name. toString serves both as the display form and as the
 * validity test: it returns the empty string for any code without a name. setValue uses that empty
 * result to reject a value. The int constants and the _STR constants pair up one to one through
 * the switch in toString.
 */
package vallelio.asterixmessages.fields.fixed;

import vallelio.asterixmessages.AsterixException;
import vallelio.asterixmessages.fields.AsterixUnsignedInt;

public class VehicleFleetId extends AsterixUnsignedInt {

    /**
     * Known codes form the contiguous range 0 to 16; any other value has no name.
     */
    public static final int UNKNOWN                = 0;
    public static final int ATC_EQUIPMENT_MAINTENANCE = 1;
    public static final int AIRPORT_MAINTENANCE    = 2;
    public static final int FIRE                   = 3;
    public static final int BIRD_SCARER            = 4;
    public static final int SNOW_PLOUGH            = 5;
    public static final int RUNWAY_SWEEPER         = 6;
    public static final int EMERGENCY              = 7;
    public static final int POLICE                 = 8;
    public static final int BUS                    = 9;
    public static final int TUG                    = 10;
    public static final int GRASS_CUTTER           = 11;
    public static final int FUEL                   = 12;
    public static final int BAGGAGE                = 13;
    public static final int CATERING               = 14;
    public static final int AIRCRAFT_MAINTENANCE   = 15;
    public static final int FLYCO                  = 16;

    /**
     * Display names returned by toString, one for each code above.
     */
    public static final String UNKNOWN_STR                = "Unknown";
    public static final String ATC_EQUIPMENT_MAINTENANCE_STR = "ATC Equipment Maintenance";
    public static final String AIRPORT_MAINTENANCE_STR    = "Airport Maintenance";
    public static final String FIRE_STR                   = "Fire";
    public static final String BIRD_SCARER_STR            = "Bird Scarer";
    public static final String SNOW_PLOUGH_STR            = "Snow Plough";
    public static final String RUNWAY_SWEEPER_STR         = "Runway Sweeper";
    public static final String EMERGENCY_STR              = "Emergency";
    public static final String POLICE_STR                 = "Police";
    public static final String BUS_STR                    = "Bus";
    public static final String TUG_STR                    = "Tug";
    public static final String GRASS_CUTTER_STR           = "Grass Cutter";
    public static final String FUEL_STR                   = "Fuel";
    public static final String BAGGAGE_STR                = "Baggage";
    public static final String CATERING_STR               = "Catering";
    public static final String AIRCRAFT_MAINTENANCE_STR   = "Aircraft Maintenance";
    public static final String FLYCO_STR                  = "Flyco";


    public VehicleFleetId(byte[] data) {
        super(data);
    }

    /**
     * Passes 1 as the second argument, the same value setValue passes to super.setValue.
     */
    public VehicleFleetId(int value) throws AsterixException {
        super(value, 1);
    }

    /**
     * The value is written before it is checked. When the exception is thrown, the previous value
     * is restored.
     */
    public void setValue(int value) throws AsterixException {
        // Keeps a reference to the array in use before the write, so it can be put back if the new
        // value is rejected.
        byte[] oldData = data;
        super.setValue(value,1);
        // The identity comparison matches the default branch because both use the literal "",
        // which Java interns into one shared instance; a value of 17 takes this path and throws.
        if (toString() == "") {
            data = oldData;
            throw new AsterixException("Unknown Vehicle Fleet ID value " + value);
        }
    }

    /**
     * Decoded codes above 16 return "", so an unknown fleet ID from received bytes prints as
     * nothing instead of raising an error.
     */
    public String toString() {
        switch (getValue()) {
            case UNKNOWN: return UNKNOWN_STR;
            case ATC_EQUIPMENT_MAINTENANCE: return ATC_EQUIPMENT_MAINTENANCE_STR;
            case AIRPORT_MAINTENANCE: return AIRPORT_MAINTENANCE_STR;
            case FIRE: return FIRE_STR;
            case BIRD_SCARER: return BIRD_SCARER_STR;
            case SNOW_PLOUGH: return SNOW_PLOUGH_STR;
            case RUNWAY_SWEEPER: return RUNWAY_SWEEPER_STR;
            case EMERGENCY: return EMERGENCY_STR;
            case POLICE: return POLICE_STR;
            case BUS: return BUS_STR;
            case TUG: return TUG_STR;
            case GRASS_CUTTER: return GRASS_CUTTER_STR;
            case FUEL: return FUEL_STR;
            case BAGGAGE: return BAGGAGE_STR;
            case CATERING: return CATERING_STR;
            case AIRCRAFT_MAINTENANCE: return AIRCRAFT_MAINTENANCE_STR;
            case FLYCO: return FLYCO_STR;
            default: return "";
        }
    }

}
