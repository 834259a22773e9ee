/*
 * Holds the XML attribute names, fixed attribute values and a shared two-decimal number formatter
 * that the parser subclasses use when writing recording elements. It keeps no per-instance state,
 * and subclasses read these protected constants directly.
 */
package jalvador.storia.parser;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * <p>Header: abs_ATC4</p>
 * <p>Description: class for generating of the AbstractClass for all parsers</p>
 *
 */

public abstract class AbstractXmlParser {

   // List of common XML keywords

    protected static final String N_OBS_ATTR = "n_obs";
    /**
     * Names the kind of object that a _referTo_ element points at, and is paired with one of the
     * *_VALUE constants below.
     */
    protected static final String OBJECT_TYPE_ATTR = "object_type";
    protected static final String REPTIME_ATTR = "reptime";
    protected static final String SIMULATOR_TIME_ATTR = "simulator_time";
    protected static final String CALLSIGN_ATTR = "callsign";

    /**
     * Ten generic numbered attribute names, param1 through param10.
     */
    protected static final String PARAM1_ATTR = "param1";
    protected static final String PARAM2_ATTR = "param2";
    protected static final String PARAM3_ATTR = "param3";
    protected static final String PARAM4_ATTR = "param4";
    protected static final String PARAM5_ATTR = "param5";
    protected static final String PARAM6_ATTR = "param6";
    protected static final String PARAM7_ATTR = "param7";
    protected static final String PARAM8_ATTR = "param8";
    protected static final String PARAM9_ATTR = "param9";
    protected static final String PARAM10_ATTR = "param10";

    /**
     * Values for the object_type attribute: the 4D profile parsers write Flight for the callsign
     * reference and Point for each section reference.
     */
    protected static final String FLIGHT_VALUE = "Flight";
    protected static final String SECTOR_VALUE = "Sector";
    protected static final String CWP_VALUE = "Cwp";
    protected static final String CONTROL_VALUE = "Control";
    protected static final String POINT_VALUE = "Point";

    /**
     * Yes/no flag values as single letters.
     */
    protected static final String Y_VALUE = "Y";
    protected static final String N_VALUE = "N";

    //custom formatter
    protected static final DecimalFormat decimalFormatter = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.UK));


}
