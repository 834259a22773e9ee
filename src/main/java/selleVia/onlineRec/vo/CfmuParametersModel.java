package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

/**
 * Class <CODE>CfmuParameters</CODE> represents the
 * database table CfmuParameters.
 *
 **/
public class CfmuParametersModel extends Model  {

	/** column field  representing record's CDX.IFPS.FPL.IDENTPROP.IFPS_ID:D1 **/
	protected TypeString 	ifps_id;
	/** column field  representing record's CDX.IFPS.FPL.FLIGHTPROP.AOBT_DATE:D2 **/
	protected TypeDate 	aobt_date;
	/** column field  representing record's CDX.IFPS.FPL.FLIGHTPROP.AOBT_TIME:D3 **/
	protected TypeTime 	aobt_time;
	/** column field  representing record's CDX.IFPS.FPL.FLIGHTPROP.IOBT_DATE:D4 **/
	protected TypeDate 	iobt_date;
	/** column field  representing record's CDX.IFPS.FPL.FLIGHTPROP.IOBT_TIME:D5 **/
	protected TypeTime 	iobt_time;
	/** column field  representing record's CDX.IFPS.EXEMPTION_REASON_TYPE:D6 **/
	protected TypeString 	exemption_reason_type;
	/** column field  representing record's CDX.IFPS.EXEMPTION_REASON_DIST:D7 **/
	protected TypeString 	exeption_reason_dist;
	/** column field  representing record's CDX.IFPS.CDM.CDM_CMD.COBT_DATE:D8 **/
	protected TypeDate 	cobt_date;
	/** column field  representing record's CDX.IFPS.CDM.CDM_CMD.COBT_TIME:D9 **/
	protected TypeTime 	cobt_time;
	/** column field  representing record's CDX.IFPS.CDM.CDM_CMD.EOBT_DATE:D10 **/
	protected TypeDate 	eobt_date;
	/** column field  representing record's CDX.IFPS.CDM.CDM_CMD.EOBT_TIME:D11 **/
	protected TypeTime 	eobt_time;
	/** column field  representing record's CDX.IFPS.TACT.TACT_ID:D12 **/
	protected TypeString 	tact_id;
	/** column field  representing record's CDX.IFPS.TACT.FLIGHT_PROP.FLIGHT_STATUS:D13 **/
	protected TypeString 	flight_status;
	/** column field  representing record's CDX.IFPS.TACT.FLIGHT_PROP.FLIGHT_STATUS_PRE_ACT:D14 **/
	protected TypeString 	flight_status_pre_act;
	/** column field  representing record's CDX.IFPS.TACT.FLIGHT_PROP.FLIGHT_STATUS_SUSP:D15 **/
	protected TypeString 	fligh_status_susp;
	/** column field  representing record's N regulations affected by the flight:D16 **/
	protected TypeIntegerPositive 	n_regulations_affected;
	/** column field  representing record's N regulations excluded by the flight:D17 **/
	protected TypeIntegerPositive 	n_regulations_excluded;
	/** column field  representing record's Last message received before the last message for the same flight:D18 **/
	protected TypeText 	last_received_msg_atfm;
	/** column field  representing record's Last received message from ATFM:D19 **/
	protected TypeText 	last_received_msg;
	/** column field  representing record's The last message sent to Atfm from the last received message:D20 **/
	protected TypeText 	last_send_msg;
	/** column field  representing record's Y if the flight has a slot assigned, N if this is a free flight:D21 **/
	protected TypeYesNo 	slot_forced;
	/** column field  representing record's The exercise name of this flight: associated exercise of the traffic day:D22 **/
	protected TypeString 	exercise_name;
	/** column field  representing record's The traffic day name of this flight:D23 **/
	protected TypeString 	traffic_env_name;
	/** column field  representing record's The flight id of this flight:D24 **/
	protected TypeIntegerPositive 	flight_id;
	/** column field  representing record's the callsign of this flight:D25 **/
	protected TypeString 	callsign;
	/** number of instances of this object created */
	protected static int nb = 0;

	/**
	 * Column names in the same order as the fields, the toString attributes and the fromString
	 * keys, so a column added or renamed has to change in all four places. There are 25 names,
	 * matching D1 to D25, and the list ends with a comma after callsign.
	 */
	public String header = "ifps_id,aobt_date,aobt_time,iobt_date,iobt_time,exemption_reason_type,exeption_reason_dist,cobt_date,cobt_time,"+
			"eobt_date,eobt_time,tact_id,flight_status,flight_status_pre_act,fligh_status_susp,n_regulations_affected,"+
			"n_regulations_excluded,last_received_msg_atfm,last_received_msg,last_send_msg,slot_forced,exercise_name,"+
			"traffic_env_name,flight_id,callsign,";

	/**
	 * Constructor of the class <CODE>CfmuParameters</CODE>.
	 */
	public CfmuParametersModel(){
		super();
		// Parsing a blank string gives every column a new Type instance before any setter or
		// toString can run. toString calls toString() on each field with no null check, so the
		// fields must be non-null. If parsing throws here, the fields after the failing one stay
		// null.
		fromString("    ");
		// Counts every construction of this class across all instances. Nothing in this class ever
		// decrements it.
		nb++;
	}

	/**
	 * Sets the field <CODE>ifps_id</CODE> of the object TypeString.
	 * 
	 * @param value
	 *            TypeString
	 */
	public void setIfps_id(TypeString value){
		// A null argument is ignored and the earlier value kept, so no setter can put null back
		// into a field. Every setter below follows the same rule. The object is stored as given,
		// so later changes the caller makes to it show up in this record.
		if(value!=null) ifps_id = value;
	}

	/**
	 * Returns the field <CODE>ifps_id</CODE>.
	 * 
	 * @return TypeString
	 */
	public TypeString getIfps_id(){
		// Returns the stored object itself, so changes made through it alter this record. After
		// construction it is non-null unless fromString threw.
		if(ifps_id == null) return null;
		return ifps_id;
	}

	/**
	 * Sets the field <CODE>aobt_date</CODE> of the object TypeDate.
	 * 
	 * @param value
	 *            TypeDate
	 */
	public void setAobt_date(TypeDate value){
		if(value!=null) aobt_date = value;
	}

	/**
	 * Returns the field <CODE>aobt_date</CODE>.
	 * 
	 * @return TypeDate
	 */
	public TypeDate getAobt_date(){
		if(aobt_date == null) return null;
		return aobt_date;
	}

	/**
	 * Sets the field <CODE>aobt_time</CODE> of the object TypeTime.
	 * 
	 * @param value
	 *            TypeTime
	 */
	public void setAobt_time(TypeTime value){
		if(value!=null) aobt_time = value;
	}

	/**
	 * Returns the field <CODE>aobt_time</CODE>.
	 * 
	 * @return TypeTime
	 */
	public TypeTime getAobt_time(){
		if(aobt_time == null) return null;
		return aobt_time;
	}

	/**
	 * Sets the field <CODE>iobt_date</CODE> of the object TypeDate.
	 * 
	 * @param value
	 *            TypeDate
	 */
	public void setIobt_date(TypeDate value){
		if(value!=null) iobt_date = value;
	}

	/**
	 * Returns the field <CODE>iobt_date</CODE>.
	 * 
	 * @return TypeDate
	 */
	public TypeDate getIobt_date(){
		if(iobt_date == null) return null;
		return iobt_date;
	}

	/**
	 * Sets the field <CODE>iobt_time</CODE> of the object TypeTime.
	 * 
	 * @param value
	 *            TypeTime
	 */
	public void setIobt_time(TypeTime value){
		if(value!=null) iobt_time = value;
	}

	/**
	 * Returns the field <CODE>iobt_time</CODE>.
	 * 
	 * @return TypeTime
	 */
	public TypeTime getIobt_time(){
		if(iobt_time == null) return null;
		return iobt_time;
	}

	/**
	 * Sets the field <CODE>exemption_reason_type</CODE> of the object TypeString.
	 * 
	 * @param value
	 *            TypeString
	 */
	public void setExemption_reason_type(TypeString value){
		if(value!=null) exemption_reason_type = value;
	}

	/**
	 * Returns the field <CODE>exemption_reason_type</CODE>.
	 * 
	 * @return TypeString
	 */
	public TypeString getExemption_reason_type(){
		if(exemption_reason_type == null) return null;
		return exemption_reason_type;
	}

	/**
	 * Sets the field <CODE>exeption_reason_dist</CODE> of the object TypeString.
	 * 
	 * @param value
	 *            TypeString
	 */
	public void setExeption_reason_dist(TypeString value){
		if(value!=null) exeption_reason_dist = value;
	}

	/**
	 * Returns the field <CODE>exeption_reason_dist</CODE>.
	 * 
	 * @return TypeString
	 */
	public TypeString getExeption_reason_dist(){
		if(exeption_reason_dist == null) return null;
		return exeption_reason_dist;
	}

	/**
	 * Sets the field <CODE>cobt_date</CODE> of the object TypeDate.
	 * 
	 * @param value
	 *            TypeDate
	 */
	public void setCobt_date(TypeDate value){
		if(value!=null) cobt_date = value;
	}

	/**
	 * Returns the field <CODE>cobt_date</CODE>.
	 * 
	 * @return TypeDate
	 */
	public TypeDate getCobt_date(){
		if(cobt_date == null) return null;
		return cobt_date;
	}

	/**
	 * Sets the field <CODE>cobt_time</CODE> of the object TypeTime.
	 * 
	 * @param value
	 *            TypeTime
	 */
	public void setCobt_time(TypeTime value){
		if(value!=null) cobt_time = value;
	}

	/**
	 * Returns the field <CODE>cobt_time</CODE>.
	 * 
	 * @return TypeTime
	 */
	public TypeTime getCobt_time(){
		if(cobt_time == null) return null;
		return cobt_time;
	}

	/**
	 * Sets the field <CODE>eobt_date</CODE> of the object TypeDate.
	 * 
	 * @param value
	 *            TypeDate
	 */
	public void setEobt_date(TypeDate value){
		if(value!=null) eobt_date = value;
	}

	/**
	 * Returns the field <CODE>eobt_date</CODE>.
	 * 
	 * @return TypeDate
	 */
	public TypeDate getEobt_date(){
		if(eobt_date == null) return null;
		return eobt_date;
	}

	/**
	 * Sets the field <CODE>eobt_time</CODE> of the object TypeTime.
	 * 
	 * @param value
	 *            TypeTime
	 */
	public void setEobt_time(TypeTime value){
		if(value!=null) eobt_time = value;
	}

	/**
	 * Returns the field <CODE>eobt_time</CODE>.
	 * 
	 * @return TypeTime
	 */
	public TypeTime getEobt_time(){
		if(eobt_time == null) return null;
		return eobt_time;
	}

	/**
	 * Sets the field <CODE>tact_id</CODE> of the object TypeString.
	 * 
	 * @param value
	 *            TypeString
	 */
	public void setTact_id(TypeString value){
		if(value!=null) tact_id = value;
	}

	/**
	 * Returns the field <CODE>tact_id</CODE>.
	 * 
	 * @return TypeString
	 */
	public TypeString getTact_id(){
		if(tact_id == null) return null;
		return tact_id;
	}

	/**
	 * Sets the field <CODE>flight_status</CODE> of the object TypeString.
	 * 
	 * @param value
	 *            TypeString
	 */
	public void setFlight_status(TypeString value){
		if(value!=null) flight_status = value;
	}

	/**
	 * Returns the field <CODE>flight_status</CODE>.
	 * 
	 * @return TypeString
	 */
	public TypeString getFlight_status(){
		if(flight_status == null) return null;
		return flight_status;
	}

	/**
	 * Sets the field <CODE>flight_status_pre_act</CODE> of the object TypeString.
	 * 
	 * @param value
	 *            TypeString
	 */
	public void setFlight_status_pre_act(TypeString value){
		if(value!=null) flight_status_pre_act = value;
	}

	/**
	 * Returns the field <CODE>flight_status_pre_act</CODE>.
	 * 
	 * @return TypeString
	 */
	public TypeString getFlight_status_pre_act(){
		if(flight_status_pre_act == null) return null;
		return flight_status_pre_act;
	}

	/**
	 * Sets the field <CODE>fligh_status_susp</CODE> of the object TypeString.
	 * 
	 * @param value
	 *            TypeString
	 */
	public void setFligh_status_susp(TypeString value){
		if(value!=null) fligh_status_susp = value;
	}

	/**
	 * Returns the field <CODE>fligh_status_susp</CODE>.
	 * 
	 * @return TypeString
	 */
	public TypeString getFligh_status_susp(){
		if(fligh_status_susp == null) return null;
		return fligh_status_susp;
	}

	/**
	 * Sets the field <CODE>n_regulations_affected</CODE> of the object TypeIntegerPositive.
	 * 
	 * @param value
	 *            TypeIntegerPositive
	 */
	public void setN_regulations_affected(TypeIntegerPositive value){
		if(value!=null) n_regulations_affected = value;
	}

	/**
	 * Returns the field <CODE>n_regulations_affected</CODE>.
	 * 
	 * @return TypeIntegerPositive
	 */
	public TypeIntegerPositive getN_regulations_affected(){
		if(n_regulations_affected == null) return null;
		return n_regulations_affected;
	}

	/**
	 * Sets the field <CODE>n_regulations_excluded</CODE> of the object TypeIntegerPositive.
	 * 
	 * @param value
	 *            TypeIntegerPositive
	 */
	public void setN_regulations_excluded(TypeIntegerPositive value){
		if(value!=null) n_regulations_excluded = value;
	}

	/**
	 * Returns the field <CODE>n_regulations_excluded</CODE>.
	 * 
	 * @return TypeIntegerPositive
	 */
	public TypeIntegerPositive getN_regulations_excluded(){
		if(n_regulations_excluded == null) return null;
		return n_regulations_excluded;
	}

	/**
	 * Sets the field <CODE>last_received_msg_atfm</CODE> of the object TypeText.
	 * 
	 * @param value
	 *            TypeText
	 */
	public void setLast_received_msg_atfm(TypeText value){
		if(value!=null) last_received_msg_atfm = value;
	}

	/**
	 * Returns the field <CODE>last_received_msg_atfm</CODE>.
	 * 
	 * @return TypeText
	 */
	public TypeText getLast_received_msg_atfm(){
		if(last_received_msg_atfm == null) return null;
		return last_received_msg_atfm;
	}

	/**
	 * Sets the field <CODE>last_received_msg</CODE> of the object TypeText.
	 * 
	 * @param value
	 *            TypeText
	 */
	public void setLast_received_msg(TypeText value){
		if(value!=null) last_received_msg = value;
	}

	/**
	 * Returns the field <CODE>last_received_msg</CODE>.
	 * 
	 * @return TypeText
	 */
	public TypeText getLast_received_msg(){
		if(last_received_msg == null) return null;
		return last_received_msg;
	}

	/**
	 * Sets the field <CODE>last_send_msg</CODE> of the object TypeText.
	 * 
	 * @param value
	 *            TypeText
	 */
	public void setLast_send_msg(TypeText value){
		if(value!=null) last_send_msg = value;
	}

	/**
	 * Returns the field <CODE>last_send_msg</CODE>.
	 * 
	 * @return TypeText
	 */
	public TypeText getLast_send_msg(){
		if(last_send_msg == null) return null;
		return last_send_msg;
	}

	/**
	 * Sets the field <CODE>slot_forced</CODE> of the object TypeYesNo.
	 * 
	 * @param value
	 *            TypeYesNo
	 */
	public void setSlot_forced(TypeYesNo value){
		if(value!=null) slot_forced = value;
	}

	/**
	 * Returns the field <CODE>slot_forced</CODE>.
	 * 
	 * @return TypeYesNo
	 */
	public TypeYesNo getSlot_forced(){
		if(slot_forced == null) return null;
		return slot_forced;
	}

	/**
	 * Sets the field <CODE>exercise_name</CODE> of the object TypeString.
	 * 
	 * @param value
	 *            TypeString
	 */
	public void setExercise_name(TypeString value){
		if(value!=null) exercise_name = value;
	}

	/**
	 * Returns the field <CODE>exercise_name</CODE>.
	 * 
	 * @return TypeString
	 */
	public TypeString getExercise_name(){
		if(exercise_name == null) return null;
		return exercise_name;
	}

	/**
	 * Sets the field <CODE>traffic_env_name</CODE> of the object TypeString.
	 * 
	 * @param value
	 *            TypeString
	 */
	public void setTraffic_env_name(TypeString value){
		if(value!=null) traffic_env_name = value;
	}

	/**
	 * Returns the field <CODE>traffic_env_name</CODE>.
	 * 
	 * @return TypeString
	 */
	public TypeString getTraffic_env_name(){
		if(traffic_env_name == null) return null;
		return traffic_env_name;
	}

	/**
	 * Sets the field <CODE>flight_id</CODE> of the object TypeIntegerPositive.
	 * 
	 * @param value
	 *            TypeIntegerPositive
	 */
	public void setFlight_id(TypeIntegerPositive value){
		if(value!=null) flight_id = value;
	}

	/**
	 * Returns the field <CODE>flight_id</CODE>.
	 * 
	 * @return TypeIntegerPositive
	 */
	public TypeIntegerPositive getFlight_id(){
		if(flight_id == null) return null;
		return flight_id;
	}

	/**
	 * Sets the field <CODE>callsign</CODE> of the object TypeString.
	 * 
	 * @param value
	 *            TypeString
	 */
	public void setCallsign(TypeString value){
		if(value!=null) callsign = value;
	}

	/**
	 * Returns the field <CODE>callsign</CODE>.
	 * 
	 * @return TypeString
	 */
	public TypeString getCallsign(){
		if(callsign == null) return null;
		return callsign;
	}

	/**
	 * Print the instance you are in
	 */
	public void print() {
		// Logs the same text that toString builds, through the shared GenericLogInfo instance.
		GenericLogInfo.giveInstance().print(toString());
	}
	///////////////////////////////////////////
	//Attribute area
	///////////////////////////////////////////
	/**
	 * To get the XML representation of the instance you are in
	 */
	public String toString() {
		// Each column is written as name="value" followed by a space, in declaration order, and
		// only when validate accepts the text of the field. sub is never set to true in this class
		// because it has no associations, so the element always ends with "/>".
		boolean sub = false;
		String line = "<CfmuParameters ";
		//-------------------------------------------
		//Attribute ifps_id
		if ( validate( ifps_id.toString() ) )
			line = line + "ifps_id=\"" + ifps_id + "\" ";
		//-------------------------------------------
		//Attribute aobt_date
		if ( validate( aobt_date.toString() ) )
			line = line + "aobt_date=\"" + aobt_date + "\" ";
		//-------------------------------------------
		//Attribute aobt_time
		if ( validate( aobt_time.toString() ) )
			line = line + "aobt_time=\"" + aobt_time + "\" ";
		//-------------------------------------------
		//Attribute iobt_date
		if ( validate( iobt_date.toString() ) )
			line = line + "iobt_date=\"" + iobt_date + "\" ";
		//-------------------------------------------
		//Attribute iobt_time
		if ( validate( iobt_time.toString() ) )
			line = line + "iobt_time=\"" + iobt_time + "\" ";
		//-------------------------------------------
		//Attribute exemption_reason_type
		if ( validate( exemption_reason_type.toString() ) )
			line = line + "exemption_reason_type=\"" + exemption_reason_type + "\" ";
		//-------------------------------------------
		//Attribute exeption_reason_dist
		if ( validate( exeption_reason_dist.toString() ) )
			line = line + "exeption_reason_dist=\"" + exeption_reason_dist + "\" ";
		//-------------------------------------------
		//Attribute cobt_date
		if ( validate( cobt_date.toString() ) )
			line = line + "cobt_date=\"" + cobt_date + "\" ";
		//-------------------------------------------
		//Attribute cobt_time
		if ( validate( cobt_time.toString() ) )
			line = line + "cobt_time=\"" + cobt_time + "\" ";
		//-------------------------------------------
		//Attribute eobt_date
		if ( validate( eobt_date.toString() ) )
			line = line + "eobt_date=\"" + eobt_date + "\" ";
		//-------------------------------------------
		//Attribute eobt_time
		if ( validate( eobt_time.toString() ) )
			line = line + "eobt_time=\"" + eobt_time + "\" ";
		//-------------------------------------------
		//Attribute tact_id
		if ( validate( tact_id.toString() ) )
			line = line + "tact_id=\"" + tact_id + "\" ";
		//-------------------------------------------
		//Attribute flight_status
		if ( validate( flight_status.toString() ) )
			line = line + "flight_status=\"" + flight_status + "\" ";
		//-------------------------------------------
		//Attribute flight_status_pre_act
		if ( validate( flight_status_pre_act.toString() ) )
			line = line + "flight_status_pre_act=\"" + flight_status_pre_act + "\" ";
		//-------------------------------------------
		//Attribute fligh_status_susp
		if ( validate( fligh_status_susp.toString() ) )
			line = line + "fligh_status_susp=\"" + fligh_status_susp + "\" ";
		//-------------------------------------------
		//Attribute n_regulations_affected
		if ( validate( n_regulations_affected.toString() ) )
			line = line + "n_regulations_affected=\"" + n_regulations_affected + "\" ";
		//-------------------------------------------
		//Attribute n_regulations_excluded
		if ( validate( n_regulations_excluded.toString() ) )
			line = line + "n_regulations_excluded=\"" + n_regulations_excluded + "\" ";
		//-------------------------------------------
		//Attribute last_received_msg_atfm
		if ( validate( last_received_msg_atfm.toString() ) )
			line = line + "last_received_msg_atfm=\"" + last_received_msg_atfm + "\" ";
		//-------------------------------------------
		//Attribute last_received_msg
		if ( validate( last_received_msg.toString() ) )
			line = line + "last_received_msg=\"" + last_received_msg + "\" ";
		//-------------------------------------------
		//Attribute last_send_msg
		if ( validate( last_send_msg.toString() ) )
			line = line + "last_send_msg=\"" + last_send_msg + "\" ";
		//-------------------------------------------
		//Attribute slot_forced
		if ( validate( slot_forced.toString() ) )
			line = line + "slot_forced=\"" + slot_forced + "\" ";
		//-------------------------------------------
		//Attribute exercise_name
		if ( validate( exercise_name.toString() ) )
			line = line + "exercise_name=\"" + exercise_name + "\" ";
		//-------------------------------------------
		//Attribute traffic_env_name
		if ( validate( traffic_env_name.toString() ) )
			line = line + "traffic_env_name=\"" + traffic_env_name + "\" ";
		//-------------------------------------------
		//Attribute flight_id
		if ( validate( flight_id.toString() ) )
			line = line + "flight_id=\"" + flight_id + "\" ";
		//-------------------------------------------
		//Attribute callsign
		if ( validate( callsign.toString() ) )
			line = line + "callsign=\"" + callsign + "\" ";
		// A record whose only accepted column is callsign ABC123 gives <CfmuParameters
		// callsign="ABC123" />.
		if(!sub) line = line + "/>";
		if(sub) line = line + "</CfmuParameters>";
		return  line;
	}

	/////////////////////////////////////////////
	public boolean fromString( String data )
	{
		// Every field is replaced by a new instance built from what search returns for "name=" in
		// data, in declaration order. The keys are the attribute names toString writes, each
		// followed by "=". A field is replaced even when data lacks its key, so text that names
		// only some columns does not keep the old values of the others.
		try{
			int index=0;
			ifps_id = new TypeString(search("ifps_id=",data));
			aobt_date = new TypeDate(search("aobt_date=",data));
			aobt_time = new TypeTime(search("aobt_time=",data));
			iobt_date = new TypeDate(search("iobt_date=",data));
			iobt_time = new TypeTime(search("iobt_time=",data));
			exemption_reason_type = new TypeString(search("exemption_reason_type=",data));
			exeption_reason_dist = new TypeString(search("exeption_reason_dist=",data));
			cobt_date = new TypeDate(search("cobt_date=",data));
			cobt_time = new TypeTime(search("cobt_time=",data));
			eobt_date = new TypeDate(search("eobt_date=",data));
			eobt_time = new TypeTime(search("eobt_time=",data));
			tact_id = new TypeString(search("tact_id=",data));
			flight_status = new TypeString(search("flight_status=",data));
			flight_status_pre_act = new TypeString(search("flight_status_pre_act=",data));
			fligh_status_susp = new TypeString(search("fligh_status_susp=",data));
			n_regulations_affected = new TypeIntegerPositive(search("n_regulations_affected=",data));
			n_regulations_excluded = new TypeIntegerPositive(search("n_regulations_excluded=",data));
			last_received_msg_atfm = new TypeText(search("last_received_msg_atfm=",data));
			last_received_msg = new TypeText(search("last_received_msg=",data));
			last_send_msg = new TypeText(search("last_send_msg=",data));
			slot_forced = new TypeYesNo(search("slot_forced=",data));
			exercise_name = new TypeString(search("exercise_name=",data));
			traffic_env_name = new TypeString(search("traffic_env_name=",data));
			flight_id = new TypeIntegerPositive(search("flight_id=",data));
			callsign = new TypeString(search("callsign=",data));
			return true;
		}
		catch(Exception e){
			// On any exception the stack trace goes to standard error and false is returned.
			// Fields assigned before the failing one already hold their new values and the rest
			// keep their old ones, so the record can end up partly updated.
			e.printStackTrace();
			return false;
		}
	}
}
