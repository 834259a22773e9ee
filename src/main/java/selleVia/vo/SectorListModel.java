/*
 * Holds a sector list's three names and its child SectorSectionModel entries, and converts them to
 * and from an XML-like text. toString writes the names that pass validate inside a SectorList tag,
 * followed by each child's own text. fromString reads the names back with search and cuts the text
 * at every SectorSection tag to rebuild one child per tag.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class SectorListModel extends ECHOES_Model
{
protected TypeString sector_list_name;
protected TypeString exercise_name;
protected TypeString traffic_env_name;

/**
 * Counts the instances this constructor has built; it is shared by every SectorListModel and is
 * only ever incremented here.
 */
protected static  int nb = 0;

/**
 * Elements are cast to SectorSectionModel when written, so adding any other type makes toString
 * throw ClassCastException.
 */
public Vector sectorSections;//List of selleVia.vo.SectorSectionModel

public String header = "sector_list_name,exercise_name,traffic_env_name,";


public SectorListModel()
	{
	initialise();
	nb++;
	}
		
public void initialise()
	{
	sector_list_name = new TypeString();
	exercise_name = new TypeString();
	traffic_env_name = new TypeString();
	sectorSections = new Vector();
	}
	
public void setSector_list_name(String value) {
    if(value != null)
	  sector_list_name.set(value);
    }

public TypeString getSector_list_name() {
    return sector_list_name;
}

public void setExercise_name(String value) {
    if(value != null)
	  exercise_name.set(value);
    }

public TypeString getExercise_name() {
    return exercise_name;
}

public void setTraffic_env_name(String value) {
    if(value != null)
	  traffic_env_name.set(value);
    }

public TypeString getTraffic_env_name() {
    return traffic_env_name;
}


public void print()
	{
	ReportGW.message(this, this.toString());
	}

public String toString()
	{
	StringBuffer line = new StringBuffer(500);
	
	line.append("<SectorList ");
	
	// An attribute appears in the tag only when the inherited validate accepts its text; otherwise
	// it is left out altogether.
	if (validate(sector_list_name.toString()))
		line.append("Sector_list_name=\"").append(sector_list_name).append("\" ");
	
	if (validate(exercise_name.toString()))
		line.append("Exercise_name=\"").append(exercise_name).append("\" ");
	
	if (validate(traffic_env_name.toString()))
		line.append("Traffic_env_name=\"").append(traffic_env_name).append("\" ");
	
	line.append(">\n");
	
	if (!sectorSections.isEmpty())
		{
		Iterator it = sectorSections.iterator();
		while (it.hasNext())
			{
			SectorSectionModel model = (SectorSectionModel)it.next();
			line.append(model.toString());
			}
		}
	
	line.append("</SectorList>\n");
	
	return line.toString();
	}



/**
 * Attribute objects are replaced, but sectorSections is never cleared, so parsing twice into one
 * instance appends the sections again. Any exception is logged and returned as false, and fields
 * replaced before it keep their new values.
 */
public boolean fromString(String data)
	{
	try
		{		
		//Gets the SectorList's attributes:
		sector_list_name = new TypeString(search("Sector_list_name=", data));
		exercise_name = new TypeString(search("Exercise_name=", data));
		traffic_env_name = new TypeString(search("Traffic_env_name=", data));
			
		//Adds the SectorSection's list:
		int index = data.indexOf("<SectorSection ");
		// Each child parses from its own tag up to the next section's tag, or to the end of data
		// for the last one. The next search starts one character past the current tag, so every
		// occurrence is visited once and the loop ends when indexOf returns -1.
		while (index >= 0)
			{
			SectorSectionModel entity = new SectorSectionModel();
			// The parent's names are set on each child before the child parses its own slice of
			// the text.
			entity.setExercise_name(getExercise_name().toString());
			entity.setTraffic_env_name(getTraffic_env_name().toString());
			int next = data.indexOf("<SectorSection ", index + 1);
			entity.fromString(next >= 0 ? data.substring(index, next) : data.substring(index));
			sectorSections.add(entity);
			
			index = next;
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
