package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * One airport path, made up of a name, an observation number and its ordered sections.
 */
public class Rec_4D_AirportPathModel extends ECHOES_Model {

    protected TypeString airport_path_name;
    protected TypeIntegerPositive n_obs_p4d;
    /**
     * Class-wide counter that gives each new object the next n_obs_p4d, starting at 1.
     */
    protected static int nb = 0;

    public Vector rec_4D_AirportPathSections;

    public String header = "airport_path_name,n_obs_p4d,n_obs,exercise_name,";

    /**
     * Create a Rec_4D_AirportPathModel object with default initial values and the next observation number.
     */
    public Rec_4D_AirportPathModel() {
        super();
        initialise();
        // initialise must come first, because n_obs_p4d is created there.
        n_obs_p4d.set(++nb);

    }

    /**
     * Initialise the reference of all object attributes.
     */
    public void initialise() {

        airport_path_name = new TypeString();
        n_obs_p4d = new TypeIntegerPositive();

        rec_4D_AirportPathSections = new Vector();

    }

    /**
     * Set the value of Airport_path_name.
     * @param value The new value for Airport_path_name.
     */
    public void setAirport_path_name(String value) {
        if (value != null) {
            airport_path_name.set(value);
        }
    }

    /**
     * Get the value of Airport_path_name.
     * @return The value of Airport_path_name.
     */
    public TypeString getAirport_path_name() {
        return airport_path_name;
    }

    /**
     * Set the value of N_obs_p4d.
     * @param value The new value for N_obs_p4d.
     */
    public void setN_obs_p4d(long value) {
        n_obs_p4d.set(value);
    }

    /**
     * Set the value of N_obs_p4d.
     * @param value The new value for N_obs_p4d.
     */
    public void setN_obs_p4d(TypeIntegerPositive value) {
        // Keeps the caller's object rather than a copy, so a later setN_obs_p4d(long) acts on the
        // object the caller also holds. A null argument leaves the current one.
        if (value != null) {
            n_obs_p4d = value;
        }
    }

    /**
     * Get the value of N_obs_p4d.
     * @return The value of N_obs_p4d.
     */
    public TypeIntegerPositive getN_obs_p4d() {
        return n_obs_p4d;
    }

    /**
     * Report a representation of a Rec_4D_AirportPathModel object.
     */
    public void print() {
        ReportGW.message(this, toString());
    }

    /**
     * Return the XML representation of a Rec_4D_AirportPathModel object.
     * @return The XML representation of a Rec_4D_AirportPathModel object.
     */
    @Override
    public String toString() {

        StringBuffer line = new StringBuffer(1000);

        line.append("<Rec_4D_AirportPath ");

        if (validate(airport_path_name.toString())) {
            line.append("Airport_path_name=\"").append(airport_path_name).append("\" ");
        }

        line.append(">\n");
        if (!rec_4D_AirportPathSections.isEmpty()) {
            Iterator it_rec_4D_AirportPathSection = rec_4D_AirportPathSections.iterator();
            while (it_rec_4D_AirportPathSection.hasNext()) {
                Rec_4D_AirportPathSectionModel obj_rec_4D_AirportPathSection = (Rec_4D_AirportPathSectionModel) it_rec_4D_AirportPathSection.next();
                line.append(obj_rec_4D_AirportPathSection.toString());
            }
        }
        line.append("</Rec_4D_AirportPath>\n");
        return line.toString();
    }

    /**
     * This method defines the Rec_4D_AirportPathModel attribute from data within a valid ECHOES XML file.
     * The format of the xml should conform as follows:
     * <Rec_4D_AirportPath
                  Airport_path_name=" TypeString "
        >
        </Rec_4D_AirportPath>
     * @param data A String object containing the ECHOES XML representation of an Rec_4D_AirportPathModel object.
     * @return A boolean. If a value of true is returned, this object holds the parsed values.
    * If a value of false is returned the parsing of the data failed and an error is reported.
     */
    public boolean fromString(String data) {
        try {

            int indexRec_4D_AirportPath = 0;
            airport_path_name = new TypeString(search("Airport_path_name=", data));
            n_obs_p4d = new TypeIntegerPositive(search("N_obs_p4d=", data));

            Rec_4D_AirportPathSectionModel obj_rec_4D_AirportPathSection;
            // Only a "<Rec_4D_AirportPathSection " tag starts a new section; the trailing space
            // skips longer tag names that begin with the same text.
            for (indexRec_4D_AirportPath = data.indexOf("<Rec_4D_AirportPathSection "); indexRec_4D_AirportPath >= 0;
                    indexRec_4D_AirportPath = data.indexOf("<Rec_4D_AirportPathSection ", indexRec_4D_AirportPath + 1)) {
                obj_rec_4D_AirportPathSection = new Rec_4D_AirportPathSectionModel();
                // The section first shares this path's number object. Its own fromString then
                // replaces it with the N_obs_p4d found in its text.
                obj_rec_4D_AirportPathSection.setN_obs_p4d(getN_obs_p4d());
                // The substring runs up to the next section, or to the end of data for the last
                // one. The child's fromString result is not checked, and the section is added
                // either way.
                // Building each section also advances that class's counter.
                int endRec_4D_AirportPathSection = data.indexOf("<Rec_4D_AirportPathSection ", indexRec_4D_AirportPath + 1);
                if (endRec_4D_AirportPathSection < 0) {
                    endRec_4D_AirportPathSection = data.length();
                }
                obj_rec_4D_AirportPathSection.fromString(data.substring(indexRec_4D_AirportPath, endRec_4D_AirportPathSection));
                rec_4D_AirportPathSections.add(obj_rec_4D_AirportPathSection);

            }

            return true;
        } catch (Exception e) {
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }
}
