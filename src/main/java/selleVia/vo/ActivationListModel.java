/*
 * Holds one activation list record as six typed attribute wrappers plus a list of volume
 * references, and converts it to and from a tag-and-attribute text form. toString writes an
 * ActivationList element, then one self-closing reference line per VolumeModel, naming that
 * volume. fromString reads the same form back: it searches the text for each attribute key, then
 * walks every reference tag and rebuilds volumes that hold only their name. A static counter
 * records how many instances have been constructed.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

import java.util.Iterator;
import java.util.Vector;

public class ActivationListModel extends ECHOES_Model
{
	/**
	 * Getters hand out these wrapper objects themselves, and fromString replaces them with new
	 * instances, so a wrapper fetched before a parse keeps its old value.
	 */
	protected TypeString				configuration_id;
	protected TypeIntegerPositive		time_activation;
	protected TypeYesNo					is_time_activated;
	protected TypeString				airspace_env_name;
	protected TypeString				non_controlled_area_name;
	protected TypeString				exercise_name;


	// stats
	protected static int nb = 0;

	// NODE_REFERTO
	public Vector VolumeVolumes;	// volume


	public String header = "configuration_id,time_activation,is_time_activated,airspace_env_name,non_controlled_area_name,exercise_name,";


	/**
	 * initialise runs before the counter is incremented, so every new instance starts with fresh
	 * wrappers and an empty volume list.
	 */
	public ActivationListModel()
	{
		// init attributes
		initialise();

		// statistics
		nb++;
	}

	public void initialise()
	{
		configuration_id =  new TypeString();
		time_activation =  new TypeIntegerPositive();
		is_time_activated =  new TypeYesNo();
		airspace_env_name =  new TypeString();
		non_controlled_area_name =  new TypeString();
		exercise_name =  new TypeString();

		// NODE_REFERTO_VECTOR
		VolumeVolumes = new Vector();	// volume

	}

	/**
	 * A null argument is ignored and the current value kept; every String setter in this class
	 * follows the same rule.
	 */
	public void setConfiguration_id(String val)
	{
		if (val!=null)
			configuration_id.set(val);
	}

	public TypeString getConfiguration_id()
	{
		return configuration_id;
	}

	public void setTime_activation(long val)
	{
		time_activation.set(val);
	}

	public TypeIntegerPositive getTime_activation()
	{
		return time_activation;
	}

	public void setIs_time_activated(String val)
	{
		if (val!=null)
			is_time_activated.set(val);
	}

	public TypeYesNo getIs_time_activated()
	{
		return is_time_activated;
	}

	public void setAirspace_env_name(String val)
	{
		if (val!=null)
			airspace_env_name.set(val);
	}

	public TypeString getAirspace_env_name()
	{
		return airspace_env_name;
	}

	public void setNon_controlled_area_name(String val)
	{
		if (val!=null)
			non_controlled_area_name.set(val);
	}

	public TypeString getNon_controlled_area_name()
	{
		return non_controlled_area_name;
	}

	public void setExercise_name(String val)
	{
		if (val!=null)
			exercise_name.set(val);
	}

	public TypeString getExercise_name()
	{
		return exercise_name;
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

		sb.append("<ActivationList ");
		// An attribute is written only when validate accepts its printed value. For example, a
		// configuration_id printing as C1 gives Configuration_id="C1" plus a space, so the opening
		// tag always ends in " >" and a newline.
		if (validate(configuration_id.toString())) sb.append("Configuration_id").append("=\"").append(configuration_id).append("\" ");
		if (validate(time_activation.toString())) sb.append("Time_activation").append("=\"").append(time_activation).append("\" ");
		if (validate(is_time_activated.toString())) sb.append("Is_time_activated").append("=\"").append(is_time_activated).append("\" ");
		if (validate(airspace_env_name.toString())) sb.append("Airspace_env_name").append("=\"").append(airspace_env_name).append("\" ");
		if (validate(non_controlled_area_name.toString())) sb.append("Non_controlled_area_name").append("=\"").append(non_controlled_area_name).append("\" ");
		if (validate(exercise_name.toString())) sb.append("Exercise_name").append("=\"").append(exercise_name).append("\" ");
		sb.append(">\n");


		// NODE_REFERTO_VECTOR
		if (!VolumeVolumes.isEmpty())
		{
			for (Iterator itVolumevolume = VolumeVolumes.iterator(); itVolumevolume.hasNext(); )
			{
				VolumeModel entity = (VolumeModel)itVolumevolume.next();
				sb.append("\t<").append("ActivationList_referTo_volume ");
				// Only the volume name is written, so a reference carries no other VolumeModel
				// data through a round trip.
				sb.append("object_type").append("=\"").append("Volume").append("\" Volume=\"").append(entity.getVolume_name()).append("\"/>\n");
			}
		}


		sb.append("</").append("ActivationList").append(">\n");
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
			configuration_id = new TypeString(search("Configuration_id=",s));
			time_activation = new TypeIntegerPositive(search("Time_activation=",s));
			is_time_activated = new TypeYesNo(search("Is_time_activated=",s));
			airspace_env_name = new TypeString(search("Airspace_env_name=",s));
			non_controlled_area_name = new TypeString(search("Non_controlled_area_name=",s));
			exercise_name = new TypeString(search("Exercise_name=",s));


			// NODE_REFERTO
			int pos1 = s.indexOf("<ActivationList_referTo_volume");
			// Each pass cuts the text from the tag start to the next "/>" and searches the volume
			// name only inside that piece; the next search starts one character after the current
			// tag, so two tags yield two volumes.
			while (pos1 >= 0)
			{
				int pos2 = s.indexOf("/>",pos1);
				VolumeModel entity = new VolumeModel();
				// The key includes the equals sign, so the text Volume" inside
				// object_type="Volume" does not match Volume=.
				entity.setVolume_name(search("Volume=",s.substring(pos1,pos2)));	// end '/>'
				VolumeVolumes.add(entity);
				pos1 = s.indexOf("<ActivationList_referTo_volume",pos1+1);
			}



			return true;
		}
		catch (Exception e)
		{
			// A tag with no following "/>" makes substring throw and ends up here as false.
			// Attributes assigned and volumes appended before the failure stay in place, and
			// volumes are never cleared before being added.
			ReportGW.error(this,"Error creating fromString: ",e);
			return false;
		}
	}

}
