/*
 * Holds one sector section's order number and names, plus the sectors it refers to, and converts
 * it to and from an XML-like text. Referenced sectors are written only by name, each as one
 * self-closing reference tag. On reading, each reference becomes a new SectorModel that carries
 * just that name.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class SectorSectionModel extends ECHOES_Model
{
protected TypeIntegerPositive order_num;
protected TypeString exercise_name;
protected TypeString traffic_env_name;

protected static  int nb = 0;

/**
 * Holds SectorModel objects used only as name references; toString reads nothing from them but the
 * sector name.
 */
public Vector Sector_nameSectors;//List of selleVia.vo.SectorModel

public String header = "order_num,exercise_name,traffic_env_name,";


public SectorSectionModel()
	{
	initialise();
	nb++;
	}
		
public void initialise()
	{
	order_num = new TypeIntegerPositive();
	exercise_name = new TypeString();
	traffic_env_name = new TypeString();
	Sector_nameSectors = new Vector();
	}
	
public void setOrder_num(long value) {
  order_num.set(value);
    }

public TypeIntegerPositive getOrder_num() {
    return order_num;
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
	StringBuffer line = new StringBuffer(250);
	
	line.append("<SectorSection ");
	
	if (validate(order_num.toString()))
		line.append("Order_num=\"").append(order_num).append("\" ");
	
	if (validate(exercise_name.toString()))
		line.append("Exercise_name=\"").append(exercise_name).append("\" ");
	
	if (validate(traffic_env_name.toString()))
		line.append("Traffic_env_name=\"").append(traffic_env_name).append("\" ");
	
	line.append(">\n");
	
	//Adds the references to the Sectors:
	if (!Sector_nameSectors.isEmpty())
		{
		Iterator itSectorsector_name = Sector_nameSectors.iterator();
		while (itSectorsector_name.hasNext())
			{
			SectorModel entity = (SectorModel)itSectorsector_name.next();
			// Only the sector name goes into the reference tag. For a sector named LC, the line is
			// a tab, then the tag with object_type="Sector" Sector_name="LC", then />.
			line.append("\t<SectorSection_referTo_sector_name object_type=\"Sector\" Sector_name=\"").append(entity.getSector_name());
			line.append("\"/>\n");
			}
		}
		
	line.append("</SectorSection>\n");
	
	return line.toString();
	}



/*
 * Exemplo de uma string:
 * 
 * *****************************************************************
 * <SectorSection Order_num="2" >
 * 	<SectorSection_referTo_sector_name object_type="Sector" Sector_name="LC" Exercise_name=<ex_name> Traffic_env_name=<tfe_env_name>/>
 * </SectorSection>
 * 
 * *****************************************************************
 * 
 */
public boolean fromString(String data)
	{
	try
		{		
		//Gets the SectorSection's attributes:
		order_num = new TypeIntegerPositive(search("Order_num=", data));
		exercise_name = new TypeString(search("Exercise_name=", data));
		traffic_env_name = new TypeString(search("Traffic_env_name=", data));
			
		//Adds the Sector's list:
		int index = data.indexOf("<SectorSection_referTo_sector_name");
		while (index >= 0)
			{
			SectorModel entity = new SectorModel();
			// The search is limited to the text from this tag up to its next />, so Sector_name is
			// read from this reference and not from a later one. If no /> follows, indexOf gives
			// -1, substring throws, and the method logs the error and returns false.
			entity.setSector_name(search("Sector_name=", data.substring(index, data.indexOf("/>", index))));
			// The reference list is appended to and never cleared, so parsing twice into one
			// instance repeats the entries.
			Sector_nameSectors.add(entity);
			
			index = data.indexOf("<SectorSection_referTo_sector_name", index + 1);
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
