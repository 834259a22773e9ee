/*
 * Holds one record of figures for a pair of sending and receiving sectors and positions, plus
 * exercise, environment, measured period and traffic-type labels, each kept in a typed value
 * object. A model is filled either one field at a time through the setters or all at once by
 * fromString, and turned back into text by toString, which print passes to ReportGW. The attribute
 * keys that toString writes are the ones fromString searches for, so the two lists must be changed
 * together. Getters return the live value objects, and both initialise and fromString put new
 * objects in place, so a reference taken before either call stops following the model.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class TelecomAnaByPairModel extends ECHOES_Model {
	// Definition of parameter values 
	protected TypeString sending_sector;
	protected TypeString sending_position;
	protected TypeString receiving_sector;
	protected TypeString receiving_position;
	protected TypeIntegerPositive N_direct_access;
	protected TypeIntegerPositive D_direct_access;
	protected TypeFloat N_avg_direct_access;
	protected TypeFloat D_avg_direct_access;
	protected TypeFloat D_perc_direct_access;
	protected TypeString exercise_name;
	protected TypeString analysis_env_name;
	protected TypeTime measured_period_start;
	protected TypeTime measured_period_end;
	protected TypeString traffic_type_selection;

	/**
	 * Shared by every instance because it is static. It is raised once per constructor call and
	 * never lowered in this class, so it counts constructions in the running JVM.
	 */
	protected static int nb = 0;
	/**
	 * Column names in field declaration order. They are lower-case like the fields, not
	 * capitalised like the attribute keys in toString, and the list ends with a trailing comma.
	 */
	public String header = "sending_sector,sending_position,receiving_sector,receiving_position,N_direct_access,D_direct_access,N_avg_direct_access,D_avg_direct_access,D_perc_direct_access,exercise_name,analysis_env_name,measured_period_start,measured_period_end,traffic_type_selection,";

	public TelecomAnaByPairModel() { 
		// Must run before any setter, because the setters call set on the field objects and those
		// objects exist only after this.
		initialise();
		nb++;
	}	
	/**
	 * Gives every field a new default instance. Calling it on a model in use resets all values and
	 * detaches any objects handed out earlier by the getters.
	 */
	public void initialise() {	
		sending_sector = new TypeString();
		sending_position = new TypeString();
		receiving_sector = new TypeString();
		receiving_position = new TypeString();
		N_direct_access = new TypeIntegerPositive();
		D_direct_access = new TypeIntegerPositive();
		N_avg_direct_access = new TypeFloat();
		D_avg_direct_access = new TypeFloat();
		D_perc_direct_access = new TypeFloat();
		exercise_name = new TypeString();
		analysis_env_name = new TypeString();
		measured_period_start = new TypeTime();
		measured_period_end = new TypeTime();
		traffic_type_selection = new TypeString();
	}
	
	// Setters and getters
	public void setSending_sector(String p) {
		// A null argument is ignored, so the old value stays instead of being cleared. Every
		// String setter in this class follows the same rule.
		if (p != null)
			sending_sector.set(p);
	}

	public TypeString getSending_sector() {
		return sending_sector;
	}
	
	public void setSending_position(String p) {
		if (p != null)
			sending_position.set(p);
	}

	public TypeString getSending_position() {
		return sending_position;
	}
	
	public void setReceiving_sector(String p) {
		if (p != null)
			receiving_sector.set(p);
	}

	public TypeString getReceiving_sector() {
		return receiving_sector;
	}
	
	public void setReceiving_position(String p) {
		if (p != null)
			receiving_position.set(p);
	}

	public TypeString getReceiving_position() {
		return receiving_position;
	}
	
	/**
	 * The numeric setters take primitives, so they need no null check. Any range handling for the
	 * value is left to the field's own set method.
	 */
	public void setN_direct_access(long p) {
		N_direct_access.set(p);
	}

	public TypeIntegerPositive getN_direct_access() {
		return N_direct_access;
	}
	
	public void setD_direct_access(long p) {
		D_direct_access.set(p);
	}

	public TypeIntegerPositive getD_direct_access() {
		return D_direct_access;
	}
	
	public void setN_avg_direct_access(float p) {
		N_avg_direct_access.set(p);
	}

	public TypeFloat getN_avg_direct_access() {
		return N_avg_direct_access;
	}
	
	public void setD_avg_direct_access(float p) {
		D_avg_direct_access.set(p);
	}

	public TypeFloat getD_avg_direct_access() {
		return D_avg_direct_access;
	}
	
	public void setD_perc_direct_access(float p) {
		D_perc_direct_access.set(p);
	}

	public TypeFloat getD_perc_direct_access() {
		return D_perc_direct_access;
	}
	
	public void setExercise_name(String p) {
		if (p != null)
			exercise_name.set(p);
	}

	public TypeString getExercise_name() {
		return exercise_name;
	}
	
	public void setAnalysis_env_name(String p) {
		if (p != null)
			analysis_env_name.set(p);
	}

	public TypeString getAnalysis_env_name() {
		return analysis_env_name;
	}
	
	public void setMeasured_period_start(String p) {
		if (p != null)
			measured_period_start.set(p);
	}

	public TypeTime getMeasured_period_start() {
		return measured_period_start;
	}
	
	public void setMeasured_period_end(String p) {
		if (p != null)
			measured_period_end.set(p);
	}

	public TypeTime getMeasured_period_end() {
		return measured_period_end;
	}
	
	public void setTraffic_type_selection(String p) {
		if (p != null)
			traffic_type_selection.set(p);
	}

	public TypeString getTraffic_type_selection() {
		return traffic_type_selection;
	}
	
	public void print() {
		// Passes this model as the source together with the full element text that toString
		// builds.
		ReportGW.message( this, toString());
	}	
	
	// Write the file format
	public String toString() {
		// The capacity of 500 is only a sizing hint. The buffer grows if the attributes run
		// longer.
		StringBuffer line = new StringBuffer(500);
		line.append("<TelecomAnaByPair ");

		// Each attribute is written only when validate accepts the field's text, so a rejected
		// field is left out entirely rather than written empty. For example, if only
		// sending_sector held S1 and passed, the output is <TelecomAnaByPair Sending_sector="S1" >
		// on one line, then the closing tag.
		if (validate(this.sending_sector.toString()))
			line.append("Sending_sector=\"").append(this.sending_sector).append("\" ");
		if (validate(this.sending_position.toString()))
			line.append("Sending_position=\"").append(this.sending_position).append("\" ");
		if (validate(this.receiving_sector.toString()))
			line.append("Receiving_sector=\"").append(this.receiving_sector).append("\" ");
		if (validate(this.receiving_position.toString()))
			line.append("Receiving_position=\"").append(this.receiving_position).append("\" ");
		if (validate(this.N_direct_access.toString()))
			line.append("N_direct_access=\"").append(this.N_direct_access).append("\" ");
		if (validate(this.D_direct_access.toString()))
			line.append("D_direct_access=\"").append(this.D_direct_access).append("\" ");
		if (validate(this.N_avg_direct_access.toString()))
			line.append("N_avg_direct_access=\"").append(this.N_avg_direct_access).append("\" ");
		if (validate(this.D_avg_direct_access.toString()))
			line.append("D_avg_direct_access=\"").append(this.D_avg_direct_access).append("\" ");
		if (validate(this.D_perc_direct_access.toString()))
			line.append("D_perc_direct_access=\"").append(this.D_perc_direct_access).append("\" ");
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
		// The element is always closed with a separate end tag on its own line, even though it has
		// no content.
		line.append(">\n");
		line.append("</TelecomAnaByPair>\n");
		
		return(line.toString());
	}

	// Read from a file
	public boolean fromString(String data) {
		// assume that this data is well formed for the file format
		try {
			// Each key must match the one toString writes, capital first letter and trailing
			// equals sign included. Each field gets a new object built from whatever search
			// returns.
			sending_sector = new TypeString (search("Sending_sector=", data));
			sending_position = new TypeString (search("Sending_position=", data));
			receiving_sector = new TypeString (search("Receiving_sector=", data));
			receiving_position = new TypeString (search("Receiving_position=", data));
			N_direct_access = new TypeIntegerPositive (search("N_direct_access=", data));
			D_direct_access = new TypeIntegerPositive (search("D_direct_access=", data));
			N_avg_direct_access = new TypeFloat (search("N_avg_direct_access=", data));
			D_avg_direct_access = new TypeFloat (search("D_avg_direct_access=", data));
			D_perc_direct_access = new TypeFloat (search("D_perc_direct_access=", data));
			exercise_name = new TypeString (search("Exercise_name=", data));
			analysis_env_name = new TypeString (search("Analysis_env_name=", data));
			measured_period_start = new TypeTime (search("Measured_period_start=", data));
			measured_period_end = new TypeTime (search("Measured_period_end=", data));
			traffic_type_selection = new TypeString (search("Traffic_type_selection=", data));
		} catch (Exception e) {
			// Any exception stops parsing at the field that failed. Fields already reassigned keep
			// their new objects and the later ones keep their old ones, so a false result can
			// leave the model partly updated.
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
		// True means only that every constructor call above finished without throwing.
		return true;
	}
}
