/*
 * Holds one terminal record as seven text columns plus three lists of related gates, accepted
 * airline lists and points, and turns it into XML and back. toString writes the columns as
 * attributes of a Terminal element and each related entity as a one-line reference element
 * carrying only its key. fromString reads the columns back and rebuilds each related entity as a
 * new model holding only that key. initialise must have run before any setter or toString, because
 * the fields are null until it creates them.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/*
 * This is the TERMINAL table
 */
public class TerminalModel extends ECHOES_Model {
        /**
         * Each entry must be a GateModel, since toString and fromString cast every element to that
         * type.
         */
        public Vector ContainsGates;
	/**
	 * Setters change these TypeString objects in place, while fromString replaces them with new
	 * ones, so a reference taken earlier from a getter stops tracking the model after a parse.
	 */
	protected TypeString terminal_name;
	protected TypeString acc_airline_list;
	protected TypeString terminal_description;
	protected TypeString point_name;
	protected TypeString airspace_env_name;
	protected TypeString airport_name;
	protected TypeString exercise_name;
	
	/**
	 * Counts every TerminalModel constructed. It is shared by all instances and only ever
	 * incremented.
	 */
	protected static int nb=0;
	
    	/**
    	 * Each entry must be an AccAirlineListModel; only its id is written to or read from XML.
    	 */
    	public Vector Accepted_airline_listAccAirlineLists;
	
    	/**
    	 * Each entry must be a PointModel; only its point name is written to or read from XML.
    	 */
    	public Vector Point_locationPoints;

	
	/**
	 * initialise runs first so that the later setter calls find non-null field objects.
	 */
	public TerminalModel() {
		initialise();
		nb++;
	}
	
	/**
	 * Lists the column names in the same order toString writes the attributes, each followed by a
	 * comma, the last one included.
	 */
	public String header = "terminal_name,acc_airline_list,terminal_description,point_name,airspace_env_name,airport_name,exercise_name,";

	/**
	 * Calling this again also swaps the three lists for empty ones, which drops every related
	 * entity added so far.
	 */
	public void initialise() {
		this.terminal_name = new TypeString();
		this.acc_airline_list = new TypeString();
		this.terminal_description = new TypeString();
		this.point_name = new TypeString();
		this.airspace_env_name = new TypeString();
		this.airport_name = new TypeString();
		this.exercise_name = new TypeString();
		this.ContainsGates = new Vector();
		this.Accepted_airline_listAccAirlineLists = new Vector();
		this.Point_locationPoints = new Vector();
	}

	/**
	 * 
	 * @param obj is the value of the field 
	 */
	public void setTerminal_name(String obj) {
		// A null argument leaves the current value unchanged, so this setter cannot clear the
		// field.
		if (obj!=null) {
			this.terminal_name.set(obj);
		}
	}

	/**
	 * Returns the live field object, so changes made through it change this model.
	 */
	public TypeString getTerminal_name() {
		return this.terminal_name;
	}

	/**
	 * 
	 * @param obj is the value of the field 
	 */
	public void setAcc_airline_list(String obj) {
		if (obj!=null) {
			this.acc_airline_list.set(obj);
		}
	}

	public TypeString getAcc_airline_list() {
		return this.acc_airline_list;
	}

	/**
	 * 
	 * @param obj is the value of the field 
	 */
	public void setTerminal_description(String obj) {
		if (obj!=null) {
			this.terminal_description.set(obj);
		}
	}

	public TypeString getTerminal_description() {
		return this.terminal_description;
	}

	/**
	 * 
	 * @param obj is the value of the field 
	 */
	public void setPoint_name(String obj) {
		if (obj!=null) {
			this.point_name.set(obj);
		}
	}

	public TypeString getPoint_name() {
		return this.point_name;
	}

	/**
	 * 
	 * @param obj is the value of the field 
	 */
	public void setAirspace_env_name(String obj) {
		if (obj!=null) {
			this.airspace_env_name.set(obj);
		}
	}

	public TypeString getAirspace_env_name() {
		return this.airspace_env_name;
	}

	/**
	 * 
	 * @param obj is the value of the field 
	 */
	public void setAirport_name(String obj) {
		if (obj!=null) {
			this.airport_name.set(obj);
		}
	}

	public TypeString getAirport_name() {
		return this.airport_name;
	}

	/**
	 * 
	 * @param obj is the value of the field 
	 */
	public void setExercise_name(String obj) {
		if (obj!=null) {
			this.exercise_name.set(obj);
		}
	}

	public TypeString getExercise_name() {
		return this.exercise_name;
	}

	public void print() {
		// Sends the full XML text to the report gateway.
		ReportGW.message(this,this.toString());
	}

	/**
	 * Returns the XML representation of the object.
	 *
	 * @return The XML representation for the object.
	 */
	public String toString() {
        // 500 is only the starting capacity; the buffer grows as attributes and reference lines
        // are appended.
        StringBuffer xml_text = new StringBuffer(500);
		xml_text.append("<Terminal ");
		// A column is written only when validate accepts its text; any column it rejects produces
		// no attribute at all.
		if(validate(terminal_name.toString())) {
			xml_text.append("Terminal_name=\"").append(terminal_name).append("\" ");
		}
		if(validate(acc_airline_list.toString())) {
			xml_text.append("Acc_airline_list=\"").append(acc_airline_list).append("\" ");
		}
		if(validate(terminal_description.toString())) {
			xml_text.append("Terminal_description=\"").append(terminal_description).append("\" ");
		}
		if(validate(point_name.toString())) {
			xml_text.append("Point_name=\"").append(point_name).append("\" ");
		}
		if(validate(airspace_env_name.toString())) {
			xml_text.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
		}
		if(validate(airport_name.toString())) {
			xml_text.append("Airport_name=\"").append(airport_name).append("\" ");
		}
		if(validate(exercise_name.toString())) {
			xml_text.append("Exercise_name=\"").append(exercise_name).append("\" ");
		}
		xml_text.append(">\n");
		
		// one reference element per related entity
		if (!ContainsGates.isEmpty() ) {
			Iterator cit = ContainsGates.iterator();
			while (cit.hasNext()) {
				GateModel value = (GateModel) cit.next();
				// Only the gate name goes out, so any other gate data is not carried by this XML.
				xml_text.append("\t<Terminal_referTo_contains object_type=\"Gate\" Contains=\"").append(value.getGate_name()).append("\"/>\n");
			}
		}
		if (!Accepted_airline_listAccAirlineLists.isEmpty() ) {
			Iterator acc_rl_items = Accepted_airline_listAccAirlineLists.iterator();
			while (acc_rl_items.hasNext()) {
				AccAirlineListModel value = (AccAirlineListModel) acc_rl_items.next();
				xml_text.append("\t<Terminal_referTo_accepted_airline_list object_type=\"AccAirlineList\" Accepted_airline_list=\"").append(value.getAcc_airline_list_id()).append("\"/>\n");
			}
		}
		if (!Point_locationPoints.isEmpty()) {	
			Iterator nit = Point_locationPoints.iterator();
            while (nit.hasNext()) {
				PointModel value = (PointModel) nit.next();
				xml_text.append("\t<Terminal_referTo_point_location object_type=\"Point\" Point_location=\"").append(value.getPoint_name()).append("\"/>\n");
			}
		}
		xml_text.append("</Terminal>\n");

		return xml_text.toString();
	}

	/**
	 * Reads the columns and reference elements from text shaped like toString's output. It returns
	 * true when no exception occurs and false after logging one.
	 */
	public boolean fromString(String xml_text) {
		try {
			// Each column is looked up by its attribute key across the whole text, reference
			// elements included.
			terminal_name = new TypeString(search("Terminal_name=",xml_text));
			acc_airline_list = new TypeString(search("Acc_airline_list=",xml_text));
			terminal_description = new TypeString(search("Terminal_description=",xml_text));
			point_name = new TypeString(search("Point_name=",xml_text));
			airspace_env_name = new TypeString(search("Airspace_env_name=",xml_text));
			airport_name = new TypeString(search("Airport_name=",xml_text));
			exercise_name = new TypeString(search("Exercise_name=",xml_text));
			
			// rebuild the related entities from their reference elements
			GateModel g;
			// Each reference element is cut from its tag to the first "/>" after it, so search
			// sees only that element's key. For example, a line with Contains="G1" yields a new
			// GateModel whose only set value is the name found there.
			for (int i=xml_text.indexOf("<Terminal_referTo_contains");i>=0;
				i=xml_text.indexOf("<Terminal_referTo_contains",i+1)) {
				g = new GateModel();
				g.setGate_name(search("Contains=",xml_text.substring(i,xml_text.indexOf("/>",i))));
				// New entries are appended to whatever the list already holds.
				ContainsGates.add(g);
			}
			
			AccAirlineListModel acc_airline;
			for (int i=xml_text.indexOf("<Terminal_referTo_accepted_airline_list");i>=0;
				i=xml_text.indexOf("<Terminal_referTo_accepted_airline_list",i+1)) {
				acc_airline = new AccAirlineListModel();
				acc_airline.setAcc_airline_list_id(search("Accepted_airline_list=",xml_text.substring(i,xml_text.indexOf("/>",i))));
				Accepted_airline_listAccAirlineLists.add(acc_airline);
			}
			
			PointModel n;
			for (int i=xml_text.indexOf("<Terminal_referTo_point_location");i>=0;
				i=xml_text.indexOf("<Terminal_referTo_point_location",i+1)) {
				n = new PointModel();
				n.setPoint_name(search("Point_location=",xml_text.substring(i,xml_text.indexOf("/>",i))));
				Point_locationPoints.add(n);
			}
			
			return true;
		} catch (Exception e) {
			// Columns replaced before the failure keep their new values; lists may already hold
			// some of the parsed entries.
			ReportGW.error(this,"Error creating fromString: ",e);
		}
		return false;
	}

}
