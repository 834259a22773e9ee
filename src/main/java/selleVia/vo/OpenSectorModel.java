/*
 * Holds an open sector record (sector id, airspace environment, atc centre, sectorisation and
 * exercise names) with two link lists, sectors and volumes, and converts it to and from tag text.
 * Each linked model is written as a self-closing reference child carrying only its name.
 * fromString rebuilds each link as a new SectorModel or VolumeModel holding just that name. The
 * two lists are parsed in separate passes over the whole string, each keyed on its own element
 * tag.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class OpenSectorModel
    extends ECHOES_Model
{

    /**
     * Creates a new <code>OpenSectorModel</code> instance.
     */
    public OpenSectorModel() {
        initialise();
        // nb is static per class and counts instances built through this constructor.
        nb++;
    }

    // initialisation
    public void initialise() {
        sector_id = new TypeString();
        airspace_env_name = new TypeString();
        atc_centre_name = new TypeString();
        sectorisation_name = new TypeString();
        exercise_name = new TypeString();
        // Both lists are public, and toString casts their elements to SectorModel and VolumeModel
        // respectively, so any other type put in them makes printing throw ClassCastException.
        SectorSectors = new Vector();
        VolumeVolumes = new Vector();
    }

    // Access methods
    public void setSector_id(String p) {
        if (p != null) {
            sector_id.set(p);
        }
    }
    public TypeString getSector_id() {
        return sector_id;
    }

    public void setAirspace_env_name(String p) {
        if (p != null) {
            airspace_env_name.set(p);
        }
    }
    public TypeString getAirspace_env_name() {
        return airspace_env_name;
    }

    public void setAtc_centre_name(String p) {
        if (p != null) {
            atc_centre_name.set(p);
        }
    }
    public TypeString getAtc_centre_name() {
        return atc_centre_name;
    }

    public void setSectorisation_name(String p) {
        if (p != null) {
            sectorisation_name.set(p);
        }
    }
    public TypeString getSectorisation_name() {
        return sectorisation_name;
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
    protected TypeString sector_id;
    protected TypeString airspace_env_name;
    protected TypeString atc_centre_name;
    protected TypeString sectorisation_name;
    protected TypeString exercise_name;
    protected static int nb = 0;

    /** links **/
    public Vector SectorSectors;
    public Vector VolumeVolumes;

    /**print**/
    public void print() {
        ReportGW.message(this, this.toString());
    }

    @Override
    public String toString() {
        StringBuffer line = new StringBuffer(500);
        line.append("<OpenSector ");

        /** attributes **/
        if (validate(sector_id.toString())) {
            // Attribute names written here are the keys fromString searches for, so renaming one
            // in only one method breaks the round trip.
            line.append("Sector_id=\"").append(sector_id).append("\" ");
        }
        if (validate(airspace_env_name.toString())) {
            line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
        }
        if (validate(atc_centre_name.toString())) {
            line.append("Atc_centre_name=\"").append(atc_centre_name).append("\" ");
        }
        if (validate(sectorisation_name.toString())) {
            line.append("Sectorisation_name=\"").append(sectorisation_name).append("\" ");
        }
        if (validate(exercise_name.toString())) {
            line.append("Exercise_name=\"").append(exercise_name).append("\" ");
        }

        /** links **/
        line.append(">\n");
        // Sectors are written before volumes, but fromString scans for each tag separately, so
        // their order in the input does not matter.
        if (!SectorSectors.isEmpty()) {
            Iterator itSectorsector = SectorSectors.iterator();
            while (itSectorsector.hasNext()) {
                SectorModel entity = (SectorModel) itSectorsector.next();
                // Produces, for example, <OpenSector_referTo_sector object_type="Sector"
                // Sector="S1"/>, where only the name of the linked sector is kept.
                line.append("\t<OpenSector_referTo_sector object_type=\"Sector\"").append(" Sector=\"").append(entity.getSector_name()).append("\"").append("/>\n");
            }
        }
        if (!VolumeVolumes.isEmpty()) {
            Iterator itVolumevolume = VolumeVolumes.iterator();
            while (itVolumevolume.hasNext()) {
                VolumeModel entity = (VolumeModel) itVolumevolume.next();
                line.append("\t<OpenSector_referTo_volume object_type=\"Volume\"").append(" Volume=\"").append(entity.getVolume_name()).append("\"").append("/>\n");
            }
        }
        line.append("</OpenSector>\n");
        return line.toString();
    }

    public boolean fromString(String data) {
        int index;
        try {
            sector_id = new TypeString(search("Sector_id=", data));
            airspace_env_name = new TypeString(search("Airspace_env_name=", data));
            atc_centre_name = new TypeString(search("Atc_centre_name=", data));
            sectorisation_name = new TypeString(search("Sectorisation_name=", data));
            exercise_name = new TypeString(search("Exercise_name=", data));

            // Each sector reference is sliced up to its "/>" and searched for Sector=. In
            // <OpenSector_referTo_sector object_type="Sector" Sector="S1"/>, that text occurs only
            // in the Sector attribute, because the object_type value is followed by a quote, so
            // the result is "S1".
            index = data.indexOf("<OpenSector_referTo_sector");
            while (index >= 0) {
                SectorModel entity = new SectorModel();
                // A reference without "/>" makes indexOf return -1 and substring throw, which ends
                // parsing with false.
                entity.setSector_name(search("Sector=", data.substring(index, data.indexOf("/>", index))));
                // Links are appended without clearing the list, so parsing twice into one object
                // duplicates them; the same holds for volumes below.
                SectorSectors.add(entity);
                // Searching again from index + 1 moves past the current match, so the loop ends
                // when no later reference exists.
                index = data.indexOf("<OpenSector_referTo_sector", index + 1);
            }

            index = data.indexOf("<OpenSector_referTo_volume");
            while (index >= 0) {
                VolumeModel entity = new VolumeModel();
                // The volume pass works the same way: "Volume=" occurs in the slice only as the
                // attribute, because the object_type value "Volume" is followed by a quote.
                entity.setVolume_name(search("Volume=", data.substring(index, data.indexOf("/>", index))));
                VolumeVolumes.add(entity);
                index = data.indexOf("<OpenSector_referTo_volume", index + 1);
            }

            return true;
        }
        catch (Exception e) {
            // Any exception is logged and turned into a false result, leaving whatever fields and
            // links were already assigned.
            ReportGW.error(this, "Error creating fromString: ", e);
            return false;
        }
    }

    /**
     * Lowercase column names in toString's attribute order, each followed by a comma; the two link
     * lists have no column.
     */
    public String header = "sector_id,airspace_env_name,atc_centre_name,sectorisation_name,exercise_name,";
}
