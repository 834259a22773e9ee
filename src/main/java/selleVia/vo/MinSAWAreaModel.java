/*
 * Holds an MSAW area record with its type, angle, description, airspace environment and exercise,
 * plus a list of linked volumes, and converts it to and from tag text. String attributes pass
 * through XmlWriterAdaptor.escapeAttr on output and unescapeAttr on input; the angle is written
 * and read raw. Each linked volume is written as a self-closing reference child carrying only the
 * volume name. fromString rebuilds each link as a new VolumeModel holding just that name.
 */
package selleVia.vo;

import gsdk.parser.xml.XmlWriterAdaptor;
import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class MinSAWAreaModel
    extends ECHOES_Model
{

    /**
     * Creates a new <code>MinSAWAreaModel</code> instance.
     */
    public MinSAWAreaModel() {
        initialise();
        // nb is static per class and counts instances built through this constructor.
        nb++;
    }

    // initialisation
    public void initialise() {
        msaw_area_name = new TypeString();
        area_type = new TypeString();
        angle = new TypeAngle();
        description = new TypeText();
        airspace_env_name = new TypeString();
        exercise_name = new TypeString();
        // VolumeVolumes is public and toString casts every element to VolumeModel, so adding any
        // other type makes printing throw ClassCastException.
        VolumeVolumes = new Vector();
    }

    // Access methods
    public void setMsaw_area_name(String p) {
        if (p != null) {
            msaw_area_name.set(p);
        }
    }
    public TypeString getMsaw_area_name() {
        return msaw_area_name;
    }

    public void setArea_type(String p) {
        if (p != null) {
            area_type.set(p);
        }
    }
    public TypeString getArea_type() {
        return area_type;
    }

    public void setAngle(long p) {
        angle.set(p);
    }
    public TypeAngle getAngle() {
        return angle;
    }

    public void setDescription(String p) {
        if (p != null) {
            description.set(p);
        }
    }
    public TypeText getDescription() {
        return description;
    }

    public void setAirspace_env_name(String p) {
        if (p != null) {
            airspace_env_name.set(p);
        }
    }
    public TypeString getAirspace_env_name() {
        return airspace_env_name;
    }

    public void setExercise_name(String p) {
        if (p != null) {
            exercise_name.set(p);
        }
    }
    public TypeString getExercise_name() {
        return exercise_name;
    }

    /** attributes **/
    protected TypeString msaw_area_name;
    protected TypeString area_type;
    protected TypeAngle angle;
    protected TypeText description;
    protected TypeString airspace_env_name;
    protected TypeString exercise_name;
    protected static int nb = 0;

    /** links **/
    public Vector VolumeVolumes;

    /**print**/
    public void print() {
        ReportGW.message(this, this.toString());
    }

    @Override
    public String toString() {
        StringBuffer line = new StringBuffer(500);
        line.append("<MinSAWArea ");

        /** attributes **/
        if (validate(msaw_area_name.toString())) {
            line.append("Msaw_area_name=\"").append(XmlWriterAdaptor.escapeAttr(msaw_area_name.toString())).append("\" ");
        }
        if (validate(area_type.toString())) {
            line.append("Area_type=\"").append(XmlWriterAdaptor.escapeAttr(area_type.toString())).append("\" ");
        }
        if (validate(angle.toString())) {
            // Angle is the only attribute written without escaping, matching fromString, which
            // also reads it without unescaping.
            line.append("Angle=\"").append(angle).append("\" ");
        }
        if (validate(description.toString())) {
            line.append("Description=\"").append(XmlWriterAdaptor.escapeAttr(description.toString())).append("\" ");
        }
        if (validate(airspace_env_name.toString())) {
            line.append("Airspace_env_name=\"").append(XmlWriterAdaptor.escapeAttr(airspace_env_name.toString())).append("\" ");
        }
        if (validate(exercise_name.toString())) {
            line.append("Exercise_name=\"").append(XmlWriterAdaptor.escapeAttr(exercise_name.toString())).append("\" ");
        }

        /** links **/
        line.append(">\n");
        // Each volume becomes a child such as <MinSAWArea_referTo_volume object_type="Volume"
        // Volume="V1"/>, which is the exact form fromString scans for.
        if (!VolumeVolumes.isEmpty()) {
            Iterator itVolumevolume = VolumeVolumes.iterator();
            while (itVolumevolume.hasNext()) {
                VolumeModel entity = (VolumeModel) itVolumevolume.next();
                line.append("\t<MinSAWArea_referTo_volume object_type=\"Volume\"").append(" Volume=\"").append(entity.getVolume_name()).append("\"").append("/>\n");
            }
        }
        line.append("</MinSAWArea>\n");
        return line.toString();
    }

    public boolean fromString(String data) {
        int index;
        try {
            // Unescaping is applied after search has cut out the raw text between the quotes,
            // mirroring the escaping in toString.
            msaw_area_name = new TypeString(XmlWriterAdaptor.unescapeAttr(search("Msaw_area_name=", data)));
            area_type = new TypeString(XmlWriterAdaptor.unescapeAttr(search("Area_type=", data)));
            angle = new TypeAngle(search("Angle=", data));
            description = new TypeText(XmlWriterAdaptor.unescapeAttr(search("Description=", data)));
            airspace_env_name = new TypeString(XmlWriterAdaptor.unescapeAttr(search("Airspace_env_name=", data)));
            exercise_name = new TypeString(XmlWriterAdaptor.unescapeAttr(search("Exercise_name=", data)));

            // Each reference element is sliced from its start to the next "/>" and searched for
            // Volume=. For <MinSAWArea_referTo_volume object_type="Volume" Volume="V1"/> this
            // yields "V1". Restarting the scan at index + 1 moves past the current match, so the
            // loop ends once no further reference exists.
            index = data.indexOf("<MinSAWArea_referTo_volume");
            while (index >= 0) {
                VolumeModel entity = new VolumeModel();
                // If a reference has no "/>", indexOf returns -1, substring throws, and parsing
                // ends with false.
                entity.setVolume_name(search("Volume=", data.substring(index, data.indexOf("/>", index))));
                // Entries are appended to the existing list without clearing it, so parsing twice
                // into one object duplicates the volumes.
                VolumeVolumes.add(entity);
                index = data.indexOf("<MinSAWArea_referTo_volume", index + 1);
            }

            return true;
        }
        catch (Exception e) {
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }

    public String header = "msaw_area_name,area_type,angle,description,airspace_env_name,exercise_name,";
}
