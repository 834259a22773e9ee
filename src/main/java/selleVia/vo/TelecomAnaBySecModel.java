/*
 * Holds one per-sector, per-position record of totals, averages and percentages, each split into
 * overall, sent and received variants, alongside the same exercise, environment, period and
 * traffic-type labels. Every value sits in a typed wrapper object that the setters update in place
 * and the getters return directly. toString writes the record as one element whose attributes
 * appear only for fields that pass validate, and fromString rebuilds every field from such text by
 * searching for the same keys. print sends the toString form to ReportGW, so any change to the key
 * set has to be made in toString and fromString together.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

public class TelecomAnaBySecModel extends ECHOES_Model {
	
	// Definition of parameter values 
	// sector, position, N_da, D_da, N_avg_da, D_avg_da, N_da_sent, N_da_rec, D_da_sent, D_da_rec, N_avg_da_sent, N_avg_da_rec, D_avg_da_sent, D_avg_da_rec, D_perc_da, D_perc_da_sent, D_perc_da_rec, exercise_name, analysis_env_name, measured_period_start, measured_period_end, traffic_type_selection
	protected TypeString sector;
	protected TypeString position;
	protected TypeIntegerPositive N_da;
	protected TypeIntegerPositive D_da;
	protected TypeFloat N_avg_da; // float
	protected TypeFloat D_avg_da; // float
	protected TypeIntegerPositive N_da_sent;
	protected TypeIntegerPositive N_da_rec;
	protected TypeIntegerPositive D_da_sent;
	protected TypeIntegerPositive D_da_rec;
	protected TypeFloat N_avg_da_sent; // float
	protected TypeFloat N_avg_da_rec; // float
	protected TypeFloat D_avg_da_sent; // float
	protected TypeFloat D_avg_da_rec; // float
	protected TypeFloat D_perc_da; // float
	protected TypeFloat D_perc_da_sent; // float
	protected TypeFloat D_perc_da_rec; // float
	protected TypeString exercise_name;
	protected TypeString analysis_env_name ;
	protected TypeTime measured_period_start;
	protected TypeTime measured_period_end;
	protected TypeString traffic_type_selection;
	
	/**
	 * This counter is separate from the one in the pair model because each class declares its own
	 * static field. It goes up once for each object built and is never reset here.
	 */
	protected static int nb = 0;
	/**
	 * The 22 names follow the field order above, in lower case, and the string ends with a comma
	 * after the last name.
	 */
	public String header = "sector,position,N_da,D_da,N_avg_da,D_avg_da,N_da_sent,N_da_rec,D_da_sent,D_da_rec,N_avg_da_sent,N_avg_da_rec,D_avg_da_sent,D_avg_da_rec,D_perc_da,D_perc_da_sent,D_perc_da_rec,exercise_name,analysis_env_name,measured_period_start,measured_period_end,traffic_type_selection,";
	
	public TelecomAnaBySecModel() { 
		// Called first so the wrapper objects exist before nb is raised and before any setter can
		// reach them.
		initialise();
		nb++;
	}	
	/**
	 * Replaces every wrapper, 22 in all, with a fresh default instance. Objects that callers got
	 * from getters before this call are no longer the model's fields.
	 */
	public void initialise() {
		sector = new TypeString();
		position = new TypeString();
		N_da = new TypeIntegerPositive();
		D_da = new TypeIntegerPositive();
		N_avg_da = new TypeFloat();
		D_avg_da = new TypeFloat();
		N_da_sent = new TypeIntegerPositive();
		N_da_rec = new TypeIntegerPositive();
		D_da_sent = new TypeIntegerPositive();
		D_da_rec = new TypeIntegerPositive();
		N_avg_da_sent = new TypeFloat();
		N_avg_da_rec = new TypeFloat();
		D_avg_da_sent = new TypeFloat();
		D_avg_da_rec = new TypeFloat();
		D_perc_da = new TypeFloat();
		D_perc_da_sent = new TypeFloat();
		D_perc_da_rec = new TypeFloat();
		exercise_name = new TypeString();
		analysis_env_name = new TypeString();
		measured_period_start = new TypeTime();
		measured_period_end = new TypeTime();
		traffic_type_selection = new TypeString();
	}
	
	// Setters and getters
	public void setSector(String p) {
		// A null argument leaves the current value untouched. No String setter in this class can
		// clear a field.
		if (p != null)
			sector.set(p);
	}

	public TypeString getSector() {
		return sector;
	}
	
	public void setPosition(String p) {
		if (p != null)
			position.set(p);
	}

	public TypeString getPosition() {
		return position;
	}
	
	/**
	 * The long goes straight to the wrapper's set, with no check in this method. The float setters
	 * below work the same way.
	 */
	public void setN_da(long p) {
		N_da.set(p);
	}

	public TypeIntegerPositive getN_da() {
		return N_da;
	}
	
	public void setD_da(long p) {
		D_da.set(p);
	}

	public TypeIntegerPositive getD_da() {
		return D_da;
	}
	
	public void setN_avg_da(float p) {
		N_avg_da.set(p);
	}

	public TypeFloat getN_avg_da() {
		return N_avg_da;
	}
	
	public void setD_avg_da(float p) {
		D_avg_da.set(p);
	}

	public TypeFloat getD_avg_da() {
		return D_avg_da;
	}
	
	/**
	 * The sent and received counts are stored independently. Nothing here checks that they add up
	 * to N_da or D_da.
	 */
	public void setN_da_sent(long p) {
		N_da_sent.set(p);
	}

	public TypeIntegerPositive getN_da_sent() {
		return N_da_sent;
	}
	
	public void setN_da_rec(long p) {
		N_da_rec.set(p);
	}

	public TypeIntegerPositive getN_da_rec() {
		return N_da_rec;
	}
	
	public void setD_da_sent(long p) {
		D_da_sent.set(p);
	}

	public TypeIntegerPositive getD_da_sent() {
		return D_da_sent;
	}
	
	public void setD_da_rec(long p) {
		D_da_rec.set(p);
	}

	public TypeIntegerPositive getD_da_rec() {
		return D_da_rec;
	}
	
	public void setN_avg_da_sent(float p) {
		N_avg_da_sent.set(p);
	}

	public TypeFloat getN_avg_da_sent() {
		return N_avg_da_sent;
	}
	
	public void setN_avg_da_rec(float p) {
		N_avg_da_rec.set(p);
	}

	public TypeFloat getN_avg_da_rec() {
		return N_avg_da_rec;
	}
	
	public void setD_avg_da_sent(float p) {
		D_avg_da_sent.set(p);
	}

	public TypeFloat getD_avg_da_sent() {
		return D_avg_da_sent;
	}
	
	public void setD_avg_da_rec(float p) {
		D_avg_da_rec.set(p);
	}

	public TypeFloat getD_avg_da_rec() {
		return D_avg_da_rec;
	}
	
	public void setD_perc_da(float p) {
		D_perc_da.set(p);
	}

	public TypeFloat getD_perc_da() {
		return D_perc_da;
	}
	
	public void setD_perc_da_sent(float p) {
		D_perc_da_sent.set(p);
	}

	public TypeFloat getD_perc_da_sent() {
		return D_perc_da_sent;
	}
	
	public void setD_perc_da_rec(float p) {
		D_perc_da_rec.set(p);
	}

	public TypeFloat getD_perc_da_rec() {
		return D_perc_da_rec;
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
	
	/**
	 * The text goes unchanged to TypeTime.set, so how it is read as a time depends entirely on
	 * that class.
	 */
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
		// Gives ReportGW this model as the source and the complete element text as the message.
		ReportGW.message( this, toString());
	}	
	
	// Write the file format
	public String toString() {
		// 500 is an initial capacity, not a limit. With all 22 attributes present, the buffer
		// simply grows.
		StringBuffer line = new StringBuffer(500);

		line.append("<TelecomAnaBySec ");

		// Attributes are written in field order, and validate decides one by one whether each
		// appears. For example, if only N_da held 12 and passed, the output is <TelecomAnaBySec
		// N_da="12" > followed by a newline and the closing tag.
		if (validate(this.sector.toString()))
			line.append("Sector=\"").append(this.sector).append("\" ");
		if (validate(this.position.toString()))
			line.append("Position=\"").append(this.position).append("\" ");
		if (validate(this.N_da.toString()))
			line.append("N_da=\"").append(this.N_da).append("\" ");
		if (validate(this.D_da.toString()))
			line.append("D_da=\"").append(this.D_da).append("\" ");
		if (validate(this.N_avg_da.toString()))
			line.append("N_avg_da=\"").append(this.N_avg_da).append("\" ");
		if (validate(this.D_avg_da.toString()))
			line.append("D_avg_da=\"").append(this.D_avg_da).append("\" ");
		if (validate(this.N_da_sent.toString()))
			line.append("N_da_sent=\"").append(this.N_da_sent).append("\" ");
		if (validate(this.N_da_rec.toString()))
			line.append("N_da_rec=\"").append(this.N_da_rec).append("\" ");
		if (validate(this.D_da_sent.toString()))
			line.append("D_da_sent=\"").append(this.D_da_sent).append("\" ");
		if (validate(this.D_da_rec.toString()))
			line.append("D_da_rec=\"").append(this.D_da_rec).append("\" ");
		if (validate(this.N_avg_da_sent.toString()))
			line.append("N_avg_da_sent=\"").append(this.N_avg_da_sent).append("\" ");
		if (validate(this.N_avg_da_rec.toString()))
			line.append("N_avg_da_rec=\"").append(this.N_avg_da_rec).append("\" ");
		if (validate(this.D_avg_da_sent.toString()))
			line.append("D_avg_da_sent=\"").append(this.D_avg_da_sent).append("\" ");
		if (validate(this.D_avg_da_rec.toString()))
			line.append("D_avg_da_rec=\"").append(this.D_avg_da_rec).append("\" ");
		if (validate(this.D_perc_da.toString()))
			line.append("D_perc_da=\"").append(this.D_perc_da).append("\" ");
		if (validate(this.D_perc_da_sent.toString()))
			line.append("D_perc_da_sent=\"").append(this.D_perc_da_sent).append("\" ");
		if (validate(this.D_perc_da_rec.toString()))
			line.append("D_perc_da_rec=\"").append(this.D_perc_da_rec).append("\" ");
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
	
		// The opening tag ends with a space before the closing bracket because every attribute is
		// written with a trailing space.
		line.append(">\n");
		line.append("</TelecomAnaBySec>\n");
		
		return(line.toString());
	}

	// Read from a file
	public boolean fromString(String data) {
		// assume that this data is well formed for the file format
		try {
			// Keys use the capitalised names written by toString. Lower-case keys such as sector=
			// would not match the attributes that toString produces.
			sector = new TypeString (search("Sector=", data));
			position = new TypeString (search("Position=", data));
			// The key includes the equals sign, so N_da= is not a prefix of N_da_sent=, and each
			// search key is distinct from the others in this method.
			N_da = new TypeIntegerPositive (search("N_da=", data));
			D_da = new TypeIntegerPositive (search("D_da=", data));
			N_avg_da = new TypeFloat (search("N_avg_da=", data));
			D_avg_da = new TypeFloat (search("D_avg_da=", data));
			N_da_sent = new TypeIntegerPositive (search("N_da_sent=", data));
			N_da_rec = new TypeIntegerPositive (search("N_da_rec=", data));
			D_da_sent = new TypeIntegerPositive (search("D_da_sent=", data));
			D_da_rec = new TypeIntegerPositive (search("D_da_rec=", data));
			N_avg_da_sent = new TypeFloat (search("N_avg_da_sent=", data));
			N_avg_da_rec = new TypeFloat (search("N_avg_da_rec=", data));
			D_avg_da_sent = new TypeFloat (search("D_avg_da_sent=", data));
			D_avg_da_rec = new TypeFloat (search("D_avg_da_rec=", data));
			D_perc_da = new TypeFloat (search("D_perc_da=", data));
			D_perc_da_sent = new TypeFloat (search("D_perc_da_sent=", data));
			D_perc_da_rec = new TypeFloat (search("D_perc_da_rec=", data));
			exercise_name = new TypeString (search("Exercise_name=", data));
			analysis_env_name = new TypeString (search("Analysis_env_name=", data));
			measured_period_start = new TypeTime (search("Measured_period_start=", data));
			measured_period_end = new TypeTime (search("Measured_period_end=", data));
			traffic_type_selection = new TypeString (search("Traffic_type_selection=", data));
		} catch (Exception e) {
			// An exception from any search or wrapper constructor ends parsing there. Fields
			// before it already hold new objects and fields after it keep their previous ones, so
			// false can mean a partly updated model.
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
		// Reached only when all 22 assignments have completed.
		return true;
	}
}
