/*
 * Holds the attributes of one ApplicationDatalinkSector record as typed wrappers. fromString
 * parses them from a text, and toString writes them back as one self-closing XML-like element. The
 * constructor runs fromString on a blank string, so every field holds a wrapper before toString
 * dereferences it. Setters then replace wrappers but ignore null, so no field can be cleared
 * through them after construction. print sends the toString output to the shared GenericLogInfo
 * instance.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/** 
 * ApplicationDatalinkSector value object. 
 */ 
public class   ApplicationDatalinkSectorModel extends Model  {

    protected TypeString name;
    protected TypeString version;
    protected TypeString mode_dtl;
    protected TypeString airspace_env_name;
    protected TypeString sector_name;
    protected TypeString atc_centre_name;
    protected TypeString exercise_name;
    protected TypeIntegerPositive n_obs;



    /**
     * counter of created instances
     */
    protected static int nb = 0; 

    /**
     * Lists the column names in the same order as the fields and as the attributes toString
     * writes, each followed by a comma, the last one included.
     */
    public String header = "name,version,mode_dtl,airspace_env_name,sector_name,atc_centre_name,exercise_name,n_obs,";

    /**
     * Create a <ApplicationDatalinkSector> <code>ApplicationDatalinkSectorModel</code> object.
     */
    public ApplicationDatalinkSectorModel () {

        // Fills all eight fields before anything can read them, because toString calls toString()
        // on each field with no null check. If fromString catches an exception, the fields after
        // the failing one stay null.
        this.fromString("    ");

        // Counts every construction in the static nb, which all instances of this class share.
        nb++;
    }


    /**
     * Null is ignored, so a setter can replace a field but never clear it. The getters return the
     * stored wrapper object itself.
     */
    public void setName(TypeString value) {
        if (value != null) {
            this.name = value;
        }
    }

    public TypeString getName() {
        if (this.name == null) {
            return null;
        }
        return this.name;
    }


    public void setVersion(TypeString value) {
        if (value != null) {
            this.version = value;
        }
    }

    public TypeString getVersion() {
        if (this.version == null) {
            return null;
        }
        return this.version;
    }


    public void setMode_dtl(TypeString value) {
        if (value != null) {
            this.mode_dtl = value;
        }
        // The first check already stores any non-null value, so a mode other than AIR_INITIATED,
        // AIR_OR_GROUND_INITIATED or GROUND_INITIATED is kept as well. These comparisons only
        // assign the same value again.
        if (value != null && value.get().compareTo("AIR_INITIATED") ==0) {
            this.mode_dtl = value;
        }
        if (value != null && value.get().compareTo("AIR_OR_GROUND_INITIATED") ==0) {
            this.mode_dtl = value;
        }
        if (value != null && value.get().compareTo("GROUND_INITIATED") ==0) {
            this.mode_dtl = value;
        }
    }

    public TypeString getMode_dtl() {
        if (this.mode_dtl == null) {
            return null;
        }
        return this.mode_dtl;
    }


    public void setAirspace_env_name(TypeString value) {
        if (value != null) {
            this.airspace_env_name = value;
        }
    }

    public TypeString getAirspace_env_name() {
        if (this.airspace_env_name == null) {
            return null;
        }
        return this.airspace_env_name;
    }


    public void setSector_name(TypeString value) {
        if (value != null) {
            this.sector_name = value;
        }
    }

    public TypeString getSector_name() {
        if (this.sector_name == null) {
            return null;
        }
        return this.sector_name;
    }


    public void setAtc_centre_name(TypeString value) {
        if (value != null) {
            this.atc_centre_name = value;
        }
    }

    public TypeString getAtc_centre_name() {
        if (this.atc_centre_name == null) {
            return null;
        }
        return this.atc_centre_name;
    }


    public void setExercise_name(TypeString value) {
        if (value != null) {
            this.exercise_name = value;
        }
    }

    public TypeString getExercise_name() {
        if (this.exercise_name == null) {
            return null;
        }
        return this.exercise_name;
    }


    public void setN_obs(TypeIntegerPositive value) {
        if (value != null) {
            this.n_obs = value;
        }
    }

    public TypeIntegerPositive getN_obs() {
        if (this.n_obs == null) {
            return null;
        }
        return this.n_obs;
    }


    /**
     * Print object through the log.
     */
    public void print() {
        GenericLogInfo.giveInstance().print(this.toString());
	}

	public String toString() {
		// This type has no child elements, so sub stays false and the element always ends with
		// "/>".
		boolean sub = false;

		String line = "<ApplicationDatalinkSector ";
		
		// Each attribute is written only when validate accepts its string form. For example, if
		// name S1 and version 2 pass and the rest are rejected, the result is
		// <ApplicationDatalinkSector name="S1" version="2" />. The space before "/>" comes from
		// each attribute's trailing space.
		if (this.validate(name.toString())) {
		    line += "name=\"" + name + "\" ";
		}
		if (this.validate(version.toString())) {
		    line += "version=\"" + version + "\" ";
		}
		if (this.validate(mode_dtl.toString())) {
		    line += "mode_dtl=\"" + mode_dtl + "\" ";
		}
		if (this.validate(airspace_env_name.toString())) {
		    line += "airspace_env_name=\"" + airspace_env_name + "\" ";
		}
		if (this.validate(sector_name.toString())) {
		    line += "sector_name=\"" + sector_name + "\" ";
		}
		if (this.validate(atc_centre_name.toString())) {
		    line += "atc_centre_name=\"" + atc_centre_name + "\" ";
		}
		if (this.validate(exercise_name.toString())) {
		    line += "exercise_name=\"" + exercise_name + "\" ";
		}
		if (this.validate(n_obs.toString())) {
		    line += "n_obs=\"" + n_obs + "\" ";
		}


		if(!sub){
			line += "/>";
		}
	
		if(sub){
			line += "</ApplicationDatalinkSector>";
		}
				
		return line;
	}
    
    public boolean fromString(String data) {  
		try{
	
			int index = 0;
			
			// The key starts with a space so that it does not match inside sector_name=,
			// atc_centre_name=, airspace_env_name= or exercise_name=, which all end in name=.
			name = new TypeString(search(" name=",data));
			version = new TypeString(search("version=",data));
			mode_dtl = new TypeString(search("mode_dtl=",data));
			airspace_env_name = new TypeString(search("airspace_env_name=",data));
			sector_name = new TypeString(search("sector_name=",data));
			atc_centre_name = new TypeString(search("atc_centre_name=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			// n_obs is the only field built as a TypeIntegerPositive. An exception from any
			// constructor here is caught below and printed, and the method returns false with the
			// earlier fields already replaced.
			n_obs = new TypeIntegerPositive(search("n_obs=",data));
			
			return true; 
		}
		catch(Exception e){
			e.printStackTrace();
			return false; 
		}
    }
    
    
}
