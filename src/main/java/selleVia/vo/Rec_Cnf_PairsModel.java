/*
 * Holds one conflict record between two flights. It is made of typed attribute objects, a list of
 * Cnf_Pair_GeometryModel children, and separate lists of FlightModel references for the first and
 * second flight. Construction creates all of these through initialise and numbers the record from
 * a class-wide counter. toString emits a <Rec_Cnf_Pairs ...> element containing the geometry
 * children, then the flight2 references, then the flight1 references. fromString parses that
 * layout back, replacing attribute objects and adding to the three lists. Getters return the
 * stored objects themselves, so edits through them change this record.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * <p>Description:Management of a conflict between two flights.
</p>
 */

public class Rec_Cnf_PairsModel extends ECHOES_Model {
  protected TypeIntegerPositive n_obs;
  protected TypeIntegerPositive n_conflict;
  protected TypeTime reptime;
  protected TypeTimePrecise simulator_time;
  protected TypeString conflict_origin;
  protected TypeFloat conflict_proba;
  protected TypeString cnf_seriousness;
  protected TypeString cnf_hor_relat;
  protected TypeString cnf_att_relat;
  protected TypeTime start_cnf_time;
  protected TypeIntegerPositive duration;
  protected TypeFloat min_h_sep;
  protected TypeFloat min_v_sep;
  protected TypeString wake_turbulence;
  protected TypeString separation_rule;
  protected TypeString param1;
  protected TypeString param2;
  protected TypeString param3;
  protected TypeText param4;
  protected TypeText param5;
  protected TypeString exercise_name;
  /**
   * Counter shared across all Rec_Cnf_PairsModel instances. It is separate from the one in
   * Rec_Cnf_APModel, since each class declares its own static. The constructor bumps it before
   * use, so numbering starts at 1.
   */
  protected static int nb=0;
  
  
  /*
   * vectors
   */ 
  public Vector cnf_Pair_Geometrys;
  /**
   * References to the second flight of the pair. Only callsigns survive a toString/fromString
   * round trip.
   */
  public Vector Flight2Flights;
  /**
   * References to the first flight. They are kept apart from Flight2Flights so the two roles stay
   * distinguishable through distinct tag names.
   */
  public Vector Flight1Flights;


    /**
     * Column names for a subset of the attributes, each ending in a comma. Reptime, simulator_time
     * and param1 to param5 are not included.
     */
    public String header = "n_obs," + "n_conflict," + "conflict_origin,"+
      "conflict_proba,"+"cnf_seriousness,"+"cnf_hor_relat,"+"cnf_att_relat,"+
      "start_cnf_time,"+"duration,"+"min_h_sep,"+"min_v_sep,"+"wake_turbulence,"
      +"separation_rule,"+"exercise_name,";
  

  /**
   * The counter is read only after initialise has created n_obs.
   */
  public Rec_Cnf_PairsModel(){
	  initialise();
	  n_obs.set(++nb);
 }
  /**
   * Each call replaces every attribute object and all three lists, so earlier values and list
   * entries are dropped.
   */
  public void initialise(){
    // Create instances
    n_obs = new TypeIntegerPositive();
    n_conflict = new TypeIntegerPositive();
    reptime = new TypeTime();
    simulator_time = new TypeTimePrecise();
    conflict_origin = new TypeString();
    conflict_proba = new TypeFloat();
    cnf_seriousness = new TypeString();
    cnf_hor_relat = new TypeString();
    cnf_att_relat = new TypeString();
    start_cnf_time = new TypeTime();
    duration = new TypeIntegerPositive();
    min_h_sep = new TypeFloat();
    min_v_sep = new TypeFloat();
    wake_turbulence = new TypeString();
    separation_rule = new TypeString();
    param1 = new TypeString();
    param2 = new TypeString();
    param3 = new TypeString();
    param4 = new TypeText();
    param5 = new TypeText();
    exercise_name = new TypeString();

    
    cnf_Pair_Geometrys = new Vector();
    Flight2Flights = new Vector();
    Flight1Flights = new Vector();

 }

  public void setN_obs(long _value){
    n_obs.set(_value);
 }

  public TypeIntegerPositive getN_obs(){
    return n_obs;
 }
  /**
   * Numeric setters have no null case and always overwrite the value. The conflict number set here
   * is copied into each geometry child by fromString.
   */
  public void setN_conflict(long _value){
    n_conflict.set(_value);
 }

  public TypeIntegerPositive getN_conflict(){
    return n_conflict;
 }
  public void setReptime(String _value){
   if(_value!=null) reptime.set(_value);
 }

  /**
   * Stores the passed object by reference, so from then on it is shared with the caller.
   */
  public void setReptime(TypeTime _value){
   if (_value !=null)   reptime = _value;
 }

  public TypeTime getReptime(){
    return reptime;
 }
  public void setSimulator_time(String _value){
   if(_value!=null)   simulator_time.set(_value);
 }

  public TypeTimePrecise getSimulator_time(){
    return simulator_time;
 }
  public void setConflict_origin(String _value){
   if(_value!=null)   conflict_origin.set(_value);
 }

  public TypeString getConflict_origin(){
    return conflict_origin;
 }
  public void setConflict_proba(float _value){
    conflict_proba.set(_value);
 }

  public TypeFloat getConflict_proba(){
    return conflict_proba;
 }
  public void setCnf_seriousness(String _value){
   if(_value!=null)   cnf_seriousness.set(_value);
 }

  public TypeString getCnf_seriousness(){
    return cnf_seriousness;
 }
  public void setCnf_hor_relat(String _value){
   if(_value!=null)   cnf_hor_relat.set(_value);
 }

  public TypeString getCnf_hor_relat(){
    return cnf_hor_relat;
 }
  public void setCnf_att_relat(String _value){
   if(_value!=null)   cnf_att_relat.set(_value);
 }

  public TypeString getCnf_att_relat(){
    return cnf_att_relat;
 }
  public void setStart_cnf_time(String _value){
   if(_value!=null)   start_cnf_time.set(_value);
 }

  public void setStart_cnf_time(TypeTime _value){
  if (_value !=null)   start_cnf_time = _value;
 }

  public TypeTime getStart_cnf_time(){
    return start_cnf_time;
 }
  public void setDuration(long _value){
    duration.set(_value);
 }

  public TypeIntegerPositive getDuration(){
    return duration;
 }
  /**
   * Min_h_sep and min_v_sep are floats set unconditionally; they appear in the tag as Min_h_sep
   * and Min_v_sep.
   */
  public void setMin_h_sep(float _value){
    min_h_sep.set(_value);
 }

  public TypeFloat getMin_h_sep(){
    return min_h_sep;
 }
  public void setMin_v_sep(float _value){
    min_v_sep.set(_value);
 }

  public TypeFloat getMin_v_sep(){
    return min_v_sep;
 }
  /**
   * This spelling and setWake_turbulence below both write the same wake_turbulence field, and both
   * getters return that same object.
   */
  public void setWake_turbulance(String _value){
   if(_value!=null)   wake_turbulence.set(_value);
 }

  public TypeString getWake_turbulance(){
    return wake_turbulence;
 }
 public void setWake_turbulence(String _value){
    if(_value!=null)   wake_turbulence.set(_value);
 }

  public TypeString getWake_turbulence(){
    return wake_turbulence;
 }

  public void setSeparation_rule(String _value){
   if(_value!=null)   separation_rule.set(_value);
 }

  public TypeString getSeparation_rule(){
    return separation_rule;
 }
  public void setParam1(String _value){
   if(_value!=null)   param1.set(_value);
 }

  public TypeString getParam1(){
    return param1;
 }
  public void setParam2(String _value){
   if(_value!=null)   param2.set(_value);
 }

  public TypeString getParam2(){
    return param2;
 }
  public void setParam3(String _value){
   if(_value!=null)   param3.set(_value);
 }

  public TypeString getParam3(){
    return param3;
 }
  public void setParam4(String _value){
   if(_value!=null)   param4.set(_value);
 }

  public TypeText getParam4(){
    return param4;
 }
  public void setParam5(String _value){
   if(_value!=null)   param5.set(_value);
 }

  public TypeText getParam5(){
    return param5;
 }
  public void setExercise_name(String _value){
   if(_value!=null)   exercise_name.set(_value);
 }

  public TypeString getExercise_name(){
    return exercise_name;
 }

  public void print(){
    ReportGW.message(this,toString());
 }
  @Override
  public String toString(){
    // Initial capacity of 1500 characters; it expands as needed for larger records.
    StringBuffer buff = new StringBuffer(1500);
    buff.append("<Rec_Cnf_Pairs ");
    // An attribute appears in the tag only when validate accepts its string form, so a parsed
    // record may lack any of these keys.
    if (validate(n_obs.toString())) buff.append("N_obs=").append('"').append(n_obs).append('"').append(' ');
    if (validate(n_conflict.toString())) buff.append("N_conflict=").append('"').append(n_conflict).append('"').append(' ');
    if (validate(reptime.toString())) buff.append("Reptime=").append('"').append(reptime).append('"').append(' ');
    if (validate(simulator_time.toString())) buff.append("Simulator_time=").append('"').append(simulator_time).append('"').append(' ');
    if (validate(conflict_origin.toString())) buff.append("Conflict_origin=").append('"').append(conflict_origin).append('"').append(' ');
    if (validate(conflict_proba.toString())) buff.append("Conflict_proba=").append('"').append(conflict_proba).append('"').append(' ');
    if (validate(cnf_seriousness.toString())) buff.append("Cnf_seriousness=").append('"').append(cnf_seriousness).append('"').append(' ');
    if (validate(cnf_hor_relat.toString())) buff.append("Cnf_hor_relat=").append('"').append(cnf_hor_relat).append('"').append(' ');
    if (validate(cnf_att_relat.toString())) buff.append("Cnf_att_relat=").append('"').append(cnf_att_relat).append('"').append(' ');
    if (validate(start_cnf_time.toString())) buff.append("Start_cnf_time=").append('"').append(start_cnf_time).append('"').append(' ');
    if (validate(duration.toString())) buff.append("Duration=").append('"').append(duration).append('"').append(' ');
    if (validate(min_h_sep.toString())) buff.append("Min_h_sep=").append('"').append(min_h_sep).append('"').append(' ');
    if (validate(min_v_sep.toString())) buff.append("Min_v_sep=").append('"').append(min_v_sep).append('"').append(' ');
    if (validate(wake_turbulence.toString())) buff.append("Wake_turbulence=").append('"').append(wake_turbulence).append('"').append(' ');
    if (validate(separation_rule.toString())) buff.append("Separation_rule=").append('"').append(separation_rule).append('"').append(' ');
    if (validate(param1.toString())) buff.append("Param1=").append('"').append(param1).append('"').append(' ');
    if (validate(param2.toString())) buff.append("Param2=").append('"').append(param2).append('"').append(' ');
    if (validate(param3.toString())) buff.append("Param3=").append('"').append(param3).append('"').append(' ');
    if (validate(param4.toString())) buff.append("Param4=").append('"').append(param4).append('"').append(' ');
    if (validate(param5.toString())) buff.append("Param5=").append('"').append(param5).append('"').append(' ');
    if (validate(exercise_name.toString())) buff.append("Exercise_name=").append('"').append(exercise_name).append('"').append(' ');
    buff.append(">\n");
    /*
     *  Object list
     */
      if(!cnf_Pair_Geometrys.isEmpty()){
	    Cnf_Pair_GeometryModel cnf_Pair_Geometry;
		Iterator it = cnf_Pair_Geometrys.iterator();
	    while (it.hasNext()){
			cnf_Pair_Geometry = (Cnf_Pair_GeometryModel) it.next();
		    buff.append(cnf_Pair_Geometry.toString());
		}
	}
    /*
     * References to Flight2
     */
      if(!Flight2Flights.isEmpty()){
	    // Second-flight references are written before first-flight ones. fromString searches each
	    // tag name from the start of the data independently, so this order does not affect
	    // parsing.
	    FlightModel flight2;
		Iterator itFlightflight2 = Flight2Flights.iterator();
	    while (itFlightflight2.hasNext()){
			flight2 = (FlightModel) itFlightflight2.next();
			// A callsign X2 yields a tab, <Rec_Cnf_Pairs_referTo_flight2 object_type="Flight"
			// Flight2="X2"/> and a newline.
			buff.append("\t<Rec_Cnf_Pairs_referTo_flight2")
		    .append(" object_type=\"Flight\"")
		    .append(" Flight2=\"").append(flight2.getCallsign()).append('"')
		    .append("/>\n");
		}
	}
    /*
     * References to Flight1
     */
      if(!Flight1Flights.isEmpty()){
	    FlightModel flight1;
		Iterator itFlightflight1 = Flight1Flights.iterator();
	    while (itFlightflight1.hasNext()){
			flight1 = (FlightModel) itFlightflight1.next();
			buff.append("\t<Rec_Cnf_Pairs_referTo_flight1")
		    .append(" object_type=\"Flight\"")
		    .append(" Flight1=\"").append(flight1.getCallsign()).append('"')
		    .append("/>\n");
		}
	}
    buff.append("</Rec_Cnf_Pairs>\n");
    return buff.toString();
  }


  /**
   * Builds this model from its tagged string form.
   * @param _data String
   * @return boolean
   */
  public boolean fromString(String _data){
    // Top-level keys are read before the lists because the geometry loop copies n_conflict and
    // exercise_name from the freshly parsed values. The parsed n_obs replaces the constructor's
    // counter value. On any exception the error goes to ReportGW.error and false is returned,
    // while fields already assigned keep their new values.
    try{
      /*
       * top level parameters
       */
      this.n_obs = new TypeIntegerPositive (search("N_obs=",_data));
      this.n_conflict = new TypeIntegerPositive (search("N_conflict=",_data));
      this.reptime = new TypeTime (search("Reptime=",_data));
      this.simulator_time = new TypeTimePrecise (search("Simulator_time=",_data));
      this.conflict_origin = new TypeString (search("Conflict_origin=",_data));
      this.conflict_proba = new TypeFloat (search("Conflict_proba=",_data));
      this.cnf_seriousness = new TypeString (search("Cnf_seriousness=",_data));
      this.cnf_hor_relat = new TypeString (search("Cnf_hor_relat=",_data));
      this.cnf_att_relat = new TypeString (search("Cnf_att_relat=",_data));
      this.start_cnf_time = new TypeTime (search("Start_cnf_time=",_data));
      this.duration = new TypeIntegerPositive (search("Duration=",_data));
      this.min_h_sep = new TypeFloat (search("Min_h_sep=",_data));
      this.min_v_sep = new TypeFloat (search("Min_v_sep=",_data));
      this.wake_turbulence = new TypeString (search("Wake_turbulence=",_data));
      this.separation_rule = new TypeString (search("Separation_rule=",_data));
      this.param1 = new TypeString (search("Param1=",_data));
      this.param2 = new TypeString (search("Param2=",_data));
      this.param3 = new TypeString (search("Param3=",_data));
      this.param4 = new TypeText (search("Param4=",_data));
      this.param5 = new TypeText (search("Param5=",_data));
      this.exercise_name = new TypeString (search("Exercise_name=",_data));


      /*
       * Attribute lists
       */ 
      /*
       * Vector flight2Flights
       */
       int i0=0;
	   // The flight2 tag name differs from the flight1 tag name in its last character, so this
	   // search never lands on a flight1 reference, and the reverse holds below.
	   i0 = _data.indexOf("<Rec_Cnf_Pairs_referTo_flight2");
	   while (i0 >= 0){
	       // Slice from the tag to the next "/>". With no terminator left, substring gets -1 as
	       // its end and throws, which ends the parse with false.
	       String _r_flight2Flight =  _data.substring(i0, _data.indexOf("/>",i0));
		   FlightModel _flight2 = new FlightModel();	   
		   // "Flight2=" occurs in the slice only as the callsign key, so the object_type attribute
		   // cannot be picked up instead.
		   _flight2.setCallsign(search("Flight2=", _r_flight2Flight));
		   this.Flight2Flights.add(_flight2);
		   // Restarting at i0+1 skips the tag just handled.
		   i0 = _data.indexOf("<Rec_Cnf_Pairs_referTo_flight2",i0+1);
	   }
      /*
       * Vector flight1Flights
       */
       i0=0;
	   i0 = _data.indexOf("<Rec_Cnf_Pairs_referTo_flight1");
	   while (i0 >= 0){
	       String _r_flight1Flight =  _data.substring(i0, _data.indexOf("/>",i0));
		   FlightModel _flight1 = new FlightModel();	   
		   _flight1.setCallsign(search("Flight1=", _r_flight1Flight));
		   // Entries are added after any already in the list; nothing is cleared first.
		   this.Flight1Flights.add(_flight1);
		   i0 = _data.indexOf("<Rec_Cnf_Pairs_referTo_flight1",i0+1);
	   }
      /*
       * Vector cnf_Pair_Geometrys
       */
       i0=0;
	   i0 = _data.indexOf("<Cnf_Pair_Geometry");
	   while (i0 >= 0){
		   Cnf_Pair_GeometryModel cnf_Pair_Geometry = new Cnf_Pair_GeometryModel();
		   // The child inherits this conflict's number and exercise name before reading its own
		   // element.
		   cnf_Pair_Geometry.setN_conflict(this.getN_conflict().getValue());
		   cnf_Pair_Geometry.setExercise_name(this.getExercise_name().toString());
		   // The substring starts at the child's tag and runs to the end of _data. It therefore
		   // also contains any later siblings and the closing tag of this record.
		   cnf_Pair_Geometry.fromString(_data.substring(i0));
		   this.cnf_Pair_Geometrys.add(cnf_Pair_Geometry);
		   // Moves on to the next geometry start tag after the current one. When none remains,
		   // indexOf returns -1 and the loop stops.
		   i0 = _data.indexOf("<Cnf_Pair_Geometry", i0+1);
	   }
      return true;
    }catch(Exception ex) {
      ReportGW.error(this,"Error creating fromString: ", ex);
      return false;
    }
  }

}
