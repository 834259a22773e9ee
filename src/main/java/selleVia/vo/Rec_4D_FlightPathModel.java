package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * One flight path, made up of a name, a cfl value and its ordered sections.
 */
public class Rec_4D_FlightPathModel extends ECHOES_Model {

    protected TypeString flight_path_name;
    protected TypeFlightLevel cfl;

    public Vector rec_4D_FlightPathSections;

    public String header = "flight_path_name,cfl,";

    /**
     * Create a Rec_4D_FlightPathModel object with default initial values.
     */
    public Rec_4D_FlightPathModel() {
        super();
        // Unlike the airport path classes, this class has no counter, so no default number is
        // assigned.
        initialise();

    }

    /**
     * Initialise the reference of all object attributes.
     */
    public void initialise() {

        flight_path_name = new TypeString();
        cfl = new TypeFlightLevel();

        rec_4D_FlightPathSections = new Vector();

    }

    /**
     * Set the value of Flight_path_name.
     * @param value The new value for Flight_path_name.
     */
    public void setFlight_path_name(String value) {
        if (value != null) {
            flight_path_name.set(value);
        }
    }

    /**
     * Get the value of Flight_path_name.
     * @return The value of Flight_path_name.
     */
    public TypeString getFlight_path_name() {
        return flight_path_name;
    }

    /**
     * Set the value of Cfl.
     * @param value The new value for Cfl.
     */
    public void setCfl(long value) {
        cfl.set(value);
    }

    /**
     * Set the value of Cfl.
     * @param value The new value for Cfl.
     */
    public void setCfl(TypeFlightLevel value) {
        // Keeps the caller's object rather than a copy, so setCfl(long) afterwards acts on the
        // object the caller also holds. A null argument leaves the current one.
        if (value != null) {
            cfl = value;
        }
    }

    /**
     * Get the value of Cfl.
     * @return The value of Cfl.
     */
    public TypeFlightLevel getCfl() {
        return cfl;
    }

    /**
     * Report a representation of a Rec_4D_FlightPathModel object.
     */
    public void print() {
        ReportGW.message(this, toString());
    }

    /**
     * Return the XML representation of a Rec_4D_FlightPathModel object.
     * @return The XML representation of a Rec_4D_FlightPathModel object.
     */
    @Override
    public String toString() {

        StringBuffer line = new StringBuffer(1000);

        line.append("<Rec_4D_FlightPath ");

        if (validate(flight_path_name.toString())) {
            line.append("Flight_path_name=\"").append(flight_path_name).append("\" ");
        }
        // cfl is written only when validate accepts its text form.
        if (validate(cfl.toString())) {
            line.append("Cfl=\"").append(cfl).append("\" ");
        }

        line.append(">\n");
        if (!rec_4D_FlightPathSections.isEmpty()) {
            Iterator it_rec_4D_FlightPathSection = rec_4D_FlightPathSections.iterator();
            while (it_rec_4D_FlightPathSection.hasNext()) {
                // Every element must be a Rec_4D_FlightPathSectionModel, or this cast throws
                // ClassCastException.
                Rec_4D_FlightPathSectionModel obj_rec_4D_FlightPathSection = (Rec_4D_FlightPathSectionModel) it_rec_4D_FlightPathSection.next();
                line.append(obj_rec_4D_FlightPathSection.toString());
            }
        }
        line.append("</Rec_4D_FlightPath>\n");
        return line.toString();
    }

    /**
     * This method defines the Rec_4D_FlightPathModel attribute from data within a valid ECHOES XML file.
     * The format of the xml should conform as follows:
     * <Rec_4D_FlightPath
                  Flight_path_name=" TypeString "
                  Cfl=" TypeFlightLevel "
        >
        </Rec_4D_FlightPath>
     * @param data A String object containing the ECHOES XML representation of an Rec_4D_FlightPathModel object.
     * @return A boolean. If a value of true is returned, this object holds the parsed values.
    * If a value of false is returned the parsing of the data failed and an error is reported.
     */
    public boolean fromString(String data) {
        try {

            int indexRec_4D_FlightPath = 0;
            flight_path_name = new TypeString(search("Flight_path_name=", data));
            cfl = new TypeFlightLevel(search("Cfl=", data));

            Rec_4D_FlightPathSectionModel obj_rec_4D_FlightPathSection;
            // Each "<Rec_4D_FlightPathSection " tag starts a new section; the trailing space skips
            // longer tag names that begin with the same text.
            int nextRec_4D_FlightPath = -1;
            for (indexRec_4D_FlightPath = data.indexOf("<Rec_4D_FlightPathSection "); indexRec_4D_FlightPath >= 0;
                    indexRec_4D_FlightPath = nextRec_4D_FlightPath) {
                nextRec_4D_FlightPath = data.indexOf("<Rec_4D_FlightPathSection ", indexRec_4D_FlightPath + 1);
                obj_rec_4D_FlightPathSection = new Rec_4D_FlightPathSectionModel();
                // The substring ends where the next section starts. A section that fails to
                // parse makes this method return false.
                if (!obj_rec_4D_FlightPathSection.fromString(data.substring(indexRec_4D_FlightPath,
                        nextRec_4D_FlightPath >= 0 ? nextRec_4D_FlightPath : data.length()))) {
                    return false;
                }
                rec_4D_FlightPathSections.add(obj_rec_4D_FlightPathSection);

            }
            return true;
        } catch (Exception e) {
            // Any exception is reported and gives false. Values and sections added before the
            // failure remain.
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }
}
