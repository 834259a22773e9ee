package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/**
 * Value object for one Pwp element with four fields, written by toString in header order.
 */
public class PwpModel extends Model {
   
  /**
   * Attribute of the Pwp object
   */
  protected TypeString pwp_id;
  /**
   * Attribute of the Pwp object
   */
  protected TypeString pwp_status;
  /**
   * Attribute of the Pwp object
   */
  protected TypeText description;
  /**
   * Attribute of the Pwp object
   */
  protected TypeString exercise_name;
  
  
  /**
   * Static int that retains the number of instances of the object
   */
  protected static int nb = 0;
  
  /**
   * Retains the header of each table for csv display
   */
  public String header = "pwp_id,pwp_status,description,exercise_name,";
  
  /**
   * Constructor of the Pwp object
   */
  public PwpModel() {
  	// Gives every field an object from a blank description so toString does not meet a null field.
  	// The result is ignored.
  	fromString("    ");
    // Counts constructions of this class; never decreased.
    nb++;
  }
  

  

  		/**
  		* Method setting the field pwp_id of the Pwp object
  		* @param p new value for the field pwp_id
  		*/
  		public void setPwp_id(TypeString p) {
        // Null is ignored and the old value kept. The same rule holds for every setter below.
        if (p != null)
        		pwp_id = p;	
  		}
    
    		/**
    		* Method giving the value of the field pwp_id
  		  * @return The value of pwp_id
  		*/
    	public TypeString getPwp_id() {
    		if (pwp_id == null)
    			return null;
    		else 
    			return pwp_id;
    	}
    		/**
  		* Method setting the field pwp_status of the Pwp object
  		* @param p new value for the field pwp_status
  		*/
  		public void setPwp_status(TypeString p) {
        if (p != null)
        		pwp_status = p;	
  		}
    
    		/**
    		* Method giving the value of the field pwp_status
  		  * @return The value of pwp_status
  		*/
    	public TypeString getPwp_status() {
    		if (pwp_status == null)
    			return null;
    		else 
    			return pwp_status;
    	}
    		/**
  		* Method setting the field description of the Pwp object
  		* @param p new value for the field description
  		*/
  		public void setDescription(TypeText p) {
        if (p != null)
        		description = p;	
  		}
    
    		/**
    		* Method giving the value of the field description
  		  * @return The value of description
  		*/
    	public TypeText getDescription() {
    		if (description == null)
    			return null;
    		else 
    			return description;
    	}
    		/**
  		* Method setting the field exercise_name of the Pwp object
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
    String line = null, sub = null;
    // If only pwp_id is accepted and prints as W1, the result is "<Pwp pwp_id="W1" />".
    line = "<Pwp ";
      if (validate(pwp_id.toString())) {
        line += "pwp_id=\"" + pwp_id + "\" ";
      }
      if (validate(pwp_status.toString())) {
        line += "pwp_status=\"" + pwp_status + "\" ";
      }
      if (validate(description.toString())) {
        line += "description=\"" + description + "\" ";
      }
      if (validate(exercise_name.toString())) {
        line += "exercise_name=\"" + exercise_name + "\" ";
      }

    // sub is never set here, so the element always ends self-closed.
    if (sub == null) {
      line += "/>";
    }
    if (sub != null) {
      line += "</Pwp>";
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
	
	
	// Fields are read in header order. On failure, the earlier ones keep their new values and
	// false is returned.
	try {
					pwp_id = (TypeString) new TypeString(search("pwp_id=", data));
		pwp_status = (TypeString) new TypeString(search("pwp_status=", data));
		description = (TypeText) new TypeText(search("description=", data));
		exercise_name = (TypeString) new TypeString(search("exercise_name=", data));
	} catch (Exception e) {
		e.printStackTrace();
		return false;
	}
	
	return true;
}
    }
