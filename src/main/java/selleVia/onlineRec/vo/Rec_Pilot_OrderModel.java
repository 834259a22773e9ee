/*
 * Holds one recorded pilot order as fifteen typed value fields plus seven public sets of linked
 * entities, and turns it into an XML-like element. The constructor feeds fromString a blank input
 * so the value fields are built before toString, which calls toString on every field, can run.
 * fromString rebuilds only the value fields from attribute text found by search. The linked-entity
 * Vectors are filled by other code directly and are read only by toString. A static counter
 * tallies how many instances have been built.
 */
package selleVia.onlineRec.vo;

import selleVia.util.trace.GenericLogInfo;

import java.util.Iterator;
import java.util.Vector;

// <Rec_Pilot_Order>
public class Rec_Pilot_OrderModel extends Model {
	// Members
	// <valuelist field="n_obs">
	protected TypeIntegerPositive n_obs;
	// <valuelist field="reptime">
	protected TypeTime reptime;
	// <valuelist field="simulator_time">
	protected TypeTimePrecise simulator_time;
	// <valuelist field="order_type">
	protected TypeString order_type;
	// <valuelist field="order_text">
	protected TypeString order_text;
	// <valuelist field="IsDatalinkOrder">
	protected TypeYesNo IsDatalinkOrder;
	// <valuelist field="param1">
	protected TypeString param1;
	// <valuelist field="param2">
	protected TypeString param2;
	// <valuelist field="param3">
	protected TypeString param3;
	// <valuelist field="param4">
	protected TypeString param4;
	// <valuelist field="param5">
	protected TypeString param5;
	// <valuelist field="param6">
	protected TypeString param6;
	// <valuelist field="param7">
	protected TypeString param7;
	// <valuelist field="param8">
	protected TypeString param8;
	// <valuelist field="exercise_name">
	protected TypeString exercise_name;

	// Counter
	static protected int nb = 0;

	// <Rec_Pilot_Order_referTo_callsign>
	// Composition set
	public Vector CallsignFlights = new Vector();
	// <Rec_Pilot_Order_referTo_pwp_name>
	// Composition set
	public Vector Pwp_namePwps = new Vector();
	// <Rec_Pilot_Order_referTo_sector>
	// Composition set
	public Vector SectorSectors = new Vector();
	// <Rec_Pilot_Order_referTo_datalink_cwp_name>
	// Composition set
	public Vector Datalink_cwp_nameCwps = new Vector();
	// <Rec_Pilot_Order_referTo_position>
	// Composition set
	public Vector PositionPseudoPilots = new Vector();
	// <Rec_Pilot_Order_referTo_target_callsign_asas>
	// Composition set
	public Vector Target_callsign_asasFlights = new Vector();
	// <Rec_Pilot_Order_referTo_position>
	// Composition set
	public Vector PositionControls = new Vector();

	// Info
	public String header = "n_obs,reptime,simulator_time,order_type,order_text,IsDatalinkOrder,param1,param2,param3,param4,param5,param6,param7,param8,exercise_name,";

	// Constructor
	public Rec_Pilot_OrderModel() {
		// Parsing four spaces sets every value field to whatever each type builds from search's
		// result for a missing attribute. If a constructor throws partway, fromString catches it,
		// and the fields after that point stay null until set.
		fromString("    ");
		// nb is shared by all instances and grows by one per construction; nothing shown here
		// lowers or resets it.
		nb++;
	}

	/**
	 * A null argument is ignored and the old value kept, so a setter can't clear a field. toString
	 * dereferences every field, so a null would make it throw.
	 */
	public void setN_obs(TypeIntegerPositive value) {
		if (value != null)
			n_obs = value;
	}

	/**
	 * The null check returns the same thing the plain return would. Like every getter here, it
	 * hands back the stored object itself, not a copy.
	 */
	public TypeIntegerPositive getN_obs() {
		if (n_obs == null)
			return null;
		return (n_obs);
	}

	public void setReptime(TypeTime value) {
		if (value != null)
			reptime = value;
	}

	public TypeTime getReptime() {
		if (reptime == null)
			return null;
		return (reptime);
	}

	public void setSimulator_time(TypeTimePrecise value) {
		if (value != null)
			simulator_time = value;
	}

	public TypeTimePrecise getSimulator_time() {
		if (simulator_time == null)
			return null;
		return (simulator_time);
	}

	public void setOrder_type(TypeString value) {
		if (value != null)
			order_type = value;
	}

	public TypeString getOrder_type() {
		if (order_type == null)
			return null;
		return (order_type);
	}

	public void setOrder_text(TypeString value) {
		if (value != null)
			order_text = value;
	}

	public TypeString getOrder_text() {
		if (order_text == null)
			return null;
		return (order_text);
	}

	/**
	 * Same rule as the other setters: null leaves the current TypeYesNo in place.
	 */
	public void setIsDatalinkOrder(TypeYesNo value) {
		if (value != null)
			IsDatalinkOrder = value;
	}

	public TypeYesNo getIsDatalinkOrder() {
		if (IsDatalinkOrder == null)
			return null;
		return (IsDatalinkOrder);
	}

	public void setParam1(TypeString value) {
		if (value != null)
			param1 = value;
	}

	public TypeString getParam1() {
		if (param1 == null)
			return null;
		return (param1);
	}

	public void setParam2(TypeString value) {
		if (value != null)
			param2 = value;
	}

	public TypeString getParam2() {
		if (param2 == null)
			return null;
		return (param2);
	}

	public void setParam3(TypeString value) {
		if (value != null)
			param3 = value;
	}

	public TypeString getParam3() {
		if (param3 == null)
			return null;
		return (param3);
	}

	public void setParam4(TypeString value) {
		if (value != null)
			param4 = value;
	}

	public TypeString getParam4() {
		if (param4 == null)
			return null;
		return (param4);
	}

	public void setParam5(TypeString value) {
		if (value != null)
			param5 = value;
	}

	public TypeString getParam5() {
		if (param5 == null)
			return null;
		return (param5);
	}

	public void setParam6(TypeString value) {
		if (value != null)
			param6 = value;
	}

	public TypeString getParam6() {
		if (param6 == null)
			return null;
		return (param6);
	}

	public void setParam7(TypeString value) {
		if (value != null)
			param7 = value;
	}

	public TypeString getParam7() {
		if (param7 == null)
			return null;
		return (param7);
	}

	/**
	 * Setting param8 to a value whose text fails validate keeps it stored, but toString will leave
	 * it out of the output.
	 */
	public void setParam8(TypeString value) {
		if (value != null)
			param8 = value;
	}

	public TypeString getParam8() {
		if (param8 == null)
			return null;
		return (param8);
	}

	public void setExercise_name(TypeString value) {
		if (value != null)
			exercise_name = value;
	}

	public TypeString getExercise_name() {
		if (exercise_name == null)
			return null;
		return (exercise_name);
	}

	/**
	 * Sends the full element text built by toString to the shared log instance, so it walks all
	 * seven Vectors each time.
	 */
	public void print() {
		GenericLogInfo.giveInstance().print(toString());
	}

	/**
	 * Only fields whose text passes validate become attributes. The first non-empty association
	 * set closes the opening tag with ">", then its entries follow, and the element ends with a
	 * closing tag. With no associations the element is closed with "/>" instead.
	 */
	public String toString() {
		// sub records whether the opening tag has already been closed with ">". It then decides
		// whether the element ends with "/>" or with a closing tag.
		boolean sub = false;
		// The trailing space lets each attribute be appended with its own trailing space. With
		// nothing valid and no links the result is "<Rec_Pilot_Order />".
		String line = "<Rec_Pilot_Order ";
		// <valuelist n_obs>
		if (validate(n_obs.toString()))
			line += "n_obs=\"" + n_obs + "\" ";
		// <valuelist reptime>
		if (validate(reptime.toString()))
			line += "reptime=\"" + reptime + "\" ";
		// <valuelist simulator_time>
		if (validate(simulator_time.toString()))
			line += "simulator_time=\"" + simulator_time + "\" ";
		// <valuelist order_type>
		if (validate(order_type.toString()))
			line += "order_type=\"" + order_type + "\" ";
		// <valuelist order_text>
		if (validate(order_text.toString()))
			line += "order_text=\"" + order_text + "\" ";
		// <valuelist IsDatalinkOrder>
		if (validate(IsDatalinkOrder.toString()))
			line += "IsDatalinkOrder=\"" + IsDatalinkOrder + "\" ";
		// <valuelist param1>
		if (validate(param1.toString()))
			line += "param1=\"" + param1 + "\" ";
		// <valuelist param2>
		if (validate(param2.toString()))
			line += "param2=\"" + param2 + "\" ";
		// <valuelist param3>
		if (validate(param3.toString()))
			line += "param3=\"" + param3 + "\" ";
		// <valuelist param4>
		if (validate(param4.toString()))
			line += "param4=\"" + param4 + "\" ";
		// <valuelist param5>
		if (validate(param5.toString()))
			line += "param5=\"" + param5 + "\" ";
		// <valuelist param6>
		if (validate(param6.toString()))
			line += "param6=\"" + param6 + "\" ";
		// <valuelist param7>
		if (validate(param7.toString()))
			line += "param7=\"" + param7 + "\" ";
		// <valuelist param8>
		if (validate(param8.toString()))
			line += "param8=\"" + param8 + "\" ";
		// <valuelist exercise_name>
		if (validate(exercise_name.toString()))
			line += "exercise_name=\"" + exercise_name + "\" ";
		// <association Rec_Pilot_Order_referTo_callsign n:n>
		if (!CallsignFlights.isEmpty()) {
			// Only the first non-empty set closes the opening tag. Later sets see sub already true
			// and append their entries straight after.
			if (!sub) {
				line += ">";
			}
			sub = true;
			Iterator itFlightcallsign = CallsignFlights.iterator();
			while (itFlightcallsign.hasNext()) {
				// The cast means every element of CallsignFlights must be a FlightModel. Any other
				// object throws ClassCastException and stops the whole toString.
				FlightModel entity = (FlightModel) itFlightcallsign.next();
				// With one flight whose callsign prints as AB12 and no valid fields, the result is
				// "<Rec_Pilot_Order >\t<Rec_Pilot_Order_referTo_callsign object_type=\"Flight\"
				// callsign=\"AB12\"/></Rec_Pilot_Order>". Entries are separated by a tab only,
				// with no newlines.
				line += "\t<Rec_Pilot_Order_referTo_callsign object_type=\"Flight\" callsign=\""
						+ entity.getCallsign() + "\"/>";
			}
		}
		// <association Rec_Pilot_Order_referTo_pwp_name n:n>
		if (!Pwp_namePwps.isEmpty()) {
			if (!sub) {
				line += ">";
			}
			sub = true;
			Iterator itPwppwp_name = Pwp_namePwps.iterator();
			while (itPwppwp_name.hasNext()) {
				PwpModel entity = (PwpModel) itPwppwp_name.next();
				// The pwp_name attribute is filled from getPwp_id, so the written name and the
				// getter used differ.
				line += "\t<Rec_Pilot_Order_referTo_pwp_name object_type=\"Pwp\" pwp_name=\""
						+ entity.getPwp_id() + "\"/>";
			}
		}
		// <association Rec_Pilot_Order_referTo_sector n:n>
		if (!SectorSectors.isEmpty()) {
			if (!sub) {
				line += ">";
			}
			sub = true;
			Iterator itSectorsector = SectorSectors.iterator();
			while (itSectorsector.hasNext()) {
				SectorModel entity = (SectorModel) itSectorsector.next();
				// The sector attribute takes getSector_name from each SectorModel in insertion
				// order.
				line += "\t<Rec_Pilot_Order_referTo_sector object_type=\"Sector\" sector=\""
						+ entity.getSector_name() + "\"/>";
			}
		}
		// <association Rec_Pilot_Order_referTo_datalink_cwp_name n:n>
		if (!Datalink_cwp_nameCwps.isEmpty()) {
			if (!sub) {
				line += ">";
			}
			sub = true;
			Iterator itCwpdatalink_cwp_name = Datalink_cwp_nameCwps.iterator();
			while (itCwpdatalink_cwp_name.hasNext()) {
				CwpModel entity = (CwpModel) itCwpdatalink_cwp_name.next();
				// The datalink_cwp_name attribute is filled from getCwp_id of each CwpModel.
				line += "\t<Rec_Pilot_Order_referTo_datalink_cwp_name object_type=\"Cwp\" datalink_cwp_name=\""
						+ entity.getCwp_id() + "\"/>";
			}
		}
		// <association Rec_Pilot_Order_referTo_position n:n>
		if (!PositionPseudoPilots.isEmpty()) {
			if (!sub) {
				line += ">";
			}
			sub = true;
			Iterator itPseudoPilotposition = PositionPseudoPilots.iterator();
			while (itPseudoPilotposition.hasNext()) {
				PseudoPilotModel entity = (PseudoPilotModel) itPseudoPilotposition
						.next();
				// This set and PositionControls both emit elements named
				// Rec_Pilot_Order_referTo_position. Only object_type ("PseudoPilot" or "Control")
				// tells them apart.
				line += "\t<Rec_Pilot_Order_referTo_position object_type=\"PseudoPilot\" position=\""
						+ entity.getPseudo_pilot_id() + "\"/>";
			}
		}
		// <association Rec_Pilot_Order_referTo_target_callsign_asas n:n>
		if (!Target_callsign_asasFlights.isEmpty()) {
			if (!sub) {
				line += ">";
			}
			sub = true;
			Iterator itFlighttarget_callsign_asas = Target_callsign_asasFlights
					.iterator();
			while (itFlighttarget_callsign_asas.hasNext()) {
				FlightModel entity = (FlightModel) itFlighttarget_callsign_asas
						.next();
				// Uses the same FlightModel getter as the callsign set but writes it under
				// target_callsign_asas. A flight present in both sets appears twice.
				line += "\t<Rec_Pilot_Order_referTo_target_callsign_asas object_type=\"Flight\" target_callsign_asas=\""
						+ entity.getCallsign() + "\"/>";
			}
		}
		// <association Rec_Pilot_Order_referTo_position n:n>
		if (!PositionControls.isEmpty()) {
			if (!sub) {
				line += ">";
			}
			sub = true;
			Iterator itControlposition = PositionControls.iterator();
			while (itControlposition.hasNext()) {
				ControlModel entity = (ControlModel) itControlposition.next();
				// For Control entries the position attribute carries getController_function.
				line += "\t<Rec_Pilot_Order_referTo_position object_type=\"Control\" position=\""
						+ entity.getController_function() + "\"/>";
			}
		}
		// Exactly one of this check and the next applies, so the element is always closed once:
		// either self-closed or with an end tag after its entries.
		if (!sub) {
			line += "/>";
		}
		if (sub) {
			line += "</Rec_Pilot_Order>";
		}
		return line;
	}

	public boolean fromString(String data) {
		// Any exception from a search call or a type constructor is caught, its stack trace
		// printed, and false returned. Fields assigned before the failure keep their new values,
		// and later ones keep their previous ones.
		try {
			int index = 0;
			// <valuelist n_obs>
			n_obs = new TypeIntegerPositive(search("n_obs=", data));
			// <valuelist reptime>
			reptime = new TypeTime(search("reptime=", data));
			// <valuelist simulator_time>
			simulator_time = new TypeTimePrecise(search("simulator_time=", data));
			// <valuelist order_type>
			order_type = new TypeString(search("order_type=", data));
			// <valuelist order_text>
			order_text = new TypeString(search("order_text=", data));
			// <valuelist IsDatalinkOrder>
			IsDatalinkOrder = new TypeYesNo(search("IsDatalinkOrder=", data));
			// <valuelist param1>
			param1 = new TypeString(search("param1=", data));
			// <valuelist param2>
			param2 = new TypeString(search("param2=", data));
			// <valuelist param3>
			param3 = new TypeString(search("param3=", data));
			// <valuelist param4>
			param4 = new TypeString(search("param4=", data));
			// <valuelist param5>
			param5 = new TypeString(search("param5=", data));
			// <valuelist param6>
			param6 = new TypeString(search("param6=", data));
			// <valuelist param7>
			param7 = new TypeString(search("param7=", data));
			// <valuelist param8>
			param8 = new TypeString(search("param8=", data));
			// <valuelist exercise_name>
			exercise_name = new TypeString(search("exercise_name=", data));
			// Each value field has been replaced with a new object, not merged. The association
			// Vectors are left untouched, so links survive a reparse.
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

}
