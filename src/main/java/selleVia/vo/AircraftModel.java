package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

/**
 * Holds an aircraft's two attributes and name-only references to aircraft models, kept in
 * ModelAcrModels.
 */
public class AircraftModel extends ECHOES_Model
{
	protected TypeString	aircraft_name;
	protected TypeString	reference_env_name;


	// stats
	protected static int nb = 0;

	// NODE_REFERTO
	public Vector ModelAcrModels;	// acrModel


	public String header = "aircraft_name,reference_env_name,";


	public AircraftModel()
	{
		// init attributes
		initialise();

		// statistics
		nb++;
	}

	public void initialise()
	{
		aircraft_name =  new TypeString();
		reference_env_name =  new TypeString();

		// NODE_REFERTO_VECTOR
		ModelAcrModels = new Vector();	// acrModel

	}

	public void setAircraft_name(String val)
	{
		if (val!=null)
			aircraft_name.set(val);
	}

	public TypeString getAircraft_name()
	{
		return aircraft_name;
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
		StringBuffer sb = new StringBuffer(150);

		sb.append("<Aircraft ");
		if (validate(aircraft_name.toString())) sb.append("Aircraft_name").append("=\"").append(aircraft_name).append("\" ");
		if (validate(reference_env_name.toString())) sb.append("Reference_env_name").append("=\"").append(reference_env_name).append("\" ");
		sb.append(">\n");


		// NODE_REFERTO_VECTOR
		if (!ModelAcrModels.isEmpty())
		{
			for (Iterator itAcrModelmodel = ModelAcrModels.iterator(); itAcrModelmodel.hasNext(); )
			{
				AcrModelModel entity = (AcrModelModel)itAcrModelmodel.next();
				sb.append("\t<").append("Aircraft_referTo_model ");
				// The object_type value "AcrModel" is followed by a quote, so the element holds
				// the text "Model=" only once, as the name key.
				sb.append("object_type").append("=\"").append("AcrModel").append("\" Model=\"").append(entity.getAircraft_model()).append("\"/>\n");
			}
		}


		sb.append("</").append("Aircraft").append(">\n");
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
			aircraft_name = new TypeString(search("Aircraft_name=",s));
			reference_env_name = new TypeString(search("Reference_env_name=",s));


			// NODE_REFERTO
			int pos1 = s.indexOf("<Aircraft_referTo_model");
			while (pos1 >= 0)
			{
				// A missing "/>" makes substring throw; the catch returns false and leaves the
				// attributes already replaced.
				int pos2 = s.indexOf("/>",pos1);
				AcrModelModel entity = new AcrModelModel();
				entity.setAircraft_model(search("Model=",s.substring(pos1,pos2)));	// end '/>'
				// Appends without clearing, so repeated parsing adds duplicate entries.
				ModelAcrModels.add(entity);
				pos1 = s.indexOf("<Aircraft_referTo_model",pos1+1);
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
