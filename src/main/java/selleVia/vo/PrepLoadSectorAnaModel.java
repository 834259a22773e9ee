/*
 * Holds one sector-load analysis record of fourteen typed attributes (counts, an average, names
 * and a measured period) and converts it to and from a PrepLoadSectorAna XML element with no child
 * elements. The constructor calls initialise so every holder exists before setters, getters or
 * toString use it. fromString replaces all holders from the text, and toString writes them back in
 * the same order.
 */
package selleVia.vo;

import selleVia.util.io.ReportGW;

/**
 * This class implements the PrepLoadSectorAna
 *
 * <pre>
 *  <PrepLoadSectorAna
 *		Sector="STR"
 *		N_entries="INT"
 *		N_leave="INT"
 *		N_ac_in_sector="INT"
 *		N_ac_at_start="INT"
 *		N_ac_at_end="INT"
 *		N_max_same_time="INT"
 *		N_min_same_time="INT"
 *		N_avg_same_time="FLOAT"
 *		Exercise_name="STR"
 *		Analysis_env_name="STR"
 *		Measured_period_start="TIME"
 *		Measured_period_end="TIME"
 *		Traffic_type_selection="STR">
 *  </PrepLoadSectorAna>
 * </pre>
 */
public class PrepLoadSectorAnaModel extends ECHOES_Model
{

/** parameters - attributes */
	protected TypeString sector;
	/**
	 * Count attributes are TypeIntegerPositive and are set from a long.
	 */
	protected TypeIntegerPositive N_entries;
	protected TypeIntegerPositive N_leave;
	protected TypeIntegerPositive N_ac_in_sector;
	protected TypeIntegerPositive N_ac_at_start;
	protected TypeIntegerPositive N_ac_at_end;
	protected TypeIntegerPositive N_max_same_time;
	protected TypeIntegerPositive N_min_same_time;
	/**
	 * The average is the only TypeFloat attribute and is set from a float.
	 */
	protected TypeFloat N_avg_same_time;
	protected TypeString exercise_name;
	protected TypeString analysis_env_name;
	/**
	 * Both period bounds are TypeTime and are set from a string.
	 */
	protected TypeTime measured_period_start;
	protected TypeTime measured_period_end;
	protected TypeString traffic_type_selection;

	/**
	 * This counter is shared by every instance and goes up once per constructor call; this class
	 * only ever increments it.
	 */
	protected static int nb = 0;       // number of instances

	/**
	 * Column names follow the same order as the attributes in toString, and the string ends with a
	 * trailing comma.
	 */
	public String header = "sector,N_entries,N_leave,N_ac_in_sector,N_ac_at_start,N_ac_at_end,N_max_same_time," +
			"N_min_same_time,N_avg_same_time,exercise_name,analysis_env_name," +
			"measured_period_start,measured_period_end,traffic_type_selection,";

	/**
	 * initialise runs before the counter is raised, so a new instance starts with empty holders.
	 */
	public PrepLoadSectorAnaModel()
	{
		initialise();
		nb++;
	}

        /**
	 * initialises all attributes
	 */
	public void initialise()
	{
		// Each attribute gets a new empty holder, so later set calls and toString never meet a
		// null field; calling this again drops all values.
		sector  = new TypeString();
		N_entries  = new TypeIntegerPositive();
		N_leave  = new TypeIntegerPositive();
		N_ac_in_sector  = new TypeIntegerPositive();
		N_ac_at_start  = new TypeIntegerPositive();
		N_ac_at_end  = new TypeIntegerPositive();
		N_max_same_time  = new TypeIntegerPositive();
		N_min_same_time  = new TypeIntegerPositive();
		N_avg_same_time  = new TypeFloat();
		exercise_name  = new TypeString();
		analysis_env_name  = new TypeString();
		measured_period_start  = new TypeTime();
		measured_period_end  = new TypeTime();
		traffic_type_selection  = new TypeString();
        }


	/**
	 * String setters ignore null and keep the current value.
	 */
	public void setSector (String p)
	{
		if (p != null) sector .set(p);
	}

	/**
	 * Getters return the holder itself, so a kept reference sees setter changes but not
	 * fromString, which installs new holders.
	 */
	public TypeString getSector ( )
	{
		return sector ;
	}
	public void setN_entries (long p)
	{
		N_entries .set(p);
	}

	public TypeIntegerPositive getN_entries ( )
	{
		return N_entries ;
	}
	public void setN_leave (long p)
	{
		N_leave .set(p);
	}

	public TypeIntegerPositive getN_leave ( )
	{
		return N_leave ;
	}

	public void setN_ac_in_sector (long p)
	{
		N_ac_in_sector .set(p);
	}

	public TypeIntegerPositive getN_ac_in_sector ( )
	{
		return N_ac_in_sector ;
	}
	public void setN_ac_at_start (long p)
	{
		N_ac_at_start .set(p);
	}

	public TypeIntegerPositive getN_ac_at_start ( )
	{
		return N_ac_at_start ;
	}
	public void setN_ac_at_end (long p)
	{
		N_ac_at_end .set(p);
	}

	public TypeIntegerPositive getN_ac_at_end ( )
	{
		return N_ac_at_end ;
	}
	public void setN_max_same_time (long p)
	{
		N_max_same_time .set(p);
	}

	public TypeIntegerPositive getN_max_same_time ( )
	{
		return N_max_same_time ;
	}
	public void setN_min_same_time (long p)
	{
		N_min_same_time .set(p);
	}

	public TypeIntegerPositive getN_min_same_time ( )
	{
		return N_min_same_time ;
	}
	/**
	 * The float setter has no guard, since a primitive cannot be null.
	 */
	public void setN_avg_same_time (float p)
	{
		N_avg_same_time .set(p);
	}

	public TypeFloat getN_avg_same_time ( )
	{
		return N_avg_same_time ;
	}
	public void setExercise_name (String p)
	{
		if (p != null) exercise_name .set(p);
	}

	public TypeString getExercise_name ( )
	{
		return exercise_name ;
	}
	public void setAnalysis_env_name (String p)
	{
		if (p != null) analysis_env_name .set(p);
	}

	public TypeString getAnalysis_env_name ( )
	{
		return analysis_env_name ;
	}
	/**
	 * The time string is passed unchanged to TypeTime's set, and null is ignored.
	 */
	public void setMeasured_period_start (String p)
	{
		if (p != null) measured_period_start .set(p);
	}

	public TypeTime getMeasured_period_start ( )
	{
		return measured_period_start ;
	}
	public void setMeasured_period_end (String p)
	{
		if (p != null) measured_period_end .set(p);
	}

	public TypeTime getMeasured_period_end ( )
	{
		return measured_period_end ;
	}
        public void setTraffic_type_selection (String p)
	{
		if (p != null) traffic_type_selection .set(p);
	}

	public TypeString getTraffic_type_selection ( )
	{
		return traffic_type_selection ;
	}
	/**
	 * prints the PrepLoadSectorAna as an XML Element
	 */
	public void print()
	{
		ReportGW.message(this, this.toString());
	}

        /**
	 *  Converts this PrepLoadSectorAna into a String in XML format
	 */
	public String toString()
	{
		// The initial capacity is 300 characters, and the buffer grows if the attributes need
		// more.
		StringBuffer line = new StringBuffer(300);

		line.append("<PrepLoadSectorAna ");
		// An attribute is written only when validate accepts its string form; otherwise it is
		// omitted from the tag.
		if (validate(sector.toString())) line.append("Sector=\"").append(sector).append("\" ");
		if (validate(N_entries.toString())) line.append("N_entries=\"").append(N_entries).append("\" ");
		if (validate(N_leave.toString())) line.append("N_leave=\"").append(N_leave).append("\" ");
		if (validate(N_ac_in_sector.toString())) line.append("N_ac_in_sector=\"").append(N_ac_in_sector).append("\" ");
		if (validate(N_ac_at_start.toString())) line.append("N_ac_at_start=\"").append(N_ac_at_start).append("\" ");
		if (validate(N_ac_at_end.toString())) line.append("N_ac_at_end=\"").append(N_ac_at_end).append("\" ");
		if (validate(N_max_same_time.toString())) line.append("N_max_same_time=\"").append(N_max_same_time).append("\" ");
		if (validate(N_min_same_time.toString())) line.append("N_min_same_time=\"").append(N_min_same_time).append("\" ");
		if (validate(N_avg_same_time.toString())) line.append("N_avg_same_time=\"").append(N_avg_same_time).append("\" ");
		if (validate(exercise_name.toString())) line.append("Exercise_name=\"").append(exercise_name).append("\" ");
		if (validate(analysis_env_name.toString())) line.append("Analysis_env_name=\"").append(analysis_env_name).append("\" ");
		if (validate(measured_period_start.toString())) line.append("Measured_period_start=\"").append(measured_period_start).append("\" ");
		if (validate(measured_period_end.toString())) line.append("Measured_period_end=\"").append(measured_period_end).append("\" ");
		if (validate(traffic_type_selection.toString())) line.append("Traffic_type_selection=\"").append(traffic_type_selection).append("\" ");
		// The opening tag is closed and the closing tag follows at once, so the element always has
		// an empty body.
		line.append(">\n");
		line.append("</PrepLoadSectorAna>\n");
		return line.toString();
	}

	/**
	 *  Builds this PrepLoadSectorAna from an XML string
	 */
	public boolean fromString(String data)
	{
		try
		{
			// Each attribute is read by searching the whole data string, and the old holder is
			// replaced by a new one.
			sector  = new TypeString(search("Sector=", data));
			N_entries  = new TypeIntegerPositive(search("N_entries=", data));
			N_leave  = new TypeIntegerPositive(search("N_leave=", data));
			N_ac_in_sector  = new TypeIntegerPositive(search("N_ac_in_sector=", data));
			N_ac_at_start  = new TypeIntegerPositive(search("N_ac_at_start=", data));
			N_ac_at_end  = new TypeIntegerPositive(search("N_ac_at_end=", data));
			N_max_same_time  = new TypeIntegerPositive(search("N_max_same_time=", data));
			N_min_same_time  = new TypeIntegerPositive(search("N_min_same_time=", data));
		        // The average is built as a TypeFloat from the searched text.
		        N_avg_same_time  = new TypeFloat(search("N_avg_same_time=", data));
			exercise_name  = new TypeString(search("Exercise_name=", data));
			analysis_env_name  = new TypeString(search("Analysis_env_name=", data));
			measured_period_start  = new TypeTime(search("Measured_period_start=", data));
			measured_period_end  = new TypeTime(search("Measured_period_end=", data));
			traffic_type_selection  = new TypeString(search("Traffic_type_selection=", data));

			// Reaching this point means every attribute was rebuilt without an exception.
			return true;
		}
		catch (Exception e)
		{
				// Assignments run in order, so a failure partway leaves the earlier fields
				// replaced and the later ones as they were; for example, if the fifth read throws,
				// the first four hold new values. The error is logged and false is returned.
				ReportGW.error(this, "Error creating fromString: ", e);
			return false;
		}
	}
}
