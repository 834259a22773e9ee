package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * Holds one 4D profile update record. It has scalar attributes and lists of references to
 * flight paths, airport paths, sector lists, flights, SIDs and STARs. toString writes it as one
 * XML element, and fromString reads attributes and reference tags back from such text.
 */
public class Rec_4DProfile_UpdatesModel extends ECHOES_Model {

    protected TypeIntegerPositive n_obs;
    protected TypeTime reptime;
    protected TypeTimePrecise simulator_time;
    protected TypeString param1;
    protected TypeString param2;
    protected TypeString param3;
    protected TypeText param4;
    protected TypeText param5;
    protected TypeString exercise_name;
    /**
     * Class-wide counter behind the default n_obs. All instances share it, and only the
     * constructor changes it, always by incrementing.
     */
    protected static int nb = 0;

    /**
     * toString writes every list as self-closing reference tags that carry only a name: flight
     * path, airport path, sector list, callsign, SID or STAR.
     */
    public Vector Flight_pathFlightPaths;
    public Vector Airport_pathAirportPaths;
    public Vector Sector_listSectorLists;
    public Vector CallsignFlights;
    public Vector SidSids;
    public Vector StarStars;

    /**
     * Comma-separated column names, ending in a comma. param1 to param5 have no column here.
     */
    public String header = "n_obs,reptime,simulator_time,exercise_name,";

    /**
     * Create a Rec_4DProfile_UpdatesModel object with default initial values and the next observation number.
     */
    public Rec_4DProfile_UpdatesModel() {
        super();
        // initialise must run before the counter is applied, because n_obs is null until
        // initialise creates it.
        initialise();
        // Each new object takes the next counter value, so the first one built gets 1 and the
        // third gets 3. fromString later replaces the n_obs object with one built from the parsed
        // text.
        n_obs.set(++nb);

    }

    /**
     * Initialise the reference of all object attributes.
     */
    public void initialise() {

        // Every attribute and list is replaced with a new empty one, so calling initialise again
        // drops all held content, including the observation number.
        n_obs = new TypeIntegerPositive();
        reptime = new TypeTime();
        simulator_time = new TypeTimePrecise();
        param1 = new TypeString();
        param2 = new TypeString();
        param3 = new TypeString();
        param4 = new TypeText();
        param5 = new TypeText();
        exercise_name = new TypeString();

        Flight_pathFlightPaths = new Vector();
        Airport_pathAirportPaths = new Vector();
        Sector_listSectorLists = new Vector();

        CallsignFlights = new Vector();
        SidSids = new Vector();
        StarStars = new Vector();

    }

    /**
     * Set the value of N_obs.
     * @param value The new value for N_obs.
     */
    public void setN_obs(long value) {
        n_obs.set(value);
    }

    /**
     * Get the value of N_obs.
     * @return The value of N_obs.
     */
    public TypeIntegerPositive getN_obs() {
        return n_obs;
    }

    /**
     * Set the value of reptime.
     * @param value The new value for reptime.
     */
    public void setReptime(String value) {
        // A null value is ignored and the current reptime is kept. The other String setters below
        // follow the same rule.
        if (value != null) {
            reptime.set(value);
        }
    }

    /**
     * Get the value of Reptime.
     * @return The value of Reptime.
     */
    public TypeTime getReptime() {
        return reptime;
    }

    /**
     * Set the value of simulator_time.
     * @param value The new value for simulator_time.
     */
    public void setSimulator_time(String value) {
        if (value != null) {
            simulator_time.set(value);
        }
    }

    /**
     * Get the value of simulator_time.
     * @return The value of simulator_time.
     */
    public TypeTimePrecise getSimulator_time() {
        return simulator_time;
    }

    /**
     * Set the value of param1.
     * @param value The new value for param1.
     */
    public void setParam1(String value) {
        if (value != null) {
            param1.set(value);
        }
    }

    /**
     * Get the value of param1.
     * @return The value of param1.
     */
    public TypeString getParam1() {
        return param1;
    }

    /**
     * Set the value of param2.
     * @param value The new value for param2.
     */
    public void setParam2(String value) {
        if (value != null) {
            param2.set(value);
        }
    }

    /**
     * Get the value of param2.
     * @return The value of param2.
     */
    public TypeString getParam2() {
        return param2;
    }

    /**
     * Set the value of param3.
     * @param value The new value for param3.
     */
    public void setParam3(String value) {
        if (value != null) {
            param3.set(value);
        }
    }

    /**
     * Get the value of param3.
     * @return The value of param3.
     */
    public TypeString getParam3() {
        return param3;
    }

    /**
     * Set the value of param4.
     * @param value The new value for param4.
     */
    public void setParam4(String value) {
        if (value != null) {
            param4.set(value);
        }
    }

    /**
     * Get the value of param4.
     * @return The value of param4.
     */
    public TypeText getParam4() {
        return param4;
    }

    /**
     * Set the value of param5.
     * @param value The new value for param5.
     */
    public void setParam5(String value) {
        if (value != null) {
            param5.set(value);
        }
    }

    /**
     * Get the value of param5.
     * @return The value of param5.
     */
    public TypeText getParam5() {
        return param5;
    }

    /**
     * Set the value of exercise_name.
     * @param value The new value for exercise_name.
     */
    public void setExercise_name(String value) {
        if (value != null) {
            exercise_name.set(value);
        }
    }

    /**
     * Get the value of exercise_name.
     * @return The value of exercise_name.
     */
    public TypeString getExercise_name() {
        return exercise_name;
    }

    /**
     * Report a representation of a Rec_4DProfile_UpdatesModel object.
     */
    public void print() {
        ReportGW.message(this, toString());
    }

    /**
     * Return the XML representation of a Rec_4DProfile_UpdatesModel object.
     * @return The XML representation of a Rec_4DProfile_UpdatesModel object.
     */
    @Override
    public String toString() {

        FlightModel flightModelcallsign;
        SidModel sidModelsid;
        StarModel starModelstar;

        // This is only the starting capacity; the buffer grows when nested paths make the text
        // longer.
        StringBuffer line = new StringBuffer(2500);

        line.append("<Rec_4DProfile_Updates ");

        // Each attribute is written only when validate accepts its text form, so an unset
        // attribute is left out rather than written as an empty value.
        if (validate(n_obs.toString())) {
            line.append("N_obs=\"").append(n_obs).append("\" ");
        }
        if (validate(reptime.toString())) {
            line.append("Reptime=\"").append(reptime).append("\" ");
        }
        if (validate(simulator_time.toString())) {
            line.append("Simulator_time=\"").append(simulator_time).append("\" ");
        }
        if (validate(param1.toString())) {
            line.append("Param1=\"").append(param1).append("\" ");
        }
        if (validate(param2.toString())) {
            line.append("Param2=\"").append(param2).append("\" ");
        }
        if (validate(param3.toString())) {
            line.append("Param3=\"").append(param3).append("\" ");
        }
        if (validate(param4.toString())) {
            line.append("Param4=\"").append(param4).append("\" ");
        }
        if (validate(param5.toString())) {
            line.append("Param5=\"").append(param5).append("\" ");
        }
        if (validate(exercise_name.toString())) {
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        }

        // This closes the opening tag. References follow in a fixed order: airport paths, flight
        // paths, sector lists, callsigns, SIDs and STARs.
        line.append(">\n");

        AirportPathModel airport_path_name_ref_airport_pathAirportPathModel;
        if (!Airport_pathAirportPaths.isEmpty()) {
            Iterator itAirportPathairport_path = Airport_pathAirportPaths.iterator();
            while (itAirportPathairport_path.hasNext()) {

                // Every element must be an AirportPathModel. Any other type throws
                // ClassCastException here, and toString fails.
                airport_path_name_ref_airport_pathAirportPathModel = ((AirportPathModel) itAirportPathairport_path.next());
                line.append("\t<Rec_4DProfile_Updates_referTo_airport_path object_type=\"AirportPath\" Airport_path=\"").append(airport_path_name_ref_airport_pathAirportPathModel.getAirport_path_name()).append("\"/>\n");
            }
        }

        FlightPathModel flight_path_name_ref_flight_pathFlightPathModel;
        if (!Flight_pathFlightPaths.isEmpty()) {
            Iterator itFlightPathflight_path = Flight_pathFlightPaths.iterator();
            while (itFlightPathflight_path.hasNext()) {

                flight_path_name_ref_flight_pathFlightPathModel = ((FlightPathModel) itFlightPathflight_path.next());
                line.append("\t<Rec_4DProfile_Updates_referTo_flight_path object_type=\"FlightPath\" Flight_path=\"").append(flight_path_name_ref_flight_pathFlightPathModel.getFlight_path_name()).append("\"/>\n");
            }
        }

        SectorListModel sector_list_name_ref_sector_listSectorListModel;
        if (!Sector_listSectorLists.isEmpty()) {
            Iterator itSectorListsector_list = Sector_listSectorLists.iterator();
            while (itSectorListsector_list.hasNext()) {

                sector_list_name_ref_sector_listSectorListModel = ((SectorListModel) itSectorListsector_list.next());
                line.append("\t<Rec_4DProfile_Updates_referTo_sector_list object_type=\"SectorList\" Sector_list=\"").append(sector_list_name_ref_sector_listSectorListModel.getSector_list_name()).append("\"/>\n");
            }
        }

        if (!CallsignFlights.isEmpty()) {
            Iterator itFlightcallsign = CallsignFlights.iterator();
            while (itFlightcallsign.hasNext()) {
                flightModelcallsign = (FlightModel) itFlightcallsign.next();
                // Only the callsign is written, inside a tag that fromString finds by its name
                // prefix.
                line.append("\t<Rec_4DProfile_Updates_referTo_callsign object_type=\"Flight\" Callsign=\"").append(flightModelcallsign.getCallsign()).append("\"/>\n");
            }
        }

        if (!SidSids.isEmpty()) {
            Iterator itSidsid = SidSids.iterator();
            while (itSidsid.hasNext()) {
                sidModelsid = (SidModel) itSidsid.next();
                line.append("\t<Rec_4DProfile_Updates_referTo_sid object_type=\"Sid\" Sid=\"").append(sidModelsid.getSid_name()).append("\"/>\n");
            }
        }

        if (!StarStars.isEmpty()) {
            Iterator itStarstar = StarStars.iterator();
            while (itStarstar.hasNext()) {
                starModelstar = (StarModel) itStarstar.next();
                line.append("\t<Rec_4DProfile_Updates_referTo_star object_type=\"Star\" Star=\"").append(starModelstar.getStar_name()).append("\"/>\n");
            }
        }

        line.append("</Rec_4DProfile_Updates>\n");
        return line.toString();
    }

    /**
     * This method defines the Rec_4DProfile_UpdatesModel attribute from data within a valid ECHOES XML file.
     * The format of the xml should conform as follows:
     * <Rec_4DProfile_Updates
                  N_obs=" TypeIntegerPositive "
                  Reptime=" TypeTime "
                  Simulator_time=" TypeTimePrecise "
                  Param1=" TypeString "
                  Param2=" TypeString "
                  Param3=" TypeString "
                  Param4=" TypeText "
                  Param5=" TypeText "
                  Exercise_name=" TypeString "
        >
        </Rec_4DProfile_Updates>
     * @param data A String object containing the ECHOES XML representation of an Rec_4DProfile_UpdatesModel object.
     * @return A boolean. If a value of true is returned, this object holds the parsed values.
    * If a value of false is returned the parsing of the data failed and an error is reported.
     */
    public boolean fromString(String data) {
        try {
            // Each attribute comes from the first match of its name anywhere in data, including
            // inside nested elements. A new value object replaces the old one rather than being
            // updated in place.
            n_obs = new TypeIntegerPositive(search("N_obs=", data));
            reptime = new TypeTime(search("Reptime=", data));
            simulator_time = new TypeTimePrecise(search("Simulator_time=", data));
            param1 = new TypeString(search("Param1=", data));
            param2 = new TypeString(search("Param2=", data));
            param3 = new TypeString(search("Param3=", data));
            param4 = new TypeText(search("Param4=", data));
            param5 = new TypeText(search("Param5=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));

                int indexRec_4DProfile_Updates = 0;

                FlightPathModel flight_path_name_ref_flight_pathFlightPathModel;
            // This finds every tag that starts with this text. Each search resumes one character
            // past the previous match, so each tag is read once. The name is looked for only
            // between the tag start and the next "/>". If that "/>" is missing, indexOf gives -1,
            // substring throws, and the parse ends with false.
            for(indexRec_4DProfile_Updates = data.indexOf("<Rec_4DProfile_Updates_referTo_flight_path"); indexRec_4DProfile_Updates >= 0; indexRec_4DProfile_Updates = data.indexOf("<Rec_4DProfile_Updates_referTo_flight_path", indexRec_4DProfile_Updates + 1)) {
                flight_path_name_ref_flight_pathFlightPathModel = new FlightPathModel();
                flight_path_name_ref_flight_pathFlightPathModel.setFlight_path_name(search("Flight_path=", data.substring(indexRec_4DProfile_Updates, data.indexOf("/>", indexRec_4DProfile_Updates))));
                // Entries are appended to the current list, so a second call to fromString keeps
                // the first call's entries as well.
                Flight_pathFlightPaths.add(flight_path_name_ref_flight_pathFlightPathModel);
            }
                AirportPathModel airport_path_name_ref_airport_pathAirportPathModel;
            for(indexRec_4DProfile_Updates = data.indexOf("<Rec_4DProfile_Updates_referTo_airport_path"); indexRec_4DProfile_Updates >= 0; indexRec_4DProfile_Updates = data.indexOf("<Rec_4DProfile_Updates_referTo_airport_path", indexRec_4DProfile_Updates + 1)) {
                airport_path_name_ref_airport_pathAirportPathModel = new AirportPathModel();
                airport_path_name_ref_airport_pathAirportPathModel.setAirport_path_name(search("Airport_path=", data.substring(indexRec_4DProfile_Updates, data.indexOf("/>", indexRec_4DProfile_Updates))));
                Airport_pathAirportPaths.add(airport_path_name_ref_airport_pathAirportPathModel);
            }
                SectorListModel sector_list_name_ref_sector_listSectorListModel;
            for(indexRec_4DProfile_Updates = data.indexOf("<Rec_4DProfile_Updates_referTo_sector_list"); indexRec_4DProfile_Updates >= 0; indexRec_4DProfile_Updates = data.indexOf("<Rec_4DProfile_Updates_referTo_sector_list", indexRec_4DProfile_Updates + 1)) {
                sector_list_name_ref_sector_listSectorListModel = new SectorListModel();
                sector_list_name_ref_sector_listSectorListModel.setSector_list_name(search("Sector_list=", data.substring(indexRec_4DProfile_Updates, data.indexOf("/>", indexRec_4DProfile_Updates))));
                Sector_listSectorLists.add(sector_list_name_ref_sector_listSectorListModel);
            }
                FlightModel flightModelcallsign;
            // Reads back the callsign reference tags that toString writes for CallsignFlights.
            for(indexRec_4DProfile_Updates = data.indexOf("<Rec_4DProfile_Updates_referTo_callsign"); indexRec_4DProfile_Updates >= 0; indexRec_4DProfile_Updates = data.indexOf("<Rec_4DProfile_Updates_referTo_callsign", indexRec_4DProfile_Updates + 1)) {
                flightModelcallsign = new FlightModel();
                flightModelcallsign.setCallsign(search("Callsign=", data.substring(indexRec_4DProfile_Updates, data.indexOf("/>", indexRec_4DProfile_Updates))));
                CallsignFlights.add(flightModelcallsign);
            }
                SidModel sidModelsid;
            // The tag prefix for SID references does not overlap the STAR or sector-list prefixes,
            // so each loop picks up only its own tags.
            for(indexRec_4DProfile_Updates = data.indexOf("<Rec_4DProfile_Updates_referTo_sid"); indexRec_4DProfile_Updates >= 0; indexRec_4DProfile_Updates = data.indexOf("<Rec_4DProfile_Updates_referTo_sid", indexRec_4DProfile_Updates + 1)) {
                sidModelsid = new SidModel();
                sidModelsid.setSid_name(search("Sid=", data.substring(indexRec_4DProfile_Updates, data.indexOf("/>", indexRec_4DProfile_Updates))));
                SidSids.add(sidModelsid);
            }
                StarModel starModelstar;
            for(indexRec_4DProfile_Updates = data.indexOf("<Rec_4DProfile_Updates_referTo_star"); indexRec_4DProfile_Updates >= 0; indexRec_4DProfile_Updates = data.indexOf("<Rec_4DProfile_Updates_referTo_star", indexRec_4DProfile_Updates + 1)) {
                starModelstar = new StarModel();
                starModelstar.setStar_name(search("Star=", data.substring(indexRec_4DProfile_Updates, data.indexOf("/>", indexRec_4DProfile_Updates))));
                StarStars.add(starModelstar);
            }

            return true;
        } catch (Exception e) {
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }
}
