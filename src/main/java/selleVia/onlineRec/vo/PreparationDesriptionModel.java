package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/**
 * Value object for one PreparationDesription element. It has ten text fields that fromString reads
 * from a description and toString writes back as attributes, in the same order as header. Every
 * field must be non-null before toString or print runs.
 */
public class PreparationDesriptionModel extends Model {
   
  /**
   * Attribute of the PreparationDesription object
   */
  protected TypeString prep_sim_name;
  /**
   * Attribute of the PreparationDesription object
   */
  protected TypeString prep_tool_type;
  /**
   * Attribute of the PreparationDesription object
   */
  protected TypeString prep_tool_version;
  /**
   * Attribute of the PreparationDesription object
   */
  protected TypeString CFMU_version;
  /**
   * Attribute of the PreparationDesription object
   */
  protected TypeString irs_version;
  /**
   * Attribute of the PreparationDesription object
   */
  protected TypeString prep_data_model_db;
  /**
   * Attribute of the PreparationDesription object
   */
  protected TypeString ac_perf_type;
  /**
   * Attribute of the PreparationDesription object
   */
  protected TypeString prep_data_model_version;
  /**
   * Attribute of the PreparationDesription object
   */
  protected TypeText prep_data_default_path;
  /**
   * Attribute of the PreparationDesription object
   */
  protected TypeText delivery_path;
  
  
  /**
   * Static int that retains the number of instances of the object
   */
  protected static int nb = 0;
  
  /**
   * Retains the header of each table for csv display
   */
  public String header = "prep_sim_name,prep_tool_type,prep_tool_version,CFMU_version,irs_version,prep_data_model_db,ac_perf_type,prep_data_model_version,prep_data_default_path,delivery_path,";
  
  /**
   * Constructor of the PreparationDesription object
   */
  public PreparationDesriptionModel() {
  	// Filling every field from a blank description gives each field an object before any setter or
  	// toString is used. toString calls toString() on every field and would throw on a null one.
  	// The return value is ignored here, so if a field constructor throws, that field and the ones
  	// after it stay null.
  	fromString("    ");
    // Counts every construction of this class. nb is never decreased, so it counts objects
    // created, not objects alive.
    nb++;
  }
  

  

  		/**
  		* Method setting the field prep_sim_name of the PreparationDesription object
  		* @param p new value for the field prep_sim_name
  		*/
  		public void setPrep_sim_name(TypeString p) {
        // A null argument is ignored and the previous value is kept, so a setter can never clear a
        // field back to null. The same rule holds for every setter below.
        if (p != null)
        		prep_sim_name = p;	
  		}
    
    		/**
    		* Method giving the value of the field prep_sim_name
  		  * @return The value of prep_sim_name
  		*/
    	public TypeString getPrep_sim_name() {
    		// Both branches return the field, so this is a plain read. It can only be null if the
    		// fromString run by the constructor failed at or before this field.
    		if (prep_sim_name == null)
    			return null;
    		else 
    			return prep_sim_name;
    	}
    		/**
  		* Method setting the field prep_tool_type of the PreparationDesription object
  		* @param p new value for the field prep_tool_type
  		*/
  		public void setPrep_tool_type(TypeString p) {
        if (p != null)
        		prep_tool_type = p;	
  		}
    
    		/**
    		* Method giving the value of the field prep_tool_type
  		  * @return The value of prep_tool_type
  		*/
    	public TypeString getPrep_tool_type() {
    		if (prep_tool_type == null)
    			return null;
    		else 
    			return prep_tool_type;
    	}
    		/**
  		* Method setting the field prep_tool_version of the PreparationDesription object
  		* @param p new value for the field prep_tool_version
  		*/
  		public void setPrep_tool_version(TypeString p) {
        if (p != null)
        		prep_tool_version = p;	
  		}
    
    		/**
    		* Method giving the value of the field prep_tool_version
  		  * @return The value of prep_tool_version
  		*/
    	public TypeString getPrep_tool_version() {
    		if (prep_tool_version == null)
    			return null;
    		else 
    			return prep_tool_version;
    	}
    		/**
  		* Method setting the field CFMU_version of the PreparationDesription object
  		* @param p new value for the field CFMU_version
  		*/
  		public void setCFMU_version(TypeString p) {
        if (p != null)
        		CFMU_version = p;	
  		}
    
    		/**
    		* Method giving the value of the field CFMU_version
  		  * @return The value of CFMU_version
  		*/
    	public TypeString getCFMU_version() {
    		if (CFMU_version == null)
    			return null;
    		else 
    			return CFMU_version;
    	}
    		/**
  		* Method setting the field irs_version of the PreparationDesription object
  		* @param p new value for the field irs_version
  		*/
  		public void setIrs_version(TypeString p) {
        if (p != null)
        		irs_version = p;	
  		}
    
    		/**
    		* Method giving the value of the field irs_version
  		  * @return The value of irs_version
  		*/
    	public TypeString getIrs_version() {
    		if (irs_version == null)
    			return null;
    		else 
    			return irs_version;
    	}
    		/**
  		* Method setting the field prep_data_model_db of the PreparationDesription object
  		* @param p new value for the field prep_data_model_db
  		*/
  		public void setPrep_data_model_db(TypeString p) {
        if (p != null)
        		prep_data_model_db = p;	
  		}
    
    		/**
    		* Method giving the value of the field prep_data_model_db
  		  * @return The value of prep_data_model_db
  		*/
    	public TypeString getPrep_data_model_db() {
    		if (prep_data_model_db == null)
    			return null;
    		else 
    			return prep_data_model_db;
    	}
    		/**
  		* Method setting the field ac_perf_type of the PreparationDesription object
  		* @param p new value for the field ac_perf_type
  		*/
  		public void setAc_perf_type(TypeString p) {
        if (p != null)
        		ac_perf_type = p;	
  		}
    
    		/**
    		* Method giving the value of the field ac_perf_type
  		  * @return The value of ac_perf_type
  		*/
    	public TypeString getAc_perf_type() {
    		if (ac_perf_type == null)
    			return null;
    		else 
    			return ac_perf_type;
    	}
    		/**
  		* Method setting the field prep_data_model_version of the PreparationDesription object
  		* @param p new value for the field prep_data_model_version
  		*/
  		public void setPrep_data_model_version(TypeString p) {
        if (p != null)
        		prep_data_model_version = p;	
  		}
    
    		/**
    		* Method giving the value of the field prep_data_model_version
  		  * @return The value of prep_data_model_version
  		*/
    	public TypeString getPrep_data_model_version() {
    		if (prep_data_model_version == null)
    			return null;
    		else 
    			return prep_data_model_version;
    	}
    		/**
  		* Method setting the field prep_data_default_path of the PreparationDesription object
  		* @param p new value for the field prep_data_default_path
  		*/
  		public void setPrep_data_default_path(TypeText p) {
        if (p != null)
        		prep_data_default_path = p;	
  		}
    
    		/**
    		* Method giving the value of the field prep_data_default_path
  		  * @return The value of prep_data_default_path
  		*/
    	public TypeText getPrep_data_default_path() {
    		if (prep_data_default_path == null)
    			return null;
    		else 
    			return prep_data_default_path;
    	}
    		/**
  		* Method setting the field delivery_path of the PreparationDesription object
  		* @param p new value for the field delivery_path
  		*/
  		public void setDelivery_path(TypeText p) {
        if (p != null)
        		delivery_path = p;	
  		}
    
    		/**
    		* Method giving the value of the field delivery_path
  		  * @return The value of delivery_path
  		*/
    	public TypeText getDelivery_path() {
    		if (delivery_path == null)
    			return null;
    		else 
    			return delivery_path;
    	}
  /**
   * Method printing the object through the log
   */
  public void print() {
  	// Logs the same text as toString, so it has the same need for non-null fields.
  	GenericLogInfo.giveInstance().print(toString());
  }
  
  /**
   * Method that transcribes the object into a String
   * @return The string containing the info of the object
   */
  public String toString() {
    // Builds a single element whose attributes follow header order. For example, if only
    // prep_sim_name is accepted and prints as S1, the result is "<PreparationDesription
    // prep_sim_name="S1" />".
    String line = null, sub = null;
    line = "<PreparationDesription ";
      // An attribute is written only when validate accepts the field's text. A rejected field is
      // left out entirely rather than written as an empty value.
      if (validate(prep_sim_name.toString())) {
        line += "prep_sim_name=\"" + prep_sim_name + "\" ";
      }
      if (validate(prep_tool_type.toString())) {
        line += "prep_tool_type=\"" + prep_tool_type + "\" ";
      }
      if (validate(prep_tool_version.toString())) {
        line += "prep_tool_version=\"" + prep_tool_version + "\" ";
      }
      if (validate(CFMU_version.toString())) {
        line += "CFMU_version=\"" + CFMU_version + "\" ";
      }
      if (validate(irs_version.toString())) {
        line += "irs_version=\"" + irs_version + "\" ";
      }
      if (validate(prep_data_model_db.toString())) {
        line += "prep_data_model_db=\"" + prep_data_model_db + "\" ";
      }
      if (validate(ac_perf_type.toString())) {
        line += "ac_perf_type=\"" + ac_perf_type + "\" ";
      }
      if (validate(prep_data_model_version.toString())) {
        line += "prep_data_model_version=\"" + prep_data_model_version + "\" ";
      }
      if (validate(prep_data_default_path.toString())) {
        line += "prep_data_default_path=\"" + prep_data_default_path + "\" ";
      }
      if (validate(delivery_path.toString())) {
        line += "delivery_path=\"" + delivery_path + "\" ";
      }

    // sub is never set in this class, so the element always ends self-closed with "/>".
    if (sub == null) {
      line += "/>";
    }
    if (sub != null) {
      line += "</PreparationDesription>";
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
	
	
	// Fields are read in header order. If one fails, the fields before it hold their new values
	// and the rest keep their old ones.
	try {
					prep_sim_name = (TypeString) new TypeString(search("prep_sim_name=", data));
		prep_tool_type = (TypeString) new TypeString(search("prep_tool_type=", data));
		prep_tool_version = (TypeString) new TypeString(search("prep_tool_version=", data));
		CFMU_version = (TypeString) new TypeString(search("CFMU_version=", data));
		irs_version = (TypeString) new TypeString(search("irs_version=", data));
		prep_data_model_db = (TypeString) new TypeString(search("prep_data_model_db=", data));
		ac_perf_type = (TypeString) new TypeString(search("ac_perf_type=", data));
		prep_data_model_version = (TypeString) new TypeString(search("prep_data_model_version=", data));
		prep_data_default_path = (TypeText) new TypeText(search("prep_data_default_path=", data));
		delivery_path = (TypeText) new TypeText(search("delivery_path=", data));
	} catch (Exception e) {
		// Any exception, including a cast or field-construction failure, is printed to standard
		// error and turned into false instead of propagating.
		e.printStackTrace();
		return false;
	}
	
	return true;
}
    }
