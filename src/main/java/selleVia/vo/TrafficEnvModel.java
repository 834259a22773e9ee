/*
 * Holds one traffic environment: four typed columns plus lists of flights, flight paths, airport
 * paths and sector lists. Unlike reference-only models, toString nests each child's complete XML
 * inside the TrafficEnv element. fromString reads the columns first and then builds each child
 * from its own tag onward, copying this environment's name and exercise name into it before the
 * child parses. initialise must have run before use, because the fields and lists are null until
 * then.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/*
 * This is the TRAFFIC_ENV table
 */
public class TrafficEnvModel extends ECHOES_Model {
	
	/**
	 * Key column; fromString copies it into every child it builds.
	 */
	protected TypeString traffic_env_name;
	protected TypeText description;
	protected TypeDate check_date;
	/**
	 * Also copied into every child during fromString.
	 */
	protected TypeString exercise_name;
	
	/**
	 * Counts every TrafficEnvModel constructed, shared by all instances.
	 */
	protected static int nb=0;
	
    /**
     * Each entry must be a FlightModel, since toString casts every element to that type.
     */
    public Vector flights;
    public Vector flightPaths;
    public Vector airportPaths;
    /**
     * Each entry must be a SectorListModel.
     */
    public Vector sectorLists;

	
	public TrafficEnvModel() {
		initialise();
		nb++;
	}
	
	public String header = "traffic_env_name,description,check_date,exercise_name,";

	/**
	 * Calling this again also empties all four child lists.
	 */
	public void initialise() {
		this.traffic_env_name = new TypeString();
		this.description = new TypeText();
		this.check_date = new TypeDate();
		this.exercise_name = new TypeString();
		this.flights = new Vector();
		this.flightPaths = new Vector();
		this.airportPaths = new Vector();
		this.sectorLists = new Vector();
	}
	
	/**
	 * 
	 * @param obj is the value of the field 
	 */
	public void setTraffic_env_name(String obj) {
		// A null argument leaves the current name unchanged.
		if (obj!=null) {
			this.traffic_env_name.set(obj);
		}
	}

	public TypeString getTraffic_env_name() {
		return this.traffic_env_name;
	}

	/**
	 * 
	 * @param obj is the value of the field 
	 */
	public void setDescription(String obj) {
		if (obj!=null) {
			this.description.set(obj);
		}
	}

	public TypeText getDescription() {
		return this.description;
	}

	/**
	 * 
	 * @param obj is the value of the field 
	 */
	public void setCheck_date(String obj) {
		if (obj!=null) {
			this.check_date.set(obj);
		}
	}

	public TypeDate getCheck_date() {
		return this.check_date;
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
		ReportGW.message(this,this.toString());
	}

	/**
	 * Returns the XML representation of the object.
	 *
	 * @return The XML representation for the object.
	 */
	public String toString() {
        // A large starting capacity, because whole child elements are appended; the buffer still
        // grows past it if needed.
        StringBuffer xml_text = new StringBuffer(100000);
		xml_text.append("<TrafficEnv ");
		// A column is written only when validate accepts its text.
		if(validate(traffic_env_name.toString())) {
			xml_text.append("Traffic_env_name=\"").append(traffic_env_name).append("\" ");
		}
		if(validate(description.toString())) {
			xml_text.append("Description=\"").append(description).append("\" ");
		}
		if(validate(check_date.toString())) {
			xml_text.append("Check_date=\"").append(check_date).append("\" ");
		}
		if(validate(exercise_name.toString())) {
			xml_text.append("Exercise_name=\"").append(exercise_name).append("\" ");
		}
		xml_text.append(">\n");
		// child entities are nested in full
		if (!flights.isEmpty() ) {
			Iterator cit = flights.iterator();
			while (cit.hasNext()) {
				FlightModel value = (FlightModel) cit.next();
				// The child's full XML is inserted, its own nested elements included.
				xml_text.append(value.toString());
			}
		}
		if (!flightPaths.isEmpty() ) {
			Iterator cit = flightPaths.iterator();
			while (cit.hasNext()) {
				FlightPathModel value = (FlightPathModel) cit.next();
				xml_text.append(value.toString());
			}
		}
		if (!airportPaths.isEmpty() ) {
			Iterator cit = airportPaths.iterator();
			while (cit.hasNext()) {
				AirportPathModel value = (AirportPathModel) cit.next();
				xml_text.append(value.toString());
			}
		}
		if (!sectorLists.isEmpty() ) {
			Iterator cit = sectorLists.iterator();
			while (cit.hasNext()) {
				SectorListModel value = (SectorListModel) cit.next();
				xml_text.append(value.toString());
			}
		}
		xml_text.append("</TrafficEnv>\n");

		return xml_text.toString();
	}

	public boolean fromString(String xml_text) {
		try {
			// The columns are read before the child loops because each loop copies
			// traffic_env_name and exercise_name into the new child.
			traffic_env_name = new TypeString(search("Traffic_env_name=",xml_text));
			description = new TypeText(search("Description=",xml_text));
			check_date = new TypeDate(search("Check_date=",xml_text));
			exercise_name = new TypeString(search("Exercise_name=",xml_text));
			
		        FlightModel flight;
			// Restarting at i+1 visits every further occurrence of the tag in the text. The
			// trailing space keeps longer tag names, such as flight paths, from matching.
			for (int i=xml_text.indexOf("<Flight ");i>=0;
				i=xml_text.indexOf("<Flight ",i+1)) {
				flight = new FlightModel();
				// recover the FK
				flight.setTraffic_env_name(this.getTraffic_env_name().toString());
				flight.setExercise_name(this.getExercise_name().toString());
				// The child receives the text from its own tag to the end of the document, so
				// later sibling elements are in its input as well.
				flight.fromString(xml_text.substring(i));
				// Children are appended to whatever the list already holds.
				flights.add(flight);
			}
			
			FlightPathModel flightPath;
			for (int i=xml_text.indexOf("<FlightPath ");i>=0;
				i=xml_text.indexOf("<FlightPath ",i+1)) {
				flightPath = new FlightPathModel();
				// recover the FK
				flightPath.setTraffic_env_name(this.getTraffic_env_name().toString());
				flightPath.setExercise_name(this.getExercise_name().toString());
				// The flight path gets the text from its tag onward, in the same way as a flight.
				flightPath.fromString(xml_text.substring(i));
				flightPaths.add(flightPath);
			}
			
			AirportPathModel ap;
			for (int i=xml_text.indexOf("<AirportPath ");i>=0;
				i=xml_text.indexOf("<AirportPath ",i+1)) {
				ap = new AirportPathModel();
				// recover the FK
				ap.setTraffic_env_name(this.getTraffic_env_name().toString());
				ap.setExercise_name(this.getExercise_name().toString());
				ap.fromString(xml_text.substring(i));
				airportPaths.add(ap);
			}
			
			SectorListModel sector;
			for (int i=xml_text.indexOf("<SectorList");i>=0;
				i=xml_text.indexOf("<SectorList",i+1)) {
				sector = new SectorListModel();
				// recover the FK
				sector.setTraffic_env_name(this.getTraffic_env_name().toString());
				sector.setExercise_name(this.getExercise_name().toString());
				// The name and exercise name are set before this call, so the child parse starts
				// from those values.
				sector.fromString(xml_text.substring(i));
				sectorLists.add(sector);
			}
			
			
			return true;
		} catch (Exception e) {
			// Columns and children parsed before the failure stay in place.
			ReportGW.error(this,"Error creating fromString: ",e);
		}
		return false;
	}

}
