/*
 * Holds one record of fourteen values, each wrapped in a TypeString, TypeIntegerPositive,
 * TypeFloat or TypeTime object, and turns it to and from one tag-like text line. fromString fills
 * every field by looking up its "name=" key in the input through the inherited search method.
 * toString writes the fields back as a self-closing TelecomAnaByPair element, keeping only those
 * whose text the inherited validate accepts. The constructor runs fromString on a blank string
 * first, so each field holds an object before toString dereferences it, and the setters refuse
 * null so that stays true. print routes the toString text to the shared GenericLogInfo instance.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

public class TelecomAnaByPairModel extends Model{

	/**
	 * Every field below is always replaced by a new wrapper object, never changed in place, and
	 * toString calls toString on each one without a null check.
	 */
	protected TypeString			sending_sector;
	protected TypeString			sending_position;
	protected TypeString			receiving_sector;
	protected TypeString			receiving_position;
	protected TypeIntegerPositive			N_direct_access;
	protected TypeIntegerPositive			D_direct_access;
	protected TypeFloat			N_avg_direct_access;
	protected TypeFloat			D_avg_direct_access;
	protected TypeFloat			D_perc_direct_access;
	protected TypeString			exercise_name;
	protected TypeString			analysis_env_name;
	protected TypeTime			measured_period_start;
	protected TypeTime			measured_period_end;
	protected TypeString			traffic_type_selection;
	/**
	 * Static, so one count for the whole class: each run of the no-argument constructor adds one,
	 * whatever instance it is reached through.
	 */
	protected static int nb=0;

	/**
	 * Names the fields in declaration order, each followed by a comma, the last one included, so
	 * the string ends with a trailing comma.
	 */
	public String header="sending_sector,"+
		"sending_position,"+
		"receiving_sector,"+
		"receiving_position,"+
		"N_direct_access,"+
		"D_direct_access,"+
		"N_avg_direct_access,"+
		"D_avg_direct_access,"+
		"D_perc_direct_access,"+
		"exercise_name,"+
		"analysis_env_name,"+
		"measured_period_start,"+
		"measured_period_end,"+
		"traffic_type_selection,";	

	/**
	 * Four spaces are parsed so every field gets a wrapper built from whatever search returns for
	 * a missing key, instead of staying null.
	 */
	public TelecomAnaByPairModel() {
		fromString("    "); 
		this.nb++;
	}
	/**
	 * A null argument is ignored and the old value kept; this and the same check in every setter
	 * below keep the fields non-null for toString.
	 */
	public void setSending_sector(TypeString p) {
		if (p!=null) this.sending_sector=p;
	}
	/**
	 * Returns the stored object itself, not a copy, so changes made through it show in this
	 * record; the same holds for every getter below.
	 */
	public TypeString getSending_sector() {
		if (this.sending_sector==null)
				 return null;
		else
		return this.sending_sector;
	}
	public void setSending_position(TypeString p) {
		if (p!=null) this.sending_position=p;
	}
	public TypeString getSending_position() {
		if (this.sending_position==null)
				 return null;
		else
		return this.sending_position;
	}
	public void setReceiving_sector(TypeString p) {
		if (p!=null) this.receiving_sector=p;
	}
	public TypeString getReceiving_sector() {
		if (this.receiving_sector==null)
				 return null;
		else
		return this.receiving_sector;
	}
	public void setReceiving_position(TypeString p) {
		if (p!=null) this.receiving_position=p;
	}
	public TypeString getReceiving_position() {
		if (this.receiving_position==null)
				 return null;
		else
		return this.receiving_position;
	}
	public void setN_direct_access(TypeIntegerPositive p) {
		if (p!=null) this.N_direct_access=p;
	}
	public TypeIntegerPositive getN_direct_access() {
		if (this.N_direct_access==null)
				 return null;
		else
		return this.N_direct_access;
	}
	public void setD_direct_access(TypeIntegerPositive p) {
		if (p!=null) this.D_direct_access=p;
	}
	public TypeIntegerPositive getD_direct_access() {
		if (this.D_direct_access==null)
				 return null;
		else
		return this.D_direct_access;
	}
	public void setN_avg_direct_access(TypeFloat p) {
		if (p!=null) this.N_avg_direct_access=p;
	}
	public TypeFloat getN_avg_direct_access() {
		if (this.N_avg_direct_access==null)
				 return null;
		else
		return this.N_avg_direct_access;
	}
	public void setD_avg_direct_access(TypeFloat p) {
		if (p!=null) this.D_avg_direct_access=p;
	}
	public TypeFloat getD_avg_direct_access() {
		if (this.D_avg_direct_access==null)
				 return null;
		else
		return this.D_avg_direct_access;
	}
	public void setD_perc_direct_access(TypeFloat p) {
		if (p!=null) this.D_perc_direct_access=p;
	}
	public TypeFloat getD_perc_direct_access() {
		if (this.D_perc_direct_access==null)
				 return null;
		else
		return this.D_perc_direct_access;
	}
	public void setExercise_name(TypeString p) {
		if (p!=null) this.exercise_name=p;
	}
	public TypeString getExercise_name() {
		if (this.exercise_name==null)
				 return null;
		else
		return this.exercise_name;
	}
	public void setAnalysis_env_name(TypeString p) {
		if (p!=null) this.analysis_env_name=p;
	}
	public TypeString getAnalysis_env_name() {
		if (this.analysis_env_name==null)
				 return null;
		else
		return this.analysis_env_name;
	}
	public void setMeasured_period_start(TypeTime p) {
		if (p!=null) this.measured_period_start=p;
	}
	public TypeTime getMeasured_period_start() {
		if (this.measured_period_start==null)
				 return null;
		else
		return this.measured_period_start;
	}
	public void setMeasured_period_end(TypeTime p) {
		if (p!=null) this.measured_period_end=p;
	}
	public TypeTime getMeasured_period_end() {
		if (this.measured_period_end==null)
				 return null;
		else
		return this.measured_period_end;
	}
	public void setTraffic_type_selection(TypeString p) {
		if (p!=null) this.traffic_type_selection=p;
	}
	public TypeString getTraffic_type_selection() {
		if (this.traffic_type_selection==null)
				 return null;
		else
		return this.traffic_type_selection;
	}

	/**
	 * Only the text from toString is passed on; what GenericLogInfo does with it is up to that
	 * class.
	 */
	public void print() {
		GenericLogInfo.giveInstance().print(toString());
	}
	
	/**
	 * The fields are checked in the same order as header, and each accepted one becomes
	 * name="value" followed by a space. For example, if only sending_sector passes and prints as
	 * S1, the result is <TelecomAnaByPair sending_sector="S1" />.
	 */
	public String toString() {
		// Nothing in this method sets sub to true, so the output always ends with the self-closing
		// "/>" form.
		boolean sub=false;
		String line = "<TelecomAnaByPair ";

		// validate gets the field's text form, and a field is left out of the line whenever
		// validate rejects that text.
		if (validate(sending_sector.toString()))
			line+=( "sending_sector=\""+sending_sector+"\" ");
		if (validate(sending_position.toString()))
			line+=( "sending_position=\""+sending_position+"\" ");
		if (validate(receiving_sector.toString()))
			line+=( "receiving_sector=\""+receiving_sector+"\" ");
		if (validate(receiving_position.toString()))
			line+=( "receiving_position=\""+receiving_position+"\" ");
		if (validate(N_direct_access.toString()))
			line+=( "N_direct_access=\""+N_direct_access+"\" ");
		if (validate(D_direct_access.toString()))
			line+=( "D_direct_access=\""+D_direct_access+"\" ");
		if (validate(N_avg_direct_access.toString()))
			line+=( "N_avg_direct_access=\""+N_avg_direct_access+"\" ");
		if (validate(D_avg_direct_access.toString()))
			line+=( "D_avg_direct_access=\""+D_avg_direct_access+"\" ");
		if (validate(D_perc_direct_access.toString()))
			line+=( "D_perc_direct_access=\""+D_perc_direct_access+"\" ");
		if (validate(exercise_name.toString()))
			line+=( "exercise_name=\""+exercise_name+"\" ");
		if (validate(analysis_env_name.toString()))
			line+=( "analysis_env_name=\""+analysis_env_name+"\" ");
		if (validate(measured_period_start.toString()))
			line+=( "measured_period_start=\""+measured_period_start+"\" ");
		if (validate(measured_period_end.toString()))
			line+=( "measured_period_end=\""+measured_period_end+"\" ");
		if (validate(traffic_type_selection.toString()))
			line+=( "traffic_type_selection=\""+traffic_type_selection+"\" ");
		// Exactly one of these two closings is appended, chosen by sub.
		if(!sub) line+=( "/>");
		if(sub) line+=( "</TelecomAnaByPair>");
		return line;
	}
	
	/**
	 * Each field is rebuilt from search with its key and the same data string, in declaration
	 * order. The first exception is printed and makes the method return false: fields assigned
	 * before it keep their new values, and the rest keep their old ones.
	 */
	public boolean fromString(String data) {
		try {
			int index=0;
			// The key passed to search includes the trailing '=', matching the name="value" form
			// that toString writes.
			this.sending_sector=new TypeString(search("sending_sector=",data));
			this.sending_position=new TypeString(search("sending_position=",data));
			this.receiving_sector=new TypeString(search("receiving_sector=",data));
			this.receiving_position=new TypeString(search("receiving_position=",data));
			this.N_direct_access=new TypeIntegerPositive(search("N_direct_access=",data));
			this.D_direct_access=new TypeIntegerPositive(search("D_direct_access=",data));
			this.N_avg_direct_access=new TypeFloat(search("N_avg_direct_access=",data));
			this.D_avg_direct_access=new TypeFloat(search("D_avg_direct_access=",data));
			this.D_perc_direct_access=new TypeFloat(search("D_perc_direct_access=",data));
			this.exercise_name=new TypeString(search("exercise_name=",data));
			this.analysis_env_name=new TypeString(search("analysis_env_name=",data));
			this.measured_period_start=new TypeTime(search("measured_period_start=",data));
			this.measured_period_end=new TypeTime(search("measured_period_end=",data));
			this.traffic_type_selection=new TypeString(search("traffic_type_selection=",data));
			// true means all fourteen wrappers were built; it does not mean any key was found in
			// data.
			return true;
		} catch (Exception e) {e.printStackTrace();return false;}

	}

}
