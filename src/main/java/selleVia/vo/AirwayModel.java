package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
* <b>Airway</b> is the model class representing the Airway table.
*
* <ul>
* <li>Field: <b>Airway_name</b> Type: String, Description: Airway identification (name).</li>
* <li>Field: <b>Description</b> Type: Text, Description: Description of the airway.</li>
* <li>Field: <b>Airway_width</b> Type: Float, Description: Width of this airway.</li>
* <li>Field: <b>Airway_height</b> Type: FlightLevel, Description: Height of this airway.</li>
* <li>Field: <b>Print_on_paper</b> Type: YesNo, Description: Print this airway on paper?</li>
* <li>Field: <b>Print_on_air_wp</b> Type: YesNo, Description: Print this airway on air waypoint?</li>
* <li>Field: <b>Airspace_env_name</b> Type: String, Description: Name of the airspace environment which contains this airway.</li>
* <li>Field: <b>Exercise_name</b> Type: String, Description: Name of the exercise.</li>
* <li>Link: <b>airwaySections</b> Type: 0..N, Class: AirwaySection, Description: Airway Section.
* Each section receives the <b>Airway_name, Airspace_env_name, Exercise_name</b> of this airway when parsed.</li>
* </ul>
*/
public class AirwayModel extends ECHOES_Model
{
	/** Collection of Airway sections. */
	public Vector airwaySections;
	
	/** The column names header. */
	public String header = 
  		"airway_name," +
  		"description," +
  		"airway_width," +
  		"airway_height," +
  		"print_on_paper," +
  		"print_on_air_wp," +
  		"airspace_env_name," +
  		"exercise_name,";
	
	/** The model class fields. */
	protected TypeString airway_name;
	protected TypeText description;
	protected TypeFloat airway_width;
	protected TypeFlightLevel airway_height;
	protected TypeYesNo print_on_paper;
	protected TypeYesNo print_on_air_wp;
	protected TypeString airspace_env_name;
	protected TypeString exercise_name;
	
	/** Counter number of class instances. */
  	protected static int nb = 0;
	
  
	/** Constructor of the AirwayModel class. */
	public AirwayModel()
	{
		// initialise() creates the field holders and the empty sections vector; the setters call
		// set() on these holders, so they must exist first.
		initialise();
		// Counts constructions of this class; nothing shown ever decrements it.
		nb++;
	}
	
	/** Initialises the AirwayModel instance. */
	public void initialise()
	{	
		airway_name = new TypeString();
		description = new TypeText();
		airway_width = new TypeFloat();
		airway_height = new TypeFlightLevel();
		print_on_paper = new TypeYesNo();
		print_on_air_wp = new TypeYesNo();
		airspace_env_name = new TypeString();
		exercise_name = new TypeString();
		
		// Only initialise() empties this vector; fromString appends to whatever it already holds.
		airwaySections = new Vector();
	}
  
	/** Set the <CODE>Airway_name</CODE> field for this <b>Airway</b> instance. */
	public void setAirway_name(String name) {if (name != null) {airway_name.set(name);} }
	/** Get the Airway_name field for this <b>Airway</b> instance. */
	public TypeString getAirway_name() {return airway_name;}
	/** Set the <CODE>Description</CODE> field for this <b>Airway</b> instance. */
	public void setDescription(String text) {if (text != null) {description.set(text);} }
	/** Get the Description field for this <b>Airway</b> instance. */
	public TypeText getDescription() {return description;}
	/** Set the <CODE>Airway_width</CODE> field for this <b>Airway</b> instance. */
	public void setAirway_width(float width) {airway_width.set(width);}
	/** Get the Airway_width field for this <b>Airway</b> instance. */
	public TypeFloat getAirway_width() {return airway_width;}
	/** Set the <CODE>Airway_height</CODE> field for this <b>Airway</b> instance. */
	public void setAirway_height(long height) {airway_height.set(height);}
	/** Get the Airway_height field for this <b>Airway</b> instance. */
	public TypeFlightLevel getAirway_height() {return airway_height;}
	/** Set the <CODE>Print_on_paper</CODE> field for this <b>Airway</b> instance. */
	public void setPrint_on_paper(String value) {if (value != null) {print_on_paper.set(value);} }
	/** Get the Print_on_paper field for this <b>Airway</b> instance. */
	public TypeYesNo getPrint_on_paper() {return print_on_paper;}
	/** Set the <CODE>Print_on_air_wp</CODE> field for this <b>Airway</b> instance. */
	public void setPrint_on_air_wp(String value) {if (value != null) {print_on_air_wp.set(value);} }
	/** Get the Print_on_air_wp field for this <b>Airway</b> instance. */
	public TypeYesNo getPrint_on_air_wp() {return print_on_air_wp;}
	/** Set the <CODE>Airspace_env_name</CODE> field for this <b>Airway</b> instance. */
	public void setAirspace_env_name(String name) {if (name != null) {airspace_env_name.set(name);} }
	/** Get the Airspace_env_name field for this <b>Airway</b> instance. */
	public TypeString getAirspace_env_name() {return airspace_env_name;}
	/** Set the <CODE>Exercise_name</CODE> field for this <b>Airway</b> instance. */
	public void setExercise_name(String name) {if (name != null) {exercise_name.set(name);} }
	/** Get the Exercise_name field for this <b>Airway</b> instance. */
	public TypeString getExercise_name() {return exercise_name;}
  
  	/** Prints the AirwayModel object. */
  	public void print()
  	{
  		ReportGW.message(this, this.toString());
  	}
  	
	/** Returns the AirwayModel object as a tagged string. */
	public String toString() 
	{
		// This is only the initial capacity, and the buffer grows as sections are appended.
		StringBuffer line = new StringBuffer(1500);
		line.append("<Airway ");
		// An attribute is written only when validate accepts the field's text, so unset fields are
		// left out of the tag.
		if (validate(airway_name.toString())) {line.append("Airway_name=\"").append(airway_name).append("\" ");}
		if (validate(description.toString())) {line.append("Description=\"").append(description).append("\" ");}
		if (validate(airway_width.toString())) {line.append("Airway_width=\"").append(airway_width).append("\" ");}
		if (validate(airway_height.toString())) {line.append("Airway_height=\"").append(airway_height).append("\" ");}
		if (validate(print_on_paper.toString())) {line.append("Print_on_paper=\"").append(print_on_paper).append("\" ");}
		if (validate(print_on_air_wp.toString())) {line.append("Print_on_air_wp=\"").append(print_on_air_wp).append("\" ");}
		if (validate(airspace_env_name.toString())) {line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");}
		if (validate(exercise_name.toString())) {line.append("Exercise_name=\"").append(exercise_name).append("\" ");}
		line.append(">\n");
		
		// The airwaySections containing object
		if (!airwaySections.isEmpty())
		{
			Iterator it = airwaySections.iterator();
			while (it.hasNext()) 
			{
				// Every element must be an AirwaySectionModel, or the cast throws
				// ClassCastException.
				AirwaySectionModel model = (AirwaySectionModel)it.next();
				line.append(model.toString());
			}
		}
		
		line.append("</Airway>\n");
		return line.toString();	
	}
	
	/** Parses and inputs a String into the field of the AirwayModel object. */
	public boolean fromString(String data)
   	{
		try
		{
			// Fields are replaced with new objects built from the search results, not updated
			// through set(). In toString output this tag's attributes come before any nested
			// section tag.
			airway_name = new TypeString(search("Airway_name=",data));
			description = new TypeText(search("Description=",data));
			// The width and height texts go straight to the TypeFloat and TypeFlightLevel
			// constructors. Any exception from either reaches the catch, and the fields replaced
			// before it keep their new values.
			airway_width = new TypeFloat(search("Airway_width=",data));
			airway_height = new TypeFlightLevel(search("Airway_height=",data));
			print_on_paper = new TypeYesNo(search("Print_on_paper=",data));
			print_on_air_wp = new TypeYesNo(search("Print_on_air_wp=",data));
			airspace_env_name = new TypeString(search("Airspace_env_name=",data));
			exercise_name = new TypeString(search("Exercise_name=",data));
			

			// The AirwaySection containing object
			int idx = data.indexOf("<AirwaySection ");
			while (idx >= 0)
			{
				AirwaySectionModel section = new AirwaySectionModel();
				
				// The airway's names are copied in before the section parses its own text; what
				// the section keeps afterwards depends on its own fromString.
				section.setAirway_name(getAirway_name().toString());
				section.setAirspace_env_name(getAirspace_env_name().toString());
				section.setExercise_name(getExercise_name().toString());
				
				// Searching from idx + 1 moves past the current match so the loop ends.
				int next = data.indexOf("<AirwaySection ", idx + 1);
				// The substring runs from this tag to the next sibling section tag, or to the end
				// of data for the last one. The section's boolean result is ignored, and the
				// section is added either way.
				section.fromString(next >= 0 ? data.substring(idx, next) : data.substring(idx));
				airwaySections.add(section);
				idx = next;
			}
			return true;
		}
		catch(Exception e)
		{
			// Any exception ends parsing with false, with fields and sections added so far left in
			// place.
			ReportGW.error(this, "Error creating fromString: ", e);
		}
		return false;
	}
}
