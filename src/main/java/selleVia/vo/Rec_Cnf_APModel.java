/*
 * Holds one conflict record between a flight and an area. It is made of typed attribute objects
 * plus two lists: one of Cnf_Ap_GeometryModel children and one of FlightModel references. The
 * constructor calls initialise to create every attribute and list, then stamps n_obs from a
 * class-wide counter. toString writes the record as a <Rec_Cnf_AP ...> element with its children
 * and flight references nested inside, and fromString reads that same layout back. fromString
 * replaces the attribute objects and appends to the two lists. The typed getters hand out the live
 * attribute objects, so changes made through them show up in this record.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * <p>Description: Management of a conflict between a flight and an area.</p>
 */

public class Rec_Cnf_APModel extends ECHOES_Model {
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
  protected TypeString area_name;
  protected TypeString area_type;
  protected TypeString param1;
  protected TypeString param2;
  protected TypeString param3;
  protected TypeText param4;
  protected TypeText param5;
  protected TypeString exercise_name;
  /**
   * Class-wide counter shared by every instance. Each constructor call pre-increments it, so the
   * first record built gets n_obs 1 and the third gets 3, even if fromString later overwrites
   * n_obs.
   */
  protected static int nb =0;


  /*
   * vectors
   */
  public Vector cnf_Ap_Geometrys;
  /**
   * Flight references for this conflict. toString writes only each entry's callsign, and
   * fromString rebuilds entries that hold nothing but that callsign.
   */
  public Vector FlightFlights;



    /**
     * Comma-separated column names, each followed by a comma. It covers a subset of the attributes
     * and leaves out reptime, simulator_time and param1 to param5.
     */
    public String header = "n_obs," + "n_conflict," + "conflict_origin,"+
      "conflict_proba,"+"cnf_seriousness,"+"cnf_hor_relat,"+"cnf_att_relat,"+
      "start_cnf_time,"+"duration,"+"area_name,"+"area_type,"+"exercise_name,";


  /**
   * initialise must run first, since n_obs is null until it creates the attribute objects.
   */
  public Rec_Cnf_APModel(){
	  initialise();
	  n_obs.set(++nb);
 }

  /**
   * The constructor also calls this. Calling it again discards all attribute values and empties
   * both lists by replacing them with new objects.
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
    area_name = new TypeString();
    area_type = new TypeString();
    param1 = new TypeString();
    param2 = new TypeString();
    param3 = new TypeString();
    param4 = new TypeText();
    param5 = new TypeText();
    exercise_name = new TypeString();


    cnf_Ap_Geometrys = new Vector();
    FlightFlights = new Vector();

 }

  public void setN_obs(long _value){
    n_obs.set(_value);
 }

  public TypeIntegerPositive getN_obs(){
    return n_obs;
 }
  public void setN_conflict(long _value){
    n_conflict.set(_value);
 }

  public TypeIntegerPositive getN_conflict(){
    return n_conflict;
 }
  /**
   * A null string is ignored and the current value kept. Otherwise the existing TypeTime object is
   * updated in place, so anyone holding it from getReptime sees the change.
   */
  public void setReptime(String _value){
   if(_value!=null) reptime.set(_value);
 }

  /**
   * Unlike the String overload, this stores the caller's object itself, so later changes the
   * caller makes to it also change this record. A null argument leaves the old object in place.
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
   if (_value !=null)  start_cnf_time = _value;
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
  public void setArea_name(String _value){
   if(_value!=null)   area_name.set(_value);
 }

  public TypeString getArea_name(){
    return area_name;
 }
  public void setArea_type(String _value){
   if(_value!=null)   area_type.set(_value);
 }

  public TypeString getArea_type(){
    return area_type;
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
    // The capacity of 750 is only an initial size; the buffer grows if the text runs longer.
    StringBuffer buff = new StringBuffer(750);
    buff.append("<Rec_Cnf_AP ");
    // Each attribute is written as Name="value" followed by a space only when validate accepts its
    // text. Attributes that fail the check are left out of the tag rather than written empty.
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
    if (validate(area_name.toString())) buff.append("Area_name=").append('"').append(area_name).append('"').append(' ');
    if (validate(area_type.toString())) buff.append("Area_type=").append('"').append(area_type).append('"').append(' ');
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
      if(!cnf_Ap_Geometrys.isEmpty()){
	    // Each geometry child writes its own element text, which ends up nested between this
	    // record's opening and closing tags.
	    Cnf_Ap_GeometryModel cnf_Ap_Geometry;
		Iterator it = cnf_Ap_Geometrys.iterator();
	    while (it.hasNext()){
			cnf_Ap_Geometry = (Cnf_Ap_GeometryModel) it.next();
		    buff.append(cnf_Ap_Geometry.toString());
		}
	}
    /*
     * References to Flight
     */
      if(!FlightFlights.isEmpty()){
	    FlightModel flight;
		Iterator itFlightflight = FlightFlights.iterator();
	    while (itFlightflight.hasNext()){
			flight = (FlightModel) itFlightflight.next();
			// Each reference becomes one self-closing line. For example, callsign X1 gives a tab,
			// then <Rec_Cnf_AP_referTo_flight object_type="Flight" Flight="X1"/> and a newline.
			// fromString looks for this same tag name and terminator.
			buff.append("\t<Rec_Cnf_AP_referTo_flight")
		    .append(" object_type=\"Flight\"")
		    .append(" Flight=\"").append(flight.getCallsign()).append('"')
		    .append("/>\n");
		}
	}
    buff.append("</Rec_Cnf_AP>\n");
    return buff.toString();
  }


  /**
   * Builds this model from its tagged string form.
   * @param _data String
   * @return boolean
   */
  public boolean fromString(String _data){
    // The attributes are parsed first because the geometry loop below copies n_conflict and
    // exercise_name from them. Parsing also overwrites the n_obs value set by the constructor. Any
    // exception inside is reported through ReportGW.error and turned into false, and whatever was
    // assigned before it stays in place.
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
      this.area_name = new TypeString (search("Area_name=",_data));
      this.area_type = new TypeString (search("Area_type=",_data));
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
       * Vector flightFlights
       */
       int i0=0;
	   // The lists are appended to, not cleared, so calling fromString on a record that already
	   // holds entries adds the parsed ones after them.
	   i0 = _data.indexOf("<Rec_Cnf_AP_referTo_flight");
	   while (i0 >= 0){
	       // The slice runs from the tag start up to the next "/>". If none follows, indexOf
	       // yields -1, substring throws, and the catch returns false.
	       String _r_flightFlight =  _data.substring(i0, _data.indexOf("/>",i0));
		   FlightModel _flight = new FlightModel();
		   // Within the slice, "Flight=" occurs only in the callsign attribute, because
		   // object_type="Flight" has a quote, not an equals sign, after Flight.
		   _flight.setCallsign(search("Flight=", _r_flightFlight));
		   this.FlightFlights.add(_flight);
		   // Searching from i0+1 moves past the tag just read, so the loop ends when no later
		   // reference tag remains.
		   i0 = _data.indexOf("<Rec_Cnf_AP_referTo_flight",i0+1);
	   }
      /*
       * Vector cnf_Ap_Geometrys
       */
       i0=0;
	   i0 = _data.indexOf("<Cnf_Ap_Geometry");
	   while (i0 >= 0){
		   Cnf_Ap_GeometryModel cnf_Ap_Geometry = new Cnf_Ap_GeometryModel();
		   // The child receives this record's conflict number and exercise name before parsing its
		   // own text.
		   cnf_Ap_Geometry.setN_conflict(this.getN_conflict().getValue());
		   cnf_Ap_Geometry.setExercise_name(this.getExercise_name().toString());
		   // The child is given everything from its tag to the end of the data, not just its own
		   // element.
		   cnf_Ap_Geometry.fromString(_data.substring(i0));
		   this.cnf_Ap_Geometrys.add(cnf_Ap_Geometry);
		   i0 = _data.indexOf("<Cnf_Ap_Geometry", i0+1);
	   }
      return true;
    }catch(Exception ex) {
      ReportGW.error(this,"Error creating fromString: ", ex);
      return false;
    }
  }
}
