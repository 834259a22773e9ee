package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

/**
 * Value object for one PseudoPilot element. It has eight scalar fields plus three vectors of
 * linked objects, which toString writes as reference elements after the attributes.
 */
public class PseudoPilotModel extends Model {
   
  /**
   * Attribute of the PseudoPilot object
   */
  protected TypeString pseudo_pilot_id;
  /**
   * Attribute of the PseudoPilot object
   */
  protected TypeYesNo measurement;
  /**
   * Attribute of the PseudoPilot object
   */
  protected TypeString pilot_rules;
  /**
   * Attribute of the PseudoPilot object
   */
  protected TypeString airspace_env_name;
  /**
   * Attribute of the PseudoPilot object
   */
  protected TypeString sector_name;
  /**
   * Attribute of the PseudoPilot object
   */
  protected TypeString atc_centre_name;
  /**
   * Attribute of the PseudoPilot object
   */
  protected TypeString exercise_name;
  /**
   * Attribute of the PseudoPilot object
   */
  protected TypeIntegerPositive n_obs;
  
  /**
   * Static int that retains the number of instances of the object
   */
  protected static int nb = 0;
  
  /**
   * Retains the header of each table for csv display
   */
  public String header = "pseudo_pilot_id,measurement,pilot_rules,airspace_env_name,sector_name,atc_centre_name,exercise_name,n_obs,";

  /**
   * Vector of the Pilot objects referred to as affected_pilot.
   * Elements are read with Affected_pilotPilots.elementAt(i) and a cast to PilotModel.
   */
  public Vector Affected_pilotPilots = new Vector();
  
  /**
   * Vector of the Pwp objects linked to this object as position.
   * Elements are read with PositionPwps.elementAt(i) and a cast to PwpModel.
   */
  public Vector PositionPwps = new Vector();
  
  /**
   * Vector of the Pwp objects linked to this object as status.
   * Elements are read with StatusPwps.elementAt(i) and a cast to PwpModel.
   */
  public Vector StatusPwps = new Vector();
  
  /**
   * Constructor of the PseudoPilot object
   */
  public PseudoPilotModel() {
  	// Gives every scalar field an object from a blank description so toString does not meet a null
  	// field. The result is ignored; if a constructor throws, the fields from that one on stay
  	// null.
  	fromString("    ");
    // Counts constructions of this class only and is never decreased.
    nb++;
  }
  

  

  		/**
  		* Method setting the field pseudo_pilot_id of the PseudoPilot object
  		* @param p new value for the field pseudo_pilot_id
  		*/
  		public void setPseudo_pilot_id(TypeString p) {
        // Null is ignored and the old value kept. The same rule holds for every setter below.
        if (p != null)
        		pseudo_pilot_id = p;	
  		}
    
    		/**
    		* Method giving the value of the field pseudo_pilot_id
  		  * @return The value of pseudo_pilot_id
  		*/
    	public TypeString getPseudo_pilot_id() {
    		if (pseudo_pilot_id == null)
    			return null;
    		else 
    			return pseudo_pilot_id;
    	}
    		/**
  		* Method setting the field measurement of the PseudoPilot object
  		* @param p new value for the field measurement
  		*/
  		public void setMeasurement(TypeYesNo p) {
        if (p != null)
        		measurement = p;	
  		}
    
    		/**
    		* Method giving the value of the field measurement
  		  * @return The value of measurement
  		*/
    	public TypeYesNo getMeasurement() {
    		if (measurement == null)
    			return null;
    		else 
    			return measurement;
    	}
    		/**
  		* Method setting the field pilot_rules of the PseudoPilot object
  		* @param p new value for the field pilot_rules
  		*/
  		public void setPilot_rules(TypeString p) {
        if (p != null)
        		pilot_rules = p;	
  		}
    
    		/**
    		* Method giving the value of the field pilot_rules
  		  * @return The value of pilot_rules
  		*/
    	public TypeString getPilot_rules() {
    		if (pilot_rules == null)
    			return null;
    		else 
    			return pilot_rules;
    	}
    		/**
  		* Method setting the field airspace_env_name of the PseudoPilot object
  		* @param p new value for the field airspace_env_name
  		*/
  		public void setAirspace_env_name(TypeString p) {
        if (p != null)
        		airspace_env_name = p;	
  		}
    
    		/**
    		* Method giving the value of the field airspace_env_name
  		  * @return The value of airspace_env_name
  		*/
    	public TypeString getAirspace_env_name() {
    		if (airspace_env_name == null)
    			return null;
    		else 
    			return airspace_env_name;
    	}
    		/**
  		* Method setting the field sector_name of the PseudoPilot object
  		* @param p new value for the field sector_name
  		*/
  		public void setSector_name(TypeString p) {
        if (p != null)
        		sector_name = p;	
  		}
    
    		/**
    		* Method giving the value of the field sector_name
  		  * @return The value of sector_name
  		*/
    	public TypeString getSector_name() {
    		if (sector_name == null)
    			return null;
    		else 
    			return sector_name;
    	}
    		/**
  		* Method setting the field atc_centre_name of the PseudoPilot object
  		* @param p new value for the field atc_centre_name
  		*/
  		public void setAtc_centre_name(TypeString p) {
        if (p != null)
        		atc_centre_name = p;	
  		}
    
    		/**
    		* Method giving the value of the field atc_centre_name
  		  * @return The value of atc_centre_name
  		*/
    	public TypeString getAtc_centre_name() {
    		if (atc_centre_name == null)
    			return null;
    		else 
    			return atc_centre_name;
    	}
    		/**
  		* Method setting the field exercise_name of the PseudoPilot object
  		* @param p new value for the field exercise_name
  		*/
  		public void setExercise_name(TypeString p) {
        if (p != null)
        		exercise_name = p;	
  		}
    
    		/**
    		* Method giving the value of the field exercise_name
  		  * @return The value of exercise_name
  		*/
    	public TypeString getExercise_name() {
    		if (exercise_name == null)
    			return null;
    		else 
    			return exercise_name;
    	}
    		/**
  		* Method setting the field n_obs of the PseudoPilot object
  		* @param p new value for the field n_obs
  		*/
  		public void setN_obs(TypeIntegerPositive p) {
        if (p != null)
        		n_obs = p;	
  		}
    
    		/**
    		* Method giving the value of the field n_obs
  		  * @return The value of n_obs
  		*/
    	public TypeIntegerPositive getN_obs() {
    		if (n_obs == null)
    			return null;
    		else 
    			return n_obs;
    	}
  /**
   * Method printing the object through the log
   */
  public void print() {
  	GenericLogInfo.giveInstance().print(toString());
  }
  
  /**
   * Method that transcribes the object into a String
   * @return The string containing the info of the object
   */
  public String toString() {
    // sub stays null as long as no referred object has been written
    String line = null, sub = null;
    // With one pilot whose getPilot_id() prints as P1 and no Pwps, the result is "<PseudoPilot ...
    // >\t<PseudoPilot_referTo_affected_pilot object_type="Pilot"
    // affected_pilot="P1"/></PseudoPilot>".
    line = "<PseudoPilot ";
      // An attribute appears only when validate accepts its text. Fields follow header order.
      if (validate(pseudo_pilot_id.toString())) {
        line += "pseudo_pilot_id=\"" + pseudo_pilot_id + "\" ";
      }
      if (validate(measurement.toString())) {
        line += "measurement=\"" + measurement + "\" ";
      }
      if (validate(pilot_rules.toString())) {
        line += "pilot_rules=\"" + pilot_rules + "\" ";
      }
      if (validate(airspace_env_name.toString())) {
        line += "airspace_env_name=\"" + airspace_env_name + "\" ";
      }
      if (validate(sector_name.toString())) {
        line += "sector_name=\"" + sector_name + "\" ";
      }
      if (validate(atc_centre_name.toString())) {
        line += "atc_centre_name=\"" + atc_centre_name + "\" ";
      }
      if (validate(exercise_name.toString())) {
        line += "exercise_name=\"" + exercise_name + "\" ";
      }
      if (validate(n_obs.toString())) {
        line += "n_obs=\"" + n_obs + "\" ";
      }

  Iterator itPilotaffected_pilot = Affected_pilotPilots.iterator();
  // Only the first non-empty vector adds ">", because sub is set right after. Later vectors see
  // sub non-null and append their references directly.
  if (!Affected_pilotPilots.isEmpty()){
  	if (sub == null) {
      line += ">";
    }
    sub = "affected_pilot";
      while (itPilotaffected_pilot.hasNext()) {   
				// Every element must be a PilotModel. Any other type throws ClassCastException out
				// of toString.
				PilotModel entity = (PilotModel) itPilotaffected_pilot.next();
				line += "\t<PseudoPilot_referTo_" + sub + " " + "object_type=\"Pilot\"" + " " + sub + "=\"" + entity.getPilot_id() + "\"/>"; 	
      } 
	}
  Iterator itPwpposition = PositionPwps.iterator();
  if (!PositionPwps.isEmpty()){
  	if (sub == null) {
      line += ">";
    }
    sub = "position";
      while (itPwpposition.hasNext()) {   
				// Elements of PositionPwps must be PwpModel. The value written is getPwp_id().
				PwpModel entity = (PwpModel) itPwpposition.next();
				line += "\t<PseudoPilot_referTo_" + sub + " " + "object_type=\"Pwp\"" + " " + sub + "=\"" + entity.getPwp_id() + "\"/>"; 	
      } 
	}
  Iterator itPwpstatus = StatusPwps.iterator();
  if (!StatusPwps.isEmpty()){
  	if (sub == null) {
      line += ">";
    }
    sub = "status";
      while (itPwpstatus.hasNext()) {   
				// Elements of StatusPwps must be PwpModel. The value written is getPwp_status().
				PwpModel entity = (PwpModel) itPwpstatus.next();
				line += "\t<PseudoPilot_referTo_" + sub + " " + "object_type=\"Pwp\"" + " " + sub + "=\"" + entity.getPwp_status() + "\"/>"; 	
      } 
	}

    // sub is still null only when all three vectors are empty, which gives a self-closed element.
    // Otherwise the closing tag is added after the references.
    if (sub == null) {
      line += "/>";
    }
    if (sub != null) {
      line += "</PseudoPilot>";
    }
    return line;
  }
  
  /**
   * Given a String containing the description of the object, fills this object with data from the description
   * @param data Description of the object as String
   * @return true if the description was read, false if an error occurred
   */
  public boolean fromString(String data) {
		int index = 0;
	
	
	// Reads only the scalar fields. The three vectors are left as they are, so linked objects
	// survive repeated calls.
	try {
					pseudo_pilot_id = (TypeString) new TypeString(search("pseudo_pilot_id=", data));
		measurement = (TypeYesNo) new TypeYesNo(search("measurement=", data));
		pilot_rules = (TypeString) new TypeString(search("pilot_rules=", data));
		airspace_env_name = (TypeString) new TypeString(search("airspace_env_name=", data));
		sector_name = (TypeString) new TypeString(search("sector_name=", data));
		atc_centre_name = (TypeString) new TypeString(search("atc_centre_name=", data));
		exercise_name = (TypeString) new TypeString(search("exercise_name=", data));
		n_obs = (TypeIntegerPositive) new TypeIntegerPositive(search("n_obs=", data));
	} catch (Exception e) {
		// Any exception is printed and turned into false. Fields read before the failure keep
		// their new values.
		e.printStackTrace();
		return false;
	}
	
	return true;
}
    }
