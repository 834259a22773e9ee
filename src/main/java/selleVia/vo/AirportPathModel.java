package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
* <b>AirportPath</b> is the model class representing the AirportPath table.
*
* <ul>
* <li>Field: <b>Airport_path_name</b> Type: String, Description: Airport path name.</li>
* <li>Field: <b>Exercise_name</b> Type: String, Description: Name of the exercise.</li>
* <li>Field: <b>Traffic_env_name</b> Type: String, Description: Name of the traffic environment.</li>
* <li>Link: <b>airportPathSections</b> Type: 0..N, Class: AirportPathSection, Description: Airport path sections.
* Each section receives the <b>Airport_path_name, Exercise_name, Traffic_env_name</b> of this path when parsed.</li>
* </ul>
*/
public class AirportPathModel extends ECHOES_Model
{
	/** Collection of Sections. */
	public Vector airportPathSections;
	
	/** The column names header. */
	public String header = 
  		"airport_path_name," +
  		"exercise_name," +
  		"traffic_env_name,";
	
	/** The model class fields. */
	protected TypeString airport_path_name;
	protected TypeString exercise_name;
	protected TypeString traffic_env_name;
	
	/** Counter number of class instances. */
  	protected static int nb = 0;
	
  
	/** Constructor of the AirportPathModel class. */
	public AirportPathModel()
	{
		// initialise() creates the field holders and the empty vector; the setters call set() on
		// these holders, so they must exist before any other method runs.
		initialise();
		// Counts constructions of this class; nothing shown ever decrements it.
		nb++;
	}
	
	/** Initialises the AirportPathModel instance. */
	public void initialise()
	{	
		airport_path_name = new TypeString();
		exercise_name = new TypeString();
		traffic_env_name = new TypeString();
		
		// Only initialise() empties this vector; fromString appends to whatever it already holds.
		airportPathSections = new Vector();
	}
  
	/** Set the <CODE>Airport_path_name</CODE> field for this <b>AirportPath</b> instance. */
	public void setAirport_path_name(String name) {if (name != null) {airport_path_name.set(name);} }
	/** Get the Airport_path_name field for this <b>AirportPath</b> instance. */
	public TypeString getAirport_path_name() {return airport_path_name;}
	/** Set the <CODE>Exercise_name</CODE> field for this <b>AirportPath</b> instance. */
	public void setExercise_name(String name) {if (name != null) {exercise_name.set(name);} }
	/** Get the Exercise_name field for this <b>AirportPath</b> instance. */
	public TypeString getExercise_name() {return exercise_name;}
	/** Set the <CODE>Traffic_env_name</CODE> field for this <b>AirportPath</b> instance. */
	public void setTraffic_env_name(String name) {if (name != null) {traffic_env_name.set(name);} }
	/** Get the Traffic_env_name field for this <b>AirportPath</b> instance. */
	public TypeString getTraffic_env_name() {return traffic_env_name;}
  
  	/** Prints the AirportPathModel object. */
  	public void print()
  	{
  		ReportGW.message(this, this.toString());
  	}
  	
	/** Returns the AirportPathModel object as a tagged string. */
	public String toString() 
	{
		StringBuffer line = new StringBuffer(500);
		line.append("<AirportPath ");
		// An attribute is written only when validate accepts the field's text, so unset fields are
		// left out of the tag.
		if (validate(airport_path_name.toString())) {line.append("Airport_path_name=\"").append(airport_path_name).append("\" ");}
		if (validate(exercise_name.toString())) {line.append("Exercise_name=\"").append(exercise_name).append("\" ");}
		if (validate(traffic_env_name.toString())) {line.append("Traffic_env_name=\"").append(traffic_env_name).append("\" ");}
		line.append(">\n");
		
		// The airportPathSections containing object
		if (!airportPathSections.isEmpty())
		{
			// Every element must be an AirportPathSectionModel, or the cast below throws
			// ClassCastException.
			Iterator it = airportPathSections.iterator();
			while (it.hasNext()) 
			{
				AirportPathSectionModel model = (AirportPathSectionModel)it.next();
				line.append(model.toString());
			}
		}
		
		line.append("</AirportPath>\n");
		return line.toString();	
	}
	
	/** Parses and inputs a String into the field of the AirportPathModel object. */
	public boolean fromString(String data)
   	{
		try
		{
			// Fields are replaced with new objects built from the search results, not updated
			// through set(). In toString output this tag's attributes come before any nested
			// section tag.
			airport_path_name = new TypeString(search("Airport_path_name=",data));
			exercise_name = new TypeString(search("Exercise_name=",data));
			traffic_env_name = new TypeString(search("Traffic_env_name=",data));
			

			// The AirportPathSection containing object
			int idx = data.indexOf("<AirportPathSection ");
			while (idx >= 0)
			{
				AirportPathSectionModel sen = new AirportPathSectionModel();
				
				sen.setAirport_path_name(getAirport_path_name().toString());
				sen.setExercise_name(getExercise_name().toString());
				sen.setTraffic_env_name(getTraffic_env_name().toString());
				
				// Searching from idx + 1 moves past the current match; searching from idx would
				// find the same tag again and never end.
				int next = data.indexOf("<AirportPathSection ", idx + 1);
				// The substring runs from this tag to the next sibling section tag, or to the end
				// of data for the last one. The child's boolean result is ignored, and the section
				// is added either way.
				sen.fromString(next >= 0 ? data.substring(idx, next) : data.substring(idx));
				airportPathSections.add(sen);
				idx = next;
			}
			return true;
		}
		catch(Exception e)
		{
			// Any exception ends parsing with false, but fields already replaced and sections
			// already added stay in place.
			ReportGW.error(this, "Error creating fromString: ", e);
		}
		return false;
	}
}
