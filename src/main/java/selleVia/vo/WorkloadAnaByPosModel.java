/*
 * Holds one workload record for a sector work position as typed fields, renders it as a single tag
 * whose attributes are the fields, and parses that text back into fields. The static counter nb is
 * raised by each no-argument construction and is shared by all instances. The string setters
 * ignore null, toString writes only the attributes that validate accepts, and fromString rebuilds
 * each field from its attribute key, reporting any exception and returning false.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class WorkloadAnaByPosModel extends ECHOES_Model {
	
	/**
	 * Sector Code [SECTOR]
	 */
	protected TypeString sector;
	
	/**
	 * Postion code [SECTOR_ERGO_WORK_POSITION]
	 */
	protected TypeString position;
	
	/**
	 * Ergo Value {Low|Medium|High}
	 */
	protected TypeString ERGO_value;
	
	/**
	 * Number of inputs contributing to the value of co-work position
	 */
	protected TypeIntegerPositive N_ERGO_inputs;
	
	/**
	 * Name of the exercise that contates analysed environment
	 */
	protected TypeString exercise_name;
	
	/**
	 * Name of analysed environment
	 */
	protected TypeString analysis_env_name;
	
	/**
	 * Start datetime of analysed period
	 */
	protected TypeTime measured_period_start;
	
	/**
	 * Finish datetime of analysed period
	 */
	protected TypeTime measured_period_end;
	
	/**
	 * Processed feature and traffic type codes. Processed feature ‘W’ (Workload) always included.
	 */
	protected TypeString traffic_type_selection;
	
	/**
	 * Number of created WorkloadAnaByPosModels
	 */
	protected static int nb = 0;
	
	/**
	 * Header for CSV format
	 */
	public String header = "sector,position,ERGO_value,N_ERGO_inputs,exercise_name,analysis_env_name,"
			+ "measured_period_start,measured_period_end,traffic_type_selection,";
	
	/**
	 * Basic Constructor
	 */
	public WorkloadAnaByPosModel() {
		// Every field object must exist before a setter runs, since the setters call set on them
		// without a null check.
		initialise();
		nb++;
	}

	/**
	 * Calling this again replaces every field with a new empty object, which discards the values
	 * set so far.
	 */
	public void initialise() {
		sector 					= new TypeString();
		position 				= new TypeString();
		ERGO_value 				= new TypeString();
		N_ERGO_inputs 			= new TypeIntegerPositive();
		exercise_name 			= new TypeString();
		analysis_env_name 		= new TypeString();
		measured_period_start	= new TypeTime();
		measured_period_end 	= new TypeTime();
		traffic_type_selection 	= new TypeString();
	}

	public void setSector(String value) {
		// A null value leaves the earlier value in place rather than clearing it; the other string
		// setters follow the same rule.
		if (value != null) {
			this.sector.set(value);
		}
	}

	public TypeString getSector() {
		return sector;
	}

	public void setPosition(String value) {
		if (value != null) {
			this.position.set(value);
		}
	}

	public TypeString getPosition() {
		return position;
	}

	public void setERGO_value(String value) {
		if (value != null) {
			this.ERGO_value.set(value);
		}
	}

	public TypeString getERGO_value() {
		return ERGO_value;
	}

	/**
	 * Takes a primitive, so unlike the string setters there is no null case to skip.
	 */
	public void setN_ERGO_inputs(long value) {
		this.N_ERGO_inputs.set(value);
	}

	public TypeIntegerPositive getN_ERGO_inputs() {
		return N_ERGO_inputs;
	}

	public void setExercise_name(String value) {
		if (value != null) {
			this.exercise_name.set(value);
		}
	}

	public TypeString getExercise_name() {
		return exercise_name;
	}

	public void setAnalysis_env_name(String value) {
		if (value != null) {
			this.analysis_env_name.set(value);
		}
	}

	public TypeString getAnalysis_env_name() {
		return analysis_env_name;
	}

	public void setMeasured_period_start(String value) {
		if (value != null) {
			this.measured_period_start.set(value);
		}
	}

	public TypeTime getMeasured_period_start() {
		return measured_period_start;
	}

	public void setMeasured_period_end(String value) {
		if (value != null) {
			this.measured_period_end.set(value);
		}
	}

	public TypeTime getMeasured_period_end() {
		return measured_period_end;
	}

	public void setTraffic_type_selection(String value) {
		if (value != null) {
			this.traffic_type_selection.set(value);
		}
	}

	public TypeString getTraffic_type_selection() {
		return traffic_type_selection;
	}

	/**
	 * Reports the contents of the object as a message
	 */
	public void print() {
		// Sends the same text that toString builds, with this object as the source.
		ReportGW.message(this, toString());
	}

	/**
	 * return the contents of the object into a String
	 * 
	 * @return the string
	 */
	public String toString() {
		StringBuffer line = new StringBuffer(300);
		line.append("<WorkloadAnaByPos ");
		// A field appears only when validate accepts its text form. Each key written here, such as
		// Sector=, must match the key that fromString searches for, or the value is lost on a
		// round trip.
		if (validate(this.sector.toString()))
			line.append("Sector=\"").append(this.sector).append("\" ");
		if (validate(this.position.toString()))
			line.append("Position=\"").append(this.position).append("\" ");
		if (validate(this.ERGO_value.toString()))
			line.append("ERGO_value=\"").append(this.ERGO_value).append("\" ");
		if (validate(this.N_ERGO_inputs.toString()))
			line.append("N_ERGO_inputs=\"").append(this.N_ERGO_inputs).append("\" ");
		if (validate(this.exercise_name.toString()))
			line.append("Exercise_name=\"").append(this.exercise_name).append("\" ");
		if (validate(this.analysis_env_name.toString()))
			line.append("Analysis_env_name=\"").append(this.analysis_env_name).append("\" ");
		if (validate(this.measured_period_start.toString()))
			line.append("Measured_period_start=\"").append(this.measured_period_start).append("\" ");
		if (validate(this.measured_period_end.toString()))
			line.append("Measured_period_end=\"").append(this.measured_period_end).append("\" ");
		if (validate(this.traffic_type_selection.toString()))
			line.append("Traffic_type_selection=\"").append(this.traffic_type_selection).append("\" ");
		// The opening tag always closes with an empty body, so the output is two lines: the tag
		// with its attributes, then the closing tag.
		line.append(">\n");
		line.append("</WorkloadAnaByPos>\n"); 
		return line.toString();
	}

	public boolean fromString(String data) {
		boolean result = false;
		try{
			// Fields are replaced one at a time in this order, and each gets a new object built
			// from the text found after its key.
			this.sector 					= new TypeString(search("Sector=",data));
			this.position 					= new TypeString(search("Position=",data));
			this.ERGO_value 				= new TypeString(search("ERGO_value=",data));
			this.N_ERGO_inputs 				= new TypeIntegerPositive(search("N_ERGO_inputs=",data));
			this.exercise_name 				= new TypeString(search("Exercise_name=",data));
			this.analysis_env_name 			= new TypeString(search("Analysis_env_name=",data));
			this.measured_period_start 		= new TypeTime(search("Measured_period_start=",data));
			this.measured_period_end 		= new TypeTime(search("Measured_period_end=",data));
			this.traffic_type_selection 	= new TypeString(search("Traffic_type_selection=",data));
			// Reached only when all nine fields were built without an exception.
			result = true;					
		}catch (Exception e){
			// Fields assigned before the failing one keep their new values, so on a false result
			// the object may hold a mix of old and new data.
			ReportGW.error(this,"Error creating fromString: ",e);
			result = false;
		}
		return result;
	}

}
