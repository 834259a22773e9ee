package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * Holds an airport group and the airports it names; each airport is kept as a reference by name,
 * not as a nested element.
 */
public class AirportGroupModel extends ECHOES_Model
{
	protected TypeString	airport_group_name;
	protected TypeText		description;
	protected TypeString	reference_env_name;


	// stats
	protected static int nb = 0;

	// NODE_REFERTO
	public Vector Group_ofAirports;	// airport


	public String header = "airport_group_name,description,reference_env_name,";


	public AirportGroupModel()
	{
		// init attributes
		initialise();

		// statistics
		nb++;
	}

	public void initialise()
	{
		airport_group_name =  new TypeString();
		description =  new TypeText();
		reference_env_name =  new TypeString();

		// NODE_REFERTO_VECTOR
		Group_ofAirports = new Vector();	// airport

	}

	public void setAirport_group_name(String val)
	{
		if (val!=null)
			airport_group_name.set(val);
	}

	public TypeString getAirport_group_name()
	{
		return airport_group_name;
	}

	public void setDescription(String val)
	{
		if (val!=null)
			description.set(val);
	}

	public TypeText getDescription()
	{
		return description;
	}

	public void setReference_env_name(String val)
	{
		if (val!=null)
			reference_env_name.set(val);
	}

	public TypeString getReference_env_name()
	{
		return reference_env_name;
	}


	/**
	 * Reports the string representation of the object as a message.
	 */
	public void print()
	{
		ReportGW.message(this,toString());
	}


	/**
	 * Returns a String representation of the object.
	 *
	 * @return a String containing attributes and references.
	 */
	@Override
	public String toString()
	{
		// sb - string buffer
		StringBuffer sb = new StringBuffer(500);

		sb.append("<AirportGroup ");
		if (validate(airport_group_name.toString())) sb.append("Airport_group_name").append("=\"").append(airport_group_name).append("\" ");
		if (validate(description.toString())) sb.append("Description").append("=\"").append(description).append("\" ");
		if (validate(reference_env_name.toString())) sb.append("Reference_env_name").append("=\"").append(reference_env_name).append("\" ");
		sb.append(">\n");


		// NODE_REFERTO_VECTOR
		if (!Group_ofAirports.isEmpty())
		{
			for (Iterator itAirportgroup_of = Group_ofAirports.iterator(); itAirportgroup_of.hasNext(); )
			{
				AirportModel entity = (AirportModel)itAirportgroup_of.next();
				sb.append("\t<").append("AirportGroup_referTo_group_of ");
				// Only the airport name is written; the airport's other fields and nested parts do
				// not travel with the group.
				sb.append("object_type").append("=\"").append("Airport").append("\" Group_of=\"").append(entity.getAirport_name()).append("\"/>\n");
			}
		}


		sb.append("</").append("AirportGroup").append(">\n");
		return sb.toString();
	}


	/**
	 * Reads the attributes and references from a String.
	 *
	 * @param s a String to convert into this object.
	 *
	 * @return true if the string was parsed, false if an error occurred.
	 */
	public boolean fromString(String s)
	{
		try
		{
			// get the attributes
			airport_group_name = new TypeString(search("Airport_group_name=",s));
			description = new TypeText(search("Description=",s));
			reference_env_name = new TypeString(search("Reference_env_name=",s));


			// NODE_REFERTO
			int pos1 = s.indexOf("<AirportGroup_referTo_group_of");
			while (pos1 >= 0)
			{
				// A missing "/>" gives -1 here and makes substring throw, so the call returns
				// false.
				int pos2 = s.indexOf("/>",pos1);
				// Each reference builds a new AirportModel that holds just the name, with all
				// other fields at their initialise defaults; this also raises AirportModel's
				// instance count.
				AirportModel entity = new AirportModel();
				entity.setAirport_name(search("Group_of=",s.substring(pos1,pos2)));	// end '/>'
				// Appends to the existing list, so calling fromString twice repeats every airport.
				Group_ofAirports.add(entity);
				pos1 = s.indexOf("<AirportGroup_referTo_group_of",pos1+1);
			}



			return true;
		}
		catch (Exception e)
		{
			ReportGW.error(this,"Error creating fromString: ",e);
			return false;
		}
	}

}
