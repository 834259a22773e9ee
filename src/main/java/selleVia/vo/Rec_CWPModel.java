/*
 * Holds one recorded CWP event: a counter-assigned n_obs, two times, an event type, a target,
 * eight free-text parameters and an exercise name, plus lists of linked Cwp, Control and Sector
 * models. It follows the same pattern as Rec_Arr_SequenceModel. initialise creates the field
 * objects, toString writes validated fields as capitalised attributes and one child element per
 * linked entity, and fromString reads them back with the inherited search. Unlike that class,
 * fromString here also rebuilds linked CwpModel, ControlModel and SectorModel entries from the
 * child elements.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;

public class Rec_CWPModel extends ECHOES_Model {

	// Attributes
	protected TypeIntegerPositive n_obs;
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeString event_type;
	protected TypeString target;
	protected TypeString param1;
	protected TypeString param2;
	protected TypeString param3;
	protected TypeString param4;
	protected TypeString param5;
	protected TypeString param6;
	protected TypeString param7;
	protected TypeString param8;
	protected TypeString exercise_name;

	/**
	 * A class-wide counter separate from the one in Rec_Arr_SequenceModel. The constructor
	 * pre-increments it, so the first Rec_CWPModel gets n_obs 1 and the second gets 2.
	 */
	protected static int nb=0;


	// Constructor

	public Rec_CWPModel(){
		// Initializes all type variables
		initialise ();
		// Sets the key of this class to a unique sequential number
		n_obs.set(++nb);
	}

	// Initialization of all type variables

	public void initialise() {
		n_obs = new TypeIntegerPositive ();
		reptime = new TypeTime ();
		simulator_time = new TypeTimePrecise ();
		event_type = new TypeString ();
		target = new TypeString ();
		param1 = new TypeString ();
		param2 = new TypeString ();
		param3 = new TypeString ();
		param4 = new TypeString ();
		param5 = new TypeString ();
		param6 = new TypeString ();
		param7 = new TypeString ();
		param8 = new TypeString ();
		exercise_name = new TypeString ();			
		// The three Vectors are declared at the end of the class but created here. fromString
		// appends to them without clearing, so initialise is the only place in this class that
		// empties them.
		Cwp_nameCwps = new java.util.Vector ();
		PositionControls = new java.util.Vector ();
		SectorSectors = new java.util.Vector ();
	}

	// Getters and setters
	public void setN_obs (long value) {
		n_obs.set( value);
	}
	public TypeIntegerPositive getN_obs () {
		return n_obs;
	}
	/**
	 * Every String setter here ignores null and keeps the previous value. This class has no
	 * object-taking overloads, so its field objects are never shared with callers through setters.
	 */
	public void setReptime (String value) {
		if (value!=null) reptime.set( value);
	}
	public TypeTime getReptime () {
		return reptime;
	}
	public void setSimulator_time (String value) {
		if (value!=null) simulator_time.set( value);
	}
	public TypeTimePrecise getSimulator_time () {
		return simulator_time;
	}
	public void setEvent_type (String value) {
		if (value!=null) event_type.set( value);
	}
	public TypeString getEvent_type () {
		return event_type;
	}
	public void setTarget (String value) {
		if (value!=null) target.set( value);
	}
	public TypeString getTarget () {
		return target;
	}
	public void setParam1 (String value) {
		if (value!=null) param1.set( value);
	}
	public TypeString getParam1 () {
		return param1;
	}
	public void setParam2 (String value) {
		if (value!=null) param2.set( value);
	}
	public TypeString getParam2 () {
		return param2;
	}
	public void setParam3 (String value) {
		if (value!=null) param3.set( value);
	}
	public TypeString getParam3 () {
		return param3;
	}
	public void setParam4 (String value) {
		if (value!=null) param4.set( value);
	}
	public TypeString getParam4 () {
		return param4;
	}
	public void setParam5 (String value) {
		if (value!=null) param5.set( value);
	}
	public TypeString getParam5 () {
		return param5;
	}
	public void setParam6 (String value) {
		if (value!=null) param6.set( value);
	}
	public TypeString getParam6 () {
		return param6;
	}
	public void setParam7 (String value) {
		if (value!=null) param7.set( value);
	}
	public TypeString getParam7 () {
		return param7;
	}
	public void setParam8 (String value) {
		if (value!=null) param8.set( value);
	}
	public TypeString getParam8 () {
		return param8;
	}
	public void setExercise_name (String value) {
		if (value!=null) exercise_name.set( value);
	}
	public TypeString getExercise_name () {
		return exercise_name;
	}

	public void print()
	{
		ReportGW.message (this, this.toString());
	}
	// returns this class as a XML text String
	@Override
	public String toString( ) {
		// Starts at 500 characters, and the buffer grows when parameter texts or linked entries
		// make the record longer.
		StringBuffer line= new StringBuffer(500);
		line.append("<Rec_CWP ");
		// Attribute names are written capitalised, such as N_obs and Reptime, and fromString
		// searches the same capitalised keys, so changing one spelling means changing the other.
		// The header string uses lower-case names.
		if (validate(n_obs.toString())) line.append("N_obs=\"").append(n_obs).append("\" ");
		if (validate(reptime.toString())) line.append("Reptime=\"").append(reptime).append("\" ");
		if (validate(simulator_time.toString())) line.append("Simulator_time=\"").append(simulator_time).append("\" ");
		if (validate(event_type.toString())) line.append("Event_type=\"").append(event_type).append("\" ");
		if (validate(target.toString())) line.append("Target=\"").append(target).append("\" ");
		if (validate(param1.toString())) line.append("Param1=\"").append(param1).append("\" ");
		if (validate(param2.toString())) line.append("Param2=\"").append(param2).append("\" ");
		if (validate(param3.toString())) line.append("Param3=\"").append(param3).append("\" ");
		if (validate(param4.toString())) line.append("Param4=\"").append(param4).append("\" ");
		if (validate(param5.toString())) line.append("Param5=\"").append(param5).append("\" ");
		if (validate(param6.toString())) line.append("Param6=\"").append(param6).append("\" ");
		if (validate(param7.toString())) line.append("Param7=\"").append(param7).append("\" ");
		if (validate(param8.toString())) line.append("Param8=\"").append(param8).append("\" ");
		if (validate(exercise_name.toString())) line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		line.append(">\n");
		// Each Cwp_nameCwps entry must be a CwpModel, each PositionControls entry a ControlModel
		// and each SectorSectors entry a SectorModel, or the cast throws. Only the id, the
		// controller function or the sector name is written, so no other property of a linked
		// object is kept in the text.
		if (!Cwp_nameCwps. isEmpty()){
			Iterator itCwpcwp_name = Cwp_nameCwps. iterator();
			while (itCwpcwp_name.hasNext()) {
				CwpModel entity = (CwpModel)itCwpcwp_name.next();
				line.append("\t<Rec_CWP_referTo_cwp_name object_type=\"Cwp\" Cwp_name=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}
		if (!PositionControls. isEmpty()){
			Iterator itControlposition=PositionControls. iterator();
			while (itControlposition.hasNext()) {
				ControlModel entity = (ControlModel)itControlposition.next();
				line.append("\t<Rec_CWP_referTo_position object_type=\"Control\" Position=\"").append(entity.getController_function()).append("\"/>\n");
			}
		}
		if (!SectorSectors. isEmpty()){
			Iterator itSectorsector=SectorSectors. iterator();
			while (itSectorsector.hasNext()) {
				SectorModel  entity = (SectorModel )itSectorsector.next();
				line.append("\t<Rec_CWP_referTo_sector object_type=\"Sector\" Sector=\"").append(entity.getSector_name()).append("\"/>\n");
			}
		}
		line.append("</Rec_CWP>\n");
		return line.toString();
	}
	// Sets this class from an XML text String
	public boolean fromString(String str) {
		try {
			n_obs=new TypeIntegerPositive(search("N_obs=",str));
			reptime=new TypeTime(search("Reptime=",str));
			simulator_time=new TypeTimePrecise(search("Simulator_time=",str));
			event_type=new TypeString(search("Event_type=",str));
			target=new TypeString(search("Target=",str));
			param1=new TypeString(search("Param1=",str));
			param2=new TypeString(search("Param2=",str));
			param3=new TypeString(search("Param3=",str));
			param4=new TypeString(search("Param4=",str));
			param5=new TypeString(search("Param5=",str));
			param6=new TypeString(search("Param6=",str));
			param7=new TypeString(search("Param7=",str));
			param8=new TypeString(search("Param8=",str));
			exercise_name=new TypeString(search("Exercise_name=",str));
			int i;
			// Finds each occurrence of the tag prefix, cuts from it to the next /> and searches
			// Cwp_name= inside that slice only, then steps from i+1 to the next occurrence. Text
			// with two such elements appends two CwpModel objects. If no /> follows a tag, indexOf
			// gives -1, substring throws, and the catch returns false.
			for (i=str.indexOf("<Rec_CWP_referTo_cwp_name");i>=0; i=str.indexOf("<Rec_CWP_referTo_cwp_name",i+1)) {
				CwpModel entity = new CwpModel ();
				entity.setCwp_id(search("Cwp_name=",str.substring(i,str.indexOf("/>",i))));
				Cwp_nameCwps.add (entity);
			}
			// Uses the same scan for position elements. Entries are appended to what
			// PositionControls already holds, so parsing the same text twice into one object gives
			// duplicate ControlModel entries.
			for (i=str.indexOf("<Rec_CWP_referTo_position");i>=0; i=str.indexOf("<Rec_CWP_referTo_position",i+1)) {
				ControlModel  entity = new ControlModel ();
				entity.setController_function(search("Position=",str.substring(i,str.indexOf("/>",i))));
				PositionControls.add (entity);
			}
			// Uses the same scan for sector elements, storing what search finds after Sector=
			// through setSector_name.
			for (i=str.indexOf("<Rec_CWP_referTo_sector");i>=0; i=str.indexOf("<Rec_CWP_referTo_sector",i+1)) {
				SectorModel entity = new SectorModel ();
				entity.setSector_name(search("Sector=",str.substring(i,str.indexOf("/>",i))));
				SectorSectors.add (entity);
			}
			return true;
		} catch (Exception e) {
			// After a failure, fields and Vector entries parsed before the error stay in place;
			// the caller sees only false and the logged exception.
			ReportGW.error(this,"Error creating fromString: ",e);
			return false;
		}
	}

	// Other attributes
	public java.util.Vector Cwp_nameCwps;
	public java.util.Vector PositionControls;
	public java.util.Vector SectorSectors;
	/**
	 * Comma-separated column names in field order, each followed by a comma; neither toString nor
	 * fromString reads it.
	 */
	public String header="n_obs,reptime,simulator_time,event_type,target,param1,param2,param3,param4,param5,param6,param7,param8,exercise_name,";
}
