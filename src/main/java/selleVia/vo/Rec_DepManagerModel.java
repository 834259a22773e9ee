/*
 * Holds one recorded departure-manager event with its attributes, a list of referenced departure
 * managers and a list of nested Rec_DepFlightListModel records, and converts it to and from
 * XML-like text. toString writes each nested list's full record inside this element, ahead of the
 * manager reference tags. fromString reads the reference tags, then cuts out each nested
 * "<Rec_DepFlightList " element and hands it to a new Rec_DepFlightListModel to parse.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class Rec_DepManagerModel extends ECHOES_Model {

	// --- Fields ---
	protected TypeIntegerPositive n_obs;
	protected TypeTime reptime;
	protected TypeTimePrecise simulator_time;
	protected TypeString dep_list_event;
	protected TypeString exercise_name;	

// --- Joined elements ---
		//Refers to a number of Rec_DepFlightList elements
		public Vector rec_DepFlightLists;

	// one-to-many 
	public Vector DepmanagerDepartureManagers;
	protected static int nb = 0;
	
	// --- Header ---
	public String header = "n_obs,reptime,simulator_time,dep_list_event,exercise_name,";

	// --- Constructor ---
	public Rec_DepManagerModel() {
		initialise( );                                
		n_obs.set(++nb);
	}
	
	// --- Initialiser ---
	public void initialise() {
		n_obs = new TypeIntegerPositive();
		reptime = new TypeTime();
		simulator_time = new TypeTimePrecise();
		dep_list_event = new TypeString();
		exercise_name = new TypeString();
		
//Initiate vector joins
		rec_DepFlightLists = new Vector<Rec_DepFlightListModel>();
		
// Initialise one-to-many joins
		DepmanagerDepartureManagers = new Vector<DepartureManagerModel>();
	}
	
	public void setN_obs(long p) {
		n_obs.set(p);
	}
	public TypeIntegerPositive getN_obs() {
		return n_obs;
	}
	
	public void setReptime(String p) {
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
	
	public void setDep_list_event(String p) {
		if (p != null) dep_list_event.set(p);
	}
	public TypeString getDep_list_event() {
		return dep_list_event;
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
		StringBuffer line = new StringBuffer(1000);
		line.append("<Rec_DepManager ");
		if (validate(n_obs.toString())) line.append("N_obs=\"").append(n_obs).append("\" ");
		if (validate(reptime.toString())) line.append("Reptime=\"").append(reptime).append("\" ");
		if (validate(simulator_time.toString())) line.append("Simulator_time=\"").append(simulator_time).append("\" ");
		if (validate(dep_list_event.toString())) line.append("Dep_list_event=\"").append(dep_list_event).append("\" ");
		if (validate(exercise_name.toString())) line.append("Exercise_name=\"").append(exercise_name).append("\" ");
// Output head
		line.append(">\n");

// One-to-many

			Iterator it = rec_DepFlightLists.iterator();
			// Each nested list is appended as its complete toString output, ending with its own
			// closing tag and newline; an empty list simply writes nothing, so no isEmpty guard is
			// needed.
			while (it.hasNext()) {
				Rec_DepFlightListModel model = (Rec_DepFlightListModel)it.next();
				line.append(model.toString());
			}
		
		if (!DepmanagerDepartureManagers.isEmpty()) {
			Iterator itDepartureManagerdepmanager = DepmanagerDepartureManagers.iterator();
			while (itDepartureManagerdepmanager.hasNext()) {
				DepartureManagerModel entity = (DepartureManagerModel)itDepartureManagerdepmanager.next();
				line.append("\t<Rec_DepManager_referTo_depmanager object_type=\"DepartureManager\" Depmanager=\"").append(entity.getDep_mng_name()).append("\"/>\n");
			}
		}		
		line.append("</Rec_DepManager>\n");
		return line.toString();
	}

	// Set values from string
	public boolean fromString(String data) {
		try {
			n_obs		= new TypeIntegerPositive(search("N_obs=", data));
			reptime		= new TypeTime(search("Reptime=", data));
			simulator_time		= new TypeTimePrecise(search("Simulator_time=", data));
			dep_list_event		= new TypeString(search("Dep_list_event=", data));
			exercise_name		= new TypeString(search("Exercise_name=", data));
// Set one-to-many joins
			int index = data.indexOf("<Rec_DepManager_referTo_depmanager");
			while (index >= 0) {
				DepartureManagerModel entity = new DepartureManagerModel();
				entity.setDep_mng_name(search("Depmanager=", data.substring(index, data.indexOf("/>", index))));
				DepmanagerDepartureManagers.add(entity);
				index = data.indexOf("<Rec_DepManager_referTo_depmanager", index+1);
			}
			
// Set vector joins
			// The trailing space keeps the callsign reference tags from matching
			index = data.indexOf("<Rec_DepFlightList ");
			// Each pass slices from the nested start tag to its closing tag, or to the end of data
			// when none follows, so the nested parse sees only its own attributes and callsign
			// tags; the search then resumes one character past the current start.
			while (index >= 0) {
				Rec_DepFlightListModel entity = new Rec_DepFlightListModel();
				entity.setExercise_name(getExercise_name().toString());
				int end = data.indexOf("</Rec_DepFlightList>", index);
				String slice = end >= 0 ? data.substring(index, end) : data.substring(index);
				// A nested parse failure makes this whole call return false at once, and nested
				// lists added on earlier passes stay in rec_DepFlightLists.
				if (!entity.fromString(slice)) return false;
				// A nested element with no Exercise_name attribute of its own takes this manager's
				// exercise name, parsed from the head above.
				if (slice.indexOf("Exercise_name=") < 0) entity.setExercise_name(getExercise_name().toString());
				rec_DepFlightLists.add(entity);
				index = data.indexOf("<Rec_DepFlightList ", index+1);
			}
			
			return true;
		} catch (Exception e) {
			ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
	}	

}
