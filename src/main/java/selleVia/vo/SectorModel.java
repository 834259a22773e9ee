/*
 * Holds the attributes of one sector as typed value objects, plus three child lists of controls,
 * pseudo pilots and datalink sector applications, and converts them to and from an XML-like text.
 * The constructor calls initialise first, because each String setter writes into a value object
 * that must already exist. toString writes a Sector element with the attributes that pass
 * validate, then each child's own text. fromString rebuilds the attributes with search and creates
 * one child per matching tag. Before each child parses, this sector's identifying names are set on
 * it.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class SectorModel extends ECHOES_Model
{
/**
 * Each attribute is a wrapper object, not a primitive. Getters hand out the live object, so
 * changes made through it show up in this model and in toString.
 */
protected TypeString sector_name;
protected TypeText description;
protected TypeString control_kind;
protected TypeString controlled_area_class;
protected TypeFloat frequency;
protected TypeFloat virt_freq_1;
protected TypeFloat virt_freq_2;
protected TypeFloat virt_freq_3;
protected TypeFloat virt_freq_4;
protected TypeString flight_region;
protected TypeFloat lateral_separation;
protected TypeIntegerPositive vertical_sep_inf;
protected TypeIntegerPositive vertical_sep_sup;
protected TypeYesNo display_on_air_wp;
protected TypeYesNo print_on_paper;
protected TypeString measurement;
protected TypeEquipment datalink_equipment;
protected TypeString airspace_env_name;
protected TypeString atc_centre_name;
protected TypeIntegerPositive atc_centre_id;
protected TypeString exercise_name;

/**
 * Counts instances built by this constructor; it is shared by every SectorModel and only
 * incremented.
 */
protected static  int nb = 0;

/**
 * The three lists are public and untyped. toString casts each element to the model type named
 * beside it, so an element of the wrong type throws ClassCastException while writing.
 */
public Vector controls; //List of selleVia.vo.ControlModel
public Vector pseudoPilots;//List of selleVia.vo.PseudoPilotModel
public Vector applicationDatalinkSectors;//List of selleVia.vo.ApplicationDatalinkSectorModel


/**
 * Column names in attribute order, each followed by a comma, including the last.
 */
public String header = "sector_name,description,control_kind,controlled_area_class,frequency,virt_freq_1,virt_freq_2,"
						+ "virt_freq_3,virt_freq_4,flight_region,lateral_separation,vertical_sep_inf,vertical_sep_sup,"
						+ "display_on_air_wp,print_on_paper,measurement,datalink_equipment,airspace_env_name,atc_centre_name,exercise_name,";
						


public SectorModel()
	{
	initialise();
	nb++;
	}
		
/**
 * Builds fresh, empty value objects and child lists. Calling it again discards every current value
 * and child.
 */
public void initialise()
	{
	sector_name = new TypeString();
	description = new TypeText();
	control_kind = new TypeString();
	controlled_area_class = new TypeString();
	frequency = new TypeFloat();
	virt_freq_1 = new TypeFloat();
	virt_freq_2 = new TypeFloat();
	virt_freq_3 = new TypeFloat();
	virt_freq_4 = new TypeFloat();
	flight_region = new TypeString();
	lateral_separation = new TypeFloat();
	vertical_sep_inf = new TypeIntegerPositive();
	vertical_sep_sup = new TypeIntegerPositive();
	display_on_air_wp = new TypeYesNo();
	print_on_paper = new TypeYesNo();
	measurement = new TypeString();
	datalink_equipment = new TypeEquipment();
	airspace_env_name = new TypeString();
	atc_centre_name = new TypeString();
	atc_centre_id = new TypeIntegerPositive();
	exercise_name = new TypeString();
	
	controls =  new Vector();
	pseudoPilots =  new Vector();
	applicationDatalinkSectors =  new Vector();
	}
	
/**
 * String setters ignore null and otherwise copy the text into the existing value object, so
 * references obtained earlier through the getter see the change.
 */
public void setSector_name(String value) {
    if(value != null)
	  sector_name.set(value);
    }
    
/**
 * Unlike the String overload, this replaces the field with the given object. The caller and this
 * model then share one instance, and later changes by either side are seen by both.
 */
public void setSector_name(TypeString value) {
    if(value != null)
	  sector_name = value;
    }

public TypeString getSector_name() {
    return sector_name;
}

public void setDescription(String value) {
    if(value != null)
	  description.set(value);
    }

public TypeText getDescription() {
    return description;
}

public void setControl_kind(String value) {
    if(value != null)
	  control_kind.set(value);
    }

public TypeString getControl_kind() {
    return control_kind;
}

public void setControlled_area_class(String value) {
    if(value != null)
	  controlled_area_class.set(value);
    }

public TypeString getControlled_area_class() {
    return controlled_area_class;
}

/**
 * Primitive setters have no null case and pass the number straight to the value object.
 */
public void setFrequency(float value) {
  frequency.set(value);
    }

public TypeFloat getFrequency() {
    return frequency;
}

public void setVirt_freq_1(float value) {
  virt_freq_1.set(value);
    }

public TypeFloat getVirt_freq_1() {
    return virt_freq_1;
}

public void setVirt_freq_2(float value) {
  virt_freq_2.set(value);
    }

public TypeFloat getVirt_freq_2() {
    return virt_freq_2;
}

public void setVirt_freq_3(float value) {
  virt_freq_3.set(value);
    }

public TypeFloat getVirt_freq_3() {
    return virt_freq_3;
}

public void setVirt_freq_4(float value) {
  virt_freq_4.set(value);
    }

public TypeFloat getVirt_freq_4() {
    return virt_freq_4;
}

public void setFlight_region(String value) {
    if(value != null)
	  flight_region.set(value);
    }

public TypeString getFlight_region() {
    return flight_region;
}

public void setLateral_separation(float value) {
  lateral_separation.set(value);
    }

public TypeFloat getLateral_separation() {
    return lateral_separation;
}

public void setVertical_sep_inf(long value) {
  vertical_sep_inf.set(value);
    }

public TypeIntegerPositive getVertical_sep_inf() {
    return vertical_sep_inf;
}

public void setVertical_sep_sup(long value) {
  vertical_sep_sup.set(value);
    }

public TypeIntegerPositive getVertical_sep_sup() {
    return vertical_sep_sup;
}

public void setDisplay_on_air_wp(String value) {
    if(value != null)
	  display_on_air_wp.set(value);
    }

public TypeYesNo getDisplay_on_air_wp() {
    return display_on_air_wp;
}

public void setPrint_on_paper(String value) {
    if(value != null)
	  print_on_paper.set(value);
    }

public TypeYesNo getPrint_on_paper() {
    return print_on_paper;
}

/**
 * Accepts only MEASURED or FEED, compared ignoring case, and stores the text as given, so "feed"
 * stays in lower case. Any other text is logged as an error and leaves the current value
 * unchanged. fromString builds this field directly and does not pass through this check.
 */
public void setMeasurement(String value) {
    if(value != null)
    	{
    	if (value.equalsIgnoreCase("MEASURED") || value.equalsIgnoreCase("FEED"))
			measurement.set(value);
		else
			ReportGW.error(this, "Invalid string for Measurement: " + value);
		}
    }

public TypeString getMeasurement() {
    return measurement;
}

public void setDatalink_equipment(String value) {
    if(value != null)
	  datalink_equipment.set(value);
    }

public TypeEquipment getDatalink_equipment() {
    return datalink_equipment;
}

public void setAirspace_env_name(String value) {
    if(value != null)
	  airspace_env_name.set(value);
    }

public TypeString getAirspace_env_name() {
    return airspace_env_name;
}

public void setAtc_centre_name(String value) {
    if(value != null)
	  atc_centre_name.set(value);
    }

public TypeString getAtc_centre_name() {
    return atc_centre_name;
}

public void setAtc_centre_id(long value) {
  atc_centre_id.set(value);
    }

public TypeIntegerPositive getAtc_centre_id() {
    return atc_centre_id;
}

public void setExercise_name(String value) {
    if(value != null)
	  exercise_name.set(value);
    }

public TypeString getExercise_name() {
    return exercise_name;
}



public void print()
	{
	// Sends the same text that toString produces to ReportGW as a message for this object.
	ReportGW.message(this, this.toString());
	}

public String toString()
	{
	// 1000 is only the starting capacity; the buffer grows if the attributes and children need
	// more room.
	StringBuffer line = new StringBuffer(1000);
	
	line.append("<Sector ");
	
	// Each attribute is written as Name="value" plus a space, and only when the inherited validate
	// accepts its text, so rejected values are left out of the tag.
	if (validate(sector_name.toString()))
		line.append("Sector_name=\"").append(sector_name).append("\" ");
	
	if (validate(description.toString()))
		line.append("Description=\"").append(description).append("\" ");
	
	if (validate(control_kind.toString()))
		line.append("Control_kind=\"").append(control_kind).append("\" ");
	
	if (validate(controlled_area_class.toString()))
		line.append("Controlled_area_class=\"").append(controlled_area_class).append("\" ");
	
	if (validate(frequency.toString()))
		line.append("Frequency=\"").append(frequency).append("\" ");
	
	if (validate(virt_freq_1.toString()))
		line.append("Virt_freq_1=\"").append(virt_freq_1).append("\" ");
	
	if (validate(virt_freq_2.toString()))
		line.append("Virt_freq_2=\"").append(virt_freq_2).append("\" ");
	
	if (validate(virt_freq_3.toString()))
		line.append("Virt_freq_3=\"").append(virt_freq_3).append("\" ");
	
	if (validate(virt_freq_4.toString()))
		line.append("Virt_freq_4=\"").append(virt_freq_4).append("\" ");
	
	if (validate(flight_region.toString()))
		line.append("Flight_region=\"").append(flight_region).append("\" ");
	
	if (validate(lateral_separation.toString()))
		line.append("Lateral_separation=\"").append(lateral_separation).append("\" ");
	
	if (validate(vertical_sep_inf.toString()))
		line.append("Vertical_sep_inf=\"").append(vertical_sep_inf).append("\" ");
	
	if (validate(vertical_sep_sup.toString()))
		line.append("Vertical_sep_sup=\"").append(vertical_sep_sup).append("\" ");
	
	if (validate(display_on_air_wp.toString()))
		line.append("Display_on_air_wp=\"").append(display_on_air_wp).append("\" ");
	
	if (validate(print_on_paper.toString()))
		line.append("Print_on_paper=\"").append(print_on_paper).append("\" ");
	
	if (validate(measurement.toString()))
		line.append("Measurement=\"").append(measurement).append("\" ");
	
	if (validate(datalink_equipment.toString()))
		line.append("Datalink_equipment=\"").append(datalink_equipment).append("\" ");
	
	if (validate(airspace_env_name.toString()))
		line.append("Airspace_env_name=\"").append(airspace_env_name).append("\" ");
	
	if (validate(atc_centre_name.toString()))
		line.append("Atc_centre_name=\"").append(atc_centre_name).append("\" ");
	
	if (validate(exercise_name.toString()))
		line.append("Exercise_name=\"").append(exercise_name).append("\" ");
	
	// Children follow the opening tag in a fixed order: all controls, then pseudo pilots, then
	// datalink sector applications. Each child writes its own complete element, and the isEmpty
	// checks only skip creating an iterator.
	line.append(">\n");
	
	//Adds all objects under this Sector:
	if (!controls.isEmpty())
		{
		Iterator it = controls.iterator();
		while (it.hasNext())
			{
			ControlModel model = (ControlModel)it.next();
			line.append(model.toString());
			}
		}
	if (!pseudoPilots.isEmpty())
		{
		Iterator it = pseudoPilots.iterator();
		while (it.hasNext())
			{
			PseudoPilotModel model = (PseudoPilotModel)it.next();
			line.append(model.toString());
			}
		}
	if (!applicationDatalinkSectors.isEmpty())
		{
		Iterator it = applicationDatalinkSectors.iterator();
		while (it.hasNext())
			{
			ApplicationDatalinkSectorModel model = (ApplicationDatalinkSectorModel)it.next();
			line.append(model.toString());
			}
		}
	
	line.append("</Sector>\n");
	
	return line.toString();
	}



/**
 * Attribute objects are replaced by new ones built from search results over the whole text, while
 * the three child lists are appended to and never cleared, so a second call on one instance adds
 * duplicate children. Any exception is logged and turned into false, and whatever was handled
 * before it stays in place.
 */
public boolean fromString(String data)
	{
	try
		{		
		//Gets the Sector's attributes:
		sector_name = new TypeString(search("Sector_name=", data));
		description = new TypeText(search("Description=", data));
		control_kind = new TypeString(search("Control_kind=", data));
		controlled_area_class = new TypeString(search("Controlled_area_class=", data));
		frequency = new TypeFloat(search("Frequency=", data));
		virt_freq_1 = new TypeFloat(search("Virt_freq_1=", data));
		virt_freq_2 = new TypeFloat(search("Virt_freq_2=", data));
		virt_freq_3 = new TypeFloat(search("Virt_freq_3=", data));
		virt_freq_4 = new TypeFloat(search("Virt_freq_4=", data));
		flight_region = new TypeString(search("Flight_region=", data));
		lateral_separation = new TypeFloat(search("Lateral_separation=", data));
		vertical_sep_inf = new TypeIntegerPositive(search("Vertical_sep_inf=", data));
		vertical_sep_sup = new TypeIntegerPositive(search("Vertical_sep_sup=", data));
		display_on_air_wp = new TypeYesNo(search("Display_on_air_wp=", data));
		print_on_paper = new TypeYesNo(search("Print_on_paper=", data));
		measurement = new TypeString(search("Measurement=", data));
		datalink_equipment = new TypeEquipment(search("Datalink_equipment=", data));
		airspace_env_name = new TypeString(search("Airspace_env_name=", data));
		atc_centre_name = new TypeString(search("Atc_centre_name=", data));
		exercise_name = new TypeString(search("Exercise_name=", data));
			
		//Adds the Controls's list:
		int index = data.indexOf("<Control");
		while (index >= 0)
			{
			// Each child gets this sector's name, airspace environment, ATC centre and exercise
			// names before it parses its own text.
			ControlModel entity = new ControlModel();
			entity.setSector_name(getSector_name().toString());
			entity.setAirspace_env_name(getAirspace_env_name().toString());
			entity.setAtc_centre_name(getAtc_centre_name().toString());
			entity.setExercise_name(getExercise_name().toString());
			// The child is handed everything from its tag to the end of data. With tags at
			// positions 10 and 50, the first child reads from 10 onward and the second from 50
			// onward.
			entity.fromString(data.substring(index));
			controls.add(entity);
			
			// Searching again from index + 1 moves past the tag just handled, so each occurrence
			// is visited once, and the loop stops when indexOf returns -1.
			index = data.indexOf("<Control", index + 1);
			}
		//Adds the PseudoPilot's list:
		index = data.indexOf("<PseudoPilot");
		while (index >= 0)
			{
			PseudoPilotModel entity = new PseudoPilotModel();
			entity.setSector_name(getSector_name().toString());
			entity.setAirspace_env_name(getAirspace_env_name().toString());
			entity.setAtc_centre_name(getAtc_centre_name().toString());
			entity.setExercise_name(getExercise_name().toString());
			entity.fromString(data.substring(index).toString());
			pseudoPilots.add(entity);
			
			index = data.indexOf("<PseudoPilot", index + 1);
			}
		//Adds the ApplicationDatalinkSector's list:
		index = data.indexOf("<ApplicationDatalinkSector");
		while (index >= 0)
			{
			ApplicationDatalinkSectorModel entity = new ApplicationDatalinkSectorModel();
			entity.setSector_name(getSector_name().toString());
			entity.setAirspace_env_name(getAirspace_env_name().toString());
			entity.setAtc_centre_name(getAtc_centre_name().toString());
			entity.setExercise_name(getExercise_name().toString());
			entity.fromString(data.substring(index).toString());
			applicationDatalinkSectors.add(entity);
			
			index = data.indexOf("<ApplicationDatalinkSector", index + 1);
			}
			
		return true;
		}
	catch(Exception e)
		{
		ReportGW.error(this, "Error creating fromString: ", e);
		return false;
		}
	}
}
