/*
 * Holds one recorded controller order as typed attribute values plus four lists of referenced
 * sectors, control positions, CWPs and flights, and converts it to and from an XML-like text
 * record. The constructor builds fresh typed holders through initialise and stamps a per-class
 * sequence number into n_obs. toString writes the attributes that validate accepts into the
 * opening tag, then one self-closing reference tag per list entry. fromString reads the same
 * layout back, replacing every attribute holder and rebuilding the four lists from the reference
 * tags.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * validate and search are not declared in this class, so they come from ECHOES_Model or its
 * ancestors; toString and fromString depend on them for every attribute.
 */
public class Rec_Controller_OrderModel extends ECHOES_Model {

	// --- Fields ---
	protected TypeIntegerPositive n_obs;
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeString order_type;
	protected TypeString order_text;
	protected TypeYesNo IsDatalinkOrder;
	protected TypeString param1;
	protected TypeString param2;
	protected TypeString param3;
	protected TypeString param4;
	protected TypeString param5;
	protected TypeString param6;
	protected TypeString param7;
	protected TypeString param8;
	protected TypeString exercise_name;	

// --- Joined elements ---
	// one-to-many 
	public Vector SectorSectors;	
	/**
	 * These are raw Vectors, but toString casts their elements to SectorModel, ControlModel,
	 * CwpModel and FlightModel respectively, so adding any other object makes toString throw
	 * ClassCastException.
	 */
	public Vector PositionControls;
	public Vector Cwp_nameCwps;
	public Vector CallsignFlights;
	/**
	 * Each model class declares its own counter. Every construction pre-increments it, so the
	 * first instance gets n_obs 1 and the third gets 3; fromString later overwrites n_obs but the
	 * consumed number is not given back.
	 */
	protected static int nb = 0;
	
	// --- Header ---
	public String header = "n_obs,reptime,simulator_time,order_type,order_text,IsDatalinkOrder,param1,param2,param3,param4,param5,param6,param7,param8,exercise_name,";

	// --- Constructor ---
	public Rec_Controller_OrderModel() {
		// initialise must run first because the typed fields are null until it creates them, so
		// n_obs.set would otherwise throw NullPointerException.
		initialise( );                                
		n_obs.set(++nb);
	}
	
	// --- Initialiser ---
	public void initialise() {
		// Replaces every holder and all four lists with new empty ones, so calling it again on a
		// live object discards its values and references; nb is not touched.
		n_obs = new TypeIntegerPositive();
		reptime = new TypeTime();
		simulator_time = new TypeTimePrecise();
		order_type = new TypeString();
		order_text = new TypeString();
		IsDatalinkOrder = new TypeYesNo();
		param1 = new TypeString();
		param2 = new TypeString();
		param3 = new TypeString();
		param4 = new TypeString();
		param5 = new TypeString();
		param6 = new TypeString();
		param7 = new TypeString();
		param8 = new TypeString();
		exercise_name = new TypeString();
// Initialise one-to-many joins
		SectorSectors = new Vector<SectorModel>();
		PositionControls = new Vector<ControlModel>();
		Cwp_nameCwps = new Vector<CwpModel>();
		CallsignFlights = new Vector<FlightModel>();
	}

	// --- Setters ---
	public void setN_obs(long p) {
		// No null guard is needed here because the argument is a primitive long.
		n_obs.set(p);
	}
	public TypeIntegerPositive getN_obs() {
		return n_obs;
	}
	
	public void setReptime(String p) {
		// A null argument leaves the current value unchanged instead of clearing it; each String
		// setter in this class follows the same rule.
		if (p != null) reptime.set(p);
	}
	public TypeTime getReptime() {
		return reptime;
	}
	
	public void setSimulator_time(String p) {
		if (p != null) simulator_time.set(p);
	}
	public TypeTimePrecise getSimulator_time() {
		return simulator_time;
	}
	
	public void setOrder_type(String p) {
		if (p != null) order_type.set(p);
	}
	public TypeString getOrder_type() {
		return order_type;
	}
	
	public void setOrder_text(String p) {
		if (p != null) order_text.set(p);
	}
	public TypeString getOrder_text() {
		return order_text;
	}
	
	public void setIsDatalinkOrder(String p) {
		if (p != null) IsDatalinkOrder.set(p);
	}
	public TypeYesNo getIsDatalinkOrder() {
		return IsDatalinkOrder;
	}
	
	public void setParam1(String p) {
		if (p != null) param1.set(p);
	}
	public TypeString getParam1() {
		return param1;
	}
	
	public void setParam2(String p) {
		if (p != null) param2.set(p);
	}
	public TypeString getParam2() {
		return param2;
	}
	
	public void setParam3(String p) {
		if (p != null) param3.set(p);
	}
	public TypeString getParam3() {
		return param3;
	}
	
	public void setParam4(String p) {
		if (p != null) param4.set(p);
	}
	public TypeString getParam4() {
		return param4;
	}
	
	public void setParam5(String p) {
		if (p != null) param5.set(p);
	}
	public TypeString getParam5() {
		return param5;
	}
	
	public void setParam6(String p) {
		if (p != null) param6.set(p);
	}
	public TypeString getParam6() {
		return param6;
	}
	
	public void setParam7(String p) {
		if (p != null) param7.set(p);
	}
	public TypeString getParam7() {
		return param7;
	}
	
	public void setParam8(String p) {
		if (p != null) param8.set(p);
	}
	public TypeString getParam8() {
		return param8;
	}
	
	public void setExercise_name(String p) {
		if (p != null) exercise_name.set(p);
	}
	public TypeString getExercise_name() {
		return exercise_name;
	}

	
	 // --- Print ---
	public void print() {
		ReportGW.message(this, toString());
	}
	
	 // --- Print ---
	@Override
	public String toString() {
		StringBuffer line = new StringBuffer(750);
		line.append("<Rec_Controller_Order ");
		// An attribute is written only when validate accepts its text form, so attributes can be
		// missing from the output.
		if (validate(n_obs.toString())) line.append("N_obs=\"").append(n_obs).append("\" ");
		if (validate(reptime.toString())) line.append("Reptime=\"").append(reptime).append("\" ");
		if (validate(simulator_time.toString())) line.append("Simulator_time=\"").append(simulator_time).append("\" ");
		if (validate(order_type.toString())) line.append("Order_type=\"").append(order_type).append("\" ");
		if (validate(order_text.toString())) line.append("Order_text=\"").append(order_text).append("\" ");
		if (validate(IsDatalinkOrder.toString())) line.append("IsDatalinkOrder=\"").append(IsDatalinkOrder).append("\" ");
		if (validate(param1.toString())) line.append("Param1=\"").append(param1).append("\" ");
		if (validate(param2.toString())) line.append("Param2=\"").append(param2).append("\" ");
		if (validate(param3.toString())) line.append("Param3=\"").append(param3).append("\" ");
		if (validate(param4.toString())) line.append("Param4=\"").append(param4).append("\" ");
		if (validate(param5.toString())) line.append("Param5=\"").append(param5).append("\" ");
		if (validate(param6.toString())) line.append("Param6=\"").append(param6).append("\" ");
		if (validate(param7.toString())) line.append("Param7=\"").append(param7).append("\" ");
		if (validate(param8.toString())) line.append("Param8=\"").append(param8).append("\" ");
		if (validate(exercise_name.toString())) line.append("Exercise_name=\"").append(exercise_name).append("\" ");
// Output head
		line.append(">\n");

// One-to-many
		if (!SectorSectors.isEmpty()) {
			Iterator itSectorsector = SectorSectors.iterator();
			while (itSectorsector.hasNext()) {
				SectorModel entity = (SectorModel)itSectorsector.next();
				line.append("\t<Rec_Controller_Order_referTo_sector object_type=\"Sector\" Sector=\"").append(entity.getSector_name()).append("\"/>\n");
			}
		}		
		if (!PositionControls.isEmpty()) {
			Iterator itControlposition = PositionControls.iterator();
			while (itControlposition.hasNext()) {
				ControlModel entity = (ControlModel)itControlposition.next();
				line.append("\t<Rec_Controller_Order_referTo_position object_type=\"Control\" Position=\"").append(entity.getControl_id()).append("\"/>\n");
			}
		}		
		if (!Cwp_nameCwps.isEmpty()) {
			Iterator itCwpcwp_name = Cwp_nameCwps.iterator();
			while (itCwpcwp_name.hasNext()) {
				CwpModel entity = (CwpModel)itCwpcwp_name.next();
				line.append("\t<Rec_Controller_Order_referTo_cwp_name object_type=\"Cwp\" Cwp_name=\"").append(entity.getCwp_id()).append("\"/>\n");
			}
		}		
		if (!CallsignFlights.isEmpty()) {
			Iterator itFlightcallsign = CallsignFlights.iterator();
			while (itFlightcallsign.hasNext()) {
				FlightModel entity = (FlightModel)itFlightcallsign.next();
				line.append("\t<Rec_Controller_Order_referTo_callsign object_type=\"Flight\" Callsign=\"").append(entity.getCallsign()).append("\"/>\n");
			}
		}		
		line.append("</Rec_Controller_Order>\n");
		return line.toString();
	}

	// Set values from string
	public boolean fromString(String data) {
		try {
			// Each holder is replaced by a new object rather than set in place, so holders
			// obtained earlier through the getters no longer belong to this record.
			n_obs		= new TypeIntegerPositive(search("N_obs=", data));
			reptime		= new TypeTime(search("Reptime=", data));
			simulator_time		= new TypeTimePrecise(search("Simulator_time=", data));
			order_type		= new TypeString(search("Order_type=", data));
			order_text		= new TypeString(search("Order_text=", data));
			IsDatalinkOrder		= new TypeYesNo(search("IsDatalinkOrder=", data));
			param1		= new TypeString(search("Param1=", data));
			param2		= new TypeString(search("Param2=", data));
			param3		= new TypeString(search("Param3=", data));
			param4		= new TypeString(search("Param4=", data));
			param5		= new TypeString(search("Param5=", data));
			param6		= new TypeString(search("Param6=", data));
			param7		= new TypeString(search("Param7=", data));
			param8		= new TypeString(search("Param8=", data));
			exercise_name		= new TypeString(search("Exercise_name=", data));
// Set one-to-many joins
			SectorSectors.clear();
			PositionControls.clear();
			Cwp_nameCwps.clear();
			CallsignFlights.clear();
			// Each pass slices from the tag start to the next "/>" so search sees only that tag,
			// stores the key in a new SectorModel, and resumes one character past the match;
			// indexOf returning -1 ends the loop.
			int index = data.indexOf("<Rec_Controller_Order_referTo_sector");
			while (index >= 0) {
				SectorModel entity = new SectorModel();
				entity.setSector_name(search("Sector=", data.substring(index, data.indexOf("/>", index))));
				SectorSectors.add(entity);
				index = data.indexOf("<Rec_Controller_Order_referTo_sector", index+1);
			}
			index = data.indexOf("<Rec_Controller_Order_referTo_position");
			while (index >= 0) {
				ControlModel entity = new ControlModel();
				entity.setControl_id(search("Position=", data.substring(index, data.indexOf("/>", index))));
				PositionControls.add(entity);
				index = data.indexOf("<Rec_Controller_Order_referTo_position", index+1);
			}
			index = data.indexOf("<Rec_Controller_Order_referTo_cwp_name");
			while (index >= 0) {
				CwpModel entity = new CwpModel();
				entity.setCwp_id(search("Cwp_name=", data.substring(index, data.indexOf("/>", index))));
				Cwp_nameCwps.add(entity);
				index = data.indexOf("<Rec_Controller_Order_referTo_cwp_name", index+1);
			}
			index = data.indexOf("<Rec_Controller_Order_referTo_callsign");
			while (index >= 0) {
				FlightModel entity = new FlightModel();
				entity.setCallsign(search("Callsign=", data.substring(index, data.indexOf("/>", index))));
				CallsignFlights.add(entity);
				index = data.indexOf("<Rec_Controller_Order_referTo_callsign", index+1);
			}
			return true;
		} catch (Exception e) {
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
	}	

}
