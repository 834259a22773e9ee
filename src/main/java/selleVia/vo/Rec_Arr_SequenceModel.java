/*
 * Holds one arrival-sequence record as typed value fields plus three lists of flights, and
 * converts it to and from an XML-like text element. The constructor runs initialise to create
 * every field object, then stamps n_obs from a class-wide counter. toString writes each field as
 * an attribute only when the inherited validate accepts its text, then one child element per
 * flight, and print sends that text to ReportGW. fromString rebuilds the scalar fields from such
 * text through the inherited search and leaves the flight lists as they are.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;

public class Rec_Arr_SequenceModel extends ECHOES_Model
{

	// Attributes
	// Integer identifier within a Recording Starting Time
	protected TypeIntegerPositive n_obs;
	// The instant of time when the event was logged
	protected TypeTime reptime;
	// The time of the simulator when the event was logged
	protected TypeTimePrecise simulator_time;
	// Arc direction. 0 = Inbound; 1= Outbound; 0.5 = if it is INBOUND for an other controller and OUTBOUND for a second one
	protected TypeFloat arc_direction_ttp;
	/**
	 * Written by toString and read by fromString under its own attribute name arc_direction_itv,
	 * separate from the TTP value above.
	 */
	protected TypeFloat arc_direction_itv;
	// Minimum TBS, for TTP
	protected TypeFloat minimum_tbs_ttp;
	// Indicates the priority to modification of the information that is connected to the TBS: 1 = TAG MOVEMENT, 0=PRESERVE INFORMATION
	protected TypeFloat opt_tbs_compression_info_ttp;
	// Minimum TBS, for ITV
	protected TypeFloat minimum_tbs_itv;
	// Indicates the priority to modification of the information that is connected to the TBS: 1 = TAG MOVEMENT, 0=PRESERVE INFORMATION
	protected TypeFloat opt_tbs_compression_info_itv;

	/**
	 * Follower position pair. The String setters parse into the existing object, while the
	 * TypeLatitude and TypeLongitude setters swap in the caller's object.
	 */
	protected TypeLatitude required_Follower_Latitude;

	protected TypeLongitude required_Follower_Longitude; 

	// Position of the REQUIRED TTP-LEADER
	protected TypeLatitude required_Leader_Latitude;
	
	protected TypeLongitude required_Leader_Longitude;
	// lenght + WakeTurbulence + Category
	protected TypeString extended_wtc; 	
	// Whether the TTP label is displayed
	protected TypeYesNo display_ttp; 

	/**
	 * Shared by every instance of this class and pre-incremented in the constructor, so the first
	 * model built gets n_obs 1 and the third gets 3. Rec_CWPModel keeps its own separate counter.
	 * setN_obs and fromString can overwrite the number later, so distinct numbers hold only for
	 * values assigned here.
	 */
	protected static int nb=0;


	// Connections

	public java.util.Vector concernedFlight;	
	/**
	 * Callers fill these raw Vectors. toString casts each element to FlightModel, so an element of
	 * any other type makes it throw ClassCastException. fromString never reads them back.
	 */
	public java.util.Vector ttpLeaderFlights;
	public java.util.Vector itvLeaderFlights;
	/**
	 * Comma-separated column names, each followed by a comma, so the string ends with one; neither
	 * toString nor fromString reads it.
	 */
	public String header="n_obs,reptime,simulator_time,arc_direction,minimum_tbs_ttp,opt_tbs_compression_info_ttp,minimum_tbs_itv,opt_tbs_compression_info_itv,required_Follower_Latitude,required_Follower_Longitude,required_Leader_Latitude,required_Leader_Longitude,extended_wtc,display_ttp,";
	

	// Constructor

	public Rec_Arr_SequenceModel(){
		// Initializes all type variables
		initialise ();
		// Sets the key of this class to a unique sequential number
		n_obs.set(++nb);
	}

	// Initialization of all type variables

	public void initialise() {
		// The constructor needs this to run before n_obs.set, which would otherwise hit a null
		// field. Calling initialise again replaces every field, including n_obs and the three
		// flight Vectors, with fresh empty objects, so the sequence number and any linked flights
		// are lost.
		n_obs = new TypeIntegerPositive ();
		reptime = new TypeTime ();
		simulator_time = new TypeTimePrecise ();
		arc_direction_ttp = new TypeFloat ();
		arc_direction_itv = new TypeFloat ();
		minimum_tbs_ttp = new TypeFloat ();
		opt_tbs_compression_info_ttp = new TypeFloat ();
		minimum_tbs_itv = new TypeFloat ();
		opt_tbs_compression_info_itv = new TypeFloat ();
		required_Follower_Latitude = new TypeLatitude ();
		required_Follower_Longitude= new TypeLongitude();
		required_Leader_Latitude = new TypeLatitude ();
		required_Leader_Longitude = new TypeLongitude();
		extended_wtc = new TypeString ();
		display_ttp = new TypeYesNo ();
		concernedFlight = new java.util.Vector ();
		ttpLeaderFlights = new java.util.Vector ();
		itvLeaderFlights = new java.util.Vector ();
	}

	// Getters and Setters

	public TypeFloat getArc_direction_ttp(){
		return arc_direction_ttp;
	}
	public void setArc_direction_ttp(float value){
		arc_direction_ttp.set(value);
	}
	public TypeFloat getArc_direction_itv() {
			return arc_direction_itv;
		}
	public void setArc_direction_itv(float value) {
			arc_direction_itv.set(value);
		}
	public TypeYesNo getDisplay_ttp(){
		return display_ttp;
	}

	/**
	 * Both overloads forward to TypeYesNo.set; how a String is turned into yes or no is decided
	 * there.
	 */
	public void setDisplay_ttp(boolean b){
		display_ttp.set(b);
	}

	public void setDisplay_ttp(String b){
		display_ttp.set(b);
	}
	public TypeString getExtended_wtc(){
		return extended_wtc;
	}
	public void setExtended_wtc(String value){
		// A null value leaves the old text in place. Every String and object setter in this class
		// uses this null guard, while the float and long setters pass values straight through.
		if (value!=null) extended_wtc.set(value);
	}
	public TypeFloat getMinimum_tbs_itv(){
		return minimum_tbs_itv;
	}
	public void setMinimum_tbs_itv(float value){
		minimum_tbs_itv.set(value);
	}
	public TypeFloat getMinimum_tbs_ttp(){
		return minimum_tbs_ttp;
	}
	public void setMinimum_tbs_ttp(float value){
		minimum_tbs_ttp.set(value);
	}
	public TypeIntegerPositive getN_obs(){
		return n_obs;
	}
	/**
	 * Overrides the counter-assigned number without changing nb, so a model built later can get
	 * the same n_obs.
	 */
	public void setN_obs(long value){
		n_obs.set(value);
	}
	public TypeFloat getOpt_tbs_compression_info_itv(){
		return opt_tbs_compression_info_itv;
	}
	public void setOpt_tbs_compression_info_itv(float value){
		opt_tbs_compression_info_itv.set(value);
	}
	public TypeFloat getOpt_tbs_compression_info_ttp(){
		return opt_tbs_compression_info_ttp;
	}
	public void setOpt_tbs_compression_info_ttp(float value){
		opt_tbs_compression_info_ttp.set(value);
	}
	public TypeTime getReptime(){
		return reptime;
	}
	/**
	 * Unlike setReptime(String), this makes the caller's object the field itself, so later changes
	 * through either reference are seen by both.
	 */
	public void setReptime(TypeTime value){
		if (value!=null) reptime=value;
	}
	public void setReptime(String value){
		if (value!=null) reptime.set(value);
	}
	public TypeLatitude getRequired_Follower_Latitude(){
		return required_Follower_Latitude;
	}
	public void setRequired_Follower_Latitude(String value){
		if (value!=null)    
			required_Follower_Latitude.set(value); 
	}
	/**
	 * Same sharing rule as setReptime(TypeTime): the passed object replaces the field rather than
	 * being copied into it.
	 */
	public void setRequired_Follower_Latitude (TypeLatitude value){
		if (value!=null)
			required_Follower_Latitude = value; 
	}
	public TypeLongitude getRequired_Follower_Longitude(){
		return required_Follower_Longitude;
	}
	public void setRequired_Follower_Longitude(String value){
		if (value!=null)
			required_Follower_Longitude.set(value);
	}
	public void setRequired_Follower_Longitude (TypeLongitude value){
		if (value!=null)
			required_Follower_Longitude = value;
	}
	public TypeLatitude getRequired_Leader_Latitude(){
		return required_Leader_Latitude;
	}
	public void setRequired_Leader_Latitude(String value){
		if (value!=null)
			required_Leader_Latitude.set(value);
	}
	public void setRequired_Leader_Latitude (TypeLatitude value){
		if (value!=null)
			required_Leader_Latitude = value;
	}
	public TypeLongitude getRequired_Leader_Longitude(){
		return required_Leader_Longitude;
	}
	public void setRequired_Leader_Longitude(String value){
		if (value!=null)
			required_Leader_Longitude.set(value);
	}
	public void setRequired_Leader_Longitude (TypeLongitude value){
		if (value!=null)
			required_Leader_Longitude = value;
	}
	public TypeTimePrecise getSimulator_time() {
		return simulator_time;
	}
	public void setSimulator_time(String value) {
		if (value!=null) simulator_time.set(value);
	}
	public void setSimulator_time(TypeTimePrecise value) {
		if (value!=null)simulator_time = value;
	}
	public void print()
	{
		// Sends the full element text, child flight elements included, to ReportGW.message with
		// this model as the source.
		ReportGW.message (this, this.toString());
	}
	// returns this class as a XML text String
	@Override
	public String toString( ) {
		// The 2000-character capacity only avoids early regrowth; longer output still fits because
		// StringBuffer grows as needed.
		StringBuffer line = new StringBuffer(2000);
		line.append("<Rec_Arr_Sequence ");
		// Each attribute is written only when validate accepts the field's text, and each ends
		// with a space. If only n_obs passes for the third model built, the opening tag is
		// <Rec_Arr_Sequence n_obs="3" >, with the space before the bracket.
		if (validate(n_obs.toString())) line.append("n_obs=\"").append(n_obs).append("\" ");
		if (validate(reptime.toString())) line.append("reptime=\"").append(reptime).append("\" ");
		if (validate(simulator_time.toString())) line.append("simulator_time=\"").append(simulator_time).append("\" ");
		if (validate(arc_direction_ttp.toString())) line.append("arc_direction_ttp=\"").append(arc_direction_ttp).append("\" ");
		if (validate(arc_direction_itv.toString())) line.append("arc_direction_itv=\"").append(arc_direction_itv).append("\" ");
		if (validate(minimum_tbs_ttp.toString())) line.append("minimum_tbs_ttp=\"").append(minimum_tbs_ttp).append("\" ");
		if (validate(opt_tbs_compression_info_ttp.toString())) line.append("opt_tbs_compression_info_ttp=\"").append(opt_tbs_compression_info_ttp).append("\" ");
		if (validate(minimum_tbs_itv.toString())) line.append("minimum_tbs_itv=\"").append(minimum_tbs_itv).append("\" ");
		if (validate(opt_tbs_compression_info_itv.toString())) line.append("opt_tbs_compression_info_itv=\"").append(opt_tbs_compression_info_itv).append("\" ");
		if (validate(required_Follower_Latitude.toString())) line.append("required_Follower_Latitude=\"").append(required_Follower_Latitude).append("\" ");
		if (validate(required_Follower_Longitude.toString())) line.append("required_Follower_Longitude=\"").append(required_Follower_Longitude).append("\" ");
		if (validate(required_Leader_Latitude.toString())) line.append("required_Leader_Latitude=\"").append(required_Leader_Latitude).append("\" ");
		if (validate(required_Leader_Longitude.toString())) line.append("required_Leader_Longitude=\"").append(required_Leader_Longitude).append("\" ");
		if (validate(extended_wtc.toString())) line.append("extended_wtc=\"").append(extended_wtc).append("\" ");
		if (validate(display_ttp.toString())) line.append("display_ttp=\"").append(display_ttp).append("\" ");
		line.append(">\n");
		// Child elements come in a fixed order: concerned flights, then TTP leaders, then ITV
		// leaders, one self-closing element per entry identified only by getCallsign. Empty lists
		// add nothing, and the closing tag is written in every case.
		if (!concernedFlight.isEmpty()) {
			Iterator concFlightIter = concernedFlight.iterator();
			while (concFlightIter.hasNext()) {
				FlightModel entity = (FlightModel)concFlightIter.next();
				line.append("   <Rec_Arr_Sequence_referTo_concerned_Flight object_type=\"Flight\" concerned_Flight=\"").append(entity.getCallsign()).append("\"/>\n");
			}
		}
		if (!ttpLeaderFlights.isEmpty()) {
			Iterator ttpLeaderIter = ttpLeaderFlights.iterator();
			while (ttpLeaderIter.hasNext()) {
				FlightModel entity = (FlightModel)ttpLeaderIter.next();
				line.append("   <Rec_Arr_Sequence_referTo_ttp_Leader_Flight object_type=\"Flight\" ttp_Leader_Flight=\"").append(entity.getCallsign()).append("\"/>\n");
			}
		}
		if (!itvLeaderFlights.isEmpty()) {
			Iterator itvLeaderIter = itvLeaderFlights.iterator();
			while (itvLeaderIter.hasNext()) {
				FlightModel entity = (FlightModel)itvLeaderIter.next();
				line.append("   <Rec_Arr_Sequence_referTo_itv_Leader_Flight object_type=\"Flight\" itv_Leader_Flight=\"").append(entity.getCallsign()).append("\"/>\n");
			}
		}
				
		line.append("</Rec_Arr_Sequence>\n");
		return line.toString();
	}
	// Sets this class from an XML text String
	public boolean fromString(String str) {
		try {
			// Each field is replaced by a new object built from what search finds after the
			// attribute name. If a constructor throws partway, fields already replaced keep their
			// new values and the rest keep their old ones, and the method logs and returns false.
			n_obs=new TypeIntegerPositive(search("n_obs=",str));
			reptime=new TypeTime(search("reptime=",str));
			simulator_time=new TypeTimePrecise(search("simulator_time=",str));
			arc_direction_ttp=new TypeFloat(search("arc_direction_ttp=",str));
			arc_direction_itv=new TypeFloat(search("arc_direction_itv=",str));
			minimum_tbs_ttp=new TypeFloat(search("minimum_tbs_ttp=",str));
			opt_tbs_compression_info_ttp=new TypeFloat(search("opt_tbs_compression_info_ttp=",str));
			minimum_tbs_itv=new TypeFloat(search("minimum_tbs_itv=",str));
			opt_tbs_compression_info_itv=new TypeFloat(search("opt_tbs_compression_info_itv=",str));
			required_Follower_Latitude=new TypeLatitude(search("required_Follower_Latitude=",str));
			required_Follower_Longitude=new TypeLongitude(search("required_Follower_Longitude=",str));
			required_Leader_Latitude=new TypeLatitude(search("required_Leader_Latitude=",str));
			required_Leader_Longitude=new TypeLongitude(search("required_Leader_Longitude=",str));
			extended_wtc=new TypeString(search("extended_wtc=",str));
			display_ttp=new TypeYesNo(search("display_ttp=",str));
			// Reaching here means all fifteen scalar fields were rebuilt. The three flight Vectors
			// are unchanged, so links set before parsing stay attached.
			return true;
		} catch (Exception e) {
			ReportGW.error(this,"Error creating fromString: ",e);
			return false;
		}
	}
}
