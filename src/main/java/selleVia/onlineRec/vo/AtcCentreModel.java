/*
 * Holds one AtcCentre record made of eleven typed attributes and three public lists of nested
 * models: datalink applications, sectorisations and sectors. fromString fills the attributes from
 * a text, each through its own wrapper type, while callers add children to the Vectors directly.
 * toString writes an XML-like start tag with the validated attributes. If any list has entries, it
 * closes the tag with ">", appends every child's own toString output list by list, and ends with
 * "</AtcCentre>". The constructor parses a blank string so that no attribute is null when toString
 * dereferences it.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/** 
 * AtcCentre value object. 
 */ 
public class   AtcCentreModel extends Model  {

    protected TypeString atc_centre_name;
    protected TypeText description;
    /**
     * Unlike the string fields, datalink_equipment, time_before_cr_bound and cm_maintained_com use
     * their own wrapper types. fromString builds each of them from the searched text.
     */
    protected TypeEquipment datalink_equipment;
    protected TypeTime time_before_cr_bound;
    protected TypeString atc_centre_type;
    protected TypeIntegerPositive cm_maintained_com;
    protected TypeString country;
    protected TypeString ground_opt_mode;
    protected TypeString atc_centre_addr;
    protected TypeString airspace_env_name;
    protected TypeString exercise_name;


    /**
     * counter of created instances
     */
    protected static int nb = 0; 

    /**
     * Gives the column names in the same order as the fields and as the attributes toString
     * writes, with a comma after each, including the last.
     */
    public String header = "atc_centre_name,description,datalink_equipment,time_before_cr_bound,atc_centre_type,cm_maintained_com,country,ground_opt_mode,atc_centre_addr,airspace_env_name,exercise_name,";

    /**
     * toString casts these three lists element by element to ApplicationDatalinkCentreModel,
     * SectorisationModel and SectorModel respectively. An entry of another type throws
     * ClassCastException there. fromString does not fill any of the lists.
     */
    public Vector applicationDatalinkCentres = new Vector();
    public Vector sectorisations = new Vector();
    public Vector sectors = new Vector();
    /**
     * Create a <AtcCentre> <code>AtcCentreModel</code> object.
     */
    public AtcCentreModel () {

        // Creates every attribute wrapper, so the toString() calls made for each attribute do not
        // meet null. If fromString catches an exception, the fields after the failing one stay
        // null.
        this.fromString("    ");

        // Counts each construction in the static nb, which all instances of this class share.
        nb++;
    }


    /**
     * Null is ignored, so a setter replaces an attribute but never clears it. The getters return
     * the stored wrapper object itself.
     */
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


    public void setDescription(TypeText value) {
        if (value != null) {
            this.description = value;
        }
    }

    public TypeText getDescription() {
        if (this.description == null) {
            return null;
        }
        return this.description;
    }


    public void setDatalink_equipment(TypeEquipment value) {
        if (value != null) {
            this.datalink_equipment = value;
        }
    }

    public TypeEquipment getDatalink_equipment() {
        if (this.datalink_equipment == null) {
            return null;
        }
        return this.datalink_equipment;
    }


    public void setTime_before_cr_bound(TypeTime value) {
        if (value != null) {
            this.time_before_cr_bound = value;
        }
    }

    public TypeTime getTime_before_cr_bound() {
        if (this.time_before_cr_bound == null) {
            return null;
        }
        return this.time_before_cr_bound;
    }


    public void setAtc_centre_type(TypeString value) {
        if (value != null) {
            this.atc_centre_type = value;
        }
    }

    public TypeString getAtc_centre_type() {
        if (this.atc_centre_type == null) {
            return null;
        }
        return this.atc_centre_type;
    }


    public void setCm_maintained_com(TypeIntegerPositive value) {
        if (value != null) {
            this.cm_maintained_com = value;
        }
    }

    public TypeIntegerPositive getCm_maintained_com() {
        if (this.cm_maintained_com == null) {
            return null;
        }
        return this.cm_maintained_com;
    }


    public void setCountry(TypeString value) {
        if (value != null) {
            this.country = value;
        }
    }

    public TypeString getCountry() {
        if (this.country == null) {
            return null;
        }
        return this.country;
    }


    public void setGround_opt_mode(TypeString value) {
        if (value != null) {
            this.ground_opt_mode = value;
        }
    }

    public TypeString getGround_opt_mode() {
        if (this.ground_opt_mode == null) {
            return null;
        }
        return this.ground_opt_mode;
    }


    public void setAtc_centre_addr(TypeString value) {
        if (value != null) {
            this.atc_centre_addr = value;
        }
    }

    public TypeString getAtc_centre_addr() {
        if (this.atc_centre_addr == null) {
            return null;
        }
        return this.atc_centre_addr;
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




    /**
     * Print object through the log.
     */
    public void print() {
        GenericLogInfo.giveInstance().print(this.toString());
	}

	public String toString() {
		boolean sub = false;

		String line = "<AtcCentre ";
		
		// Each attribute is written only when validate accepts its string form, with a trailing
		// space after it. Rejected attributes are left out entirely rather than written empty.
		if (this.validate(atc_centre_name.toString())) {
		    line += "atc_centre_name=\"" + atc_centre_name + "\" ";
		}
		if (this.validate(description.toString())) {
		    line += "description=\"" + description + "\" ";
		}
		if (this.validate(datalink_equipment.toString())) {
		    line += "datalink_equipment=\"" + datalink_equipment + "\" ";
		}
		if (this.validate(time_before_cr_bound.toString())) {
		    line += "time_before_cr_bound=\"" + time_before_cr_bound + "\" ";
		}
		if (this.validate(atc_centre_type.toString())) {
		    line += "atc_centre_type=\"" + atc_centre_type + "\" ";
		}
		if (this.validate(cm_maintained_com.toString())) {
		    line += "cm_maintained_com=\"" + cm_maintained_com + "\" ";
		}
		if (this.validate(country.toString())) {
		    line += "country=\"" + country + "\" ";
		}
		if (this.validate(ground_opt_mode.toString())) {
		    line += "ground_opt_mode=\"" + ground_opt_mode + "\" ";
		}
		if (this.validate(atc_centre_addr.toString())) {
		    line += "atc_centre_addr=\"" + atc_centre_addr + "\" ";
		}
		if (this.validate(airspace_env_name.toString())) {
		    line += "airspace_env_name=\"" + airspace_env_name + "\" ";
		}
		if (this.validate(exercise_name.toString())) {
		    line += "exercise_name=\"" + exercise_name + "\" ";
		}

		// The ">" is written here once, under the same condition that makes at least one of the
		// blocks below set sub. So an element with children never gets "/>", and one without
		// children never gets "</AtcCentre>".
		if(!this.applicationDatalinkCentres.isEmpty() || !this.sectorisations.isEmpty() || !this.sectors.isEmpty()) line += ">";
		// Children are appended in a fixed order: all datalink applications, then sectorisations,
		// then sectors, whatever order they were added in. For example, one sector S and one
		// sectorisation Z give the sectorisation's element before the sector's.
		if(!this.applicationDatalinkCentres.isEmpty()){
			sub = true;
			Iterator it = applicationDatalinkCentres.iterator();
			while(it.hasNext()){
				ApplicationDatalinkCentreModel model = (ApplicationDatalinkCentreModel)it.next();
				line += model.toString();
			}
		}
		if(!this.sectorisations.isEmpty()){
			sub = true;
			Iterator it = sectorisations.iterator();
			while(it.hasNext()){
				SectorisationModel model = (SectorisationModel)it.next();
				line += model.toString();
			}
		}
		if(!this.sectors.isEmpty()){
			sub = true;
			Iterator it = sectors.iterator();
			while(it.hasNext()){
				SectorModel model = (SectorModel)it.next();
				line += model.toString();
			}
		}
		// Without children, the result is a single self-closing tag such as <AtcCentre
		// atc_centre_name="C1" />.
		if(!sub){
			line += "/>";
		}
	
		if(sub){
			line += "</AtcCentre>";
		}
				
		return line;
	}
    
    public boolean fromString(String data) {  
		try{
	
			int index = 0;
			
			// Each key is searched in the same text independently. An exception from any wrapper
			// constructor is printed and makes the method return false, and the fields after it
			// keep their previous values.
			atc_centre_name = new TypeString(search("atc_centre_name=",data));
			description = new TypeText(search("description=",data));
			datalink_equipment = new TypeEquipment(search("datalink_equipment=",data));
			time_before_cr_bound = new TypeTime(search("time_before_cr_bound=",data));
			atc_centre_type = new TypeString(search("atc_centre_type=",data));
			cm_maintained_com = new TypeIntegerPositive(search("cm_maintained_com=",data));
			country = new TypeString(search("country=",data));
			ground_opt_mode = new TypeString(search("ground_opt_mode=",data));
			atc_centre_addr = new TypeString(search("atc_centre_addr=",data));
			airspace_env_name = new TypeString(search("airspace_env_name=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			
			return true; 
		}
		catch(Exception e){
			e.printStackTrace();
			return false; 
		}
    }
    
    
}
