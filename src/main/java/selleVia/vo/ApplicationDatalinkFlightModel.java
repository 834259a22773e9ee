package selleVia.vo;

import selleVia.util.io.ReportGW;

/**
 * Model representing table <b>application_datalink_flight</b>
 */
public class ApplicationDatalinkFlightModel extends ECHOES_Model {
	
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
     * The column <b>address</b>
     */
    protected TypeString address;

    /**
     * The column <b>exercise_name</b>
     */
    protected TypeString exercise_name;

    /**
     * The column <b>traffic_env_name</b>
     */
    protected TypeString traffic_env_name;

    /**
     * The column <b>flight_id</b>
     */
    protected TypeIntegerPositive flight_id;

    /**
     * The column <b>callsign</b>
     */
    protected TypeString callsign;
    
    /** Number of object instances */
	protected static int nb =0;

    
    /** List of fields */
	public String header = "name,version,mode_dtl,address,exercise_name,"
			+"traffic_env_name,flight_id,callsign,";


    /**
     * Constructor for ApplicationDatalinkFlightModel.
     */
    public ApplicationDatalinkFlightModel(){
    	
        initialise();
        // Counts constructions of this class only; it is never decremented.
        nb++;
    }
    
    /**
     * Gives every field a new empty instance, so values set before are dropped and earlier getter
     * results are detached.
     */
    public void initialise()
    {

        name = new TypeString();
    
        version = new TypeString();
    
        mode_dtl = new TypeString();
    
        address = new TypeString();
    
        exercise_name = new TypeString();
    
        traffic_env_name = new TypeString();
    
        flight_id = new TypeIntegerPositive();
    
        callsign = new TypeString();
    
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
            // Stores the decimal text, so 7 becomes "7"; no null check is needed for a long.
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
        // Same accepted set as ApplicationDatalinkCentreModel, compared ignoring case and stored
        // as given. Rejected values are reported and leave the previous mode. Null is skipped
        // without a report.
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
     * Set the value of address
     * @param value of type java.lang.String
     */
    public void setAddress(String value){
        if (value != null)
            address.set(value);
    }

    /**
     * Retrieve the value of address
     * @return type TypeString
     */
    public TypeString getAddress(){
    	return address;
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


    /**
     * Set the value of traffic_env_name
     * @param value of type java.lang.String
     */
    public void setTraffic_env_name(String value){
        if (value != null)
            traffic_env_name.set(value);
    }

    /**
     * Retrieve the value of traffic_env_name
     * @return type TypeString
     */
    public TypeString getTraffic_env_name(){
    	return traffic_env_name;
    }                    


    /**
     * Set the value of flight_id
     * @param value of type long
     */
    public void setFlight_id(long value){
        // No null check is possible or needed for a long.
        flight_id.set(value);
    }

    /**
     * Retrieve the value of flight_id
     * @return type TypeIntegerPositive
     */
    public TypeIntegerPositive getFlight_id(){
    	return flight_id;
    }                    


    /**
     * Set the value of callsign
     * @param value of type java.lang.String
     */
    public void setCallsign(String value){
        if (value != null)
            callsign.set(value);
    }

    /**
     * Retrieve the value of callsign
     * @return type TypeString
     */
    public TypeString getCallsign(){
    	return callsign;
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

		StringBuffer line = new StringBuffer(300);

		line.append("<ApplicationDatalinkFlight ");
		
		// Each attribute is written only when validate() accepts its text, so a field left empty
		// can vanish from the output. Its attribute name must match the key searched in
		// fromString().
		if (validate(name.toString())){
			line.append("Name=\"").append("").append(name).append("\" ");
		}
		
		if (validate(version.toString())){
			line.append("Version=\"").append("").append(version).append("\" ");
		}
		
		if (validate(mode_dtl.toString())){
			line.append("Mode_dtl=\"").append("").append(mode_dtl).append("\" ");
		}
		
		if (validate(address.toString())){
			line.append("Address=\"").append("").append(address).append("\" ");
		}
		
		if (validate(exercise_name.toString())){
			line.append("Exercise_name=\"").append("").append(exercise_name).append("\" ");
		}
		
		if (validate(traffic_env_name.toString())){
			line.append("Traffic_env_name=\"").append("").append(traffic_env_name).append("\" ");
		}
		
		if (validate(flight_id.toString())){
			line.append("Flight_id=\"").append("").append(flight_id).append("\" ");
		}
		
		if (validate(callsign.toString())){
			line.append("Callsign=\"").append("").append(callsign).append("\" ");
		}
		
		// Always closed with a separate end tag, even with no children.
		line.append(">\n");
		
        line.append("</ApplicationDatalinkFlight>\n");

        return line.toString();

    }

    /**
     * Create a new object from a XML String.
     * @param data A XML String
     * @return Success (true) or failure (false)
     */
    public boolean fromString(String data){

        // Fields are replaced one by one. If any constructor or search throws, false is returned
        // with the earlier fields already replaced.
        try{

			name = new TypeString(search("Name=",data));

			version = new TypeString(search("Version=",data));

			// The constructor is used directly, so a mode read here skips the check in
			// setMode_dtl().
			mode_dtl = new TypeString(search("Mode_dtl=",data));

			address = new TypeString(search("Address=",data));

			exercise_name = new TypeString(search("Exercise_name=",data));

			traffic_env_name = new TypeString(search("Traffic_env_name=",data));

			// The text found is handed to the TypeIntegerPositive constructor. Anything it throws
			// ends the parse through the catch below.
			flight_id = new TypeIntegerPositive(search("Flight_id=",data));

			callsign = new TypeString(search("Callsign=",data));

            return true;

        }
        catch (Exception e){
            ReportGW.error(this,"Error creating fromString: ",e);
            return false;
        }

    }

}
