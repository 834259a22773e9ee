package selleVia.vo;

import selleVia.util.io.ReportGW;

/**
 * Model representing table <b>application_datalink_centre</b>
 */
public class ApplicationDatalinkCentreModel extends ECHOES_Model {
	
    /**
     * The column <b>name</b>
     */
    protected TypeString name;

    /**
     * The column <b>version</b>
     */
    protected TypeString version;

    /**
     * The column <b>mode_dtl</b>
     */
    protected TypeString mode_dtl;

    /**
     * The column <b>airspace_env_name</b>
     */
    protected TypeString airspace_env_name;

    /**
     * The column <b>atc_centre_name</b>
     */
    protected TypeString atc_centre_name;

    /**
     * The column <b>exercise_name</b>
     */
    protected TypeString exercise_name;
    
    /** Number of object instances */
	protected static int nb =0;

    
    /** List of fields */
	public String header = "name,version,mode_dtl,airspace_env_name,atc_centre_name,exercise_name,";


    /**
     * Constructor for ApplicationDatalinkCentreModel.
     */
    public ApplicationDatalinkCentreModel(){
    	
        initialise();
        // Counts constructions of this class only; it is never decremented.
        nb++;
    }
    
    /**
     * Replaces each field with a new empty instance. Objects returned earlier by the getters are
     * detached from this model.
     */
    public void initialise()
    {

        name = new TypeString();
    
        version = new TypeString();
    
        mode_dtl = new TypeString();
    
        airspace_env_name = new TypeString();
    
        atc_centre_name = new TypeString();
    
        exercise_name = new TypeString();
    
    }
    

    /**
     * Set the value of name
     * @param value of type java.lang.String
     */
    public void setName(String value){
        if (value != null)
            name.set(value);
    }

    /**
     * Retrieve the value of name
     * @return type TypeString
     */
    public TypeString getName(){
    	return name;
    }                    


    /**
     * Set the value of version
     * @param value of type java.lang.String
     */
    public void setVersion(String value){
        if (value != null)
            version.set(value);
    }

	    /**
	     * Set the value of version
	     * @param value of type long
	     */
	    public void setVersion(long value){
            // Stores the decimal text of the number, so 42 becomes "42". There is no null case to
            // skip.
            version.set(String.valueOf(value));
	    }

    /**
     * Retrieve the value of version
     * @return type TypeString
     */
    public TypeString getVersion(){
    	return version;
    }                    


    /**
     * Set the value of mode_dtl
     * @param value of type java.lang.String
     */
    public void setMode_dtl(String value){
        // Accepts AIR_ONLY_INITIATED, AIR_OR_GROUND_INITIATED and GROUND_ONLY_INITIATED, compared
        // ignoring case and stored as given. These names differ from those AppDatalinkPointModel
        // accepts, so a mode copied between the two may be rejected. Other values are reported and
        // leave the old value. Null is skipped silently.
        if (value != null)
            if (value.equalsIgnoreCase("AIR_ONLY_INITIATED") ||
            	value.equalsIgnoreCase("AIR_OR_GROUND_INITIATED") ||
    			value.equalsIgnoreCase("GROUND_ONLY_INITIATED"))
    				mode_dtl.set(value);
    			else
    			ReportGW.error(this,"Invalid string for Mode DTL: "+value);
    }

    /**
     * Retrieve the value of mode_dtl
     * @return type TypeString
     */
    public TypeString getMode_dtl(){
    	return mode_dtl;
    }                    


    /**
     * Set the value of airspace_env_name
     * @param value of type java.lang.String
     */
    public void setAirspace_env_name(String value){
        if (value != null)
            airspace_env_name.set(value);
    }

    /**
     * Retrieve the value of airspace_env_name
     * @return type TypeString
     */
    public TypeString getAirspace_env_name(){
    	return airspace_env_name;
    }                    


    /**
     * Set the value of atc_centre_name
     * @param value of type java.lang.String
     */
    public void setAtc_centre_name(String value){
        if (value != null)
            atc_centre_name.set(value);
    }

    /**
     * Retrieve the value of atc_centre_name
     * @return type TypeString
     */
    public TypeString getAtc_centre_name(){
    	return atc_centre_name;
    }                    


    /**
     * Set the value of exercise_name
     * @param value of type java.lang.String
     */
    public void setExercise_name(String value){
        if (value != null)
            exercise_name.set(value);
    }

    /**
     * Retrieve the value of exercise_name
     * @return type TypeString
     */
    public TypeString getExercise_name(){
    	return exercise_name;
    }                    


    public void print(){
    	ReportGW.message(this,toString());
    }
    
    
    /**
     * Returns this object as a XML String.
     * @return java.lang.String
     */
    @Override
    public String toString(){

		StringBuffer line = new StringBuffer(500);

		line.append("<ApplicationDatalinkCentre ");
		
		// Only fields that validate() accepts are written. The attribute names must match the keys
		// used in fromString().
		if (validate(name.toString())){
			line.append("Name=\"").append("").append(name).append("\" ");
		}
		
		if (validate(version.toString())){
			line.append("Version=\"").append("").append(version).append("\" ");
		}
		
		if (validate(mode_dtl.toString())){
			line.append("Mode_dtl=\"").append("").append(mode_dtl).append("\" ");
		}
		
		if (validate(airspace_env_name.toString())){
			line.append("Airspace_env_name=\"").append("").append(airspace_env_name).append("\" ");
		}
		
		if (validate(atc_centre_name.toString())){
			line.append("Atc_centre_name=\"").append("").append(atc_centre_name).append("\" ");
		}
		
		if (validate(exercise_name.toString())){
			line.append("Exercise_name=\"").append("").append(exercise_name).append("\" ");
		}
		
		line.append(">\n");
		
        line.append("</ApplicationDatalinkCentre>\n");

        return line.toString();

    }

    /**
     * Create a new object from a XML String.
     * @param data A XML String
     * @return Success (true) or failure (false)
     */
    public boolean fromString(String data){

        // Fields are replaced in order. An exception part way through leaves the earlier ones
        // changed and returns false.
        try{

			name = new TypeString(search("Name=",data));

			version = new TypeString(search("Version=",data));

			// Built directly, so this mode is not checked against the accepted list.
			mode_dtl = new TypeString(search("Mode_dtl=",data));

			airspace_env_name = new TypeString(search("Airspace_env_name=",data));

			atc_centre_name = new TypeString(search("Atc_centre_name=",data));

			exercise_name = new TypeString(search("Exercise_name=",data));

            return true;

        }
        catch (Exception e){
            ReportGW.error(this,"Error creating fromString: ",e);
            return false;
        }

    }

}
