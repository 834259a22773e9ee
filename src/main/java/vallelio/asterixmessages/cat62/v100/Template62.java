/*
 * Builds the item layout of ASTERIX Category 062 (system track data) records as a template. The
 * constructor passes the category number to the base class, then adds one field for each position
 * of the standard's User Application Profile, in profile order. Each compound item is built in two
 * steps: its subfields are first collected into an array in subfield-number order, and that array
 * is then passed with the parent item. Spare positions and the closing special-purpose slot are
 * added as entries too, so the sequence of addField calls keeps step with the profile positions
 * instead of skipping unused ones. All the work happens in the constructor, and the class declares
 * no state of its own.
 */
package vallelio.asterixmessages.cat62.v100;

import vallelio.asterixmessages.AsterixTemplate;
import vallelio.asterixmessages.AsterixTemplateField;

/**
 * Declares no fields; everything it defines is handed to the base template through addField while
 * the object is being constructed.
 */
public class Template62 extends AsterixTemplate {

    /**
     * The calls follow the profile one position per call, so inserting, removing or reordering any
     * call would put every later item against the wrong profile position.
     */
    public Template62() {
        // The language requires this call to come first, so the category number is set before any
        // field is added.
        super(62);

        // Position 1 of the profile; the first two arguments pair the item reference with its
        // title, and plain items like this one pass no subfield array.
        addField(new AsterixTemplateField("I062/010", "Data Source Identifier", 2, 0));
        // Position 2 is spare in the Category 062 profile, so an entry with an empty reference and
        // title fills it; dropping it would move I062/015 and every later item up one position.
        addField(new AsterixTemplateField("", "", 0, 4));

        // Positions 3 to 10 are eight plain items, added in profile order.
        addField(new AsterixTemplateField("I062/015", "Service Identification", 1, 0));
        addField(new AsterixTemplateField("I062/070", "Time of Track Information", 3, 0));
        addField(new AsterixTemplateField("I062/105", "Calculated Track Position (WGS-84)", 8, 0));
        addField(new AsterixTemplateField("I062/100", "Calculated Track Position (Cartesian)", 6, 0));
        addField(new AsterixTemplateField("I062/185", "Calculated Track Velocity (Cartesian)", 4, 0));
        addField(new AsterixTemplateField("I062/210", "Calculated Acceleration (Cartesian)", 2, 0));
        addField(new AsterixTemplateField("I062/060", "Track Mode 3/A Code", 2, 0));
        // This is the top-level identification item; subfield I062/380/2 below carries the same
        // title, and only the reference string tells the two apart.
        addField(new AsterixTemplateField("I062/245", "Target Identification", 7, 0));

        // The 28 subfields of Aircraft Derived Data, with array index following subfield
        // numbering: 380/1 sits at index 0 and 380/28 at index 27. Only 380/9 and 380/25 pass a
        // nonzero last argument.
        AsterixTemplateField[] acDerivedData_subfields = new AsterixTemplateField[]{
                new AsterixTemplateField("I062/380/1", "Target Address", 3, 0),
                new AsterixTemplateField("I062/380/2", "Target Identification", 6, 0),
                new AsterixTemplateField("I062/380/3", "Magnetic Heading", 2, 0),
                new AsterixTemplateField("I062/380/4", "Indicated Airspeed / Mach No.", 2, 0),
                new AsterixTemplateField("I062/380/5", "True Airspeed", 2, 0),
                new AsterixTemplateField("I062/380/6", "Selected Altitude", 2, 0),
                new AsterixTemplateField("I062/380/7", "Final State Selected Altitude", 2, 0),
                new AsterixTemplateField("I062/380/8", "Trajectory Intent Status", 1, 0),
                new AsterixTemplateField("I062/380/9", "Trajectory Intent Data", 15, 2),
                new AsterixTemplateField("I062/380/10", "Communications / ACAS Capability and Flight Status " +
                        "reported by Mode-S", 2, 0),
                new AsterixTemplateField("I062/380/11", "Status reported by ADS-B", 2, 0),
                new AsterixTemplateField("I062/380/12", "ACAS Resolution Advisory Report", 7, 0),
                new AsterixTemplateField("I062/380/13", "Barometric Vertical Rate", 2, 0),
                new AsterixTemplateField("I062/380/14", "Geometric Vertical Rate", 2, 0),
                new AsterixTemplateField("I062/380/15", "Roll Angle", 2, 0),
                new AsterixTemplateField("I062/380/16", "Track Angle Rate", 2, 0),
                new AsterixTemplateField("I062/380/17", "Track Angle", 2, 0),
                new AsterixTemplateField("I062/380/18", "Ground Speed", 2, 0),
                new AsterixTemplateField("I062/380/19", "Velocity Uncertainty", 1, 0),
                new AsterixTemplateField("I062/380/20", "Met Data", 8, 0),
                new AsterixTemplateField("I062/380/21", "Emitter Category", 1, 0),
                new AsterixTemplateField("I062/380/22", "Position", 6, 0),
                new AsterixTemplateField("I062/380/23", "Geometric Altitude", 2, 0),
                new AsterixTemplateField("I062/380/24", "Position Uncertainty", 1, 0),
                new AsterixTemplateField("I062/380/25", "Mode S MB Data", 8, 2),
                new AsterixTemplateField("I062/380/26", "Indicated Airspeed", 2, 0),
                new AsterixTemplateField("I062/380/27", "Mach Number", 2, 0),
                new AsterixTemplateField("I062/380/28", "Barometric Pressure Setting " +
                        "(derived from Mode S BDS 4.0)", 2, 0)
        };

        // Position 11; the trailing subfield array is what separates a compound item from a plain
        // one in this call.
        addField(new AsterixTemplateField("I062/380", "Aircraft Derived Data", 1, 5, acDerivedData_subfields));

        // Position 12.
        addField(new AsterixTemplateField("I062/040", "Track Number", 2, 0));
        // Position 13; I062/080, I062/270 and I062/510 are the only top-level items that pass a
        // nonzero last argument without also passing a subfield array, apart from the spare and
        // trailing entries.
        addField(new AsterixTemplateField("I062/080", "Track Status", 1, 1));


        // Ten update-age subfields, 290/1 at index 0 through 290/10 at index 9.
        AsterixTemplateField[] sysTrackUpdateAges_subfields = new AsterixTemplateField[]{
                new AsterixTemplateField("I062/290/1", "Track Age", 1, 0),
                new AsterixTemplateField("I062/290/2", "PSR Age", 1, 0),
                new AsterixTemplateField("I062/290/3", "SSR Age", 1, 0),
                new AsterixTemplateField("I062/290/4", "Mode S Age", 1, 0),
                new AsterixTemplateField("I062/290/5", "ADS Age", 2, 0),
                new AsterixTemplateField("I062/290/6", "ES Age", 1, 0),
                new AsterixTemplateField("I062/290/7", "VDL Age", 1, 0),
                new AsterixTemplateField("I062/290/8", "UAT Age", 1, 0),
                new AsterixTemplateField("I062/290/9", "Loop Age", 1, 0),
                new AsterixTemplateField("I062/290/10", "Multilateration Age", 1, 0)
        };

        // Position 14, followed by the plain item at position 15.
        addField(new AsterixTemplateField("I062/290", "System Track Update Ages", 1, 2, sysTrackUpdateAges_subfields));
        addField(new AsterixTemplateField("I062/200", "Mode of Movement", 1, 0));

        // The longest subfield list here, with 35 entries from 295/1 to 295/35. Every entry passes
        // the same pair of integers, so they differ only in reference and title.
        AsterixTemplateField[] trackDataAges_subfields = new AsterixTemplateField[]{
                new AsterixTemplateField("I062/295/1", "Measured Flight Level Age", 1, 0),
                new AsterixTemplateField("I062/295/2", "Mode 1 Age", 1, 0),
                new AsterixTemplateField("I062/295/3", "Mode 2 Age", 1, 0),
                new AsterixTemplateField("I062/295/4", "Mode 3/A Age", 1, 0),
                new AsterixTemplateField("I062/295/5", "Mode 4 Age", 1, 0),
                new AsterixTemplateField("I062/295/6", "Mode 5 Age", 1, 0),
                new AsterixTemplateField("I062/295/7", "Magnetic Heading Age", 1, 0),
                new AsterixTemplateField("I062/295/8", "Indicated Airspeed / Mach Nb Age", 1, 0),
                new AsterixTemplateField("I062/295/9", "True Airspeed Age", 1, 0),
                new AsterixTemplateField("I062/295/10", "Selected Altitude Age", 1, 0),
                new AsterixTemplateField("I062/295/11", "Final State Selected Altitude Age", 1, 0),
                new AsterixTemplateField("I062/295/12", "Trajectory Intent Age", 1, 0),
                new AsterixTemplateField("I062/295/13", "Communication/ACAS Capability and Flight Status Age", 1, 0),
                new AsterixTemplateField("I062/295/14", "Status Reported by ADS-B Age", 1, 0),
                new AsterixTemplateField("I062/295/15", "ACAS Resolution Advisory Report Age", 1, 0),
                new AsterixTemplateField("I062/295/16", "Barometric Vertical Rate Age", 1, 0),
                new AsterixTemplateField("I062/295/17", "Geometric Vertical Rate Age", 1, 0),
                new AsterixTemplateField("I062/295/18", "Roll Angle Age", 1, 0),
                new AsterixTemplateField("I062/295/19", "Track Angle Rate Age", 1, 0),
                new AsterixTemplateField("I062/295/20", "Track Angle Age", 1, 0),
                new AsterixTemplateField("I062/295/21", "Ground Speed Age", 1, 0),
                new AsterixTemplateField("I062/295/22", "Velocity Uncertainty Age", 1, 0),
                new AsterixTemplateField("I062/295/23", "Meteorological Data Age", 1, 0),
                new AsterixTemplateField("I062/295/24", "Emitter Category Age", 1, 0),
                new AsterixTemplateField("I062/295/25", "Position Age", 1, 0),
                new AsterixTemplateField("I062/295/26", "Geometric Altitude Age", 1, 0),
                new AsterixTemplateField("I062/295/27", "Position Uncertainty Age", 1, 0),
                new AsterixTemplateField("I062/295/28", "Mode S MB Data Age", 1, 0),
                new AsterixTemplateField("I062/295/29", "Indicated Airspeed Data Age", 1, 0),
                new AsterixTemplateField("I062/295/30", "Mach Number Data Age", 1, 0),
                new AsterixTemplateField("I062/295/31", "MCP/FCU Selected Altitude Data Age", 1, 0),
                new AsterixTemplateField("I062/295/32", "FMS Selected Altitude Data Age", 1, 0),
                new AsterixTemplateField("I062/295/33", "Barometric Pressure Setting Data Age", 1, 0),
                new AsterixTemplateField("I062/295/34", "Target Altitude Source Data Age", 1, 0),
                new AsterixTemplateField("I062/295/35", "MCP/FCU Mode Data Age", 1, 0)
        };

        // Position 16.
        addField(new AsterixTemplateField("I062/295", "Track Data Ages", 1, 5, trackDataAges_subfields));

        // Positions 17 to 20, four plain items in profile order.
        addField(new AsterixTemplateField("I062/136", "Measured Flight Level", 2, 0));
        addField(new AsterixTemplateField("I062/130", "Calculated Track Geometric Altitude", 2, 0));
        addField(new AsterixTemplateField("I062/135", "Calculated Track Barometric Altitude", 2, 0));
        addField(new AsterixTemplateField("I062/220", "Calculated Rate Of Climb/Descent", 2, 0));


        // The 18 flight-plan subfields, 390/1 to 390/18; 390/12 is the only one among them with a
        // nonzero last argument.
        AsterixTemplateField[] fpRelatedData_subfields = new AsterixTemplateField[]{

                new AsterixTemplateField("I062/390/1", "FPPS Identification Tag", 2, 0),
                new AsterixTemplateField("I062/390/2", "Callsign", 7, 0),
                new AsterixTemplateField("I062/390/3", "IFPS_FLIGHT_ID", 4, 0),
                new AsterixTemplateField("I062/390/4", "Flight Category", 1, 0),
                new AsterixTemplateField("I062/390/5", "Type of Aircraft", 4, 0),
                new AsterixTemplateField("I062/390/6", "Wake Turbulence Category", 1, 0),
                new AsterixTemplateField("I062/390/7", "Departure Airport", 4, 0),
                new AsterixTemplateField("I062/390/8", "Destination Airport", 4, 0),
                new AsterixTemplateField("I062/390/9", "Runway Designation", 3, 0),
                new AsterixTemplateField("I062/390/10", "Current Cleared Flight Level", 2, 0),
                new AsterixTemplateField("I062/390/11", "Current Control Position", 2, 0),
                new AsterixTemplateField("I062/390/12", "Time of Departure / Arrival", 4, 2),
                new AsterixTemplateField("I062/390/13", "Aircraft Stand", 6, 0),
                new AsterixTemplateField("I062/390/14", "Stand Status", 1, 0),
                new AsterixTemplateField("I062/390/15", "Standard Instrument Departure", 7, 0),
                new AsterixTemplateField("I062/390/16", "Standard Instrument Arrival", 7, 0),
                new AsterixTemplateField("I062/390/17", "Pre-emergency Mode 3/A code", 2, 0),
                new AsterixTemplateField("I062/390/18", "Pre-emergency Callsign", 7, 0)
        };

        // Position 21.
        addField(new AsterixTemplateField("I062/390", "Flight Plan Related Data", 1, 3, fpRelatedData_subfields));

        // Positions 22 and 23; the first of these is another top-level item with a nonzero last
        // argument and no subfield array.
        addField(new AsterixTemplateField("I062/270", "Target Size & Orientation", 1, 1));
        addField(new AsterixTemplateField("I062/300", "Vehicle Fleet Identification", 1, 0));

        // Seven subfields, 110/1 to 110/7, in numbering order.
        AsterixTemplateField[] mode5Reports_subFields = new AsterixTemplateField[]{
                new AsterixTemplateField("I062/110/1", "Mode 5 Summary", 1, 0),
                new AsterixTemplateField("I062/110/2", "Mode 5 PIN / Mational Origin / Mission Code", 4, 0),
                new AsterixTemplateField("I062/110/3", "Mode 5 Reported Position", 6, 0),
                new AsterixTemplateField("I062/110/4", "Mode 5 GNSS-derived Altitude", 2, 0),
                new AsterixTemplateField("I062/110/5", "Mode 1 Code", 2, 0),
                new AsterixTemplateField("I062/110/6", "Time Offset for POS and GA", 1, 0),
                new AsterixTemplateField("I062/110/7", "X Pulse Presence", 1, 0),
        };

        // Position 24; the two plain items after it take positions 25 and 26.
        addField(new AsterixTemplateField("I062/110", "Mode 5 Data reports & Extended Mode 1 code", 1, 2, mode5Reports_subFields));
        addField(new AsterixTemplateField("I062/120", "Track Mode 2 Code", 2, 0));
        addField(new AsterixTemplateField("I062/510", "Composed Track Number", 3, 1));


        // Eight accuracy subfields, 500/1 to 500/8, kept in numbering order like the other
        // subfield arrays.
        AsterixTemplateField[] estimatedAccuracies_subfields = new AsterixTemplateField[]{
                new AsterixTemplateField("I062/500/1", "Estimated Accuracy Of Track Position (Cartesian)", 4, 0),
                new AsterixTemplateField("I062/500/2", "XY covariance component", 2, 0),
                new AsterixTemplateField("I062/500/3", "Estimated Accuracy of Track Position (WGS-84)", 4, 0),
                new AsterixTemplateField("I062/500/4", "Estimated Accuracy of Calculated Track Geometric Altitude", 1, 0),
                new AsterixTemplateField("I062/500/5", "Estimated Accuracy of Calculated Track Barometric Altitude", 1, 0),
                new AsterixTemplateField("I062/500/6", "Estimated Accuracy of Track Velocity (Cartesian)", 2, 0),
                new AsterixTemplateField("I062/500/7", "Estimated Accuracy of Acceleration (Cartesian)", 2, 0),
                new AsterixTemplateField("I062/500/8", "Estimated Accuracy of Rate of Climb/Descent", 1, 0)
        };

        // Position 27.
        addField(new AsterixTemplateField("I062/500", "Estimated Accuracies", 1, 2, estimatedAccuracies_subfields));

        // Six measured-information subfields, 340/1 to 340/6.
        AsterixTemplateField[] measuredInformation_subfields = new AsterixTemplateField[]{
                new AsterixTemplateField("I062/340/1", "Sensor Information", 2, 0),
                new AsterixTemplateField("I062/340/2", "Measured Position", 4, 0),
                new AsterixTemplateField("I062/340/3", "Measured 3-D Height", 2, 0),
                new AsterixTemplateField("I062/340/4", "Last Measured Mode C Code", 2, 0),
                new AsterixTemplateField("I062/340/5", "Last Measured Mode 3/A Code", 2, 0),
                new AsterixTemplateField("I062/340/6", "Report Type", 1, 0),
        };

        // Position 28, the last named data item before the trailing slots.
        addField(new AsterixTemplateField("I062/340", "Measured Information", 1, 1, measuredInformation_subfields));

        // These entries are built the same way as the spare at position 2 and fill positions 29 to
        // 34. Counting through: 28 positions added so far, plus these 6, gives 34, and the
        // special-purpose entry makes 35. In the standard's field specification that is five
        // octets with seven presence bits each.
        for (int i = 0; i < 6; i++) {
            // empty placeholder fields
            addField(new AsterixTemplateField("", "", 0, 4));
        }

        // Position 35 closes the list; the special-purpose entry has a reference but an empty
        // title, and it passes no subfield array.
        addField(new AsterixTemplateField("I062/SP", "", 0, 5));

    }

}
