/*
 * Holds one record of twenty-two values, each wrapped in a TypeString, TypeIntegerPositive,
 * TypeFloat or TypeTime object, and turns it to and from one tag-like text line. fromString fills
 * every field by looking up its "name=" key in the input through the inherited search method.
 * toString writes the fields back as a self-closing TelecomAnaBySec element, keeping only those
 * whose text the inherited validate accepts. The constructor runs fromString on a blank string
 * first, so each field holds an object before toString dereferences it, and the setters refuse
 * null so that stays true. print routes the toString text to the shared GenericLogInfo instance.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/**
 * Same shape and same rules as TelecomAnaByPairModel, but with its own fields, its own element
 * name and its own static counter.
 */
public class TelecomAnaBySecModel extends Model{

	/**
	 * Every field below is always replaced by a new wrapper object, never changed in place, and
	 * toString calls toString on each one without a null check.
	 */
	protected TypeString			sector;
	protected TypeString			position;
	protected TypeIntegerPositive			N_da;
	protected TypeIntegerPositive			D_da;
	protected TypeFloat			N_avg_da;
	protected TypeFloat			D_avg_da;
	/**
	 * The sent and received fields take the same four wrapper types as the totals above; nothing
	 * in this class works out one field from another.
	 */
	protected TypeIntegerPositive			N_da_sent;
	protected TypeIntegerPositive			N_da_rec;
	protected TypeIntegerPositive			D_da_sent;
	protected TypeIntegerPositive			D_da_rec;
	protected TypeFloat			N_avg_da_sent;
	protected TypeFloat			N_avg_da_rec;
	protected TypeFloat			D_avg_da_sent;
	protected TypeFloat			D_avg_da_rec;
	protected TypeFloat			D_perc_da;
	protected TypeFloat			D_perc_da_sent;
	protected TypeFloat			D_perc_da_rec;
	protected TypeString			exercise_name;
	protected TypeString			analysis_env_name;
	protected TypeTime			measured_period_start;
	protected TypeTime			measured_period_end;
	protected TypeString			traffic_type_selection;
	/**
	 * Static and declared in this class, so it counts only TelecomAnaBySecModel constructions;
	 * each run of the constructor adds one.
	 */
	protected static int nb=0;

	/**
	 * Names all twenty-two fields in declaration order, each followed by a comma, the last one
	 * included, so the string ends with a trailing comma.
	 */
	public String header="sector,"+
		"position,"+
		"N_da,"+
		"D_da,"+
		"N_avg_da,"+
		"D_avg_da,"+
		"N_da_sent,"+
		"N_da_rec,"+
		"D_da_sent,"+
		"D_da_rec,"+
		"N_avg_da_sent,"+
		"N_avg_da_rec,"+
		"D_avg_da_sent,"+
		"D_avg_da_rec,"+
		"D_perc_da,"+
		"D_perc_da_sent,"+
		"D_perc_da_rec,"+
		"exercise_name,"+
		"analysis_env_name,"+
		"measured_period_start,"+
		"measured_period_end,"+
		"traffic_type_selection,";	

	/**
	 * Four spaces are parsed so every field gets a wrapper built from whatever search returns for
	 * a missing key, instead of staying null.
	 */
	public TelecomAnaBySecModel() {
		fromString("    "); 
		this.nb++;
	}
	/**
	 * A null argument is ignored and the old value kept; this and the same check in every setter
	 * below keep the fields non-null for toString.
	 */
	public void setSector(TypeString p) {
		if (p!=null) this.sector=p;
	}
	/**
	 * Returns the stored object itself, not a copy, so changes made through it show in this
	 * record; the same holds for every getter below.
	 */
	public TypeString getSector() {
		if (this.sector==null)
				 return null;
		else
		return this.sector;
	}
	public void setPosition(TypeString p) {
		if (p!=null) this.position=p;
	}
	public TypeString getPosition() {
		if (this.position==null)
				 return null;
		else
		return this.position;
	}
	public void setN_da(TypeIntegerPositive p) {
		if (p!=null) this.N_da=p;
	}
	public TypeIntegerPositive getN_da() {
		if (this.N_da==null)
				 return null;
		else
		return this.N_da;
	}
	public void setD_da(TypeIntegerPositive p) {
		if (p!=null) this.D_da=p;
	}
	public TypeIntegerPositive getD_da() {
		if (this.D_da==null)
				 return null;
		else
		return this.D_da;
	}
	public void setN_avg_da(TypeFloat p) {
		if (p!=null) this.N_avg_da=p;
	}
	public TypeFloat getN_avg_da() {
		if (this.N_avg_da==null)
				 return null;
		else
		return this.N_avg_da;
	}
	public void setD_avg_da(TypeFloat p) {
		if (p!=null) this.D_avg_da=p;
	}
	public TypeFloat getD_avg_da() {
		if (this.D_avg_da==null)
				 return null;
		else
		return this.D_avg_da;
	}
	public void setN_da_sent(TypeIntegerPositive p) {
		if (p!=null) this.N_da_sent=p;
	}
	public TypeIntegerPositive getN_da_sent() {
		if (this.N_da_sent==null)
				 return null;
		else
		return this.N_da_sent;
	}
	public void setN_da_rec(TypeIntegerPositive p) {
		if (p!=null) this.N_da_rec=p;
	}
	public TypeIntegerPositive getN_da_rec() {
		if (this.N_da_rec==null)
				 return null;
		else
		return this.N_da_rec;
	}
	public void setD_da_sent(TypeIntegerPositive p) {
		if (p!=null) this.D_da_sent=p;
	}
	public TypeIntegerPositive getD_da_sent() {
		if (this.D_da_sent==null)
				 return null;
		else
		return this.D_da_sent;
	}
	public void setD_da_rec(TypeIntegerPositive p) {
		if (p!=null) this.D_da_rec=p;
	}
	public TypeIntegerPositive getD_da_rec() {
		if (this.D_da_rec==null)
				 return null;
		else
		return this.D_da_rec;
	}
	public void setN_avg_da_sent(TypeFloat p) {
		if (p!=null) this.N_avg_da_sent=p;
	}
	public TypeFloat getN_avg_da_sent() {
		if (this.N_avg_da_sent==null)
				 return null;
		else
		return this.N_avg_da_sent;
	}
	public void setN_avg_da_rec(TypeFloat p) {
		if (p!=null) this.N_avg_da_rec=p;
	}
	public TypeFloat getN_avg_da_rec() {
		if (this.N_avg_da_rec==null)
				 return null;
		else
		return this.N_avg_da_rec;
	}
	public void setD_avg_da_sent(TypeFloat p) {
		if (p!=null) this.D_avg_da_sent=p;
	}
	public TypeFloat getD_avg_da_sent() {
		if (this.D_avg_da_sent==null)
				 return null;
		else
		return this.D_avg_da_sent;
	}
	public void setD_avg_da_rec(TypeFloat p) {
		if (p!=null) this.D_avg_da_rec=p;
	}
	public TypeFloat getD_avg_da_rec() {
		if (this.D_avg_da_rec==null)
				 return null;
		else
		return this.D_avg_da_rec;
	}
	public void setD_perc_da(TypeFloat p) {
		if (p!=null) this.D_perc_da=p;
	}
	public TypeFloat getD_perc_da() {
		if (this.D_perc_da==null)
				 return null;
		else
		return this.D_perc_da;
	}
	public void setD_perc_da_sent(TypeFloat p) {
		if (p!=null) this.D_perc_da_sent=p;
	}
	public TypeFloat getD_perc_da_sent() {
		if (this.D_perc_da_sent==null)
				 return null;
		else
		return this.D_perc_da_sent;
	}
	public void setD_perc_da_rec(TypeFloat p) {
		if (p!=null) this.D_perc_da_rec=p;
	}
	public TypeFloat getD_perc_da_rec() {
		if (this.D_perc_da_rec==null)
				 return null;
		else
		return this.D_perc_da_rec;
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
	 * name="value" followed by a space. For example, if only sector (S2) and N_da (4) pass, the
	 * result is <TelecomAnaBySec sector="S2" N_da="4" />.
	 */
	public String toString() {
		// Nothing in this method sets sub to true, so the output always ends with the self-closing
		// "/>" form.
		boolean sub=false;
		String line = "<TelecomAnaBySec ";

		// validate gets the field's text form, and a field is left out of the line whenever
		// validate rejects that text.
		if (validate(sector.toString()))
			line+=( "sector=\""+sector+"\" ");
		if (validate(position.toString()))
			line+=( "position=\""+position+"\" ");
		if (validate(N_da.toString()))
			line+=( "N_da=\""+N_da+"\" ");
		if (validate(D_da.toString()))
			line+=( "D_da=\""+D_da+"\" ");
		if (validate(N_avg_da.toString()))
			line+=( "N_avg_da=\""+N_avg_da+"\" ");
		if (validate(D_avg_da.toString()))
			line+=( "D_avg_da=\""+D_avg_da+"\" ");
		// The sent and received counts and averages are written after the totals, so reordering
		// these blocks also changes the attribute order in the output.
		if (validate(N_da_sent.toString()))
			line+=( "N_da_sent=\""+N_da_sent+"\" ");
		if (validate(N_da_rec.toString()))
			line+=( "N_da_rec=\""+N_da_rec+"\" ");
		if (validate(D_da_sent.toString()))
			line+=( "D_da_sent=\""+D_da_sent+"\" ");
		if (validate(D_da_rec.toString()))
			line+=( "D_da_rec=\""+D_da_rec+"\" ");
		if (validate(N_avg_da_sent.toString()))
			line+=( "N_avg_da_sent=\""+N_avg_da_sent+"\" ");
		if (validate(N_avg_da_rec.toString()))
			line+=( "N_avg_da_rec=\""+N_avg_da_rec+"\" ");
		if (validate(D_avg_da_sent.toString()))
			line+=( "D_avg_da_sent=\""+D_avg_da_sent+"\" ");
		if (validate(D_avg_da_rec.toString()))
			line+=( "D_avg_da_rec=\""+D_avg_da_rec+"\" ");
		if (validate(D_perc_da.toString()))
			line+=( "D_perc_da=\""+D_perc_da+"\" ");
		if (validate(D_perc_da_sent.toString()))
			line+=( "D_perc_da_sent=\""+D_perc_da_sent+"\" ");
		if (validate(D_perc_da_rec.toString()))
			line+=( "D_perc_da_rec=\""+D_perc_da_rec+"\" ");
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
		if(sub) line+=( "</TelecomAnaBySec>");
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
			this.sector=new TypeString(search("sector=",data));
			this.position=new TypeString(search("position=",data));
			this.N_da=new TypeIntegerPositive(search("N_da=",data));
			this.D_da=new TypeIntegerPositive(search("D_da=",data));
			this.N_avg_da=new TypeFloat(search("N_avg_da=",data));
			this.D_avg_da=new TypeFloat(search("D_avg_da=",data));
			// The keys here are longer names that begin with an earlier key's stem, but that key's
			// '=' comes right after "N_da", so "N_da=" does not appear inside "N_da_sent=".
			this.N_da_sent=new TypeIntegerPositive(search("N_da_sent=",data));
			this.N_da_rec=new TypeIntegerPositive(search("N_da_rec=",data));
			this.D_da_sent=new TypeIntegerPositive(search("D_da_sent=",data));
			this.D_da_rec=new TypeIntegerPositive(search("D_da_rec=",data));
			this.N_avg_da_sent=new TypeFloat(search("N_avg_da_sent=",data));
			this.N_avg_da_rec=new TypeFloat(search("N_avg_da_rec=",data));
			this.D_avg_da_sent=new TypeFloat(search("D_avg_da_sent=",data));
			this.D_avg_da_rec=new TypeFloat(search("D_avg_da_rec=",data));
			this.D_perc_da=new TypeFloat(search("D_perc_da=",data));
			this.D_perc_da_sent=new TypeFloat(search("D_perc_da_sent=",data));
			this.D_perc_da_rec=new TypeFloat(search("D_perc_da_rec=",data));
			this.exercise_name=new TypeString(search("exercise_name=",data));
			this.analysis_env_name=new TypeString(search("analysis_env_name=",data));
			this.measured_period_start=new TypeTime(search("measured_period_start=",data));
			this.measured_period_end=new TypeTime(search("measured_period_end=",data));
			this.traffic_type_selection=new TypeString(search("traffic_type_selection=",data));
			// true means all twenty-two wrappers were built; it does not mean any key was found in
			// data.
			return true;
		} catch (Exception e) {e.printStackTrace();return false;}

	}

}
