/*
 * Holds one departure-list entry (queue position, ETD, manager order, sequence number, exercise
 * name) with a list of referenced flights, and converts it to and from the same XML-like record
 * form. The constructor initialises the holders and numbers the entry into n_obs_dfl from its own
 * per-class counter. toString writes the attributes and one callsign reference tag per flight;
 * fromString reads them back.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_DepFlightListModel extends ECHOES_Model {

	// --- Fields ---
	protected TypeIntegerPositive position_in_queue;
	protected TypeTime etd;
	protected TypeString manager_order;
	protected TypeIntegerPositive n_obs_dfl;
	protected TypeString exercise_name;	


	// --- Joined elements ---
		//DepartureFlightList Refers to one or more flights with callsigns 
		//called by the CallsignFlights (multivalued) field
	// one-to-many 
	public Vector CallsignFlights;
	/**
	 * Rec_DepManagerModel.fromString constructs one of these per nested list, so each such parse
	 * also advances this counter.
	 */
	protected static int nb = 0;
	
	// --- Header ---
	public String header = "position_in_queue,etd,manager_order,n_obs_dfl,exercise_name,";

	// --- Constructor ---
	public Rec_DepFlightListModel() {
		// initialise creates n_obs_dfl, so it must run before the counter value is stored.
		initialise( );                                
		n_obs_dfl.set(++nb);
	}
	
	// --- Initialiser ---
	public void initialise() {
		position_in_queue = new TypeIntegerPositive();
		etd = new TypeTime();
		manager_order = new TypeString();
		n_obs_dfl = new TypeIntegerPositive();
		exercise_name = new TypeString();
// Initialise one-to-many joins
		CallsignFlights = new Vector<FlightModel>();
	}
	
	public void setPosition_in_queue(long p) {
		position_in_queue.set(p);
	}
	public TypeIntegerPositive getPosition_in_queue() {
		return position_in_queue;
	}
	
	public void setEtd(String p) {
		if (p != null) etd.set(p);
	}
	public TypeTime getEtd() {
		return etd;
	}
	
	public void setManager_order(String p) {
		if (p != null) manager_order.set(p);
	}
	public TypeString getManager_order() {
		return manager_order;
	}
	
	public void setN_obs_dfl(long p) {
		n_obs_dfl.set(p);
	}
	public TypeIntegerPositive getN_obs_dfl() {
		return n_obs_dfl;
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
		StringBuffer line = new StringBuffer(200);
		line.append("<Rec_DepFlightList ");
		if (validate(position_in_queue.toString())) line.append("Position_in_queue=\"").append(position_in_queue).append("\" ");
		if (validate(etd.toString())) line.append("Etd=\"").append(etd).append("\" ");
		if (validate(manager_order.toString())) line.append("Manager_order=\"").append(manager_order).append("\" ");
		if (validate(n_obs_dfl.toString())) line.append("N_obs_dfl=\"").append(n_obs_dfl).append("\" ");
		if (validate(exercise_name.toString())) line.append("Exercise_name=\"").append(exercise_name).append("\" ");
// Output head
		line.append(">\n");

// One-to-many
		if (!CallsignFlights.isEmpty()) {
			Iterator itFlightcallsign = CallsignFlights.iterator();
			while (itFlightcallsign.hasNext()) {
				FlightModel entity = (FlightModel)itFlightcallsign.next();
				line.append("\t<Rec_DepFlightList_referTo_callsign object_type=\"Flight\" Callsign=\"").append(entity.getCallsign()).append("\"/>\n");
			}
		}		
		line.append("</Rec_DepFlightList>\n");
		return line.toString();
	}

	// Set values from string
	public boolean fromString(String data) {
		try {
			// When called from Rec_DepManagerModel, data is a single nested element cut out by
			// that class, so these searches see only this entry's attributes.
			position_in_queue		= new TypeIntegerPositive(search("Position_in_queue=", data));
			etd		= new TypeTime(search("Etd=", data));
			manager_order		= new TypeString(search("Manager_order=", data));
			n_obs_dfl		= new TypeIntegerPositive(search("N_obs_dfl=", data));
			exercise_name		= new TypeString(search("Exercise_name=", data));
// Set one-to-many joins
			int index = data.indexOf("<Rec_DepFlightList_referTo_callsign");
			while (index >= 0) {
				FlightModel entity = new FlightModel();
				// A tag without "/>" makes indexOf return -1 and substring throw, which the catch
				// below turns into false.
				entity.setCallsign(search("Callsign=", data.substring(index, data.indexOf("/>", index))));
				CallsignFlights.add(entity);
				index = data.indexOf("<Rec_DepFlightList_referTo_callsign", index+1);
			}
			return true;
		} catch (Exception e) {
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
	}	

}
