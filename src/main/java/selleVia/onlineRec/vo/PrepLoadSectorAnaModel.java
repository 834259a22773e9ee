package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/** 
 * <p>Description: Load analysis figures of a sector.</p>
 * @see Model
 */

public class PrepLoadSectorAnaModel extends Model {
	protected TypeString sector;
	protected TypeIntegerPositive N_entries;
	protected TypeIntegerPositive N_leave;
	protected TypeIntegerPositive N_ac_in_sector;
	protected TypeIntegerPositive N_ac_at_start;
	protected TypeIntegerPositive N_ac_at_end;
	protected TypeIntegerPositive N_max_same_time;
	protected TypeIntegerPositive N_min_same_time;
	protected TypeFloat N_avg_same_time;
	protected TypeString exercise_name;
	protected TypeString analysis_env_name;
	protected TypeTime measured_period_start;
	protected TypeTime measured_period_end;
	protected TypeString traffic_type_selection;
	
	/**
	 * Counts constructed instances of this class; only the constructor changes it.
	 */
	protected static int nb=0;
	
	/**
	 * Column names in field order, matching the attributes toString writes, with a trailing comma.
	 */
	public String header = "sector,N_entries,N_leave,N_ac_in_sector,N_ac_at_start,"+
                           "N_ac_at_end,N_max_same_time,N_min_same_time,N_avg_same_time,exercise_name,"+
                           "analysis_env_name,measured_period_start,measured_period_end,traffic_type_selection,";
	
	public PrepLoadSectorAnaModel(){
		super();
		// Fills every field from data with none of the keys, so toString and the getters find
		// objects before any setter runs. The boolean result is not checked.
		fromString("    ");
		nb++;
	}                           
	
	/**
     * Method used for setting the sector. <br>
     * @param p sector
     */
	public void setSector(TypeString p){
		// A null argument is ignored and the previous value is kept, as in every setter of this
		// class. This keeps the fields non-null for toString.
		if( p != null ){
			sector = p;	
		}
	}
	/** 
	 * Method for accessing the sector.
	 * @return sector
	 */
	public TypeString getSector() {
		// Returns null only when the field itself is null, as in every getter of this class.
		if( sector == null){
			return null;
		}
		return sector;
	}
	/**
     * Method used for setting the N_entries. <br>
     * @param p N_entries
     */
	public void setN_entries(TypeIntegerPositive p){
		if( p != null ){
			N_entries = p;	
		}
	}
	/** 
	 * Method for accessing the N_entries.
	 * @return N_entries
	 */
	public TypeIntegerPositive getN_entries() {
		if( N_entries == null){
			return null;
		}
		return N_entries;
	}
	/**
     * Method used for setting the N_leave. <br>
     * @param p N_leave
     */
	public void setN_leave(TypeIntegerPositive p){
		if( p != null ){
			N_leave = p;	
		}
	}
	/** 
	 * Method for accessing the N_leave.
	 * @return N_leave
	 */
	public TypeIntegerPositive getN_leave() {
		if( N_leave == null){
			return null;
		}
		return N_leave;
	}
	/**
     * Method used for setting the N_ac_in_sector. <br>
     * @param p N_ac_in_sector
     */
	public void setN_ac_in_sector(TypeIntegerPositive p){
		if( p != null ){
			N_ac_in_sector = p;	
		}
	}
	/** 
	 * Method for accessing the N_ac_in_sector.
	 * @return N_ac_in_sector
	 */
	public TypeIntegerPositive getN_ac_in_sector() {
		if( N_ac_in_sector == null){
			return null;
		}
		return N_ac_in_sector;
	}
	/**
     * Method used for setting the N_ac_at_start. <br>
     * @param p N_ac_at_start
     */
	public void setN_ac_at_start(TypeIntegerPositive p){
		if( p != null ){
			N_ac_at_start = p;	
		}
	}
	/** 
	 * Method for accessing the N_ac_at_start.
	 * @return N_ac_at_start
	 */
	public TypeIntegerPositive getN_ac_at_start() {
		if( N_ac_at_start == null){
			return null;
		}
		return N_ac_at_start;
	}
	/**
     * Method used for setting the N_ac_at_end. <br>
     * @param p N_ac_at_end
     */
	public void setN_ac_at_end(TypeIntegerPositive p){
		if( p != null ){
			N_ac_at_end = p;	
		}
	}
	/** 
	 * Method for accessing the N_ac_at_end.
	 * @return N_ac_at_end
	 */
	public TypeIntegerPositive getN_ac_at_end() {
		if( N_ac_at_end == null){
			return null;
		}
		return N_ac_at_end;
	}
	/**
     * Method used for setting the N_max_same_time. <br>
     * @param p N_max_same_time
     */
	public void setN_max_same_time(TypeIntegerPositive p){
		if( p != null ){
			N_max_same_time = p;	
		}
	}
	/** 
	 * Method for accessing the N_max_same_time.
	 * @return N_max_same_time
	 */
	public TypeIntegerPositive getN_max_same_time() {
		if( N_max_same_time == null){
			return null;
		}
		return N_max_same_time;
	}
	/**
     * Method used for setting the N_min_same_time. <br>
     * @param p N_min_same_time
     */
	public void setN_min_same_time(TypeIntegerPositive p){
		if( p != null ){
			N_min_same_time = p;	
		}
	}
	/** 
	 * Method for accessing the N_min_same_time.
	 * @return N_min_same_time
	 */
	public TypeIntegerPositive getN_min_same_time() {
		if( N_min_same_time == null){
			return null;
		}
		return N_min_same_time;
	}
	/**
     * Method used for setting the N_avg_same_time. <br>
     * @param p N_avg_same_time
     */
	public void setN_avg_same_time(TypeFloat p){
		if( p != null ){
			N_avg_same_time = p;	
		}
	}
	/** 
	 * Method for accessing the N_avg_same_time.
	 * @return N_avg_same_time
	 */
	public TypeFloat getN_avg_same_time() {
		if( N_avg_same_time == null){
			return null;
		}
		return N_avg_same_time;
	}
	/**
     * Method used for setting the exercise_name. <br>
     * @param p exercise_name
     */
	public void setExercise_name(TypeString p){
		if( p != null ){
			exercise_name = p;	
		}
	}
	/** 
	 * Method for accessing the exercise_name.
	 * @return exercise_name
	 */
	public TypeString getExercise_name() {
		if( exercise_name == null){
			return null;
		}
		return exercise_name;
	}
	/**
     * Method used for setting the analysis_env_name. <br>
     * @param p analysis_env_name
     */
	public void setAnalysis_env_name(TypeString p){
		if( p != null ){
			analysis_env_name = p;	
		}
	}
	/** 
	 * Method for accessing the analysis_env_name.
	 * @return analysis_env_name
	 */
	public TypeString getAnalysis_env_name() {
		if( analysis_env_name == null){
			return null;
		}
		return analysis_env_name;
	}
	/**
     * Method used for setting the measured_period_start. <br>
     * @param p measured_period_start
     */
	public void setMeasured_period_start(TypeTime p){
		if( p != null ){
			measured_period_start = p;	
		}
	}
	/** 
	 * Method for accessing the measured_period_start.
	 * @return measured_period_start
	 */
	public TypeTime getMeasured_period_start() {
		if( measured_period_start == null){
			return null;
		}
		return measured_period_start;
	}
	/**
     * Method used for setting the measured_period_end. <br>
     * @param p measured_period_end
     */
	public void setMeasured_period_end(TypeTime p){
		if( p != null ){
			measured_period_end = p;	
		}
	}
	/** 
	 * Method for accessing the measured_period_end.
	 * @return measured_period_end
	 */
	public TypeTime getMeasured_period_end() {
		if( measured_period_end == null){
			return null;
		}
		return measured_period_end;
	}
	/**
     * Method used for setting the traffic_type_selection. <br>
     * @param p traffic_type_selection
     */
	public void setTraffic_type_selection(TypeString p){
		if( p != null ){
			traffic_type_selection = p;	
		}
	}
	/** 
	 * Method for accessing the traffic_type_selection.
	 * @return traffic_type_selection
	 */
	public TypeString getTraffic_type_selection() {
		if( traffic_type_selection == null){
			return null;
		}
		return traffic_type_selection;
	}
	
	public void print(){
		GenericLogInfo.giveInstance().print(toString());
	}
	
	/**
	 * Builds one self-closing PrepLoadSectorAna element. This type has no child lists, so sub
	 * stays false and only the "/>" ending is ever added. Every field is dereferenced, so each
	 * must be non-null. An attribute is written only when validate returns true for the field's
	 * text. With only sector accepted as S, the result is <PrepLoadSectorAna sector="S" />.
	 */
	public String toString(){
		boolean sub = false;
		String line = "<PrepLoadSectorAna ";
		
		if(validate(sector.toString())){
			line = line+"sector="+"\""+sector+"\""+" ";
		}
		if(validate(N_entries.toString())){
			line = line+"N_entries="+"\""+N_entries+"\""+" ";
		}
		if(validate(N_leave.toString())){
			line = line+"N_leave="+"\""+N_leave+"\""+" ";
		}
		if(validate(N_ac_in_sector.toString())){
			line = line+"N_ac_in_sector="+"\""+N_ac_in_sector+"\""+" ";
		}
		if(validate(N_ac_at_start.toString())){
			line = line+"N_ac_at_start="+"\""+N_ac_at_start+"\""+" ";
		}
		if(validate(N_ac_at_end.toString())){
			line = line+"N_ac_at_end="+"\""+N_ac_at_end+"\""+" ";
		}
		if(validate(N_max_same_time.toString())){
			line = line+"N_max_same_time="+"\""+N_max_same_time+"\""+" ";
		}
		if(validate(N_min_same_time.toString())){
			line = line+"N_min_same_time="+"\""+N_min_same_time+"\""+" ";
		}
		if(validate(N_avg_same_time.toString())){
			line = line+"N_avg_same_time="+"\""+N_avg_same_time+"\""+" ";
		}
		if(validate(exercise_name.toString())){
			line = line+"exercise_name="+"\""+exercise_name+"\""+" ";
		}
		if(validate(analysis_env_name.toString())){
			line = line+"analysis_env_name="+"\""+analysis_env_name+"\""+" ";
		}
		if(validate(measured_period_start.toString())){
			line = line+"measured_period_start="+"\""+measured_period_start+"\""+" ";
		}
		if(validate(measured_period_end.toString())){
			line = line+"measured_period_end="+"\""+measured_period_end+"\""+" ";
		}
		if(validate(traffic_type_selection.toString())){
			line = line+"traffic_type_selection="+"\""+traffic_type_selection+"\""+" ";
		}
		if( sub == false){
			line = line + "/>";
		}
		if( sub == true){
			line = line + "</PrepLoadSectorAna>";
		}
		return line;		
	}	
	
	/**
	 * Each field is looked up by its attribute name followed by "=", in field order. The keys must
	 * match the names toString writes. N_avg_same_time is read as a TypeFloat, the two period
	 * bounds as TypeTime, and the other counts as TypeIntegerPositive. On the first exception the
	 * trace is printed and false is returned, and the later fields keep their previous values.
	 */
	public boolean fromString(String data){
		
		try{
			int index = 0;
			sector = new TypeString(search(" sector=",data));
			N_entries = new TypeIntegerPositive(search("N_entries=",data));
			N_leave = new TypeIntegerPositive(search("N_leave=",data));
			N_ac_in_sector = new TypeIntegerPositive(search("N_ac_in_sector=",data));
			N_ac_at_start = new TypeIntegerPositive(search("N_ac_at_start=",data));
			N_ac_at_end = new TypeIntegerPositive(search("N_ac_at_end=",data));
			N_max_same_time = new TypeIntegerPositive(search("N_max_same_time=",data));
			N_min_same_time = new TypeIntegerPositive(search("N_min_same_time=",data));
			N_avg_same_time = new TypeFloat(search("N_avg_same_time=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			analysis_env_name = new TypeString(search("analysis_env_name=",data));
			measured_period_start = new TypeTime(search("measured_period_start=",data));
			measured_period_end = new TypeTime(search("measured_period_end=",data));
			traffic_type_selection = new TypeString(search("traffic_type_selection=",data));

			return true;
		} catch (Exception e){
			e.printStackTrace();
			return false;
		}
	}

}
