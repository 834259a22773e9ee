package selleVia.vo;

import selleVia.util.io.ReportGW;

/**
 * Model representing table <b>app_datalink_point</b>
 */
public class AppDatalinkPointModel extends ECHOES_Model {
	
    /**
     * The column <b>version</b>
     */
    protected TypeString version;

    /**
     * The column <b>mode_dtl</b>
     */
    protected TypeString mode_dtl;

    /**
     * The column <b>name</b>
     */
    protected TypeString name;

    /**
     * The column <b>airspace_env_name</b>
     */
    protected TypeString airspace_env_name;

    /**
     * The column <b>point_name</b>
     */
    protected TypeString point_name;

    /**
     * The column <b>point_type</b>
     */
    protected TypeString point_type;

    /**
     * The column <b>exercise_name</b>
     */
    protected TypeString exercise_name;
    
    /** Number of object instances */
	protected static int nb =0;

    
    /** List of fields */
	public String header = "version,mode_dtl,name,airspace_env_name,point_name,"
			+"point_type,exercise_name,";


    /**
     * Constructor for AppDatalinkPointModel.
     */
    public AppDatalinkPointModel(){
    	
        // initialise() creates every field, so a new object never returns null from its getters.
        initialise();
        // Counts constructions of this class only; it is never decremented, and calling
        // initialise() again leaves it unchanged.
        nb++;
    }
    
    /**
     * Replaces each field with a new empty instance. Objects handed out earlier by the getters
     * keep their old values but are no longer part of this model.
     */
    public void initialise()
    {

        version = new TypeString();
    
        mode_dtl = new TypeString();
    
        name = new TypeString();
    
        airspace_env_name = new TypeString();
    
        point_name = new TypeString();
    
        point_type = new TypeString();
    
        exercise_name = new TypeString();
    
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
     * Retrieve the value of version
     * @return type TypeString
     */
    public TypeString getVersion(){
    	// Returns the live field, so calling set on the result changes this model.
    	return version;
    }                    


    /**
     * Set the value of mode_dtl
     * @param value of type java.lang.String
     */
    public void setMode_dtl(String value){
        // Only the three listed modes are accepted. They are compared ignoring case but stored as
        // given, so "ground_initiated" stays lower case. Any other value is reported and the
        // previous value is kept. Null is skipped without a report.
        if (value != null)
        	if (value.equalsIgnoreCase("AIR_INITIATED") ||
        		value.equalsIgnoreCase("AIR_OR_GROUND_INITIATED") ||
			value.equalsIgnoreCase("GROUND_INITIATED"))
				mode_dtl.set(value);
			else
			ReportGW.error(this, "Invalid string for Mode DTL: " + value);
    }

    /**
     * Retrieve the value of mode_dtl
     * @return type TypeString
     */
    public TypeString getMode_dtl(){
    	return mode_dtl;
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
     * Set the value of point_name
     * @param value of type java.lang.String
     */
    public void setPoint_name(String value){
        if (value != null)
            point_name.set(value);
    }

    /**
     * Retrieve the value of point_name
     * @return type TypeString
     */
    public TypeString getPoint_name(){
    	return point_name;
    }                    


    /**
     * Set the value of point_type
     * @param value of type java.lang.String
     */
    public void setPoint_type(String value){
        if (value != null)
            point_type.set(value);
    }

    /**
     * Retrieve the value of point_type
     * @return type TypeString
     */
    public TypeString getPoint_type(){
    	return point_type;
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

		StringBuffer line = new StringBuffer(250);

		line.append("<AppDatalinkPoint ");
		
		// A field is written as an attribute only when validate() accepts its text. These
		// attribute names are the keys fromString() searches for, so renaming one side alone loses
		// that field on a round trip.
		if (validate(version.toString())){
			line.append("Version=\"").append("").append(version).append("\" ");
		}
		
		if (validate(mode_dtl.toString())){
			line.append("Mode_dtl=\"").append("").append(mode_dtl).append("\" ");
		}
		
		if (validate(name.toString())){
			line.append("Name=\"").append("").append(name).append("\" ");
		}
		
		if (validate(airspace_env_name.toString())){
			line.append("Airspace_env_name=\"").append("").append(airspace_env_name).append("\" ");
		}
		
		if (validate(point_name.toString())){
			line.append("Point_name=\"").append("").append(point_name).append("\" ");
		}
		
		if (validate(point_type.toString())){
			line.append("Point_type=\"").append("").append(point_type).append("\" ");
		}
		
		if (validate(exercise_name.toString())){
			line.append("Exercise_name=\"").append("").append(exercise_name).append("\" ");
		}
		
		// The element always gets a separate closing tag, even though it has no children.
		line.append(">\n");
		
        line.append("</AppDatalinkPoint>\n");

        return line.toString();

    }

    /**
     * Create a new object from a XML String.
     * @param data A XML String
     * @return Success (true) or failure (false)
     */
    public boolean fromString(String data){

        // Fields are replaced one at a time. If a later search throws, the earlier fields keep
        // their new values while false is returned.
        try{

			version = new TypeString(search("Version=",data));

			// The constructor is used directly, so the mode read here is not checked against the
			// accepted modes.
			mode_dtl = new TypeString(search("Mode_dtl=",data));

			name = new TypeString(search("Name=",data));

			airspace_env_name = new TypeString(search("Airspace_env_name=",data));

			point_name = new TypeString(search("Point_name=",data));

			point_type = new TypeString(search("Point_type=",data));

			exercise_name = new TypeString(search("Exercise_name=",data));

            return true;

        }
        catch (Exception e){
            ReportGW.error(this,"Error creating fromString: ",e);
            return false;
        }

    }

}
